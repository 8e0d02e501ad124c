// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * A future that its producer resolves or rejects.
 */
public class Promise<T> extends Future<T>
{
    /**
     * Resolves the promise with a result.
     */
    public synchronized void resolve(T result)
    {
        this.result = result;
        done = true;
        notifyAll();
    }

    /**
     * Rejects the promise with an exception.
     */
    public synchronized void reject(Exception ex)
    {
        exception = ex;
        done = true;
        notifyAll();
    }
}
