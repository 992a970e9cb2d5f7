package com.ralviria.slideshowmaker.makerslideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.host.HostMediaExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** The user's track is a 20 s 8 kHz mono WAV file, read by the host's extractor and raw decoder. */
@RunWith(RobolectricTestRunner.class)
public class MusicEditorActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the editor on a 20 s track for a slideshow of the given seconds and waits for its waveform. */
    private MusicEditorActivity open(float slideshowSeconds) throws Exception {
        String path = HostMediaExtractor.writeWav(new File(context.getFilesDir(), "song.wav"), 8000, new short[8000 * 20]).getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Intent intent = new Intent(context, MusicEditorActivity.class)
                .putExtra("LIST_ITEM", path).putExtra("FILE_NAME", "cut").putExtra("DURATION", slideshowSeconds);
        MusicEditorActivity activity = Robolectric.buildActivity(MusicEditorActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.findViewById(R.id.waveformView).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5); // decoding runs on a worker thread
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void saveWritesTheSelectedSecondsAndReturnsThePath() throws Exception {
        MusicEditorActivity activity = open(5f);
        activity.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File cut = new File(context.getFilesDir(), "videoslide2022/music_cut/cut.mp3");
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals(cut.getPath(), shadowOf(activity).getResultIntent().getStringExtra("PATH"));
        // 5 s less 0.04 s, in whole frames of 1024 samples: 39 frames of 16-bit PCM after the header.
        assertEquals(44 + 39 * 1024 * 2, cut.length());
    }

    /** Once loaded, both markers stand as tall as the waveform, so they can be touched and dragged. */
    @Test
    public void markersStandAsTallAsTheWaveformOnceLoaded() throws Exception {
        MusicEditorActivity activity = open(5f);
        int height = activity.findViewById(R.id.waveformView).getHeight();
        assertTrue(height > 0);
        assertEquals(height, activity.findViewById(R.id.markerStart).getHeight());
        assertEquals(height, activity.findViewById(R.id.markerEnd).getHeight());
    }

    /** A slideshow longer than the track selects the whole track: the end marker stops at its last second. */
    @Test
    public void theEndStopsAtTheTracksEnd() throws Exception {
        MusicEditorActivity activity = open(30f);
        // 20 s in whole frames of 1024 samples ends at 20.10 s.
        assertEquals("20.10", ((TextView) activity.findViewById(R.id.tvEndTime)).getText().toString());
    }
}
