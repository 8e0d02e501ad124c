// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * How local and remote views are laid out.
 */
public enum LayoutMode
{
    FloatLocal,
    FloatRemote,
    Block
}
