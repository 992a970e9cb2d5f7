package com.ralviria.slideshowmaker.makerslideshow.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.jcraft.jogg.Packet;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import net.sourceforge.jaad.aac.Decoder;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.mpa.Mp3Decoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The device's codecs, on Robolectric's buffer queues (ShadowMediaCodec), each instance with its
 * own state: decoders from Vorbis (jorbis), AAC (JAAD), MP3 (jcodec) and raw PCM to 16-bit PCM; an
 * H.264 encoder (jcodec) whose input surface takes the frames; and for AAC encoding, which no
 * served Java library does, an encoder that hands the 16-bit PCM on as it is (its output format
 * says audio/raw, and the muxer writes a PCM track). Any other type is Robolectric's pass-through.
 */
@Implements(MediaCodec.class)
public class HostMediaCodec extends ShadowMediaCodec {
    @RealObject private MediaCodec codec;
    private Part part;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        part = encoder ? (name.equals(MediaFormat.MIMETYPE_VIDEO_AVC) ? new H264() : name.equals(MediaFormat.MIMETYPE_AUDIO_AAC) ? new Part() : null)
                : name.equals(MediaFormat.MIMETYPE_AUDIO_VORBIS) ? new Vorbis()
                : name.equals(MediaFormat.MIMETYPE_AUDIO_AAC) ? new Aac()
                : name.equals(MediaFormat.MIMETYPE_AUDIO_MPEG) ? new Mp3()
                : name.equals(MediaFormat.MIMETYPE_AUDIO_RAW) ? new Part() : null;
        // The codec takes its part from Robolectric's table by type; one codec is made at a time.
        synchronized (HostMediaCodec.class) {
            if (part != null) {
                CodecConfig config = new CodecConfig(part.size, part.size, part);
                if (encoder) {
                    addEncoder(name, config);
                } else {
                    addDecoder(name, config);
                }
            }
            super.__constructor__(name, nameIsType, encoder);
        }
    }

    @Implementation
    @Override
    protected void native_flush() {
        super.native_flush();
        if (part != null) {
            part.flush();
        }
    }

    @Implementation
    protected Surface createInputSurface() {
        return new InputSurface(codec, (H264) part);
    }

    /** The empty last buffer, flagged end of stream, after the surface's frames. */
    @Implementation
    protected void signalEndOfInputStream() {
        codec.queueInputBuffer(codec.dequeueInputBuffer(-1), 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** One codec: hands each queued buffer on as it is, and says its audio output is 16-bit PCM. */
    static class Part implements CodecConfig.Codec {
        int size = 1 << 18;
        MediaFormat format;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            this.format = format;
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW);
                format.setInteger(MediaFormat.KEY_PCM_ENCODING, android.media.AudioFormat.ENCODING_PCM_16BIT);
            }
            flush();
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            try {
                if (in.hasRemaining()) {
                    decode(in, out);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        void decode(ByteBuffer in, ByteBuffer out) throws IOException {
            out.put(in);
        }

        /** Starts again from a clean state (a flush, or the first configure). */
        void flush() {
        }

        static byte[] bytes(ByteBuffer buffer) {
            byte[] bytes = new byte[buffer.remaining()];
            buffer.duplicate().get(bytes);
            return bytes;
        }
    }

    /** AAC frames (csd-0: AudioSpecificConfig), decoded by JAAD (javasound-aac); a mono stream comes out as two like channels. */
    static class Aac extends Part {
        private Decoder decoder;

        @Override
        void flush() {
            try {
                decoder = Decoder.create(bytes(format.getByteBuffer("csd-0")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        void decode(ByteBuffer in, ByteBuffer out) {
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            decoder.decodeFrame(bytes(in), (pcm, samples, rate) -> {
                for (int i = 0; i < samples; i++) {
                    for (int c = 0; c < channels; c++) {
                        out.putShort((short) Math.max(-32768, Math.min(32767, pcm.get(c)[i])));
                    }
                }
            });
        }
    }

    /** MP3 frames, decoded by jcodec. */
    static class Mp3 extends Part {
        private Mp3Decoder decoder;

        @Override
        void flush() {
            decoder = new Mp3Decoder();
        }

        @Override
        void decode(ByteBuffer in, ByteBuffer out) throws IOException {
            out.put(decoder.decodeFrame(in.slice(), ByteBuffer.allocate(1 << 16)).getData());
        }
    }

    /** Vorbis packets (csd-0: identification header, csd-1: setup header), decoded by jorbis. */
    static class Vorbis extends Part {
        private final Info info = new Info();
        private final DspState dsp = new DspState();
        private Block block;

        @Override
        void flush() {
            if (info.rate == 0) {
                Comment comment = new Comment();
                info.init();
                comment.init();
                byte[] noTags = {3, 'v', 'o', 'r', 'b', 'i', 's', 0, 0, 0, 0, 0, 0, 0, 0, 1};
                info.synthesis_headerin(comment, packet(bytes(format.getByteBuffer("csd-0")), true));
                info.synthesis_headerin(comment, packet(noTags, false));
                info.synthesis_headerin(comment, packet(bytes(format.getByteBuffer("csd-1")), false));
            }
            dsp.synthesis_init(info);
            block = new Block(dsp);
        }

        @Override
        void decode(ByteBuffer in, ByteBuffer out) {
            if (block.synthesis(packet(bytes(in), false)) == 0) {
                dsp.synthesis_blockin(block);
            }
            float[][][] pcm = new float[1][][];
            int[] at = new int[info.channels];
            for (int n; (n = dsp.synthesis_pcmout(pcm, at)) > 0; dsp.synthesis_read(n)) {
                for (int i = 0; i < n; i++) {
                    for (int c = 0; c < info.channels; c++) {
                        out.putShort((short) Math.max(-32768, Math.min(32767, pcm[0][c][at[c] + i] * 32767)));
                    }
                }
            }
        }

        private static Packet packet(byte[] data, boolean first) {
            Packet packet = new Packet();
            packet.packet_base = data;
            packet.bytes = data.length;
            packet.b_o_s = first ? 1 : 0;
            return packet;
        }
    }

    /** H.264 by jcodec, one key frame each i-frame-interval; the frames come encoded from the input surface. */
    static class H264 extends Part {
        final H264Encoder encoder = H264Encoder.createH264Encoder();

        H264() {
            size = 1 << 22;
        }

        @Override
        void flush() {
            encoder.setKeyInterval(Math.max(1, Math.round(format.getNumber(MediaFormat.KEY_FRAME_RATE, 30).floatValue()
                    * format.getNumber(MediaFormat.KEY_I_FRAME_INTERVAL, 1).floatValue())));
        }
    }

    /** The encoder's input surface: each canvas posted is one frame, encoded and queued to the codec. */
    static class InputSurface extends Surface {
        private final MediaCodec codec;
        private final H264 h264;
        private final Bitmap frame;
        private long frames;

        InputSurface(MediaCodec codec, H264 h264) {
            this.codec = codec;
            this.h264 = h264;
            frame = Bitmap.createBitmap(h264.format.getInteger(MediaFormat.KEY_WIDTH), h264.format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return new Canvas(frame);
        }

        @Override
        public Canvas lockHardwareCanvas() {
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            int width = frame.getWidth(), height = frame.getHeight();
            int[] argb = new int[width * height];
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            Picture rgb = Picture.create(width, height, ColorSpace.RGB);
            byte[] data = rgb.getPlaneData(0);
            for (int i = 0; i < argb.length; i++) {
                data[3 * i] = (byte) ((argb[i] >> 16 & 0xFF) - 128);
                data[3 * i + 1] = (byte) ((argb[i] >> 8 & 0xFF) - 128);
                data[3 * i + 2] = (byte) ((argb[i] & 0xFF) - 128);
            }
            Picture yuv = Picture.create(width, height, ColorSpace.YUV420J);
            ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J).transform(rgb, yuv);
            int index = codec.dequeueInputBuffer(-1);
            VideoEncoder.EncodedFrame encoded = h264.encoder.encodeFrame(yuv, codec.getInputBuffer(index));
            long timeUs = Math.round(frames++ * 1e6 / h264.format.getNumber(MediaFormat.KEY_FRAME_RATE, 30).floatValue());
            codec.queueInputBuffer(index, 0, encoded.getData().remaining(), timeUs, encoded.isKeyFrame() ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        }
    }
}
