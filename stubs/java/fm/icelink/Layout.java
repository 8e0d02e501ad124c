// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * The frames of a local view and remote views.
 */
public class Layout
{
    private LayoutFrame localFrame;
    private LayoutFrame[] remoteFrames;

    /**
     * Initializes a new instance of the Layout class.
     */
    public Layout(LayoutFrame localFrame, LayoutFrame[] remoteFrames)
    {
        this.localFrame = localFrame;
        this.remoteFrames = remoteFrames;
    }

    /**
     * Gets the local view's frame.
     */
    public LayoutFrame getLocalFrame()
    {
        return localFrame;
    }

    /**
     * Gets the remote views' frames, in the order the views were added.
     */
    public LayoutFrame[] getRemoteFrames()
    {
        return remoteFrames;
    }
}
