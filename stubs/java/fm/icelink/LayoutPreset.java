// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A layout preset.
 */
public class LayoutPreset
{
    private LayoutMode mode;

    /**
     * Initializes a new instance of the LayoutPreset class.
     */
    public LayoutPreset(LayoutMode mode)
    {
        this.mode = mode;
    }

    /**
     * Gets the mode.
     */
    public LayoutMode getMode()
    {
        return mode;
    }
}
