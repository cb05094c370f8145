/*
 * Drives BrivovanAudioEngine through its private script-facing methods by way of ScriptCalls, and
 * listens to it by reading the file named by AAUDIO_OUTPUT, which grows as the output pulls
 * frames. Each test starts with a context, an audio IO and track 0, and ends by clearing tracks,
 * programs and the volume table and deleting the IO. Every sample added holds the constant LEVEL
 * on both channels, so each channel's peak over a window shows the gain applied by volume, pan,
 * tables, release and the number of notes sounding.
 */
package com.brivovan.rhymusaudioengine;

import static com.brivovan.rhymusaudioengine.ScriptCalls.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrivovanAudioEngineTest {
    /**
     * Read when the class loads: if AAUDIO_OUTPUT is unset, Paths.get receives null and throws, so
     * no test in the class runs.
     */
    private static final Path OUTPUT = Paths.get(System.getenv("AAUDIO_OUTPUT"));
    private static final short LEVEL = 10000;
    // Two seconds of a constant level on both channels: outlasts every measurement.
    private static final short[] STEADY = new short[2 * 2 * 44100];

    static {
        Arrays.fill(STEADY, LEVEL);
    }

    @Before
    public void start() throws Exception {
        call("setContext", RuntimeEnvironment.getApplication());
        call("createAudioIO", 0);
        call("addAudioTrack", 0, 0);
    }

    @After
    public void leaveClean() throws Exception {
        call("clearAudioTracks");
        call("clearAudioPrograms");
        call("setVolumeTable", new float[0], 0);
        call("deleteAudioIO");
    }

    @Test
    public void outputPullsFramesFromStartUntilDeleted() throws Exception {
        // Within 100 ms of createAudioIO in start, the output must already have written bytes;
        // after deleteAudioIO, its size must stay fixed for 50 ms.
        Thread.sleep(100);
        assertTrue(Files.size(OUTPUT) > 0);
        call("deleteAudioIO");
        long closedSize = Files.size(OUTPUT);
        Thread.sleep(50);
        assertEquals(closedSize, Files.size(OUTPUT));
    }

    @Test
    public void loadsAnAssetByThePathAfterAssets() throws Exception {
        // The asset manager holds this file as notes/sine440.wav, which is how the decoder test
        // opens it, so the load succeeds only if the engine looks it up by the part after assets/.
        call("loadAfterAssetFileCheck", 0, 60, 100, 0, "game/assets/notes/sine440.wav");
        assertEquals(true, call("isExistAudioBuffer", 0, 60, 100));
    }

    @Test
    public void loadsAnAbsolutePathThroughNativeLoad() throws Exception {
        File wav = File.createTempFile("steady", ".wav");
        ByteBuffer bytes = ByteBuffer.allocate(2 * STEADY.length).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(STEADY);
        AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        // Writes STEADY as a 44100 Hz, 16-bit, signed, little-endian stereo WAV. The length is
        // given in frames, STEADY.length / 2 = 88200, one short per channel in each frame.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(bytes.array()), format, STEADY.length / 2),
                AudioFileFormat.Type.WAVE, wav);
        call("loadAfterAssetFileCheck", 0, 60, 127, 0, wav.getAbsolutePath());
        call("noteOn", 0, 60, 127);
        assertArrayEquals(new int[] {LEVEL, LEVEL}, peaks());
    }

    @Test
    public void missingAssetsAndNonAudioFilesLoadNothing() throws Exception {
        call("loadAfterAssetFileCheck", 0, 60, 100, 0, "assets/notes/missing.wav");
        File text = File.createTempFile("text", ".wav");
        Files.writeString(text.toPath(), "not audio");
        call("loadAfterAssetFileCheck", 0, 61, 100, 0, text.getAbsolutePath());
        assertEquals(false, call("isExistAudioBuffer", 0, 60, 100));
        assertEquals(false, call("isExistAudioBuffer", 0, 61, 100));
    }

    @Test
    public void tracksFindSamplesThroughTheirProgram() throws Exception {
        addSteady(60);
        // Pitch 61 has no buffer, so noteOn returns -1 instead of a stream id.
        assertEquals(-1, call("noteOn", 0, 61, 127));
        // The buffer was added under program 0, so moving track 0 to program 1 hides it and moving
        // back shows it again.
        call("setAudioProgram", 0, 1);
        assertEquals(false, call("isExistAudioBuffer", 0, 60, 127));
        call("setAudioProgram", 0, 0);
        assertEquals(true, call("isExistAudioBuffer", 0, 60, 127));
        // clearAudioPrograms drops the buffer even though track 0 still uses program 0.
        call("clearAudioPrograms");
        assertEquals(false, call("isExistAudioBuffer", 0, 60, 127));
        addSteady(60);
        call("removeAudioTrack", 0);
        assertEquals(-1, call("noteOn", 0, 60, 127));
        assertEquals(0f, call("getVolume", 0));
    }

    @Test
    public void volumeAndPanMixTheTrack() throws Exception {
        addSteady(60);
        call("setVolume", 0, 0.5f);
        call("setPan", 0, -1f);
        call("noteOn", 0, 60, 127);
        // Volume 0.5 halves LEVEL to 5000, and pan -1 puts all of it on the left, leaving the
        // right channel at 0.
        assertArrayEquals(new int[] {LEVEL / 2, 0}, peaks());
        assertEquals(0.5f, call("getVolume", 0));
        assertEquals(-1f, call("getPan", 0));
    }

    @Test
    public void tablesAndReleaseTimeShapeTheGain() throws Exception {
        addSteady(60);
        call("setVelocityTable", 0, new float[] {0f, 0f}, 2);
        call("noteOn", 0, 60, 127);
        assertArrayEquals(new int[] {0, 0}, peaks());
        call("setVelocityTable", 0, new float[] {1f}, 1);
        call("setVolume", 0, 0.5f);
        call("setVolumeTable", new float[] {0f, 0.25f, 1f}, 3);
        call("setReleaseTime", 0, 10f);
        int streamId = (int) call("noteOn", 0, 60, 127);
        // setVolume 0.5 must reach the mix as 0.25, the middle entry of the volume table {0, 0.25,
        // 1}, so each channel peaks at LEVEL / 4 = 2500.
        assertArrayEquals(new int[] {LEVEL / 4, LEVEL / 4}, peaks());
        call("noteOffWithStreamID", 0, streamId);
        int[] fading = peaks();
        // With a release time the note fades: within the window it is quieter than 2500 but not
        // yet silent.
        assertTrue(fading[0] > 0 && fading[0] < LEVEL / 4);
    }

    @Test
    public void notesSoundUntilTheyAreReleased() throws Exception {
        addSteady(60);
        int first = (int) call("noteOn", 0, 60, 127);
        assertTrue(first > 0);
        assertArrayEquals(new int[] {LEVEL, LEVEL}, peaks());
        call("noteOffWithStreamID", 0, first);
        assertArrayEquals(new int[] {0, 0}, peaks());
        assertNotEquals(first, call("noteOn", 0, 60, 127));
        call("noteOn", 0, 60, 127);
        // Both notes play the same buffer and add up to 2 * LEVEL = 20000, which still fits a
        // 16-bit sample.
        assertArrayEquals(new int[] {2 * LEVEL, 2 * LEVEL}, peaks());
        call("noteOffAll", 0f);
        assertArrayEquals(new int[] {0, 0}, peaks());
    }

    private static void addSteady(int pitch) throws Exception {
        call("addAudioBuffer", 0, pitch, 127, 0, STEADY, STEADY.length / 2L);
    }

    /** The peak of each channel in what the output pulls over 100 ms, from the next buffer on. */
    private static int[] peaks() throws Exception {
        Thread.sleep(30);
        // Rounds the size down to a whole stereo frame of 4 bytes, so the window starts on a left
        // sample; a size of 1030 gives 1028.
        int from = (int) Files.size(OUTPUT) & ~3;
        Thread.sleep(100);
        byte[] played = Files.readAllBytes(OUTPUT);
        ShortBuffer samples = ByteBuffer.wrap(played, from, played.length - from).order(ByteOrder.nativeOrder())
                .asShortBuffer();
        int[] peak = new int[2];
        for (int i = 0; i < samples.limit(); i++) {
            peak[i % 2] = Math.max(peak[i % 2], Math.abs(samples.get(i)));
        }
        return peak;
    }
}
