// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink.pcm;

import fm.icelink.AudioConfig;
import fm.icelink.AudioFormat;

/**
 * 16-bit signed little-endian PCM.
 */
public class Format extends AudioFormat
{
    /**
     * Initializes a new instance of the Format class at the config's clock rate and channel count.
     */
    public Format(AudioConfig config)
    {
        super(config.getClockRate(), config.getChannelCount(), true);
    }
}
