// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * The base of audio sources.
 */
public abstract class AudioSource extends MediaSource<AudioFrame> implements IAudioSource
{
    private AudioFormat outputFormat;

    /**
     * Initializes a new instance of the AudioSource class.
     */
    public AudioSource(AudioFormat outputFormat)
    {
        this.outputFormat = outputFormat;
    }

    /**
     * Gets the format of the raised frames.
     */
    public AudioFormat getOutputFormat()
    {
        return outputFormat;
    }

    /**
     * Gets the clock rate and channel count of the output format.
     */
    public AudioConfig getConfig()
    {
        return new AudioConfig(outputFormat.getClockRate(), outputFormat.getChannelCount());
    }

    /**
     * Gets the milliseconds that a number of bytes of 16-bit output last.
     */
    protected double calculateDuration(int length)
    {
        return length * 1000.0 / (outputFormat.getClockRate() * outputFormat.getChannelCount() * 2);
    }
}
