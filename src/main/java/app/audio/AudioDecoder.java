package app.audio;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Decodes the first audio track of a source to 16-bit PCM with MediaExtractor and MediaCodec,
 * from the start time up to the end time. reset() rewinds to the start time for another pass.
 */
public class AudioDecoder {

    private static final long TIMEOUT_US = 10_000;

    private final MediaExtractor extractor = new MediaExtractor();

    private final MediaFormat format;

    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    private MediaCodec codec;

    private boolean inputDone;

    private boolean endOfStream;

    private long startTimeUs;

    private long endTimeUs;

    public AudioDecoder(Context context, Uri uri, Map<String, String> headers) throws IOException {
        MediaFormat found = null;
        try {
            extractor.setDataSource(context, uri, headers);
            for (int i = 0; i < extractor.getTrackCount() && found == null; i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    found = trackFormat;
                }
            }
            if (found == null) {
                throw new IOException("No audio track in " + uri);
            }
        } catch (IOException e) {
            extractor.release();
            throw e;
        }
        format = found;
        // Without a duration the source plays to its end.
        endTimeUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : Long.MAX_VALUE;
    }

    public void start() throws IOException {
        codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    /**
     * Feeds the codec until it hands out the next decoded buffer. The caller returns it with
     * releaseBuffer(bufferIndex). The buffer that carries end of stream sets isEndOfStream().
     */
    public DecodedBuffer readBuffer() {
        while (true) {
            if (!inputDone) {
                queueInput();
            }
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    endOfStream = true;
                }
                ByteBuffer data = codec.getOutputBuffer(index);
                data.position(info.offset);
                data.limit(info.offset + info.size);
                return new DecodedBuffer(data, index);
            }
        }
    }

    /**
     * Queues one sample, or end of stream once the source runs out or reaches the end time.
     */
    private void queueInput() {
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return;
        }
        int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
        long sampleTimeUs = extractor.getSampleTime();
        if (size < 0 || sampleTimeUs >= endTimeUs) {
            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputDone = true;
        } else {
            codec.queueInputBuffer(index, 0, size, sampleTimeUs, 0);
            extractor.advance();
        }
    }

    public void releaseBuffer(int bufferIndex) {
        codec.releaseOutputBuffer(bufferIndex, false);
    }

    public boolean isEndOfStream() {
        return endOfStream;
    }

    /**
     * Rewinds to the start time and clears end of stream, for the next pass over the source.
     */
    public void reset() {
        codec.flush();
        extractor.seekTo(startTimeUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        inputDone = false;
        endOfStream = false;
    }

    public void stop() {
        if (codec != null) {
            codec.stop();
        }
    }

    public void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        extractor.release();
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public long getEndTimeUs() {
        return endTimeUs;
    }

    public void setEndTimeUs(long endTimeUs) {
        this.endTimeUs = endTimeUs;
    }

    public int getSampleRate() {
        return format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
    }

    public int getChannelCount() {
        return format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0;
    }

    public int getBitrate() {
        return format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) : 0;
    }

    /**
     * One decoded output buffer: its PCM bytes and the codec index to release it by.
     */
    public static class DecodedBuffer {
        public final ByteBuffer data;
        public final int bufferIndex;

        DecodedBuffer(ByteBuffer data, int bufferIndex) {
            this.data = data;
            this.bufferIndex = bufferIndex;
        }
    }
}
