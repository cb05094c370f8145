/*
 * Decodes one region of a file, which must hold exactly one audio track, into a single array of
 * 16-bit samples in memory. The one static method has MediaExtractor feed compressed samples into
 * a MediaCodec decoder and appends each decoded output buffer to a growing short array. It stops
 * when the codec flags end of stream or after 50 passes in a row give no data. With randomAccess
 * the codec is restarted before decoding and once more at its first output, after the extractor
 * seeks back to the start.
 */
package com.brivovan.rhymusaudioengine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import junit.framework.Assert;

public class BrivovanAudioDecoder {
    private static final String TAG = "BrivovanAudioDecoder";

    /**
     * A track count other than one, or a MIME type not starting with "audio/", fails a junit
     * assertion and throws. If nothing is decoded, the empty initial array is returned.
     */
    public static short[] decodeToMemory(FileDescriptor fd, long offset, long length, boolean randomAccess) throws IOException {
        short[] decoded = new short[0];
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(fd, offset, length);
        Assert.assertEquals("wrong number of tracks", 1, extractor.getTrackCount());
        MediaFormat format = extractor.getTrackFormat(0);
        String mime = format.getString(MediaFormat.KEY_MIME);
        Assert.assertTrue("not an audio file", mime.startsWith("audio/"));
        MediaCodec codec = MediaCodec.createDecoderByType(mime);
        codec.configure(format, null, null, 0);
        codec.start();
        ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
        // Each start can hand out new buffer arrays, so both cached arrays are fetched again after
        // every restart.
        if (randomAccess) {
            codec.stop();
            codec.configure(format, null, null, 0);
            codec.start();
            codecInputBuffers = codec.getInputBuffers();
            codecOutputBuffers = codec.getOutputBuffers();
        }
        extractor.selectTrack(0);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int noOutputCounter = 0;
        boolean sawInputEOS = false;
        int totalSizeRead = 0;
        boolean sawOutputEOS = false;
        // Give up after 50 consecutive passes without decoded output
        while (!sawOutputEOS && noOutputCounter < 50) {
            noOutputCounter++;
            if (!sawInputEOS) {
                // The wait is 5000 microseconds. A negative index means no input buffer is free on
                // this pass, so only output is polled.
                int inputBufIndex = codec.dequeueInputBuffer(5000L);
                if (inputBufIndex >= 0) {
                    ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];
                    int sampleSize = extractor.readSampleData(dstBuf, 0);
                    long presentationTimeUs;
                    // readSampleData returns a negative size past the last sample. An empty buffer
                    // flagged END_OF_STREAM is then queued so the codec can drain what it holds.
                    if (sampleSize < 0) {
                        Log.d(TAG, "saw input EOS.");
                        presentationTimeUs = 0L;
                        sampleSize = 0;
                        sawInputEOS = true;
                    } else {
                        presentationTimeUs = extractor.getSampleTime();
                    }
                    codec.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, sawInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    if (!sawInputEOS) {
                        extractor.advance();
                    }
                }
            }
            int res = codec.dequeueOutputBuffer(info, 5000L);
            if (res >= 0) {
                if (info.size > 0) {
                    noOutputCounter = 0;
                }
                // This runs only while randomAccess is true, so at most once. The first non-empty
                // output is dropped, the extractor seeks to the first sync sample at or after time
                // 0, and input EOS is cleared so feeding starts again.
                if (info.size > 0 && randomAccess) {
                    // First output seen: rewind and restart the codec once
                    extractor.seekTo(0L, MediaExtractor.SEEK_TO_NEXT_SYNC);
                    codec.stop();
                    codec.configure(format, null, null, 0);
                    codec.start();
                    codecInputBuffers = codec.getInputBuffers();
                    codecOutputBuffers = codec.getOutputBuffers();
                    sawInputEOS = false;
                    randomAccess = false;
                    continue;
                }
                ByteBuffer buf = codecOutputBuffers[res];
                // The array grows to exactly the size needed. For example, 1024 samples held plus
                // a 4096-byte buffer (2048 shorts) gives a new length of 3072.
                if (totalSizeRead + (info.size / 2) >= decoded.length) {
                    decoded = Arrays.copyOf(decoded, totalSizeRead + (info.size / 2));
                }
                // Each short is read at absolute byte index i in the buffer's current byte order,
                // so a 4096-byte buffer yields 2048 samples.
                for (int i = 0; i < info.size; i += 2) {
                    decoded[totalSizeRead] = buf.getShort(i);
                    totalSizeRead++;
                }
                codec.releaseOutputBuffer(res, false);
                // The end-of-stream flag can arrive on a buffer that still carries data, which is
                // why copying comes before this check.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d(TAG, "saw output EOS.");
                    sawOutputEOS = true;
                }
            } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Output indexes refer to the current array, so the cached one must be replaced
                // here.
                codecOutputBuffers = codec.getOutputBuffers();
                Log.d(TAG, "output buffers have changed.");
            } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.d(TAG, "output format has changed to " + codec.getOutputFormat());
            } else {
                // Includes INFO_TRY_AGAIN_LATER, returned when no output is ready within the timeout; such passes
                // count toward the 50-pass limit.
                Log.d(TAG, "dequeueOutputBuffer returned " + res);
            }
        }
        codec.stop();
        codec.release();
        extractor.release();
        return decoded;
    }
}
