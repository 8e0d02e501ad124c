// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A thread that runs a loop, and helpers to run work in the background.
 */
public class ManagedThread
{
    private IAction1<ManagedThread> loop;

    /**
     * Initializes a new instance of the ManagedThread class.
     * @param loop The loop, invoked with this thread.
     */
    public ManagedThread(IAction1<ManagedThread> loop)
    {
        this.loop = loop;
    }

    /**
     * Runs the loop on a new thread.
     */
    public void start()
    {
        final ManagedThread self = this;
        new Thread(new Runnable() {
            public void run() {
                loop.invoke(self);
            }
        }).start();
    }

    /**
     * Runs an action on a new background thread.
     */
    public static void dispatch(final IAction0 action)
    {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                action.invoke();
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sleeps the current thread.
     */
    public static void sleep(int millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex)
        {
            Thread.currentThread().interrupt();
        }
    }
}
