// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * An audio frame.
 */
public class AudioFrame
{
    private double duration;
    private AudioBuffer buffer;

    /**
     * Initializes a new instance of the AudioFrame class.
     * @param duration The duration in milliseconds.
     * @param buffer The buffer.
     */
    public AudioFrame(double duration, AudioBuffer buffer)
    {
        this.duration = duration;
        this.buffer = buffer;
    }

    /**
     * Gets the buffer.
     */
    public AudioBuffer getBuffer()
    {
        return buffer;
    }
}
