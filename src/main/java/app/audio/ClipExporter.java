/*
 * Builds an MP4 from bitmaps drawn as video frames, with a soundtrack made by repeating one audio
 * source in fixed-length segments. startVideo starts the video encoder; when its output format
 * appears, onMuxerReady splits totalDuration into segments and starts an AudioEncoder on the same
 * muxer before that muxer is started. Each addFrame draws a frame and feeds a few audio buffers,
 * onInputDone moves the audio to the next segment, and finishAudio followed by stop flushes and
 * releases everything.
 */
package app.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClipExporter implements VideoEncoder.MuxerListener, AudioEncoder.AudioEncodeListener {

    private final String outputPath;
    private final int width;
    private final int height;
    private final float frameRate;
    private final float totalDuration;

    private final List<Float> segmentDurations = new ArrayList<>();

    private final VideoEncoder videoEncoder;

    private AudioEncoder audioEncoder;

    private Uri sourceUri;

    private float segmentDuration;

    private float fadeDuration;

    private int segmentIndex;

    private final Context context;

    public ClipExporter(Context context, String outputPath, int width, int height, float frameRate, float totalDuration) {
        this.context = context;
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.totalDuration = totalDuration;

        VideoEncoderConfig config = new VideoEncoderConfig(outputPath, width, height, null, 8, totalDuration);
        config.setFrameRate(frameRate);
        this.videoEncoder = new VideoEncoder(config);
        videoEncoder.setListener(this);
    }

    /**
     * The last segment fades over 2 s when the clip is longer than 5 s, else over 1 s; other
     * segments fade only when fadeDuration is positive. Every segment starts at source time 0, so
     * the same audio plays from its beginning each time.
     */
    private void configureSegment() {
        if (audioEncoder == null) return;

        float segmentFadeDuration = 0;
        if (segmentIndex == segmentDurations.size() - 1) {
            segmentFadeDuration = totalDuration > 5 ? 2 : 1;
        } else if (fadeDuration > 0) {
            segmentFadeDuration = fadeDuration;
        }

        audioEncoder.setSourceOffset(0);
        audioEncoder.setSegmentEnd((long) (1_000_000 * segmentDurations.get(segmentIndex)));
        audioEncoder.setFadeDuration((long) (1_000_000 * segmentFadeDuration));
    }

    @Override
    public void onInputDone() {
        // Advances to the next segment, reconfigures it and rewinds the decoder. Past the last
        // segment nothing is reset, so the encoder goes on to queue end of stream.
        segmentIndex++;
        if (segmentIndex < segmentDurations.size()) {
            configureSegment();
            audioEncoder.reset();
        }
    }

    @Override
    public void onMuxerReady(MediaMuxer muxer) throws IOException {
        if (sourceUri == null) return;

        // Example: totalDuration 25 and segmentDuration 10 give two full segments and a 5 s
        // remainder, so the durations are [10, 10, 5].
        int segmentCount = (int) (totalDuration / segmentDuration);

        float lastSet = totalDuration - (segmentDuration * segmentCount);

        for (int i = 1; i <= segmentCount; i++) {
            segmentDurations.add(segmentDuration);
        }

        if (lastSet > 0) {
            segmentDurations.add(lastSet);
        }

        audioEncoder = new AudioEncoder(context, sourceUri, muxer);
        audioEncoder.setListener(this);
        configureSegment();

        if (audioEncoder != null) {
            audioEncoder.start();
        }
    }

    /**
     * Vẽ một bitmap lên video output và đẩy dữ liệu vào encoder.
     */
    public final void addFrame(Bitmap bitmap) throws IOException {
        videoEncoder.drawFrame(bitmap);
        if (audioEncoder != null) {
            // Up to six audio feeds per video frame keep audio interleaved with video; the loop
            // stops early once the audio is finished.
            for (int i = 0; i <= 5; i++) {
                if (!audioEncoder.isFinished()) {
                    audioEncoder.feedInput();
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Call before stop so the audio track reaches end of stream; it loops until the encoder's
     * end-of-stream output has been seen.
     */
    public final void finishAudio() {
        if (audioEncoder != null) {
            while (!audioEncoder.isFinished()) {
                audioEncoder.feedInput();
            }
        }
    }

    /**
     * Cần gọi method này trước startVideo().
     */
    public final void setSource(Uri uri, float segmentDuration, float fadeDuration) {
        sourceUri = uri;
        this.segmentDuration = segmentDuration;
        this.fadeDuration = fadeDuration;
    }

    public final void startVideo() throws IOException {
        videoEncoder.start();
    }

    /**
     * The video encoder drains and stops the shared muxer first, and the audio encoder is released
     * afterwards.
     */
    public final void stop() throws IOException {
        videoEncoder.stop();

        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
    }
}
