/*
 * Java-side singleton over a native audio library; most operations are native methods keyed by
 * track id, and for sample buffers by pitch and velocity. loadAfterAssetFileCheck loads samples: a
 * path starting with "/" goes straight to native loading by path. Other paths are decoded in Java
 * from the app's assets and passed to native code as a sample array. The context must be set
 * through setContext before any asset load, since that step calls context.getAssets().
 */
package com.brivovan.rhymusaudioengine;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

public class BrivovanAudioEngine {
    /**
     * Created on the first call to instance() and kept for the life of the process.
     */
    private static BrivovanAudioEngine m_instance;
    private Context context;

    static {
        // Runs when the class is initialized, so the library is bound before any native method can
        // be called.
        System.loadLibrary("BrivovanAudioEngine");
    }

    public static BrivovanAudioEngine instance() {
        if (m_instance == null) {
            m_instance = new BrivovanAudioEngine();
        }
        return m_instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    // The argument is ignored; a 44100 Hz rate with 512-frame buffers is always used
    private void createAudioIO(int programId) {
        createAudioIO(44100, 512);
    }

    /**
     * Nothing happens if a buffer already exists for this track, pitch and velocity. An empty path
     * throws at charAt(0).
     */
    private void loadAfterAssetFileCheck(int trackId, int pitch, int velocity, int programId, String path) {
        if (!isExistAudioBuffer(trackId, pitch, velocity)) {
            if (path.charAt(0) == '/') {
                load(trackId, pitch, velocity, programId, path);
                return;
            }
            // The asset name is whatever follows the first "assets/". For example,
            // "x/assets/piano/c4.ogg" becomes "piano/c4.ogg". If "assets/" is absent, indexOf
            // gives -1 and the first six characters are dropped.
            String assetPath = path.substring(path.indexOf("assets/") + "assets/".length());
            // openFd works only for assets stored uncompressed. The start offset and length select
            // the asset's bytes within the shared descriptor, and try-with-resources closes it
            // after decoding.
            try (AssetFileDescriptor afd = this.context.getAssets().openFd(assetPath)) {
                FileDescriptor fd = afd.getParcelFileDescriptor().getFileDescriptor();
                short[] buf = BrivovanAudioDecoder.decodeToMemory(fd, afd.getStartOffset(), afd.getLength(), false);
                // The frame count takes two samples per frame, so 88200 shorts become 44100
                // frames. On IOException the trace is printed and no buffer is added.
                addAudioBuffer(trackId, pitch, velocity, programId, buf, buf.length / 2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private native void addAudioBuffer(int trackId, int pitch, int velocity, int programId, short[] samples, long frameCount);

    private native void addAudioTrack(int trackId, int programId);

    private native void clearAudioPrograms();

    private native void clearAudioTracks();

    private native void createAudioIO(int sampleRate, int framesPerBuffer);

    private native void deleteAudioIO();

    private native float getPan(int trackId);

    private native float getVolume(int trackId);

    private native boolean isExistAudioBuffer(int trackId, int pitch, int velocity);

    private native void load(int trackId, int pitch, int velocity, int programId, String path);

    private native void noteOffAll(float releaseTime);

    private native void noteOffWithStreamID(int trackId, int streamId);

    private native int noteOn(int trackId, int pitch, int velocity);

    private native void removeAudioTrack(int trackId);

    private native void setAudioProgram(int trackId, int programId);

    private native void setPan(int trackId, float pan);

    private native void setReleaseTime(int trackId, float releaseTime);

    private native void setVelocityTable(int trackId, float[] table, int size);

    private native void setVolume(int trackId, float volume);

    private native void setVolumeTable(float[] table, int size);
}
