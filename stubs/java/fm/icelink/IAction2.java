// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * An action that takes two arguments.
 */
public interface IAction2<T1, T2>
{
    /**
     * Runs the action.
     */
    void invoke(T1 p1, T2 p2);
}
