package sound;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * An audio file decoded to 16-bit PCM with MediaExtractor and MediaCodec. The samples are cut into
 * frames of SAMPLES_PER_FRAME samples per channel, and each frame has one loudness value for the
 * waveform. writeFile saves a run of frames as a WAV file.
 */
public class SoundFile {
    public interface ProgressListener {
        /** fractionComplete runs from 0 to 1. Returning false stops the decoding. */
        boolean reportProgress(double fractionComplete);
    }

    public static final int SAMPLES_PER_FRAME = 1024;

    private final String path;
    private int sampleRate;
    private int channels;
    private ShortBuffer samples;
    private int numSamples;
    private int[] frameGains;

    private SoundFile(String path) {
        this.path = path;
    }

    /** Returns null when the file has no audio track or the listener stopped the decoding. */
    public static SoundFile create(String path, ProgressListener listener) throws IOException {
        SoundFile soundFile = new SoundFile(path);
        return soundFile.decode(listener) ? soundFile : null;
    }

    private boolean decode(ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
        } catch (IOException e) {
            extractor.release();
            throw e;
        }
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
            }
        }
        if (format == null) {
            extractor.release();
            return false;
        }
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;

        MediaCodec codec = null;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        boolean inputDone = false, stopped = false;
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        inputDone = size < 0 || stopped;
                        codec.queueInputBuffer(in, 0, Math.max(size, 0), extractor.getSampleTime(), inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                        if (listener != null && durationUs > 0 && !inputDone) {
                            stopped = !listener.reportProgress(Math.min(1, extractor.getSampleTime() / (double) durationUs));
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    byte[] chunk = new byte[info.size];
                    buffer.position(info.offset);
                    buffer.get(chunk);
                    pcm.write(chunk);
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
                } else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The decoder's own output format is the one the PCM is in.
                    sampleRate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
            }
            codec.stop();
        } finally {
            if (codec != null) codec.release();
            extractor.release();
        }
        if (stopped) return false;

        samples = ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        numSamples = samples.limit() / channels;
        // Each frame's loudness is the root mean square of its samples over all channels.
        frameGains = new int[(numSamples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME];
        for (int frame = 0; frame < frameGains.length; frame++) {
            int from = frame * SAMPLES_PER_FRAME * channels;
            int to = Math.min(samples.limit(), from + SAMPLES_PER_FRAME * channels);
            double sum = 0;
            for (int i = from; i < to; i++) sum += samples.get(i) * (double) samples.get(i);
            frameGains[frame] = (int) Math.sqrt(sum / (to - from));
        }
        return true;
    }

    public String getPath() {
        return path;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /** Writes numFrames frames from startFrame on (as far as the sound goes) as a 16-bit PCM WAV file. */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        int from = Math.min(numSamples, Math.max(0, startFrame) * SAMPLES_PER_FRAME);
        int to = Math.min(numSamples, from + Math.max(0, numFrames) * SAMPLES_PER_FRAME);
        int dataSize = (to - from) * channels * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        wav.put("data".getBytes()).putInt(dataSize);
        for (int i = from * channels; i < to * channels; i++) wav.putShort(samples.get(i));
        try (OutputStream stream = new FileOutputStream(outputFile)) {
            stream.write(wav.array());
        }
    }
}
