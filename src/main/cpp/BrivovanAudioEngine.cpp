// The native side of com.brivovan.rhymusaudioengine.BrivovanAudioEngine: programs of 16-bit stereo
// samples keyed by (pitch, velocity), tracks that play a program with their own mix, and voices
// mixed into an AAudio output stream. Everything the audio callback reads is guarded by one mutex.
#include <aaudio/AAudio.h>
#include <jni.h>
#include <sndfile.h>

#include <algorithm>
#include <cmath>
#include <cstdio>
#include <map>
#include <memory>
#include <mutex>
#include <utility>
#include <vector>

namespace {

using Sample = std::vector<int16_t>;  // interleaved stereo frames
using Program = std::map<std::pair<int, int>, std::shared_ptr<const Sample>>;

struct Track {
    int programId;
    float volume = 1.0f;
    float pan = 0.0f;
    float releaseTime = 0.0f;
    std::vector<float> velocityTable;
};

struct Voice {
    int trackId;
    int streamId;
    std::shared_ptr<const Sample> sample;
    float velocityGain;
    size_t frame = 0;
    float fade = 1.0f;
    float fadeStep = 0.0f;  // per frame, once released
};

std::mutex engineMutex;
std::map<int, Program> programs;
std::map<int, Track> tracks;
std::vector<float> volumeTable;
std::vector<Voice> voices;
int nextStreamId = 1;
int outputSampleRate = 44100;
AAudioStream *outputStream = nullptr;

Track *findTrack(int trackId) {
    auto found = tracks.find(trackId);
    return found == tracks.end() ? nullptr : &found->second;
}

std::shared_ptr<const Sample> findSample(int trackId, int pitch, int velocity) {
    Track *track = findTrack(trackId);
    if (track == nullptr) {
        return nullptr;
    }
    auto program = programs.find(track->programId);
    if (program == programs.end()) {
        return nullptr;
    }
    auto sample = program->second.find({pitch, velocity});
    return sample == program->second.end() ? nullptr : sample->second;
}

void keepSample(int pitch, int velocity, int programId, const int16_t *samples, size_t count) {
    auto sample = std::make_shared<const Sample>(samples, samples + count);
    std::lock_guard<std::mutex> lock(engineMutex);
    programs[programId][{pitch, velocity}] = sample;
}

std::vector<float> tableOf(JNIEnv *env, jfloatArray table, jint size) {
    jint count = table == nullptr ? 0 : std::min(size, env->GetArrayLength(table));
    std::vector<float> values(std::max(count, 0));
    if (!values.empty()) {
        env->GetFloatArrayRegion(table, 0, count, values.data());
    }
    return values;
}

// Fades the voice out over the given seconds; with none it ends at once.
void release(Voice &voice, float seconds) {
    if (seconds <= 0.0f) {
        voice.fade = 0.0f;
    } else {
        voice.fadeStep = 1.0f / (seconds * outputSampleRate);
    }
}

bool silent(const Voice &voice) {
    return voice.fade <= 0.0f || voice.frame * 2 + 1 >= voice.sample->size();
}

template <typename Ended>
void removeVoicesIf(Ended ended) {
    voices.erase(std::remove_if(voices.begin(), voices.end(), ended), voices.end());
}

aaudio_data_callback_result_t mix(AAudioStream *, void *, void *audioData, int32_t numFrames) {
    std::vector<float> mixed(numFrames * 2, 0.0f);
    std::lock_guard<std::mutex> lock(engineMutex);
    for (Voice &voice : voices) {
        const Track &track = tracks.at(voice.trackId);
        float volumeGain = volumeTable.empty()
                ? track.volume : volumeTable[std::lround(track.volume * (volumeTable.size() - 1))];
        float gain = volumeGain * voice.velocityGain;
        float left = gain * std::min(1.0f, 1.0f - track.pan);
        float right = gain * std::min(1.0f, 1.0f + track.pan);
        for (int32_t i = 0; i < numFrames && !silent(voice); i++, voice.frame++) {
            mixed[2 * i] += (*voice.sample)[2 * voice.frame] * left * voice.fade;
            mixed[2 * i + 1] += (*voice.sample)[2 * voice.frame + 1] * right * voice.fade;
            voice.fade -= voice.fadeStep;
        }
    }
    removeVoicesIf(silent);
    auto *out = static_cast<int16_t *>(audioData);
    for (size_t i = 0; i < mixed.size(); i++) {
        out[i] = static_cast<int16_t>(std::clamp(mixed[i], -32768.0f, 32767.0f));
    }
    return AAUDIO_CALLBACK_RESULT_CONTINUE;
}

void closeOutput() {
    if (outputStream != nullptr) {
        AAudioStream_requestStop(outputStream);
        AAudioStream_close(outputStream);
        outputStream = nullptr;
    }
}

}  // namespace

