// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A source of audio frames.
 */
public interface IAudioSource
{
    /**
     * Gets the clock rate and channel count of the raised frames.
     */
    AudioConfig getConfig();

    /**
     * Adds a handler for raised frames.
     */
    void addOnRaiseFrame(IAction1<AudioFrame> handler);
}
