// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A raw audio format.
 */
public class AudioFormat
{
    private int clockRate;
    private int channelCount;
    private boolean littleEndian;

    protected AudioFormat(int clockRate, int channelCount, boolean littleEndian)
    {
        this.clockRate = clockRate;
        this.channelCount = channelCount;
        this.littleEndian = littleEndian;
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

    /**
     * Gets whether samples are little-endian.
     */
    public boolean getLittleEndian()
    {
        return littleEndian;
    }
}
