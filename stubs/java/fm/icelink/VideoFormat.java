// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A raw video pixel format.
 */
public class VideoFormat
{
    private static final VideoFormat rgb = new VideoFormat(getRgbName());
    private static final VideoFormat bgr = new VideoFormat(getBgrName());

    private String name;

    private VideoFormat(String name)
    {
        this.name = name;
    }

    /**
     * Gets the RGB format, one shared instance.
     */
    public static VideoFormat getRgb()
    {
        return rgb;
    }

    /**
     * Gets the BGR format, one shared instance.
     */
    public static VideoFormat getBgr()
    {
        return bgr;
    }

    /**
     * Gets the name of the RGB format.
     */
    public static String getRgbName()
    {
        return "RGB";
    }

    /**
     * Gets the name of the BGR format.
     */
    public static String getBgrName()
    {
        return "BGR";
    }

    /**
     * Gets the format name.
     */
    public String getName()
    {
        return name;
    }
}
