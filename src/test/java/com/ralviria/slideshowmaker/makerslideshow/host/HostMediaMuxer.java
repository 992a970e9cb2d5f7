/*
 * Records every writeSampleData call as a jcodec Packet in a per-track list, indexed by the number
 * addTrack returned, and writes nothing until stop(). stop() then creates the file and replays the
 * lists. AVC tracks become H.264 video with durations taken from the neighbouring times, and raw
 * audio tracks become 16-bit PCM; tracks of any other MIME type are left out of the file.
 */
package com.ralviria.slideshowmaker.makerslideshow.host;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's MP4 muxer: keeps the samples written to each track and, on stop, writes the file at
 * the path given with jcodec's MP4 muxer: an H.264 track (90 kHz, each sample lasting until the
 * next one's time, as a device's writer times them) and a 16-bit PCM track.
 */
@Implements(MediaMuxer.class)
public class HostMediaMuxer {
    /**
     * The output path from the constructor; the output format argument is not used.
     */
    private String path;
    private final List<MediaFormat> formats = new ArrayList<>();
    /**
     * One packet list per added track, in the same order as formats.
     */
    private final List<List<Packet>> tracks = new ArrayList<>();

    @Implementation
    protected void __constructor__(String path, int format) {
        this.path = path;
    }

    @Implementation
    protected int addTrack(MediaFormat format) {
        formats.add(format);
        tracks.add(new ArrayList<>());
        // The returned index is the position in both lists, so writeSampleData must get it back
        // unchanged.
        return formats.size() - 1;
    }

    @Implementation
    protected void start() {
    }

    @Implementation
    protected void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        ByteBuffer sample = ByteBuffer.allocate(info.size);
        // Copies the bytes from offset to offset+size through a duplicate, so the codec's buffer
        // keeps its position and can be reused once this returns.
        ByteBuffer from = data.duplicate();
        from.limit(info.offset + info.size).position(info.offset);
        sample.put(from).flip();
        boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        // Times go from microseconds to 90 kHz ticks, so 33333 us becomes 3000. The frame number
        // is the sample's index in its track, and the duration stays 0 until stop().
        tracks.get(track).add(Packet.createPacket(sample, Math.round(info.presentationTimeUs * 0.09), 90000, 0,
                tracks.get(track).size(), key ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
    }

    @Implementation
    protected void stop() {
        try (SeekableByteChannel out = NIOUtils.writableChannel(new File(path))) {
            MP4Muxer mp4 = MP4Muxer.createMP4MuxerToChannel(out);
            for (int t = 0; t < formats.size(); t++) {
                MediaFormat format = formats.get(t);
                List<Packet> samples = tracks.get(t);
                if (format.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    MuxerTrack video = mp4.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(
                            new Size(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT)), ColorSpace.YUV420J));
                    for (int i = 0; i < samples.size(); i++) {
                        Packet sample = samples.get(i);
                        // Each sample lasts until the next one's time, and the last one repeats
                        // the previous duration; a lone sample gets 3000 ticks, 1/30 s. Times 0,
                        // 3000 and 6000 give 3000 for each.
                        sample.setDuration(i + 1 < samples.size() ? samples.get(i + 1).getPts() - sample.getPts()
                                : i > 0 ? samples.get(i - 1).getDuration() : 3000);
                        video.addFrame(sample);
                    }
                } else if (format.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_AUDIO_RAW)) {
                    // Signed, little-endian 16-bit samples at the format's rate and channel count;
                    // sample times are not used, so audio is written in the order it was received.
                    PCMMP4MuxerTrack audio = mp4.addPCMAudioTrack(new AudioFormat(format.getInteger(MediaFormat.KEY_SAMPLE_RATE), 16,
                            format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), true, false));
                    for (Packet sample : samples) {
                        audio.addSamples(sample.getData());
                    }
                }
            }
            mp4.finish();
        } catch (IOException e) {
            // stop() declares no checked exception, so failures surface as unchecked ones.
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void release() {
    }

    @Implementation
    protected void finalize() {
    }
}
