/*
 * Stand-in for Android's AAudio output stream: no device, a thread that calls the data callback
 * with framesPerDataCallback frames every framesPerDataCallback / sampleRate seconds, from
 * requestStart until requestStop. When AAUDIO_OUTPUT names a file, it is emptied when the stream
 * opens and every frame pulled is appended to it (raw signed 16-bit samples, interleaved).
 */
#include "aaudio/AAudio.h"

#include <atomic>
#include <chrono>
#include <cstdio>
#include <cstdlib>
#include <thread>
#include <vector>

struct AAudioStreamBuilderStruct {
    int32_t sampleRate = 48000;
    int32_t channelCount = 2;
    int32_t framesPerDataCallback = 256;
    AAudioStream_dataCallback callback = nullptr;
    void *userData = nullptr;
};

struct AAudioStreamStruct {
    AAudioStreamBuilderStruct settings;
    FILE *output = nullptr;
    std::atomic<bool> running{false};
    std::thread thread;
};

aaudio_result_t AAudio_createStreamBuilder(AAudioStreamBuilder **builder) {
    *builder = new AAudioStreamBuilderStruct();
    return AAUDIO_OK;
}

void AAudioStreamBuilder_setSampleRate(AAudioStreamBuilder *builder, int32_t sampleRate) {
    builder->sampleRate = sampleRate;
}

void AAudioStreamBuilder_setChannelCount(AAudioStreamBuilder *builder, int32_t channelCount) {
    builder->channelCount = channelCount;
}

// Only 16-bit PCM is produced.
void AAudioStreamBuilder_setFormat(AAudioStreamBuilder *, aaudio_format_t) {
}

void AAudioStreamBuilder_setFramesPerDataCallback(AAudioStreamBuilder *builder, int32_t numFrames) {
    builder->framesPerDataCallback = numFrames;
}

void AAudioStreamBuilder_setDataCallback(AAudioStreamBuilder *builder, AAudioStream_dataCallback callback,
                                         void *userData) {
    builder->callback = callback;
    builder->userData = userData;
}

aaudio_result_t AAudioStreamBuilder_openStream(AAudioStreamBuilder *builder, AAudioStream **stream) {
    AAudioStream *opened = new AAudioStreamStruct();
    opened->settings = *builder;
    const char *path = getenv("AAUDIO_OUTPUT");
    if (path != nullptr && *path != '\0' && (opened->output = fopen(path, "wb")) == nullptr) {
        delete opened;
        return AAUDIO_ERROR_INTERNAL;
    }
    *stream = opened;
    return AAUDIO_OK;
}

aaudio_result_t AAudioStreamBuilder_delete(AAudioStreamBuilder *builder) {
    delete builder;
    return AAUDIO_OK;
}

static void pull(AAudioStream *stream) {
    const AAudioStreamBuilderStruct &settings = stream->settings;
    std::vector<int16_t> buffer(settings.framesPerDataCallback * settings.channelCount);
    auto period = std::chrono::nanoseconds(1000000000LL * settings.framesPerDataCallback / settings.sampleRate);
    auto next = std::chrono::steady_clock::now();
    while (stream->running) {
        aaudio_data_callback_result_t result = settings.callback == nullptr ? AAUDIO_CALLBACK_RESULT_CONTINUE
                : settings.callback(stream, settings.userData, buffer.data(), settings.framesPerDataCallback);
        if (stream->output != nullptr) {
            fwrite(buffer.data(), sizeof(int16_t), buffer.size(), stream->output);
            fflush(stream->output);
        }
        if (result == AAUDIO_CALLBACK_RESULT_STOP) {
            break;
        }
        next += period;
        std::this_thread::sleep_until(next);
    }
}

aaudio_result_t AAudioStream_requestStart(AAudioStream *stream) {
    if (!stream->running.exchange(true)) {
        stream->thread = std::thread(pull, stream);
    }
    return AAUDIO_OK;
}

aaudio_result_t AAudioStream_requestStop(AAudioStream *stream) {
    stream->running = false;
    if (stream->thread.joinable()) {
        stream->thread.join();
    }
    return AAUDIO_OK;
}

aaudio_result_t AAudioStream_close(AAudioStream *stream) {
    AAudioStream_requestStop(stream);
    if (stream->output != nullptr) {
        fclose(stream->output);
    }
    delete stream;
    return AAUDIO_OK;
}
