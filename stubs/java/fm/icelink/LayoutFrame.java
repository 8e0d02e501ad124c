// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A rectangle in a layout.
 */
public class LayoutFrame
{
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Initializes a new instance of the LayoutFrame class.
     */
    public LayoutFrame(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the x coordinate.
     */
    public int getX()
    {
        return x;
    }

    /**
     * Gets the y coordinate.
     */
    public int getY()
    {
        return y;
    }

    /**
     * Gets the width.
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * Gets the height.
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * Gets the frame of an inner box scaled into an outer one: Stretch fills it; Contain is the
     * largest frame of the inner aspect ratio inside it, Cover the smallest covering it, both centred.
     */
    public static LayoutFrame getScaledFrame(LayoutScale scale, int outerWidth, int outerHeight, int innerWidth, int innerHeight)
    {
        if (scale == LayoutScale.Stretch)
            return new LayoutFrame(0, 0, outerWidth, outerHeight);

        double widthRatio = (double)outerWidth / innerWidth;
        double heightRatio = (double)outerHeight / innerHeight;
        double ratio = scale == LayoutScale.Contain ? Math.min(widthRatio, heightRatio) : Math.max(widthRatio, heightRatio);
        int width = (int)Math.round(innerWidth * ratio);
        int height = (int)Math.round(innerHeight * ratio);
        return new LayoutFrame((outerWidth - width) / 2, (outerHeight - height) / 2, width, height);
    }
}
