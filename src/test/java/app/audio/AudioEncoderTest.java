package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * The host's codecs copy their input, so the muxed track is the PCM as the encoder queued it.
 * (ClipExporter needs an encoder input surface, which Robolectric's MediaCodec lacks.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioEncoderTest {

    @Test
    public void oneSegmentIsDecodedMuxedWholeAndFadesOutOverItsLastHalf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaCodec.CodecConfig copy = new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in));
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", copy);
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", copy);
        // 1 s of 8 kHz mono PCM at a level of 1000.
        Uri uri = Uri.parse("file:///music/track.m4a");
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000);
        ByteBuffer pcm = ByteBuffer.allocate(16000).order(ByteOrder.LITTLE_ENDIAN);
        while (pcm.hasRemaining()) pcm.putShort((short) 1000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, pcm.array());

        File out = new File(context.getCacheDir(), "audio.mp4");
        MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        AudioEncoder encoder = new AudioEncoder(context, uri, muxer);
        encoder.setSourceOffset(0);
        encoder.setSegmentStart(1_000_000);
        encoder.setFadeStart(500_000);
        encoder.start();
        muxer.start();
        for (int i = 0; i < 100 && !encoder.isFinished(); i++) encoder.feedInput();
        assertTrue(encoder.isFinished());
        encoder.release();
        muxer.stop();

        ByteBuffer track = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(16000, track.capacity());
        assertEquals(1000, track.getShort(2 * 3999));
        assertEquals(500, track.getShort(2 * 6000), 2);
        assertEquals(0, track.getShort(2 * 7999), 2);
    }
}
