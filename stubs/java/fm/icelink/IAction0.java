// Stand-in for the core library, written from its callers in fm.icelink.java.
package fm.icelink;

/**
 * An action that takes no argument.
 */
public interface IAction0
{
    /**
     * Runs the action.
     */
    void invoke();
}
