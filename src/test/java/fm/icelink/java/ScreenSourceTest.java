/*
 * Shows an undecorated window of a known colour under a screen region and captures that region
 * with ScreenSource. It checks the first frame's format, size and pixel bytes, and the reported
 * input. It also checks that a VideoComponentSink on the same source paints the captured colour.
 * firstFrame starts a source, waits for one frame and stops it again.
 */
package fm.icelink.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fm.icelink.DataBuffer;
import fm.icelink.SourceInput;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;
import fm.icelink.VideoFrame;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class ScreenSourceTest
{
    private static final Color COLOUR = new Color(200, 100, 50);
    /**
     * The region spans x 100 to 164 and y 80 to 128, inside the window's 50 to 250 by 50 to 200,
     * so every captured pixel is the window's background.
     */
    private static final Rectangle REGION = new Rectangle(100, 80, 64, 48);

    @BeforeAll
    @Timeout(10)
    static void showWindowOfKnownColour() throws Exception
    {
        EventQueue.invokeAndWait(() -> {
            JFrame window = new JFrame();
            window.setUndecorated(true);
            window.getContentPane().setBackground(COLOUR);
            window.setBounds(50, 50, 200, 150);
            window.setVisible(true);
        });
        Robot robot = new Robot();
        // Polls until the colour reaches the screen at the region's corner; the 10-second timeout
        // bounds this wait.
        while (!robot.getPixelColor(REGION.x, REGION.y).equals(COLOUR))
            Thread.sleep(50);
    }

    private static VideoFrame firstFrame(ScreenSource source) throws Exception
    {
        CompletableFuture<VideoFrame> frame = new CompletableFuture<VideoFrame>();
        // Only the first frame completes the future; later calls to complete are ignored.
        source.addOnRaiseFrame(frame::complete);
        source.start().waitForResult();
        try
        {
            return frame.get(10, TimeUnit.SECONDS);
        }
        finally
        {
            // Runs even when no frame came within 10 seconds, so a timed-out test still stops the
            // source.
            source.stop().waitForResult();
        }
    }

    @Test
    void capturesTheRegionAsBgrFrames() throws Exception
    {
        ScreenSource source = new ScreenSource(REGION, 10);
        VideoBuffer buffer = firstFrame(source).getBuffer();

        assertSame(VideoFormat.getBgr(), buffer.getFormat());
        assertEquals(REGION.width, buffer.getWidth());
        assertEquals(REGION.height, buffer.getHeight());
        DataBuffer data = buffer.getDataBuffer();
        // 64 by 48 pixels at 3 bytes each is 9216 bytes.
        assertEquals(REGION.width * REGION.height * 3, data.getLength());
        for (int i = data.getIndex(); i < data.getIndex() + data.getLength(); i += 3)
            assertEquals("50,100,200", (data.getData()[i] & 0xFF) + "," + (data.getData()[i + 1] & 0xFF) + "," + (data.getData()[i + 2] & 0xFF));

        String screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getIDstring();
        assertTrue(Arrays.stream(source.getInputs()).map(SourceInput::getId).anyMatch(screen::equals));
    }

    @Test
    void videoComponentSinkShowsTheCapturedColour() throws Exception
    {
        ScreenSource source = new ScreenSource(REGION, 10);
        VideoComponentSink sink = new VideoComponentSink(source);
        firstFrame(source);

        assertEquals(COLOUR.getRGB(), VideoComponentTest.paint(sink.getView(), 64, 48).getRGB(32, 24));
    }
}
