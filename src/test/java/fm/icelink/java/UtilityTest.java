/*
 * Checks both paths of dispatchToMainThread. Forced from another thread, it runs the action on the
 * event thread before returning. Called on the event thread, it runs the action inline.
 */
package fm.icelink.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class UtilityTest
{
    @Test
    void forceSyncFromAnotherThreadRunsOnTheEventThreadBeforeReturning()
    {
        AtomicBoolean ranOnEventThread = new AtomicBoolean();
        Utility.dispatchToMainThread(() -> ranOnEventThread.set(EventQueue.isDispatchThread()), true);
        assertTrue(ranOnEventThread.get());
    }

    @Test
    void onTheEventThreadRunsInline() throws Exception
    {
        List<String> order = new ArrayList<String>();
        EventQueue.invokeAndWait(() -> {
            Utility.dispatchToMainThread(() -> order.add("action"));
            // Added after the call returns, so the order shows the action ran before it.
            order.add("after");
        });
        assertEquals(Arrays.asList("action", "after"), order);
    }
}
