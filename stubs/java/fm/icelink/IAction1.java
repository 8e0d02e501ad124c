// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * An action that takes one argument.
 */
public interface IAction1<T>
{
    /**
     * Runs the action.
     */
    void invoke(T p);
}
