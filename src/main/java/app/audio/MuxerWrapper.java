/*
 * Owns a MediaMuxer for one output file and writes one track whose timestamps are regenerated from
 * a sample counter. The muxer is created in the constructor, exposed through getMuxer so other
 * tracks can be added, started by startMuxer, and stopped and released by stopMuxer.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MuxerWrapper {

    private final String outputPath;

    private final int outputFormat;

    private final long frameDurationUs;

    private MediaMuxer muxer;

    private int trackIndex;
    private boolean muxerStarted;
    private int sampleIndex;

    public MuxerWrapper(String outputPath, int outputFormat, long frameDurationUs) {
        this.outputPath = outputPath;
        this.outputFormat = outputFormat;
        this.frameDurationUs = frameDurationUs;

        // If creation fails, the exception is printed and rethrown unchecked.
        try {
            muxer = new MediaMuxer(outputPath, outputFormat);
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

    public final MediaMuxer getMuxer() {
        return muxer;
    }

    public final boolean isStarted() {
        return muxerStarted;
    }

    /**
     * Narrows the buffer to the sample's bytes and replaces its timestamp with the sample index
     * times frameDurationUs. At 33333 µs per frame, the third sample (index 2) gets 66666 µs.
     */
    public final void writeSample(ByteBuffer encodedData, MediaCodec.BufferInfo info) {
        encodedData.position(info.offset);
        encodedData.limit(info.offset + info.size);

        int sampleIndex = this.sampleIndex++;

        info.presentationTimeUs = frameDurationUs * sampleIndex;

        muxer.writeSampleData(trackIndex, encodedData, info);
    }

    /**
     * Other tracks must be added before this call, because the muxer starts right after this track
     * is added.
     */
    public final void startMuxer(MediaFormat format) {
        trackIndex = muxer.addTrack(format);
        muxer.start();

        muxerStarted = true;
    }

    /**
     * The muxer is released even when stop throws.
     */
    public final void stopMuxer() {
        try {
            muxer.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            muxer.release();
        }
    }
}
