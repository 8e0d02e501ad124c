// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A video frame.
 */
public class VideoFrame
{
    private VideoBuffer buffer;

    /**
     * Initializes a new instance of the VideoFrame class.
     */
    public VideoFrame(VideoBuffer buffer)
    {
        this.buffer = buffer;
    }

    /**
     * Gets the buffer.
     */
    public VideoBuffer getBuffer()
    {
        return buffer;
    }
}
