/*
 * Feeds known random bytes to the sound device and checks that a SoundSource raises them unchanged
 * in 100 ms frames. It also checks that a SoundSink plays the captured bytes and closes its line
 * on destroy, and that an unknown input makes start fail. captureFrames keeps the first three
 * frames and joins them.
 */
package fm.icelink.java;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fm.icelink.AudioConfig;
import fm.icelink.DataBuffer;
import fm.icelink.SourceInput;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Runs on the stand-in sound device of stubs/alsa, which records SOUND_IN and plays into SOUND_OUT.
 */
@Timeout(30)
class SoundTest
{
    private static final String DEVICE = "null [default]";
    /**
     * At 48000 Hz, two channels and two bytes a sample, 100 ms is 48000 × 2 × 2 / 10 = 19200
     * bytes; three frames make 57600 input bytes.
     */
    private static final int FRAME_LENGTH = 19200;
    private static final int FRAME_COUNT = 3;
    private static byte[] input = new byte[FRAME_LENGTH * FRAME_COUNT];

    @BeforeAll
    static void writeSoundIn() throws Exception
    {
        // A fixed seed keeps the input the same on each run.
        new Random(7).nextBytes(input);
        Files.write(Paths.get(System.getenv("SOUND_IN")), input);
        // Removes output left by an earlier run, so the playback check reads only this run's
        // bytes.
        Files.deleteIfExists(Paths.get(System.getenv("SOUND_OUT")));
    }

    /**
     * Starts the source, copies its first frames, and stops it.
     */
    private static byte[] captureFrames(SoundSource source) throws Exception
    {
        // A thread-safe list, since the frame handler need not run on the test thread.
        List<byte[]> frames = new CopyOnWriteArrayList<byte[]>();
        CountDownLatch latch = new CountDownLatch(FRAME_COUNT);
        source.addOnRaiseFrame(frame -> {
            DataBuffer data = frame.getBuffer().getDataBuffer();
            // Frames raised after the latch reaches zero are not kept, so exactly FRAME_COUNT
            // copies are joined.
            if (latch.getCount() > 0)
                frames.add(Arrays.copyOfRange(data.getData(), data.getIndex(), data.getIndex() + data.getLength()));
            latch.countDown();
        });
        source.start().waitForResult();
        assertTrue(latch.await(10, TimeUnit.SECONDS));
        source.stop().waitForResult();

        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        for (byte[] frame : frames)
        {
            assertEquals(FRAME_LENGTH, frame.length);
            captured.write(frame);
        }
        return captured.toByteArray();
    }

    @Test
    void soundSourceRaisesTheDeviceBytesInFramesOf100Ms() throws Exception
    {
        SoundSource source = new SoundSource(new AudioConfig(48000, 2));

        // The three joined frames must equal the written input, so no byte was dropped, repeated
        // or reordered.
        assertArrayEquals(input, captureFrames(source));
        assertEquals(DEVICE, source.getInputs()[0].getId());
    }

    @Test
    void soundSinkPlaysTheCapturedBytesAndDestroyClosesTheLine() throws Exception
    {
        SoundSource source = new SoundSource(new AudioConfig(48000, 2));
        SoundSink sink = new SoundSink(source);
        byte[] captured = captureFrames(source);
        Mixer mixer = AudioSystem.getMixer(Arrays.stream(AudioSystem.getMixerInfo())
            .filter(info -> info.getName().equals(sink.getOutput().getId())).findFirst().get());
        // The sink's output id names the mixer; while the sink is alive the mixer has one open
        // source line.
        assertEquals(1, mixer.getSourceLines().length);

        sink.destroy();
        assertEquals(0, mixer.getSourceLines().length);
        Path output = Paths.get(System.getenv("SOUND_OUT"));
        // Only the first captured.length bytes are compared, since the file may hold more than was
        // captured.
        assertArrayEquals(captured, Arrays.copyOf(Files.readAllBytes(output), captured.length));
    }

    @Test
    void unknownInputRejectsStart()
    {
        SoundSource source = new SoundSource(new AudioConfig(48000, 2));
        source.setInput(new SourceInput("no such device", "no such device"));

        // waitForResult rethrows the rejection from start, and its message is checked.
        Exception ex = assertThrows(Exception.class, () -> source.start().waitForResult());
        assertEquals("No audio devices found to support audio format.", ex.getMessage());
    }
}
