// One short example of the library: the screen in a mirrored local view and a remote view, laid
// out by LayoutManager, and the microphone played on the speaker until the window closes.
import fm.icelink.AudioConfig;
import fm.icelink.java.LayoutManager;
import fm.icelink.java.ScreenSource;
import fm.icelink.java.SoundSink;
import fm.icelink.java.SoundSource;
import fm.icelink.java.Utility;
import fm.icelink.java.VideoComponentSink;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Example
{
    public static void main(String[] args) throws Exception
    {
        // One screen region feeds both views, so the remote view shows the same capture as the
        // local one; only the local one is mirrored.
        final ScreenSource screen = new ScreenSource(new Rectangle(0, 0, 640, 480), 15);
        final VideoComponentSink localSink = new VideoComponentSink(screen);
        localSink.setViewMirror(true);
        final VideoComponentSink remoteSink = new VideoComponentSink(screen);
        // A 48000 Hz clock rate with two channels; the speaker takes its frames from the
        // microphone.
        final SoundSource microphone = new SoundSource(new AudioConfig(48000, 2));
        final SoundSink speaker = new SoundSink(microphone);

        // The true flag makes the window build on the event thread and finish before the call
        // returns, so the views are placed before capture starts.
        Utility.dispatchToMainThread(() -> {
            JFrame frame = new JFrame("Example");
            // A null layout keeps Swing from overriding the bounds LayoutManager gives each view.
            JPanel panel = new JPanel(null);
            frame.setContentPane(panel);
            LayoutManager layoutManager = new LayoutManager(panel);
            layoutManager.setLocalView(localSink.getView());
            layoutManager.addRemoteView("remote", remoteSink.getView());
            // Disposing, not hiding, is what makes windowClosed run.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    try
                    {
                        // If the screen's stop throws, the microphone is not stopped, but the
                        // speaker is still destroyed once the error is printed.
                        screen.stop().waitForResult();
                        microphone.stop().waitForResult();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                    speaker.destroy();
                }
            });
            frame.setSize(800, 600);
            frame.setVisible(true);
        }, true);

        // waitForResult blocks until each source has started and rethrows any rejection out of
        // main.
        screen.start().waitForResult();
        microphone.start().waitForResult();
    }
}
