// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * An audio clock rate and channel count.
 */
public class AudioConfig
{
    private int clockRate;
    private int channelCount;

    /**
     * Initializes a new instance of the AudioConfig class.
     */
    public AudioConfig(int clockRate, int channelCount)
    {
        this.clockRate = clockRate;
        this.channelCount = channelCount;
    }

    /**
     * Gets the clock rate in Hz.
     */
    public int getClockRate()
    {
        return clockRate;
    }

    /**
     * Gets the channel count.
     */
    public int getChannelCount()
    {
        return channelCount;
    }
}
