// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * The base of sinks that take audio frames from sources.
 */
public abstract class AudioSink
{
    private AudioFormat inputFormat;
    private SinkOutput output;

    /**
     * Initializes a new instance of the AudioSink class.
     */
    public AudioSink(AudioFormat inputFormat)
    {
        this.inputFormat = inputFormat;
    }

    /**
     * Gets the input format.
     */
    public AudioFormat getInputFormat()
    {
        return inputFormat;
    }

    /**
     * Processes every frame that the source raises.
     */
    public void addSource(IAudioSource source)
    {
        source.addOnRaiseFrame(new IAction1<AudioFrame>() {
            public void invoke(AudioFrame frame) {
                doProcessFrame(frame, frame.getBuffer());
            }
        });
    }

    /**
     * Processes every frame that the sources raise.
     */
    public void addSources(IAudioSource[] sources)
    {
        for (IAudioSource source : sources)
            addSource(source);
    }

    /**
     * Gets the output.
     */
    public SinkOutput getOutput()
    {
        return output;
    }

    /**
     * Sets the output.
     */
    public void setOutput(SinkOutput output)
    {
        this.output = output;
    }

    /**
     * Destroys the sink.
     */
    public void destroy()
    {
        doDestroy();
    }

    protected abstract void doProcessFrame(AudioFrame frame, AudioBuffer inputBuffer);

    protected abstract void doDestroy();
}
