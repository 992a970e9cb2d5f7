/*
 * Drives AudioEncoder end to end on one second of constant PCM. A WAV is written and read through
 * the host extractor, encoded into a MediaMuxer, and the resulting MP4 is read back with jcodec to
 * check the track's length and its fade envelope sample by sample.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaMuxer;
import android.net.Uri;

import com.ralviria.slideshowmaker.makerslideshow.host.HostMediaExtractor;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * The host's AAC encoder hands the PCM on (no AAC encoder is served in Java), so the muxed track is
 * the PCM as the encoder queued it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioEncoderTest {

    @Test
    public void oneSegmentIsDecodedMuxedWholeAndFadesOutOverItsLastHalf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 1 s of 8 kHz mono PCM at a level of 1000.
        short[] level = new short[8000];
        Arrays.fill(level, (short) 1000);
        // The track is 8000 samples at 8000 Hz, which is exactly 1 s.
        Uri uri = Uri.fromFile(HostMediaExtractor.writeWav(new File(context.getCacheDir(), "track.wav"), 8000, level));

        File out = new File(context.getCacheDir(), "audio.mp4");
        MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        AudioEncoder encoder = new AudioEncoder(context, uri, muxer);
        // Times are in microseconds: the segment runs from 0 to 1,000,000 (the whole second), and
        // the fade covers its last 500,000, which is samples 4000 to 7999.
        encoder.setSourceOffset(0);
        encoder.setSegmentEnd(1_000_000);
        encoder.setFadeDuration(500_000);
        encoder.start();
        muxer.start();
        // The loop stops after at most 100 calls, so a stalled encoder fails the next assertion
        // instead of looping forever.
        for (int i = 0; i < 100 && !encoder.isFinished(); i++) encoder.feedInput();
        assertTrue(encoder.isFinished());
        encoder.release();
        muxer.stop();

        DemuxerTrack audio = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(out)).getAudioTracks().get(0);
        // The buffer has room for twice the expected bytes, so an over-long track shows up as a
        // wrong position rather than an overflow.
        ByteBuffer track = ByteBuffer.allocate(32000).order(ByteOrder.LITTLE_ENDIAN);
        for (Packet packet; (packet = audio.nextFrame()) != null; ) track.put(packet.getData());
        // 8000 samples × 2 bytes = 16000: the whole second is muxed, none trimmed or padded.
        assertEquals(16000, track.position());
        // Sample 3999 lies just before the fade starts at 0.5 s × 8000 = 4000, so it keeps the
        // full level.
        assertEquals(1000, track.getShort(2 * 3999));
        // Halfway through the fade, 1000 × (8000 − 6000) / 4000 = 500, allowed 2 either way for
        // rounding.
        assertEquals(500, track.getShort(2 * 6000), 2);
        // The last sample is about 1000 × 1/4000 = 0.25, so the level has reached 0.
        assertEquals(0, track.getShort(2 * 7999), 2);
    }
}