#define ENGINE_METHOD(returnType, name) \
    extern "C" JNIEXPORT returnType JNICALL Java_com_brivovan_rhymusaudioengine_BrivovanAudioEngine_##name

ENGINE_METHOD(void, addAudioBuffer)(JNIEnv *env, jobject, jint, jint pitch, jint velocity, jint programId,
                                    jshortArray samples, jlong frameCount) {
    jsize count = std::min<jlong>(frameCount * 2, env->GetArrayLength(samples));
    jshort *elements = env->GetShortArrayElements(samples, nullptr);
    keepSample(pitch, velocity, programId, elements, std::max(count, 0));
    env->ReleaseShortArrayElements(samples, elements, JNI_ABORT);
}

ENGINE_METHOD(void, load)(JNIEnv *env, jobject, jint, jint pitch, jint velocity, jint programId, jstring path) {
    const char *file = env->GetStringUTFChars(path, nullptr);
    SF_INFO info = {};
    SNDFILE *sound = sf_open(file, SFM_READ, &info);
    if (sound == nullptr) {
        fprintf(stderr, "BrivovanAudioEngine: cannot load %s: %s\n", file, sf_strerror(nullptr));
    } else {
        std::vector<int16_t> samples(info.frames * info.channels);
        sf_count_t read = sf_read_short(sound, samples.data(), samples.size());
        sf_close(sound);
        // Like the Java route, frameCount = samples / 2: the samples are taken as stereo frames.
        keepSample(pitch, velocity, programId, samples.data(), read / 2 * 2);
    }
    env->ReleaseStringUTFChars(path, file);
}

ENGINE_METHOD(jboolean, isExistAudioBuffer)(JNIEnv *, jobject, jint trackId, jint pitch, jint velocity) {
    std::lock_guard<std::mutex> lock(engineMutex);
    return findSample(trackId, pitch, velocity) != nullptr;
}

ENGINE_METHOD(void, clearAudioPrograms)(JNIEnv *, jobject) {
    std::lock_guard<std::mutex> lock(engineMutex);
    programs.clear();
    voices.clear();
}

ENGINE_METHOD(void, addAudioTrack)(JNIEnv *, jobject, jint trackId, jint programId) {
    std::lock_guard<std::mutex> lock(engineMutex);
    tracks[trackId] = Track{programId};
}

ENGINE_METHOD(void, setAudioProgram)(JNIEnv *, jobject, jint trackId, jint programId) {
    std::lock_guard<std::mutex> lock(engineMutex);
    if (Track *track = findTrack(trackId)) {
        track->programId = programId;
    }
}

ENGINE_METHOD(void, removeAudioTrack)(JNIEnv *, jobject, jint trackId) {
    std::lock_guard<std::mutex> lock(engineMutex);
    tracks.erase(trackId);
    removeVoicesIf([trackId](const Voice &voice) { return voice.trackId == trackId; });
}

ENGINE_METHOD(void, clearAudioTracks)(JNIEnv *, jobject) {
    std::lock_guard<std::mutex> lock(engineMutex);
    tracks.clear();
    voices.clear();
}

ENGINE_METHOD(void, setVolume)(JNIEnv *, jobject, jint trackId, jfloat volume) {
    std::lock_guard<std::mutex> lock(engineMutex);
    if (Track *track = findTrack(trackId)) {
        track->volume = std::clamp(volume, 0.0f, 1.0f);
    }
}

ENGINE_METHOD(jfloat, getVolume)(JNIEnv *, jobject, jint trackId) {
    std::lock_guard<std::mutex> lock(engineMutex);
    Track *track = findTrack(trackId);
    return track == nullptr ? 0.0f : track->volume;
}

