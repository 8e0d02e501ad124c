// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * How an image is scaled into a box.
 */
public enum LayoutScale
{
    Contain,
    Cover,
    Stretch
}
