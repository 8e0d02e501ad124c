/*
 * Runs actions on the AWT event dispatch thread. An action runs directly when the caller is
 * already on that thread; otherwise it is queued with invokeLater, or with invokeAndWait when
 * forceSync is set.
 */
package fm.icelink.java;

import fm.icelink.IAction0;

import java.awt.EventQueue;

public class Utility
{
    public static void dispatchToMainThread(IAction0 action)
    {
        dispatchToMainThread(action, false);
    }

    public static void dispatchToMainThread(final IAction0 action, boolean forceSync)
    {
        if (EventQueue.isDispatchThread())
        {
            // Runs inline because invokeAndWait throws an Error when it is called from the
            // dispatch thread itself.
            action.invoke();
        }
        else if (forceSync)
        {
            try
            {
                EventQueue.invokeAndWait(new Runnable() {
                    public void run() {
                        action.invoke();
                    }
                });
            }
            catch (Exception ex)
            {
                // An interruption, or an exception thrown by the action inside invokeAndWait, is
                // rethrown unchecked.
                throw new RuntimeException(ex);
            }
        }
        else
        {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    action.invoke();
                }
            });
        }
    }
}
