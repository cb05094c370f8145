/*
 * Checks BrivovanAudioDecoder.decodeToMemory under Robolectric. A WAV asset must decode to exactly
 * the samples stored in its own bytes, with the last argument both false and true, and every
 * extractor made along the way must be released. A text file must end in an IOException instead.
 */
package com.brivovan.rhymusaudioengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.AssetFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrivovanAudioDecoderTest {
    @Test
    public void decodesTheAssetToItsSamplesWithAndWithoutRandomAccessAndReleasesTheExtractor() throws Exception {
        int unreleased = ShadowMediaExtractor.unreleased;
        // The asset is a canonical WAV: a 44-byte header, then 16-bit little-endian samples.
        byte[] wav = Files.readAllBytes(Paths.get("src/test/assets/notes/sine440.wav"));
        // Reads the bytes past the header as shorts, so samples holds every channel's samples in
        // file order, which is the order decodeToMemory must return them in.
        ShortBuffer expected = ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] samples = new short[expected.remaining()];
        expected.get(samples);
        for (boolean randomAccess : new boolean[] {false, true}) {
            try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd("notes/sine440.wav")) {
                assertArrayEquals(samples, BrivovanAudioDecoder.decodeToMemory(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength(), randomAccess));
            }
        }
        // The counter in ShadowMediaExtractor must be back where it started, so both decodes
        // released every extractor they made.
        assertEquals(unreleased, ShadowMediaExtractor.unreleased);
    }

    @Test(expected = IOException.class)
    public void aFileThatIsNotAudioThrows() throws Exception {
        File text = File.createTempFile("text", ".wav");
        Files.writeString(text.toPath(), "not audio");
        try (FileInputStream in = new FileInputStream(text)) {
            // Nine bytes of text are not a WAV file, so the decode must throw IOException.
            BrivovanAudioDecoder.decodeToMemory(in.getFD(), 0, text.length(), false);
        }
    }
}
