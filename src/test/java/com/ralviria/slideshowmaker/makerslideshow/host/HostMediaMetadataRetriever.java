package com.ralviria.slideshowmaker.makerslideshow.host;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's metadata retriever: reads an MP4 file's duration (its longest track, in ms) and its
 * video track's width and height with jcodec's demuxer. A file it can't read gives no metadata.
 */
@Implements(MediaMetadataRetriever.class)
public class HostMediaMetadataRetriever {
    private final Map<Integer, String> metadata = new HashMap<>();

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

    private void read(byte[] bytes) {
        metadata.clear();
        try {
            MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(bytes)));
            double seconds = 0;
            for (DemuxerTrack track : mp4.getTracks()) {
                seconds = Math.max(seconds, track.getMeta().getTotalDuration());
            }
            metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(Math.round(seconds * 1000)));
            if (!mp4.getVideoTracks().isEmpty()) {
                Size size = mp4.getVideoTracks().get(0).getMeta().getVideoCodecMeta().getSize();
                metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(size.getWidth()));
                metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(size.getHeight()));
            }
        } catch (IOException | RuntimeException e) {
            // Not an MP4 file.
        }
    }

    @Implementation
    protected String extractMetadata(int key) {
        return metadata.get(key);
    }
}
