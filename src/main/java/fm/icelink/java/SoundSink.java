package fm.icelink.java;

import fm.icelink.AudioBuffer;
import fm.icelink.AudioConfig;
import fm.icelink.AudioFrame;
import fm.icelink.AudioSink;
import fm.icelink.DataBuffer;
import fm.icelink.IAudioSource;
import fm.icelink.Log;
import fm.icelink.SinkOutput;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * Defines a PCM audio sink powered by the Java Sound API.
 */
public class SoundSink extends AudioSink
{
    /**
     * Gets the list of available outputs.
     */
    public SinkOutput[] getInputs()
    {
        // Lists only mixers that support the 16-bit signed little-endian line built by
        // getDataLineInfo.
        List<SinkOutput> outputs = new ArrayList<SinkOutput>();
        DataLine.Info dataLineInfo = getDataLineInfo();
        List<Mixer.Info> mixerInfos = getMixerInfos(dataLineInfo);

        for (Mixer.Info mixerInfo : mixerInfos)
        {
            outputs.add(new SinkOutput(mixerInfo.getName(), mixerInfo.getDescription()));
        }

        return outputs.toArray(new SinkOutput[outputs.size()]);
    }



    private int maxQueueLengthMillis = 250;

    /**
     * Sets maximum capacity of playback buffer, in milliseconds.
     */
    public void setMaxQueueLengthMillis(int value)
    {
        maxQueueLengthMillis = value;
        // Counted in frames, like the queued amount: 48000 Hz x 0.25 s = 12000.
        maxSamples = (int)(getInputFormat().getClockRate() * (maxQueueLengthMillis / 1000.0f));
        // Half of maxSamples is the level at which dropping stops, giving hysteresis between the
        // two thresholds.
        cutSamples = maxSamples / 2;
    }

    /**
     * Gets maximum capacity of playback buffer, in milliseconds.
     */
    public int getMaxQueueLengthMillis()
    {
        return maxQueueLengthMillis;
    }



    /**
     * Gets a human-readable label for logging purposes.
     */
    public String getLabel()
    {
        return "Java Sound Sink";
    }

    /**
     * Initializes a new instance of the SoundSink class.
     */
    public SoundSink(AudioConfig config)
    {
        super(new fm.icelink.pcm.Format(config));
        initialize();
    }

    /**
     * Initializes a new instance of the SoundSink class.
     * @param source Audio source from which to start playback.
     */
    public SoundSink(IAudioSource source)
    {
        this(source.getConfig());
        addSource(source);
    }

    /**
     * Initializes a new instance of the SoundSink class.
     * @param sources Audio sources from which to start playback.
     */
    public SoundSink(IAudioSource[] sources)
    {
        // The first source's config sets the format for the whole sink. An empty array throws
        // here.
        this(sources[0].getConfig());
        addSources(sources);
    }



    private SourceDataLine line = null;
    /**
     * Bytes per sample. This matches the 16-bit line format.
     */
    private int sampleLength = 2;

    private int maxSamples = 0;
    private int cutSamples = 0;
    private boolean cutting = false;
    private long writtenSamples = 0;

    private void initialize()
    {
        DataLine.Info dataLineInfo = getDataLineInfo();
        Mixer mixer = getMixer(dataLineInfo);

        if (mixer == null)
            throw new RuntimeException("Device does not support requested audio format.");

        // The thresholds are set from the default capacity, and again by each later setter call.
        setMaxQueueLengthMillis(maxQueueLengthMillis);

        try
        {
            line = (SourceDataLine)mixer.getLine(dataLineInfo);
            // Opened with the requested format, not the line's default one, and the default buffer
            // size.
            line.open(dataLineInfo.getFormats()[0]);
            line.start();
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    protected void doProcessFrame(AudioFrame frame, AudioBuffer inputBuffer)
    {
        if (line == null)
            throw new RuntimeException("SoundSink must be opened before a frame can be processed!");

        // Frames already played by the device. Subtracting them from frames written gives the
        // amount still queued.
        long playedSamples = line.getLongFramePosition();
        long bufferedSamples = writtenSamples - playedSamples;

        // Once the queue passes maxSamples, frames are dropped until it drains to cutSamples. This
        // avoids toggling on every frame near the limit.
        if (cutting)
        {
            if (bufferedSamples <= cutSamples)
                cutting = false;
        }
        else
        {
            if (bufferedSamples > maxSamples)
            {
                Log.debug("SoundSink buffer overrun.");
                cutting = true;
            }
        }

        // While cutting, incoming frames are discarded entirely, so the queue can only shrink.
        if (!cutting)
        {
            DataBuffer inputDataBuffer = inputBuffer.getDataBuffer();
            // SourceDataLine.write blocks until the bytes fit in the line's buffer and returns the
            // count written.
            int written = line.write(inputDataBuffer.getData(), inputDataBuffer.getIndex(), inputDataBuffer.getLength());
            // Bytes are converted to frames, for example 1920 bytes / (2 bytes x 2 channels) =
            // 480.
            writtenSamples += written / (sampleLength * line.getFormat().getChannels());
        }
    }

    protected void doDestroy()
    {
        if (line != null)
        {
            // The line is stopped before it is closed. doDestroy does nothing if initialize()
            // never opened a line.
            line.stop();
            line.close();
        }
    }



    private DataLine.Info getDataLineInfo()
    {
        // 16-bit signed little-endian PCM at the input format's clock rate and channel count.
        javax.sound.sampled.AudioFormat audioFormat =
            new javax.sound.sampled.AudioFormat(
                getInputFormat().getClockRate(),
                16,
                getInputFormat().getChannelCount(),
                true,
                false);

        return new DataLine.Info(SourceDataLine.class, audioFormat);
    }

    private List<Mixer.Info> getMixerInfos(DataLine.Info info)
    {
        List<Mixer.Info> mixerInfos = new ArrayList<Mixer.Info>();

        for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo())
        {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);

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

        SinkOutput output = getOutput();

        for (Mixer.Info mixerInfo : mixerInfos)
        {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);

            // With no output selected, the first supporting mixer wins. Otherwise the mixer name
            // must equal the output id. Returns null when nothing matches, which makes
            // initialize() throw.
            if (output == null || Objects.equals(output.getId(), mixerInfo.getName()))
            {
                // Records the mixer actually chosen, so getOutput() is filled in even when it was
                // null.
                setOutput(new SinkOutput(mixerInfo.getName(), mixerInfo.getDescription()));
                return mixer;
            }
        }

        return null;
    }
}
