/*
 * Captures PCM audio from a Java Sound mixer and raises it as audio frames. doStart, on a
 * dispatched thread, builds a 16-bit signed little-endian line description from the output format.
 * It picks a supporting mixer that matches the chosen input, or the first one when none is chosen,
 * opens and starts a target line, then runs captureLoop on its own thread. doStop clears
 * isCapturing, waits for the loop to set isStopped, then closes the line. getInputs and getMixer
 * share getMixerInfos, so the listed inputs are exactly the mixers that support this format.
 */
package fm.icelink.java;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioFrame;
import fm.icelink.AudioSource;
import fm.icelink.DataBuffer;
import fm.icelink.Future;
import fm.icelink.IAction0;
import fm.icelink.IAction1;
import fm.icelink.Log;
import fm.icelink.ManagedThread;
import fm.icelink.Promise;
import fm.icelink.SourceInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

/**
 * Defines a PCM audio source powered by the Java Sound API.
 */
public class SoundSource extends AudioSource
{
    /**
     * Gets the list of available inputs.
     */
    public SourceInput[] getInputs()
    {
        List<SourceInput> inputs = new ArrayList<SourceInput>();
        DataLine.Info dataLineInfo = getDataLineInfo();
        List<Mixer.Info> mixerInfos = getMixerInfos(dataLineInfo);

        for (Mixer.Info mixerInfo : mixerInfos)
        {
            // Input IDs are mixer names, which getMixer matches against.
            inputs.add(new SourceInput(mixerInfo.getName(), mixerInfo.getDescription()));
        }

        return inputs.toArray(new SourceInput[inputs.size()]);
    }

    /**
     * Gets a human-readable label for logging purposes.
     */
    public String getLabel()
    {
        return "Java Sound Source";
    }



    /**
     * Initializes a new instance of the SoundSource class.
     * @param config The audio config.
     */
    public SoundSource(AudioConfig config)
    {
        super(new fm.icelink.pcm.Format(config));
    }



    /**
     * Set by doStart and read by the capture thread; doStop closes and clears it only after the
     * loop has stopped.
     */
    private TargetDataLine line = null;
    private volatile boolean isCapturing;
    private volatile boolean isStopped;

    protected Future<Object> doStart()
    {
        final Promise<Object> promise = new Promise<Object>();

        ManagedThread.dispatch(new IAction0() {
            public void invoke() {
                try
                {
                    DataLine.Info dataLineInfo = getDataLineInfo();
                    Mixer mixer = getMixer(dataLineInfo);

                    if (mixer == null)
                        throw new Exception("No audio devices found to support audio format.");

                    line = (TargetDataLine)mixer.getLine(dataLineInfo);

                    // The line is opened in the requested format, not its default one. The line
                    // buffer holds one tenth of a second. At 48000 Hz with 4-byte stereo frames that
                    // is 48000 x 4 / 10 = 19200 bytes.
                    AudioFormat format = dataLineInfo.getFormats()[0];
                    int bufferSizeInBytes = (int)format.getSampleRate() * format.getFrameSize() / 10;
                    line.open(format, bufferSizeInBytes);
                    line.start();

                    isCapturing = true;
                    // Both flags are set before the thread starts, so the loop runs and a later
                    // doStop waits for this run to finish.
                    isStopped = false;

                    ManagedThread thread = new ManagedThread(new IAction1<ManagedThread>() {
                        public void invoke(ManagedThread thread) {
                            captureLoop();
                        }
                    });
                    thread.start();

                    promise.resolve(null);
                }
                catch (Exception ex)
                {
                    // Logged without the exception; the cause reaches the caller through the
                    // rejected promise.
                    Log.error("Error starting SoundSource.");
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

                    // Waiting for the loop to exit first means the line is closed only once
                    // captureLoop has stopped reading from it.
                    while (!isStopped)
                        ManagedThread.sleep(10);

                    if (line != null)
                    {
                        line.close();
                        // Cleared so that the next start opens a fresh line.
                        line = null;
                    }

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



    private DataLine.Info getDataLineInfo()
    {
        // 16-bit signed samples in little-endian order, since the final argument says the data is
        // not big-endian.
        AudioFormat audioFormat =
            new AudioFormat(
                getOutputFormat().getClockRate(),
                16,
                getOutputFormat().getChannelCount(),
                true,
                false);

        return new DataLine.Info(TargetDataLine.class, audioFormat);
    }

    private List<Mixer.Info> getMixerInfos(DataLine.Info info)
    {
        List<Mixer.Info> mixerInfos = new ArrayList<Mixer.Info>();

        for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo())
        {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);

            // Only mixers that can open a line in exactly this format are kept.
            if (mixer.isLineSupported(info))
                mixerInfos.add(mixerInfo);
        }

        return mixerInfos;
    }

    private Mixer getMixer(DataLine.Info info)
    {
        List<Mixer.Info> mixerInfos = getMixerInfos(info);

        if (mixerInfos.size() == 0)
            return null;

        SourceInput input = getInput();

        for (Mixer.Info mixerInfo : mixerInfos)
        {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);

            // With no input chosen, the first supporting mixer wins; otherwise the mixer whose
            // name equals the input ID wins. If no supporting mixer has that name, the result is
            // null and doStart fails.
            if (input == null || Objects.equals(input.getId(), mixerInfo.getName()))
            {
                // The input is replaced with the chosen mixer's name and description, so getInput
                // reports the device in use.
                setInput(new SourceInput(mixerInfo.getName(), mixerInfo.getDescription()));
                return mixer;
            }
        }

        return null;
    }



    private void captureLoop()
    {
        // The read buffer matches the line buffer at a tenth of a second: 48000 x 4 / 10 = 19200
        // bytes for 48 kHz stereo.
        int captureDataLength = (int)line.getFormat().getSampleRate() * line.getFormat().getFrameSize() / 10;
        byte[] captureData = new byte[captureDataLength];

        while (isCapturing)
        {
            // The read blocks until the buffer fills or the line stops, so each pass normally
            // yields about 100 ms of audio and isCapturing is checked about ten times a second.
            int count = line.read(captureData, 0, captureData.length);

            if (count > 0)
            {
                try
                {
                    DataBuffer dataBuffer = DataBuffer.wrap(captureData, 0, count);
                    dataBuffer.setLittleEndian(getOutputFormat().getLittleEndian());

                    AudioBuffer buffer = new AudioBuffer(dataBuffer, getOutputFormat());

                    // The frame duration comes from the byte count actually read, so a short read
                    // gives a shorter frame.
                    raiseFrame(new AudioFrame(calculateDuration(dataBuffer.getLength()), buffer));
                }
                catch (Exception ex)
                {
                    Log.error("Could not raise frame from SoundSource.", ex);
                }
            }
        }

        // Set only after the loop exits, which releases the wait in doStop.
        isStopped = true;
    }
}
