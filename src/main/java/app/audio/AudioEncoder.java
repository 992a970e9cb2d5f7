/*
 * Re-encodes audio decoded from a source Uri into AAC and writes it as a track of a MediaMuxer
 * supplied by the caller. Each feedInput pulls at most one PCM buffer from AudioDecoder, applies a
 * linear fade-out toward the segment end, queues it to the encoder and then drains at most one
 * encoder output into the muxer. start must run before feedInput: it sizes the encoder from the
 * decoder's format and blocks until the encoder's output format has produced a muxer track.
 * Segment end, fade length and reset are driven from outside, and input timestamps keep growing
 * across resets, so repeated segments form one continuous track.
 */
package app.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class AudioEncoder {

    private final AudioDecoder decoder;

    private final MediaMuxer muxer;

    private MediaCodec codec;

    private int sampleRate;

    private int channelCount;

    /**
     * Fallbacks used by start when the decoder reports a non-positive bitrate, channel count or
     * sample rate.
     */
    final int defaultBitrate = 128_000;

    final int defaultChannels = 2;

    final int defaultSampleRate = 44_100;

    int bitrate;

    private boolean inputEnded;

    /**
     * Presentation time given to the next queued input buffer; it is never reset, so each new
     * segment continues the same timeline.
     */
    private long inputTimeUs;

    /**
     * Count of 16-bit values read from the decoder in the current segment, compared against the
     * fade window; only reset() sets it back to zero.
     */
    long samplesWritten = 0;

    private long fadeDurationUs;

    private boolean finished = false;

    private long nextPtsUs = 0;   // PTS dùng thay khi PTS output bị lùi

    private long lastPtsUs = 0;   // PTS output cuối cùng đã ghi

    private AudioEncodeListener listener;

    /**
     * Track index returned by muxer.addTrack; it stays negative until the encoder reports its
     * output format.
     */
    private int muxerTrackIndex = -1;

    public AudioEncoder(Context context, Uri uri, MediaMuxer muxer) throws IOException {
        decoder = new AudioDecoder(context, uri, null);
        this.muxer = muxer;
    }

    /**
     * Đẩy dữ liệu vào encoder cho tới khi encoder xuất output format
     * và track audio được thêm vào muxer.
     */
    private void waitForMuxerTrack() {
        // Each pass may queue one input and drain one output, so the loop ends once drainOutput
        // has handled INFO_OUTPUT_FORMAT_CHANGED.
        while (muxerTrackIndex < 0) {
            feedInput();
        }
    }

    private MediaFormat createAudioFormat(int sampleRate, int bitrate, int channelCount) {

        MediaFormat result = new MediaFormat();

        result.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");

        result.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        result.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        result.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        result.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
        result.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 64 * 1024 * 4);   // 256 KB

        return result;
    }

    /**
     * Dequeues at most one encoder output without waiting. A format change registers the muxer
     * track and returns, a data buffer is written with a timestamp that never goes backwards, and
     * a buffer with the end-of-stream flag sets finished.
     */
    private void drainOutput() {

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);

        if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER
                || outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            return;
        }
        if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat newFormat = codec.getOutputFormat();
            muxerTrackIndex = muxer.addTrack(newFormat);
            AdsTestUtils.logs("AudioEncoder", "muxerTrackIndex: " + muxerTrackIndex);
            return;
        }
        if (outputIndex < 0) {
            throw new RuntimeException(
                    "Unexpected result from decoder.dequeueOutputBuffer: " + outputIndex);
        }

        if (bufferInfo.size > 0) {
            ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);

            // Ghi thẳng dữ liệu của encoder vào muxer
            if (bufferInfo.presentationTimeUs < lastPtsUs) {
                bufferInfo.presentationTimeUs = nextPtsUs;
            }

            // Locks on the shared muxer object while writing and updating the lastPtsUs and
            // nextPtsUs pair.
            synchronized (muxer) {
                muxer.writeSampleData(muxerTrackIndex, outputBuffer, bufferInfo);

                lastPtsUs = bufferInfo.presentationTimeUs;
                nextPtsUs = lastPtsUs + 1024_000_000 / sampleRate;
            }
        }

        codec.releaseOutputBuffer(outputIndex, false);

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            finished = true;
        }
    }

    /**
     * Gửi dữ liệu từ decoder vào encoder.
     * <p>
     * Với mỗi lần gọi, sẽ đẩy tối đa một input buffer vào encoder.
     * <p>
     * Nếu việc đẩy input khiến encoder tạo ra một output buffer thì ghi ngay vào muxer
     */
    public void feedInput() {
        int inputIndex = codec.dequeueInputBuffer(0);

        if (isFinished()) {
            return;
        }

        // After end of input has been queued, or when no input buffer is free, the call only
        // drains.
        if (inputEnded || inputIndex < 0) {
            drainOutput();
            return;
        }

        // Once the decoder is exhausted, an empty buffer carrying the end-of-stream flag is
        // queued; the matching output later sets finished.
        if (decoder.isEndOfStream()) {
            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputEnded = true;
        } else {
            ShortBuffer inputBuffer = codec.getInputBuffer(inputIndex).asShortBuffer();
            AudioDecoder.DecodedBuffer decoderOutputBuffer = decoder.readBuffer();
            ShortBuffer decoderOutputShortBuffer = decoderOutputBuffer.data.asShortBuffer();

            final int sampleRate = decoder.getSampleRate();
            final int channelCount = decoder.getChannelCount();
            // Segment length and fade length are converted to sample positions with the decoder's
            // rate and channel count, so both compare directly with samplesWritten.
            final int trimEndInSamples = AudioTimeUtils.microsToSamples(decoder.getEndTimeUs() - decoder.getStartTimeUs(), sampleRate, channelCount);

            final int fadeTimeInSamples = AudioTimeUtils.microsToSamples(fadeDurationUs, sampleRate, channelCount);
            // fadeDurationUs is a length measured back from the segment end. The fade begins that
            // many samples before trimEndInSamples.
            final int fadeStartInSamples = trimEndInSamples - fadeTimeInSamples;

            // Gain falls linearly from 1 at fadeStartInSamples to 0 at trimEndInSamples and is
            // clamped at 0 after that. Example: trimEnd 1000 and fade 200 give fadeStart 800; at
            // samplesWritten 900, k is 200, currentSample is 100 and the multiplier is 0.5. With a
            // zero fade, k is 0, the division yields NaN or infinity, and both end up as silence.
            while (decoderOutputShortBuffer.hasRemaining()) {
                samplesWritten++;
                short value = decoderOutputShortBuffer.get();
                if (samplesWritten >= fadeStartInSamples) {
                    final long k = trimEndInSamples - fadeStartInSamples;
                    final long currentSample = samplesWritten - fadeStartInSamples;
                    final float multiplier = 1.0f - (float) currentSample / k;
                    value = (short) (value * (multiplier < 0 ? 0 : multiplier));
                }
                inputBuffer.put(value);
            }

            // The byte size is the number of shorts written times two.
            codec.queueInputBuffer(inputIndex, 0, inputBuffer.position() * 2,
                    inputTimeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME);

            // Advances by the duration of the samples just queued, computed with the encoder's
            // sample rate and channel count.
            inputTimeUs += AudioTimeUtils.samplesToMicros(inputBuffer.position(), this.sampleRate, this.channelCount);
            decoder.releaseBuffer(decoderOutputBuffer.bufferIndex);

            // The listener learns of the decoder's end right after the last buffer is queued and
            // before end of stream is sent. That lets it reset the decoder so input continues.
            if (decoder.isEndOfStream() && listener != null) {
                listener.onInputDone();
            }
        }

        drainOutput();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Restarts fade counting and rewinds the decoder for a new segment; inputTimeUs and the muxer
     * timestamps carry over.
     */
    public void reset() {
        samplesWritten = 0;
        decoder.reset();
    }

    public void setSegmentEnd(long timeUs) {
        decoder.setEndTimeUs(timeUs);
    }

    public void setFadeDuration(long timeUs) {
        fadeDurationUs = timeUs;
    }

    /**
     * Cần gọi method này trước start().
     */
    public void setListener(AudioEncodeListener listener) {
        this.listener = listener;
    }

    public void setSourceOffset(long offsetMicros) {
        decoder.setStartTimeUs(offsetMicros);
    }

    /**
     * Sizes the encoder from the decoder, starts both, and blocks until the audio track has been
     * added. The track must be added before the muxer is started.
     */
    public void start() throws IOException {
        sampleRate = decoder.getSampleRate() > 0 ? decoder.getSampleRate() : defaultSampleRate;
        bitrate = decoder.getBitrate() > 0 ? decoder.getBitrate() : defaultBitrate;
        channelCount = decoder.getChannelCount() > 0 ? decoder.getChannelCount() : defaultChannels;

        MediaFormat format = createAudioFormat(sampleRate, bitrate, channelCount);

        codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        decoder.start();

        // Đợi tới khi track audio được thêm vào muxer
        waitForMuxerTrack();
    }

    /**
     * Stops and releases the decoder before the encoder; codec is set to null, so the encoder part
     * is skipped on a repeat call.
     */
    public void release() {
        decoder.stop();
        decoder.release();

        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }

    /**
     * Callback fired when the decoder reaches end of input for the current segment.
     */
    public interface AudioEncodeListener {

        void onInputDone();
    }
}
