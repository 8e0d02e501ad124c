// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * The base of sinks that render video frames into a view.
 */
public abstract class ViewSink<TView>
{
    private VideoFormat inputFormat;

    /**
     * Initializes a new instance of the ViewSink class.
     */
    public ViewSink(VideoFormat inputFormat)
    {
        this.inputFormat = inputFormat;
    }

    /**
     * Initializes a new instance of the ViewSink class on a source, in its output format.
     */
    public ViewSink(IVideoSource source)
    {
        this(source.getOutputFormat());
        addSource(source);
    }

    /**
     * Initializes a new instance of the ViewSink class on sources, in the first one's output format.
     */
    public ViewSink(IVideoSource[] sources)
    {
        this(sources[0].getOutputFormat());
        for (IVideoSource source : sources)
            addSource(source);
    }

    /**
     * Gets the input format.
     */
    public VideoFormat getInputFormat()
    {
        return inputFormat;
    }

    /**
     * Renders every frame that the source raises.
     */
    public void addSource(IVideoSource source)
    {
        source.addOnRaiseFrame(new IAction1<VideoFrame>() {
            public void invoke(VideoFrame frame) {
                renderBuffer(frame.getBuffer());
            }
        });
    }

    protected abstract void renderBuffer(VideoBuffer buffer);

    /**
     * Gets the view.
     */
    public abstract TView getView();
}
