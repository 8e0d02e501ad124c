// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A device that a source can use.
 */
public class SourceInput
{
    private String id;
    private String name;

    /**
     * Initializes a new instance of the SourceInput class.
     */
    public SourceInput(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    /**
     * Gets the device id.
     */
    public String getId()
    {
        return id;
    }

    /**
     * Gets the device name.
     */
    public String getName()
    {
        return name;
    }
}
