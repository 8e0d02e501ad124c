// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The base of media sources: started and stopped, it raises frames to its handlers.
 */
public abstract class MediaSource<TFrame>
{
    private SourceInput input;
    private List<IAction1<TFrame>> onRaiseFrame = new CopyOnWriteArrayList<IAction1<TFrame>>();

    /**
     * Gets the input.
     */
    public SourceInput getInput()
    {
        return input;
    }

    /**
     * Sets the input.
     */
    public void setInput(SourceInput input)
    {
        this.input = input;
    }

    /**
     * Starts the source.
     */
    public Future<Object> start()
    {
        return doStart();
    }

    /**
     * Stops the source.
     */
    public Future<Object> stop()
    {
        return doStop();
    }

    protected abstract Future<Object> doStart();

    protected abstract Future<Object> doStop();

    /**
     * Adds a handler for raised frames.
     */
    public void addOnRaiseFrame(IAction1<TFrame> handler)
    {
        onRaiseFrame.add(handler);
    }

    /**
     * Hands a frame to every added handler.
     */
    protected void raiseFrame(TFrame frame)
    {
        for (IAction1<TFrame> handler : onRaiseFrame)
            handler.invoke(frame);
    }
}
