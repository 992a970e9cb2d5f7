/*
 * Reads the whole source into memory on each setDataSource and parses it once as MP4 to fill a map
 * of metadata strings, keeping the bytes only when there is a video track. extractMetadata() just
 * reads that map. getFrameAtTime() demuxes and decodes the kept bytes again on every call, and
 * getScaledFrameAtTime() resizes its result. A new source clears whatever the previous one left.
 */
package com.ralviria.slideshowmaker.makerslideshow.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.scale.ColorUtil;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's metadata retriever: reads an MP4 file's duration (its longest track, in ms), its
 * video track's width, height and rotation with jcodec's demuxer, and decodes the video's frames
 * (jcodec's H.264 decoder). A file it can't read gives no metadata and no frame.
 */
@Implements(MediaMetadataRetriever.class)
public class HostMediaMetadataRetriever {
    /**
     * Keyed by MediaMetadataRetriever's METADATA_KEY constants; a key that was never put gives
     * null.
     */
    private final Map<Integer, String> metadata = new HashMap<>();
    /**
     * The whole MP4 file, set only when it has a video track; null makes every frame request
     * return null.
     */
    private byte[] video;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        read(Files.readAllBytes(Paths.get(path.startsWith("file://") ? Uri.parse(path).getPath() : path)));
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            read(in.readAllBytes());
        }
    }

    /** The file open as fd, from offset on (length bytes at most), as Glide hands it. */
    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        FileChannel file = new FileInputStream(fd).getChannel();
        // The buffer holds the bytes from offset to the smaller of length and the end of the file.
        ByteBuffer bytes = ByteBuffer.allocate((int) Math.min(length, file.size() - offset));
        // Positional reads leave the channel's own position alone; the loop stops when the buffer
        // is full or a read returns nothing.
        while (bytes.hasRemaining() && file.read(bytes, offset + bytes.position()) > 0) {
        }
        read(bytes.array());
    }

    private void read(byte[] bytes) {
        // Cleared first, so a source that fails to parse leaves none of the previous source's
        // values.
        metadata.clear();
        video = null;
        try {
            MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(bytes)));
            double seconds = 0;
            for (DemuxerTrack track : mp4.getTracks()) {
                seconds = Math.max(seconds, track.getMeta().getTotalDuration());
            }
            // The longest track's seconds become rounded milliseconds: 12.3456 s is stored as
            // "12346".
            metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds * 1000)));
            if (!mp4.getVideoTracks().isEmpty()) {
                DemuxerTrackMeta meta = mp4.getVideoTracks().get(0).getMeta();
                Size size = meta.getVideoCodecMeta().getSize();
                metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(size.getWidth()));
                metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(size.getHeight()));
                // The rotation is the orientation's name from its third character on, or "0" when
                // the track has none.
                metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                        meta.getOrientation() == null ? "0" : meta.getOrientation().name().substring(2));
                video = bytes;
            }
        } catch (IOException | RuntimeException e) {
            // Not an MP4 file.
        }
    }

    @Implementation
    protected String extractMetadata(int key) {
        return metadata.get(key);
    }

    /** The video's frame at or before timeUs (a negative time: the first), as ARGB_8888; null without one. */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (video == null) {
            return null;
        }
        try {
            // The option is ignored, and a negative time is read as 0.
            Picture frame = FrameGrab.createFrameGrab(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(video)))
                    .seekToSecondPrecise(Math.max(0, timeUs) / 1e6).getNativeFrame();
            if (frame == null) {
                return null;
            }
            // The RGB picture has the full decoded size, which can be larger than the cropped size
            // used below, so rows are read with the full width as stride.
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            int width = frame.getCroppedWidth(), height = frame.getCroppedHeight();
            byte[] data = rgb.getPlaneData(0);
            int[] argb = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Three bytes per pixel, with a row stride of frame.getWidth(): at width 1920,
                    // pixel (2, 1) starts at 3 * (1920 + 2) = 5766.
                    int at = 3 * (y * frame.getWidth() + x);
                    // Adding 128 maps each stored byte from -128..127 to 0..255 before packing
                    // alpha, red, green and blue.
                    argb[y * width + x] = 0xFF000000 | (data[at] + 128) << 16 | (data[at + 1] + 128) << 8 | (data[at + 2] + 128);
                }
            }
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException | JCodecException | RuntimeException e) {
            return null;
        }
    }

    /** That frame scaled to fit in dstWidth x dstHeight, its shape kept. */
    @Implementation
    protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight) {
        Bitmap frame = getFrameAtTime(timeUs, option);
        if (frame == null) {
            return null;
        }
        // The smaller ratio keeps both sides within bounds: 1920x1080 fitted into 512x512 uses
        // 512/1920, giving 512x288.
        float scale = Math.min(dstWidth / (float) frame.getWidth(), dstHeight / (float) frame.getHeight());
        return Bitmap.createScaledBitmap(frame, Math.round(scale * frame.getWidth()), Math.round(scale * frame.getHeight()), true);
    }
}
