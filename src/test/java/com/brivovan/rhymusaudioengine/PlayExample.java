/*
 * Plays notes by hand rather than testing anything. It sets up an audio IO and track 0 as the
 * engine test does and applies volume and pan from system properties. Then, for each pitch, it
 * loads the sample, starts a note, prints whether the buffer exists and the stream id, holds the
 * note 300 ms and releases it. Afterwards noteOffAll(0.1f) releases whatever remains, the track's
 * volume and pan are printed and the IO is deleted.
 */
package com.brivovan.rhymusaudioengine;

import static com.brivovan.rhymusaudioengine.ScriptCalls.call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part, as the game's scripts do through JNI. Not a test; run it with
 * mvn -B test -Dtest=PlayExample [-Dsample=/abs/file.wav] [-Dpitches=60,64,67] [-Dvolume=1] [-Dpan=0]
 */
@RunWith(RobolectricTestRunner.class)
public class PlayExample {
    @Test
    public void play() throws Exception {
        BrivovanAudioEngine.instance();
        call("setContext", RuntimeEnvironment.getApplication());
        call("createAudioIO", 0);
        call("addAudioTrack", 0, 0);
        call("setVolume", 0, Float.parseFloat(System.getProperty("volume", "1")));
        call("setPan", 0, Float.parseFloat(System.getProperty("pan", "0")));
        String sample = System.getProperty("sample", "assets/notes/sine440.wav");
        // Entries are trimmed, so 60, 64 works; an entry that is not a number stops the run.
        for (String pitchText : System.getProperty("pitches", "60,64,67").split(",")) {
            int pitch = Integer.parseInt(pitchText.trim());
            call("loadAfterAssetFileCheck", 0, pitch, 100, 0, sample);
            Object streamId = call("noteOn", 0, pitch, 100);
            System.out.println("pitch " + pitch + ": loaded " + call("isExistAudioBuffer", 0, pitch, 100)
                    + ", stream id " + streamId);
            Thread.sleep(300);
            call("noteOffWithStreamID", 0, streamId);
        }
        call("noteOffAll", 0.1f);
        Thread.sleep(200);
        System.out.println("track 0: volume " + call("getVolume", 0) + ", pan " + call("getPan", 0));
        call("deleteAudioIO");
    }
}
