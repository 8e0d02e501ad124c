// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * Math helpers.
 */
public class MathAssistant
{
    /**
     * Gets the larger of two values.
     */
    public static int max(int a, int b)
    {
        return Math.max(a, b);
    }
}
