// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a local view and remote views and computes their layout; subclasses place them.
 */
public abstract class LayoutManager<T>
{
    private LayoutMode mode;
    private T localView;
    private Map<String, T> remoteViews = new LinkedHashMap<String, T>();

    /**
     * Initializes a new instance of the LayoutManager class.
     * @param preset Layout preset; null means FloatLocal.
     */
    public LayoutManager(LayoutPreset preset)
    {
        mode = preset == null ? LayoutMode.FloatLocal : preset.getMode();
    }

    /**
     * Gets the layout mode.
     */
    public LayoutMode getMode()
    {
        return mode;
    }

    /**
     * Gets the local view.
     */
    public T getLocalView()
    {
        return localView;
    }

    /**
     * Gets the remote views, in the order they were added.
     */
    public List<T> getRemoteViews()
    {
        return new ArrayList<T>(remoteViews.values());
    }

    /**
     * Sets the local view.
     */
    public void setLocalView(T view)
    {
        dispatchToMainThread(new IAction2<Object, Object>() {
            @SuppressWarnings("unchecked")
            public void invoke(Object p1, Object p2) {
                localView = (T)p1;
                addView(localView);
                layout();
            }
        }, view, null);
    }

    /**
     * Unsets the local view.
     */
    public void unsetLocalView()
    {
        dispatchToMainThread(new IAction2<Object, Object>() {
            public void invoke(Object p1, Object p2) {
                if (localView != null)
                    removeView(localView);
                localView = null;
                layout();
            }
        }, null, null);
    }

    /**
     * Adds a remote view.
     */
    public void addRemoteView(String id, T view)
    {
        dispatchToMainThread(new IAction2<Object, Object>() {
            @SuppressWarnings("unchecked")
            public void invoke(Object p1, Object p2) {
                remoteViews.put((String)p1, (T)p2);
                addView((T)p2);
                layout();
            }
        }, id, view);
    }

    /**
     * Removes a remote view.
     */
    public void removeRemoteView(String id)
    {
        dispatchToMainThread(new IAction2<Object, Object>() {
            public void invoke(Object p1, Object p2) {
                T view = remoteViews.remove(p1);
                if (view != null)
                    removeView(view);
                layout();
            }
        }, id, null);
    }

    /**
     * Gets the frames of the local view and of a number of remote views in a box of a size.
     */
    public Layout getLayout(int width, int height, int remoteCount)
    {
        int quarterWidth = width / 4;
        int quarterHeight = height / 4;
        if (mode == LayoutMode.FloatLocal)
            return new Layout(new LayoutFrame(width - quarterWidth, height - quarterHeight, quarterWidth, quarterHeight), grid(remoteCount, width, height));

        if (mode == LayoutMode.FloatRemote)
        {
            LayoutFrame[] remoteFrames = new LayoutFrame[remoteCount];
            for (int i = 0; i < remoteCount; i++)
                remoteFrames[i] = new LayoutFrame(i * quarterWidth, height - quarterHeight, quarterWidth, quarterHeight);
            return new Layout(new LayoutFrame(0, 0, width, height), remoteFrames);
        }

        int localCount = localView == null ? 0 : 1;
        LayoutFrame[] frames = grid(localCount + remoteCount, width, height);
        LayoutFrame[] remoteFrames = new LayoutFrame[remoteCount];
        System.arraycopy(frames, localCount, remoteFrames, 0, remoteCount);
        return new Layout(localCount == 0 ? null : frames[0], remoteFrames);
    }

    private static LayoutFrame[] grid(int count, int width, int height)
    {
        LayoutFrame[] frames = new LayoutFrame[count];
        if (count == 0)
            return frames;

        int columns = (int)Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        for (int i = 0; i < count; i++)
            frames[i] = new LayoutFrame(i % columns * cellWidth, i / columns * cellHeight, cellWidth, cellHeight);
        return frames;
    }

    protected abstract void addView(T view);

    protected abstract void removeView(T view);

    protected abstract void layout();

    protected abstract void dispatchToMainThread(IAction2<Object, Object> action, Object arg1, Object arg2);
}
