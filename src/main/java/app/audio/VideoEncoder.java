/*
 * Encodes bitmaps into a video track through a MediaCodec input surface and writes the encoded
 * output through a MuxerWrapper. start configures the encoder from VideoEncoderConfig, creates the
 * surface and the muxer, and does a first drain; each drawFrame posts one canvas and drains
 * without waiting for more. When the encoder first reports its output format, the listener
 * receives the raw muxer so it can add tracks; only then is the video track added and the muxer
 * started. stop signals end of input, drains to end of stream, and releases the codec, surface and
 * muxer in that order.
 */
package app.audio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoEncoder {

    public static final Singleton INSTANCE = new Singleton();

    private static final String TAG = "VideoEncoderLOG";

    private final VideoEncoderConfig config;

    private MuxerWrapper muxerWrapper;
    private MuxerListener listener;

    private Surface inputSurface;

    private Rect cropRect;

    private MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo;

    public VideoEncoder(VideoEncoderConfig config) {
        this.config = config;
    }

    /**
     * Polls with a 10 ms timeout. Without endOfStream it returns as soon as no output is ready;
     * with it, the loop keeps waiting until a buffer with the end-of-stream flag has been
     * released.
     */
    private void drainEncoder(boolean endOfStream) throws IOException {
        if (endOfStream) {
            codec.signalEndOfInputStream();
        }

        ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();

        while (true) {
            int encoderOutputBufferIndex = codec.dequeueOutputBuffer(this.bufferInfo, 10000L);
            if (encoderOutputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Chưa có output: nếu chưa kết thúc stream thì thoát
                if (!endOfStream) {
                    break;
                }
                // else: tiếp tục chờ output sau khi gọi signalEndOfInputStream.
            } else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                AdsTestUtils.logs(TAG, "output buffers changed");
                encoderOutputBuffers = codec.getOutputBuffers();
            } else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A second format change is rejected, because the muxer cannot take another track
                // once started.
                if (muxerWrapper.isStarted()) {
                    throw new RuntimeException("format changed twice");
                }

                // The listener runs before startMuxer, so an audio track can be added while the
                // muxer is not yet started.
                if (listener != null) {
                    listener.onMuxerReady(muxerWrapper.getMuxer());
                }

                MediaFormat newFormat = codec.getOutputFormat();
                muxerWrapper.startMuxer(newFormat);
            } else if (encoderOutputBufferIndex < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderOutputBufferIndex);
                // let's ignore it
            } else {
                ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderOutputBufferIndex];
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderOutputBufferIndex + " was null");
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Dữ liệu codec config đã nằm trong output format đưa cho muxer,
                    // nên có thể bỏ buffer này.
                    AdsTestUtils.logs(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG: " + bufferInfo.flags);
                    bufferInfo.size = 0;
                }

                // Non-empty output that arrives before the muxer has started raises an error
                // instead of being dropped.
                if (bufferInfo.size != 0) {
                    if (!muxerWrapper.isStarted()) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    muxerWrapper.writeSample(encoderOutputBuffer, this.bufferInfo);
                }

                // The buffer goes back to the codec whether or not it was written.
                codec.releaseOutputBuffer(encoderOutputBufferIndex, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    }
                    break; // Đã tới cuối stream
                }
            }
        }
    }

    /**
     * Vẽ bitmap lên video.
     */
    public final void drawFrame(Bitmap bitmap) throws IOException {
        Canvas canvas = lockCanvas();
        canvas.drawBitmap(bitmap, 0, 0, null);

        postCanvas(canvas);
    }

    /**
     * Hiệu ứng giống hàm {@link Surface#unlockCanvasAndPost} nhưng đẩy thêm dữ liệu ra muxer.
     */
    public final void postCanvas(Canvas canvas) throws IOException {
        inputSurface.unlockCanvasAndPost(canvas);
        drainEncoder(false);
    }

    /**
     * Dùng hardware canvas từ API 23 trở lên, lỗi thì quay về lockCanvas.
     */
    public final Canvas lockCanvas() {
        // When the hardware canvas fails, or below API 23, a software canvas is locked. cropRect
        // is only set below API 23, so on newer versions the fallback passes null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return inputSurface.lockHardwareCanvas();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return inputSurface.lockCanvas(cropRect);
    }

    /**
     * Cần gọi method này trước start().
     */
    public final void setListener(MuxerListener listener) {
        this.listener = listener;
    }

    /**
     * The input surface is created after configure and before start, as MediaCodec requires; the
     * first drain returns at once if no output is ready.
     */
    public final void start() throws IOException {
        bufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format = config.createFormat();

        codec = MediaCodec.createEncoderByType(config.getCodecType().getMimeType());

        if (codec != null) {
            codec.configure(format, null /* surface */, null /* crypto */, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            cropRect = new Rect(0, 0, config.getWidth(), config.getHeight());
        }
        if (codec != null) {
            inputSurface = codec.createInputSurface();
        }
        muxerWrapper = config.createMuxer();

        if (codec != null) {
            codec.start();
        }

        drainEncoder(false);
    }

    /**
     * Draining with endOfStream flushes the last frames; codec is set to null, so a repeat call
     * skips the codec part.
     */
    public final void stop() throws IOException {
        if (codec != null) {
            drainEncoder(true);

            codec.stop();
            codec.release();

            codec = null;
        }

        if (inputSurface != null) {
            inputSurface.release();
        }
        inputSurface = null;

        if (muxerWrapper != null) muxerWrapper.stopMuxer();
        muxerWrapper = null;
    }

    public static final class Singleton {
        private Singleton() {
        }
    }

    /**
     * Receives the shared muxer before it is started; any exception it throws propagates out of
     * drainEncoder.
     */
    public interface MuxerListener {

        void onMuxerReady(MediaMuxer muxer) throws IOException;
    }
}
