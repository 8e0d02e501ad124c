// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * Raw video pixels of one image.
 */
public class VideoBuffer
{
    private int width;
    private int height;
    private DataBuffer dataBuffer;
    private VideoFormat format;

    /**
     * Initializes a new instance of the VideoBuffer class, with tightly packed rows.
     */
    public VideoBuffer(int width, int height, DataBuffer dataBuffer, VideoFormat format)
    {
        this.width = width;
        this.height = height;
        this.dataBuffer = dataBuffer;
        this.format = format;
    }

    /**
     * Gets the width in pixels.
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Gets the height in pixels.
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * Gets the pixel bytes.
     */
    public DataBuffer getDataBuffer()
    {
        return dataBuffer;
    }

    /**
     * Gets the pixel format.
     */
    public VideoFormat getFormat()
    {
        return format;
    }

    /**
     * Gets the row stride in bytes: 0, meaning tightly packed rows.
     */
    public int getStride()
    {
        return 0;
    }
}
