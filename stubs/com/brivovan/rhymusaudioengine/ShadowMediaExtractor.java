/*
 * Stand-in for the device's media extractor, a Robolectric shadow of android.media.MediaExtractor.
 * It serves a PCM WAV file, parsed by Java Sound's AudioSystem, as one "audio/raw" track of 16-bit
 * little-endian samples, with only the members that BrivovanAudioDecoder calls. It counts the
 * extractors not yet released.
 */
package com.brivovan.rhymusaudioengine;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaExtractor.class)
public class ShadowMediaExtractor {
    // One sample is this many PCM bytes: the size of Robolectric's codec input buffers.
    private static final int SAMPLE_SIZE = 512;
    // Extractors made and not yet released: the native resources that a device would hold.
    static int unreleased;
    private byte[] pcm = new byte[0];
    private MediaFormat format;
    private int bytesPerFrame;
    private int sampleRate;
    private int position;

    @Implementation
    protected void __constructor__() {
        unreleased++;
    }

    @Implementation
    protected void release() {
        unreleased--;
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        // The stream is not closed: the descriptor belongs to the caller.
        ByteBuffer file = ByteBuffer.allocate((int) length);
        new FileInputStream(fd).getChannel().read(file, offset);
        try {
            AudioInputStream wav = AudioSystem.getAudioInputStream(new ByteArrayInputStream(file.array(), 0, file.position()));
            AudioFormat source = wav.getFormat();
            AudioFormat target = new AudioFormat(source.getSampleRate(), 16, source.getChannels(), true, false);
            pcm = AudioSystem.getAudioInputStream(target, wav).readAllBytes();
            sampleRate = (int) source.getSampleRate();
            bytesPerFrame = 2 * source.getChannels();
            format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, sampleRate, source.getChannels());
        } catch (UnsupportedAudioFileException | IllegalArgumentException e) {
            throw new IOException("not a PCM WAV file", e);
        }
    }

    @Implementation
    protected int getTrackCount() {
        return format == null ? 0 : 1;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        return format;
    }

    /**
     * The index is ignored here; on a device, selectTrack chooses the track that readSampleData
     * reads from.
     */
    @Implementation
    protected void selectTrack(int index) {
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        int size = Math.min(pcm.length - position, SAMPLE_SIZE);
        if (size <= 0) {
            return -1;
        }
        buffer.put(offset, pcm, position, size);
        return size;
    }

    @Implementation
    protected long getSampleTime() {
        // Gives the time of the current position even past the end, whereas the real
        // MediaExtractor returns -1 once no samples are left.
        return position / bytesPerFrame * 1000000L / sampleRate;
    }

    @Implementation
    protected boolean advance() {
        position = Math.min(pcm.length, position + SAMPLE_SIZE);
        return position < pcm.length;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
        // mode is ignored here, unlike the real extractor, which uses it to choose a sync sample.
        position = (int) Math.min(pcm.length, timeUs * sampleRate / 1000000L * bytesPerFrame);
    }
}
