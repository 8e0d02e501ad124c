// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * The result of an asynchronous operation, resolved or rejected once.
 */
public class Future<T>
{
    boolean done;
    T result;
    Exception exception;

    /**
     * Blocks until the operation is resolved or rejected; returns the result or throws the
     * rejection's exception.
     */
    public synchronized T waitForResult() throws Exception
    {
        while (!done)
            wait();

        if (exception != null)
            throw exception;
        return result;
    }
}
