/*
 * Captures a screen region at a target frame rate and emits each capture as a BGR video frame.
 * doStart, on a dispatched thread, picks the graphics device matching the chosen input, or the
 * default screen, creates a Robot for it and starts a thread that runs captureLoop. doStop clears
 * isCapturing and polls until the loop sets isStopped, so these two volatile flags are the
 * handshake between the threads. getInputs lists one input per screen device, keyed by its ID
 * string.
 */
package fm.icelink.java;

import fm.icelink.Future;
import fm.icelink.IAction0;
import fm.icelink.IAction1;
import fm.icelink.Log;
import fm.icelink.ManagedThread;
import fm.icelink.MathAssistant;
import fm.icelink.Promise;
import fm.icelink.SourceInput;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;
import fm.icelink.VideoFrame;
import fm.icelink.VideoSource;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines a video source that captures screen frames.
 */
public class ScreenSource extends VideoSource
{
    /**
     * Gets the list of available inputs.
     */
    public SourceInput[] getInputs()
    {
        List<SourceInput> inputs = new ArrayList<SourceInput>();
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] graphicsDevices = graphicsEnvironment.getScreenDevices();

        for (GraphicsDevice graphicsDevice : graphicsDevices)
        {
            inputs.add(
                new SourceInput(
                    graphicsDevice.getIDstring(),
                    graphicsDevice.toString()));
        }

        // Input IDs are device ID strings, the same values doStart compares against.
        return inputs.toArray(new SourceInput[inputs.size()]);
    }

    /**
     * Gets a human-readable label for logging purposes.
     */
    public String getLabel()
    {
        return "Java Screen Source";
    }



    /**
     * Initializes a new instance of the ScreenSource class.
     */
    public ScreenSource(Rectangle region, int frameRate)
    {
        // The output format is fixed to BGR, to match the TYPE_3BYTE_BGR images that captureLoop
        // builds.
        super(VideoFormat.getBgr());

        this.region = region;
        this.frameRate = frameRate;
    }



    private Robot robot;

    private Rectangle region;

    private int frameRate;
    /**
     * Written by the start and stop threads and read by the capture thread, so volatile makes each
     * change visible across them.
     */
    private volatile boolean isCapturing;
    private volatile boolean isStopped;

    protected Future<Object> doStart()
    {
        final Promise<Object> promise = new Promise<Object>();

        ManagedThread.dispatch(new IAction0() {
            public void invoke() {
                try
                {
                    GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
                    GraphicsDevice[] graphicsDevices = graphicsEnvironment.getScreenDevices();
                    GraphicsDevice graphicsDevice = null;
                    SourceInput input = getInput();

                    if (input != null)
                    {
                        for (GraphicsDevice gd : graphicsDevices)
                        {
                            // The input is matched by device ID string; an unknown ID falls
                            // through to the default screen.
                            if (input.getId().equals(gd.getIDstring()))
                            {
                                graphicsDevice = gd;
                                break;
                            }
                        }
                    }

                    if (graphicsDevice == null)
                    {
                        graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();
                    }

                    // The input is reset to the device actually used, so getInput reports the
                    // fallback screen too.
                    setInput(new SourceInput(graphicsDevice.getIDstring(), graphicsDevice.toString()));
                    robot = new Robot(graphicsDevice);

                    // Both flags are set before the thread starts, so the loop does not exit at
                    // once and a later doStop waits for this run.
                    isCapturing = true;
                    isStopped = false;

                    ManagedThread thread = new ManagedThread(new IAction1<ManagedThread>() {
                        public void invoke(ManagedThread thread) {
                            captureLoop(thread);
                        }
                    });
                    thread.start();
                    // Resolves once the capture thread has started, not after the first frame.
                    promise.resolve(null);
                }
                catch (Exception ex)
                {
                    promise.reject(ex);
                }
            }
        });

        return promise;
    }

    protected Future<Object> doStop()
    {
        final Promise<Object> promise = new Promise<Object>();

        ManagedThread.dispatch(new IAction0() {
            public void invoke() {
                try
                {
                    isCapturing = false;

                    // Polls every 10 ms until captureLoop leaves its loop, so no frame is raised
                    // after the stop promise resolves.
                    while (!isStopped)
                        ManagedThread.sleep(10);

                    promise.resolve(null);
                }
                catch (Exception ex)
                {
                    promise.reject(ex);
                }
            }
        });

        return promise;
    }

    private void captureLoop(ManagedThread thread)
    {
        while (isCapturing)
        {
            long start = System.nanoTime();

            try
            {
                // The region from the constructor is captured on the robot's device and drawn into
                // a BGR image, the source's output format.
                BufferedImage image = new BufferedImage(region.width, region.height, BufferedImage.TYPE_3BYTE_BGR);
                image.getGraphics().drawImage(robot.createScreenCapture(region), 0, 0, null);
                VideoBuffer buffer =
                    ImageUtility.bufferedImageToBuffer(image);

                raiseFrame(new VideoFrame(buffer));
            }
            catch (Exception ex)
            {
                // A failed capture is logged and the loop goes on to the next frame.
                Log.error("Could not raise frame from ScreenSource.", ex);
            }

            long finish = System.nanoTime();
            // Sleeps for what remains of the frame interval. At 30 fps the interval is 1000 / 30 =
            // 33.3 ms; a 12 ms capture leaves (int)(33.3 - 12) = 21 ms, and a capture longer than
            // the interval leaves 0. Elapsed time is cut to whole milliseconds by the integer
            // division.
            ManagedThread.sleep(MathAssistant.max(0, (int)(1000.0 / frameRate - ((finish - start) / 1000000))));
        }

        // Set only after the loop exits, which releases the wait in doStop.
        isStopped = true;
    }
}
