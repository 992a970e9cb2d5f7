/*
 * Builds a short WAV clip with a known loudness per frame and decodes it once into the shared
 * SoundFile. The tests then check the per-frame gains, the WAV bytes written for a cut, and
 * WaveformView's conversions between pixels and time for that clip.
 */
package sound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralviria.slideshowmaker.makerslideshow.audiotrimmer.customAudioViews.WaveformView;
import com.ralviria.slideshowmaker.makerslideshow.host.HostMediaExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** The clip is an 8 kHz mono WAV file, read by the host's extractor and raw decoder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SoundFileTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SoundFile soundFile;

    @Before
    public void decodeClip() throws Exception {
        // Three whole frames and 500 samples; frame i is at level 1000 * (i + 1).
        short[] pcm = new short[3 * 1024 + 500];
        // i / 1024 rounds down, so samples 0-1023 are 1000, 1024-2047 are 2000, 2048-3071 are 3000
        // and the last 500 are 4000.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (1000 * (i / 1024 + 1));
        File song = HostMediaExtractor.writeWav(new File(context.getCacheDir(), "song.wav"), 8000, pcm);
        soundFile = SoundFile.create(song.getPath(), null);
    }

    @Test
    public void framesCarryTheirLoudnessAndWriteFileCutsTheGivenFrames() throws Exception {
        // The partial 500-sample frame counts as a fourth frame.
        assertArrayEquals(new int[]{1000, 2000, 3000, 4000}, soundFile.getFrameGains());

        File out = new File(context.getCacheDir(), "cut.mp3");
        soundFile.writeFile(out, 1, 2);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Frames 1 and 2 give a 44-byte header plus 2048 samples of 2 bytes each, 4140 bytes in
        // all. Offset 24 holds the sample rate, offset 40 the data size and offset 44 the first
        // sample.
        assertEquals(44 + 2 * 1024 * 2, wav.capacity());
        assertEquals(8000, wav.getInt(24));
        assertEquals(2 * 1024 * 2, wav.getInt(40));
        assertEquals(2000, wav.getShort(44));
        assertEquals(3000, wav.getShort(wav.capacity() - 2));

        // A cut past the end stops where the sound does.
        soundFile.writeFile(out, 3, 5);
        // Frames 3 to 7 are asked for, but only frame 3's 500 samples exist, so the file is 44 +
        // 1000 bytes.
        assertEquals(44 + 500 * 2, out.length());
    }

    @Test
    public void waveformPixelsAndTimesConvertBothWays() {
        WaveformView waveform = new WaveformView(context, null);
        waveform.setSoundFile(soundFile);
        waveform.recomputeHeights(1f);
        assertEquals(4, waveform.maxPos());
        // One pixel is one frame of 1024 samples, 128 ms at 8 kHz.
        assertEquals(8, waveform.secondsToPixels(1.0));
        assertEquals(128, waveform.pixelsToMillisecs(1));
        for (int pixels = 0; pixels < 200; pixels++) {
            assertEquals(pixels, waveform.millisecsToPixels(waveform.pixelsToMillisecs(pixels)));
            assertEquals(pixels, waveform.secondsToPixels(waveform.pixelsToSeconds(pixels)));
        }
    }
}
