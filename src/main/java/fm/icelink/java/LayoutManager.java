/*
 * Places video components inside an AWT container and recomputes their bounds from the base layout
 * manager whenever the container is resized. layout() asks the base class for frames sized to the
 * container and the remote view count. It gives the local view and each remote view its frame, and
 * brings floating views to the front. Work passed to dispatchToMainThread runs on the AWT event
 * thread through Utility.
 */
package fm.icelink.java;

import fm.icelink.IAction0;
import fm.icelink.IAction2;
import fm.icelink.Layout;
import fm.icelink.LayoutFrame;
import fm.icelink.LayoutMode;
import fm.icelink.LayoutPreset;
import fm.icelink.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.List;

/**
 * Defines a layout manager that handles setting and modifying video layout in a container for multiple views.
 */
public class LayoutManager extends fm.icelink.LayoutManager<Component> implements ComponentListener
{
    /**
     * The container.
     */
    private Container container;

    /**
     * Gets the container.
     */
    public Container getContainer() {
        return container;
    }



    /**
     * Initializes a new instance of the LayoutManager class.
     */
    public LayoutManager(Container container)
    {
        this(container, null);
    }

    /**
     * Initializes a new instance of the LayoutManager class.
     * @param preset Layout preset.
     */
    public LayoutManager(Container container, LayoutPreset preset)
    {
        super(preset);
        this.container = container;
        // Registering as a listener here makes every resize of the container re-run layout().
        container.addComponentListener(this);
    }



    protected void addView(final Component view)
    {
        container.add(view);
    }

    protected void removeView(final Component view)
    {
        container.remove(view);
        // A removed view's pixels stay on screen until the container repaints them.
        container.repaint();
    }

    protected void dispatchToMainThread(final IAction2<Object, Object> action, final Object arg1, final Object arg2)
    {
        Utility.dispatchToMainThread(new IAction0() {
            public void invoke() {
                action.invoke(arg1, arg2);
            }
        });
    }

    protected void layout()
    {
        Component localView = getLocalView();
        List<Component> remoteViews = getRemoteViews();

        Layout layout;
        try
        {
            // When this fails, the error is logged and no view is moved, so the previous bounds
            // stay in place.
            layout = getLayout(container.getWidth(), container.getHeight(), remoteViews.size());
        }
        catch (Exception ex)
        {
            Log.error("Could not get layout.", ex);
            return;
        }

        if (localView != null)
        {
            LayoutFrame localFrame = layout.getLocalFrame();

            localView.setBounds(localFrame.getX(), localFrame.getY(), localFrame.getWidth(), localFrame.getHeight());
            // Z-order 0 is the front, so in FloatLocal mode the local view is drawn above any
            // remote view it overlaps.
            if (getMode() == LayoutMode.FloatLocal)
            {
                container.setComponentZOrder(localView, 0);
            }
        }

        LayoutFrame[] remoteFrames = layout.getRemoteFrames();
        // Remote views are indexed by frame position, pairing the i-th frame with the i-th view;
        // the frame count was requested as remoteViews.size().
        for (int i = 0; i < remoteFrames.length; i++) {
            LayoutFrame remoteFrame = remoteFrames[i];
            Component remoteView = remoteViews.get(i);

            remoteView.setBounds(remoteFrame.getX(), remoteFrame.getY(), remoteFrame.getWidth(), remoteFrame.getHeight());
            if (getMode() == LayoutMode.FloatRemote)
            {
                // In FloatRemote mode each remote view is moved to the front in turn, so the last
                // one ends up topmost.
                container.setComponentZOrder(remoteView, 0);
            }
        }

        // Marks the container as needing validation after the bounds change; this call does not
        // repaint by itself.
        container.invalidate();
    }



    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {}
    /**
     * Only a resize triggers a new layout; hide, move and show events are ignored.
     */
    public void componentResized(ComponentEvent e) {
        layout();
    }
}
