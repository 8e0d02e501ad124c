// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * The base of video sources.
 */
public abstract class VideoSource extends MediaSource<VideoFrame> implements IVideoSource
{
    private VideoFormat outputFormat;

    /**
     * Initializes a new instance of the VideoSource class.
     */
    public VideoSource(VideoFormat outputFormat)
    {
        this.outputFormat = outputFormat;
    }

    /**
     * Gets the format of the raised frames.
     */
    public VideoFormat getOutputFormat()
    {
        return outputFormat;
    }
}
