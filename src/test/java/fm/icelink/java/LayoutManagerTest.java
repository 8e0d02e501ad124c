/*
 * Checks that LayoutManager puts a red local view and green and blue remote views on a null-layout
 * panel at the frames its own getLayout computes, in the FloatLocal, FloatRemote and Block modes.
 * Each test gets a fresh 400x300 undecorated window. Changes reach the panel through the event
 * thread, so each step waits for the robot's idle before asserting. The robot also reads screen
 * pixels to see which view is on top.
 */
package fm.icelink.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import fm.icelink.Layout;
import fm.icelink.LayoutFrame;
import fm.icelink.LayoutMode;
import fm.icelink.LayoutPreset;
import fm.icelink.LayoutScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class LayoutManagerTest
{
    private Robot robot;
    private JFrame window;
    private JPanel panel = new JPanel(null);
    private VideoComponent local = view(Color.RED);
    private VideoComponent remoteA = view(Color.GREEN);
    private VideoComponent remoteB = view(Color.BLUE);

    /**
     * Stretch makes the solid 8x8 image fill whatever bounds the view gets, so any pixel inside it
     * shows its colour.
     */
    private static VideoComponent view(Color colour)
    {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++)
                image.setRGB(x, y, colour.getRGB());
        VideoComponent view = new VideoComponent();
        view.setScale(LayoutScale.Stretch);
        view.setImage(image);
        return view;
    }

    @BeforeEach
    void showWindow() throws Exception
    {
        robot = new Robot();
        EventQueue.invokeAndWait(() -> {
            window = new JFrame();
            window.setUndecorated(true);
            window.setContentPane(panel);
            window.setBounds(0, 0, 400, 300);
            window.setVisible(true);
        });
        robot.waitForIdle();
    }

    @AfterEach
    void closeWindow() throws Exception
    {
        EventQueue.invokeAndWait(window::dispose);
    }

    private LayoutManager addViews(LayoutPreset preset)
    {
        // The FloatLocal test passes a null preset, which selects FloatLocal.
        LayoutManager manager = new LayoutManager(panel, preset);
        manager.setLocalView(local);
        manager.addRemoteView("a", remoteA);
        manager.addRemoteView("b", remoteB);
        robot.waitForIdle();
        return manager;
    }

    private static void assertBounds(LayoutFrame frame, Component view)
    {
        assertEquals(new Rectangle(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight()), view.getBounds());
    }

    /**
     * Asserts that each view's bounds are the frame that getLayout gives for the panel's size.
     */
    private void assertLaidOut(LayoutManager manager, Component localView, Component... remoteViews)
    {
        // For a 400x300 panel in FloatLocal this gives the local frame (300,225,100,75) and two
        // remote cells of 200x300 at x 0 and 200.
        Layout layout = manager.getLayout(panel.getWidth(), panel.getHeight(), remoteViews.length);
        if (localView != null)
            assertBounds(layout.getLocalFrame(), localView);
        for (int i = 0; i < remoteViews.length; i++)
            assertBounds(layout.getRemoteFrames()[i], remoteViews[i]);
        assertEquals(Arrays.asList(remoteViews), manager.getRemoteViews());
    }

    @Test
    void floatLocalPutsTheLocalViewOnTopAndFollowsResizes() throws Exception
    {
        LayoutManager manager = addViews(null);
        assertLaidOut(manager, local, remoteA, remoteB);
        // Z-order 0 is the topmost child, so the floating local view is painted over the remote
        // grid.
        assertEquals(0, panel.getComponentZOrder(local));

        EventQueue.invokeAndWait(() -> {
            // After the resize to 600x400 the local frame should become (450,300,150,100), which
            // shows the manager lays the views out again when the panel changes size.
            window.setSize(600, 400);
            window.validate();
        });
        robot.waitForIdle();
        assertEquals(600, panel.getWidth());
        assertLaidOut(manager, local, remoteA, remoteB);
    }

    @Test
    void floatRemotePutsTheLastRemoteViewOnTopAndRemovesViewsFromTheScreen() throws Exception
    {
        LayoutManager manager = addViews(new LayoutPreset(LayoutMode.FloatRemote));
        assertLaidOut(manager, local, remoteA, remoteB);
        assertEquals(0, panel.getComponentZOrder(remoteB));
        Rectangle removed = remoteB.getBounds();
        // In FloatRemote the local view fills the panel and the remote views are quarter-size
        // tiles along the bottom, so the centre of view b shows blue.
        assertEquals(Color.BLUE, robot.getPixelColor((int)removed.getCenterX(), (int)removed.getCenterY()));

        manager.removeRemoteView("b");
        robot.waitForIdle();
        assertFalse(Arrays.asList(panel.getComponents()).contains(remoteB));
        assertLaidOut(manager, local, remoteA);
        // With b gone, the same point shows the red local view beneath it, so the view has left
        // the screen and not just the list.
        assertEquals(Color.RED, robot.getPixelColor((int)removed.getCenterX(), (int)removed.getCenterY()));
    }

    @Test
    void blockSharesOneGridUntilTheLocalViewIsUnset()
    {
        LayoutManager manager = addViews(new LayoutPreset(LayoutMode.Block));
        // Block puts all three views in a 2x2 grid of 200x150 cells, local first; after the unset,
        // the two remote views share a 2x1 grid of 200x300 cells.
        assertLaidOut(manager, local, remoteA, remoteB);

        manager.unsetLocalView();
        robot.waitForIdle();
        assertFalse(Arrays.asList(panel.getComponents()).contains(local));
        assertLaidOut(manager, null, remoteA, remoteB);
    }
}