ENGINE_METHOD(void, setPan)(JNIEnv *, jobject, jint trackId, jfloat pan) {
    std::lock_guard<std::mutex> lock(engineMutex);
    if (Track *track = findTrack(trackId)) {
        track->pan = std::clamp(pan, -1.0f, 1.0f);
    }
}

ENGINE_METHOD(jfloat, getPan)(JNIEnv *, jobject, jint trackId) {
    std::lock_guard<std::mutex> lock(engineMutex);
    Track *track = findTrack(trackId);
    return track == nullptr ? 0.0f : track->pan;
}

ENGINE_METHOD(void, setVolumeTable)(JNIEnv *env, jobject, jfloatArray table, jint size) {
    std::vector<float> values = tableOf(env, table, size);
    std::lock_guard<std::mutex> lock(engineMutex);
    volumeTable = std::move(values);
}

ENGINE_METHOD(void, setVelocityTable)(JNIEnv *env, jobject, jint trackId, jfloatArray table, jint size) {
    std::vector<float> values = tableOf(env, table, size);
    std::lock_guard<std::mutex> lock(engineMutex);
    if (Track *track = findTrack(trackId)) {
        track->velocityTable = std::move(values);
    }
}

ENGINE_METHOD(void, setReleaseTime)(JNIEnv *, jobject, jint trackId, jfloat releaseTime) {
    std::lock_guard<std::mutex> lock(engineMutex);
    if (Track *track = findTrack(trackId)) {
        track->releaseTime = releaseTime;
    }
}

ENGINE_METHOD(jint, noteOn)(JNIEnv *, jobject, jint trackId, jint pitch, jint velocity) {
    std::lock_guard<std::mutex> lock(engineMutex);
    std::shared_ptr<const Sample> sample = findSample(trackId, pitch, velocity);
    if (sample == nullptr) {
        return -1;
    }
    const std::vector<float> &table = tracks.at(trackId).velocityTable;
    float velocityGain = table.empty() ? velocity / 127.0f
            : table[std::clamp<jint>(velocity, 0, table.size() - 1)];
    voices.push_back(Voice{trackId, nextStreamId, sample, velocityGain});
    return nextStreamId++;
}

ENGINE_METHOD(void, noteOffWithStreamID)(JNIEnv *, jobject, jint trackId, jint streamId) {
    std::lock_guard<std::mutex> lock(engineMutex);
    for (Voice &voice : voices) {
        if (voice.trackId == trackId && voice.streamId == streamId) {
            release(voice, tracks.at(trackId).releaseTime);
        }
    }
}

ENGINE_METHOD(void, noteOffAll)(JNIEnv *, jobject, jfloat releaseTime) {
    std::lock_guard<std::mutex> lock(engineMutex);
    for (Voice &voice : voices) {
        release(voice, releaseTime);
    }
}

ENGINE_METHOD(void, createAudioIO)(JNIEnv *, jobject, jint sampleRate, jint framesPerBuffer) {
    closeOutput();
    {
        std::lock_guard<std::mutex> lock(engineMutex);
        outputSampleRate = sampleRate;
    }
    AAudioStreamBuilder *builder;
    if (AAudio_createStreamBuilder(&builder) != AAUDIO_OK) {
        fprintf(stderr, "BrivovanAudioEngine: no AAudio stream builder\n");
        return;
    }
    AAudioStreamBuilder_setChannelCount(builder, 2);
    AAudioStreamBuilder_setFormat(builder, AAUDIO_FORMAT_PCM_I16);
    AAudioStreamBuilder_setSampleRate(builder, sampleRate);
    AAudioStreamBuilder_setFramesPerDataCallback(builder, framesPerBuffer);
    AAudioStreamBuilder_setDataCallback(builder, mix, nullptr);
    if (AAudioStreamBuilder_openStream(builder, &outputStream) != AAUDIO_OK) {
        fprintf(stderr, "BrivovanAudioEngine: cannot open the audio output\n");
        outputStream = nullptr;
    } else {
        AAudioStream_requestStart(outputStream);
    }
    AAudioStreamBuilder_delete(builder);
}

ENGINE_METHOD(void, deleteAudioIO)(JNIEnv *, jobject) {
    closeOutput();
}
