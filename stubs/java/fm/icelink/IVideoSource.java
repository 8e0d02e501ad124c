// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A source of video frames.
 */
public interface IVideoSource
{
    /**
     * Gets the format of the raised frames.
     */
    VideoFormat getOutputFormat();

    /**
     * Adds a handler for raised frames.
     */
    void addOnRaiseFrame(IAction1<VideoFrame> handler);
}
