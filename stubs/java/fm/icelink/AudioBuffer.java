// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * Raw audio samples.
 */
public class AudioBuffer
{
    private DataBuffer dataBuffer;

    /**
     * Initializes a new instance of the AudioBuffer class.
     * @param dataBuffer The sample bytes.
     * @param format The format of the samples.
     */
    public AudioBuffer(DataBuffer dataBuffer, AudioFormat format)
    {
        this.dataBuffer = dataBuffer;
    }

    /**
     * Gets the sample bytes.
     */
    public DataBuffer getDataBuffer()
    {
        return dataBuffer;
    }
}
