/*
 * Robolectric tests that drive the slideshow editor screen over three generated single-colour
 * photos and follow its output through the later screens. The @Before method writes the photos,
 * opens the editor and waits until they are loaded. pump advances the paused main looper in 50 ms
 * slices. The finder helpers locate the first list or clickable view in a subtree, and export()
 * walks the Export button and its offer dialog. open() starts each following screen from the
 * intent the previous one fired and stores its controller in the shared field shown, so a chain of
 * screens passes shown back in as the screen before. The tests check preview timing, the extras
 * carried to export, music, filters, watermark and templates, and an MP4 decoded with jcodec.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.host.AppHost;
import com.ralviria.slideshowmaker.makerslideshow.host.HostMediaExtractor;
import com.ralviria.slideshowmaker.makerslideshow.model.ProcessVideoModel;
import com.ralviria.slideshowmaker.makerslideshow.model.VideoModel;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.AnimationView;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import animation.AnimationModel;
import app.adapter.MusicPagerAdapter;
import app.adapter.VideoPickAdapter;
import app.common.PrefsHelper;
import app.remote.ContentServerRule;
import slideshow.SlideEntry;

/**
 * Native graphics mode gives bitmaps real pixels, which the colour checks read back; the
 * qualifiers fix the screen size and density for every test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {
    /**
     * A fresh rule per test; its static await is used below to wait for answers that arrive on
     * other threads.
     */
    @Rule public ContentServerRule server = new ContentServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Absolute paths of photo0.png, photo1.png and photo2.png in creation order; sent as ALL_IMAGE
     * and compared with the lists the export intents carry.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private ActivityController<VideoSlideshowEditorActivity> controller;
    private VideoSlideshowEditorActivity editor;
    private AnimationView preview;

    /**
     * Each step moves the main looper's clock on 50 ms and runs what fell due, then sleeps 2 ms of
     * real time so other threads can post work; pump(12) therefore covers 600 simulated ms.
     */
    private static void pump(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Three photos (red, green, a mid blue), the tutorial already seen. */
    @Before
    public void open() throws Exception {
        // The preview's animator asks for a frame from each frame; frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        // Stored before the activity is built, so the value is already there when the screen
        // starts.
        new PrefsHelper(context).putBoolean(context, "IS_SHOW_TUTORIAL", false);
        // Each colour sits wholly in one channel index: red in 0, green in 1, and blue 220 in 2.
        // The export check expects channel i to stand out for photo i.
        for (int color : new int[] {Color.RED, Color.GREEN, Color.rgb(30, 60, 220)}) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            // The name uses photos.size() before the add below, giving photo0, photo1, photo2.
            File file = new File(context.getFilesDir(), "photo" + photos.size() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(context, VideoSlideshowEditorActivity.class).putStringArrayListExtra("ALL_IMAGE", photos);
        // setup() takes the activity through create, start, resume and making it visible.
        controller = Robolectric.buildActivity(VideoSlideshowEditorActivity.class, intent).setup();
        editor = controller.get();
        // Waits at most 400 steps (20 simulated seconds) for both conditions: three preview
        // bitmaps and a hidden loading overlay. Five more steps then let the preview settle.
        for (int i = 0; i < 400 && (editor.animBitmaps.size() < 3 || editor.findViewById(R.id.flLoadingImage).getVisibility() == View.VISIBLE); i++) {
            pump(1);
        }
        pump(5);
        preview = editor.findViewById(R.id.videoSlideshowView);
    }

    /**
     * Reads the editor's live edit model through the activity's static accessor.
     */
    private AnimationModel model() {
        return VideoSlideshowEditorActivity.getEditModel(editor);
    }

    /**
     * Depth-first in child order, with the view itself checked first; returns null when the
     * subtree holds no RecyclerView.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first: clicks the first view found with a click listener and returns what performClick
     * returns, or false when nothing in the subtree listens.
     */
    private static boolean tap(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Taps row index of the first list inside view, laying the list out first. */
    private static void tapRow(View view, int index) {
        RecyclerView rows = list(view);
        // A RecyclerView binds child views only when it is laid out. getChildAt(index) counts the
        // children bound inside this box, which is exactly 4000 px wide and at most 400 px high,
        // so index must fall among them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 4000, rows.getMeasuredHeight());
        // The assertion fails if the row has no clickable view.
        assertTrue(tap(rows.getChildAt(index)));
        pump(3);
    }

    private Intent export() {
        // Fires Export, declines the offer dialog with No thanks, and returns the intent for the
        // export screen without starting it.
        editor.findViewById(R.id.tvExport).performClick();
        pump(2);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tvNoThanks).performClick();
        pump(2);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewExportActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the activity asked for, as Android does: the one before pauses, stops, and goes if it finished. */
    private Activity open(Intent intent, ActivityController<? extends Activity> before) throws Exception {
        // Mirrors a real start: the controller for the class named in the intent is built, the
        // screen before is paused, the new one is taken through setup, and the old one is stopped
        // and destroyed only if it called finish.
        ActivityController<? extends Activity> next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (before != null) {
            before.pause();
        }
        // Overwrites shown, so callers must pass the previous value in as before.
        shown = next.setup();
        if (before != null && before.get().isFinishing()) {
            before.stop().destroy();
        }
        return shown.get();
    }

    /**
     * Controller of the screen opened last by open(); tests hand it back as before and look up
     * views through it.
     */
    private ActivityController<? extends Activity> shown;

    /** The speed bar's far end: 4x, 1 s a photo. */
    private void speedUp() {
        SeekBar speed = editor.findViewById(R.id.sbSpeed);
        speed.setProgress(speed.getMax());
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly,
        // as at the end of a drag.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
    }

    /**
     * 720p 16:9 at 25 fps, at 4x (3 s) with a 10 s track the user cut, which stops with the video
     * (see exportWith); then Share hands the file on, and home lists it with its length under My
     * projects and My videos, where its thumbnail shows the first photo.
     */
    @Test
    public void exportWritesAWide720pVideoAt25Fps() throws Exception {
        // Ten seconds of a 440 Hz sine at 44100 Hz: 441000 samples peaking at 8000, above the 3000
        // peak the export check demands.
        short[] tone = new short[44100 * 10];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
        }
        File track = HostMediaExtractor.writeWav(new File(context.getFilesDir(), "tone.wav"), 44100, tone);
        editor.findViewById(R.id.llEditMusic).performClick();
        // Answers the music pick the editor just started, with result code 10 and the WAV path
        // under PATH.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 10, new Intent().putExtra("PATH", track.getPath()));
        speedUp();
        // 720p at 16:9 is 1280 by 720; three photos at 1 s each give a 3 s video.
        Activity exported = exportWith(R.id.ln720, R.id.llRatio169, R.id.tv25fps, 1280, 720, 25);
        File video = new File(exported.getIntent().getStringExtra("DATA_PATH_VIDEO_EXPORT"));
        pump(12); // each tap comes after the app's half-second guard against a repeated tap
        exported.findViewById(R.id.imShare).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; its stream
        // must read back byte for byte as the exported file.
        Intent share = shadowOf(exported).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(Files.readAllBytes(video.toPath()), context.getContentResolver().openInputStream(uri).readAllBytes());
        pump(12);
        exported.findViewById(R.id.imDirectToHome).performClick();
        // Home replaces the exported screen, which is passed as the screen before.
        Activity home = open(shadowOf(exported).getNextStartedActivity(), shown);
        List<VideoModel> projects = ((VideoPickAdapter) ((RecyclerView) home.findViewById(R.id.rcvProject)).getAdapter()).getItemList();
        // Up to 100 steps until the project list holds two entries; the first is expected to be
        // the new export.
        for (int i = 0; i < 100 && projects.size() < 2; i++) {
            pump(1);
        }
        // Name without .mp4 and length 00:03, the three photos at 1 s each.
        List<String> listed = Arrays.asList(video.getPath(), video.getName().replace(".mp4", ""), "00:03");
        assertEquals(listed, Arrays.asList(projects.get(0).getPathVideo(), projects.get(0).getName(), projects.get(0).getTime()));
        pump(12);
        home.findViewById(R.id.llGallery).performClick();
        // The gallery screen opens from home the same way; its video list fills in the background.
        List<VideoModel> videos = ((CreativeActivity) open(shadowOf(home).getNextStartedActivity(), shown)).getVideos();
        for (int i = 0; i < 100 && videos.isEmpty(); i++) {
            pump(1);
        }
        assertEquals(listed, Arrays.asList(videos.get(0).getPathVideo(), videos.get(0).getName(), videos.get(0).getTime()));
        RecyclerView rows = shown.get().findViewById(R.id.rcvVideoCreative);
        int middle = 0;
        boolean red = false;
        // Thumbnails load in the background, so this polls for up to 20 real seconds until the
        // centre of the first row's thumbnail is red. photo0 is red, so that shows the first
        // photo; a failure message gives the last pixel in hex.
        for (long end = System.currentTimeMillis() + 20_000; !red && System.currentTimeMillis() < end; ) {
            pump(1);
            if (rows.getChildCount() > 0) {
                Bitmap shows = ((BitmapDrawable) ((ImageView) rows.getChildAt(0).findViewById(R.id.imThumbVideo)).getDrawable()).getBitmap();
                middle = shows.getPixel(shows.getWidth() / 2, shows.getHeight() / 2);
                red = Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60;
            }
        }
        assertTrue(Integer.toHexString(middle), red);
    }

    /** 360p 9:16 at 60 fps, 12 s with the 2 s AAC track "My love" chosen, which repeats: see exportWith. */
    @Test
    public void exportWritesATall360pVideoAt60Fps() throws Exception {
        // Row 1 of the default list is the track the music test checks as "My love".
        tapRow(editor.findViewById(R.id.rcvDefaultMusic), 1);
        exportWith(R.id.ln360, R.id.llRatio916, R.id.tv60fps, 360, 640, 60);
    }

    /**
     * Export of the three photos at the speed set with the chosen settings, through the real
     * screens: the progress climbs to 100 %, the MP4 in the app's output folder has that frame size
     * and rate, frames with the photos' colours in their order under the watermark and the music's
     * track; the exported screen plays it in a box of its shape.
     */
    private Activity exportWith(int resolution, int ratio, int fps, int width, int height, int rate) throws Exception {
        new AppHost(null, null); // the device: its storage with the public folders, its media store, its player
        pump(20);
        // No screen before is passed, so the editor is neither paused nor destroyed here.
        Activity settings = open(export(), null);
        pump(20);
        // Clicked in this order, Save last, so the three choices are set when the next screen
        // starts.
        for (int id : new int[] {resolution, ratio, fps, R.id.tvSaveExport}) {
            settings.findViewById(id).performClick();
        }
        // The settings screen is passed as the screen before, so it is paused, and stopped and
        // destroyed if it finished.
        Activity process = open(shadowOf(settings).getNextStartedActivity(), shown);
        TextView percent = process.findViewById(R.id.tvPercentProgress);
        List<Integer> progress = new ArrayList<>();
        Intent done = null;
        // Polls for up to 300 real seconds until the process screen starts its next screen. The
        // "0" prefix turns empty text into 0 and "45%" into 45, and only changed values are
        // recorded.
        for (long end = System.currentTimeMillis() + 300_000; done == null && System.currentTimeMillis() < end; ) {
            pump(1);
            int now = Integer.parseInt(("0" + percent.getText()).replace("%", ""));
            if (progress.isEmpty() || progress.get(progress.size() - 1) != now) {
                progress.add(now);
            }
            done = shadowOf(process).getNextStartedActivity();
        }
        assertEquals(ExportedVideoActivity.class.getName(), done.getComponent().getClassName());
        // More than ten distinct readings, ending at exactly 100, and strictly rising; a repeated
        // or falling value fails.
        assertTrue(progress.toString(), progress.size() > 10 && progress.get(progress.size() - 1) == 100);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        }

        File video = new File(done.getStringExtra("DATA_PATH_VIDEO_EXPORT"));
        assertEquals("VideoSlideshow_Videos", video.getParentFile().getName());
        // The MP4 is demuxed twice: once here for track data and once by FrameGrab for decoded
        // pictures.
        MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrackMeta frames = mp4.getVideoTracks().get(0).getMeta();
        // Frames over seconds equals the frame rate, for example 75 frames over 3 s gives 25.
        assertEquals(rate, frames.getTotalFrames() / frames.getTotalDuration(), 0.01);
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        for (int i = 0; i < 3; i++) {
            // Samples 0.4 s into each third of the video, e.g. 0.4, 1.4 and 2.4 s for 3 s, or 0.4,
            // 4.4 and 8.4 s for 12 s, so frame i should show photo i.
            Picture frame = grab.seekToSecondPrecise(0.4 + i * frames.getTotalDuration() / 3).getNativeFrame();
            assertEquals(width, frame.getCroppedWidth());
            assertEquals(height, frame.getCroppedHeight());
            // The buffer uses the full coded width, which can exceed the cropped width, so offsets
            // below step rows by frame.getWidth().
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            // Three bytes a pixel: the centre pixel, e.g. for 1280 by 720 the row is 360 and the
            // column 640.
            int at = 3 * (height / 2 * frame.getWidth() + width / 2);
            // A pixel 40 px in from the right edge and 30 px up from the bottom.
            int mark = 3 * ((height - 30) * frame.getWidth() + width - 40);
            for (int c = 0; c < 3; c++) {
                // jcodec's plane bytes are signed, shifted down by 128; adding 128 gives 0 to 255.
                int value = rgb.getPlaneData(0)[at + c] + 128;
                assertTrue("photo " + i + " channel " + c + ": " + value, c == i ? value > 200 : value < 60);
                // The unpaid export carries the watermark, a light box in the bottom right corner.
                int marked = rgb.getPlaneData(0)[mark + c] + 128;
                // Over the mark, the photo's own channel stays above 200 and the others rise above
                // 100, lighter than the bare photo.
                assertTrue("watermark over photo " + i + " channel " + c + ": " + marked, c == i ? marked > 200 : marked > 100);
            }
        }
        DemuxerTrack audio = mp4.getAudioTracks().get(0);
        assertEquals(44100, audio.getMeta().getAudioCodecMeta().getSampleRate());
        // The music lasts as long as the video within 0.25 s: the 10 s track is cut to the video's
        // 3 s, and the 2 s track repeats to fill 12 s.
        assertEquals(frames.getTotalDuration(), audio.getMeta().getTotalDuration(), 0.25);
        // The first audio frame is read as little-endian 16-bit samples, matching the raw audio
        // type the player reports below.
        ShortBuffer pcm = audio.nextFrame().getData().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        double loudness = 0;
        for (int i = 0; i < pcm.limit(); i++) {
            loudness = Math.max(loudness, Math.abs(pcm.get(i)));
        }
        assertTrue("music peak " + loudness, loudness > 3000);

        Activity exported = open(done, shown);
        Player player = null;
        // Up to 400 steps for the player to be attached and playing.
        for (int i = 0; i < 400 && (player == null || !player.isPlaying()); i++) {
            pump(1);
            player = ((StyledPlayerView) exported.findViewById(R.id.videoViewExport)).getPlayer();
        }
        assertTrue(player.isPlaying());
        // getDuration is in milliseconds, so seconds are scaled by 1000, with 50 ms slack.
        assertEquals(frames.getTotalDuration() * 1000, player.getDuration(), 50);
        List<String> tracks = new ArrayList<>();
        // One entry per track group from its first format: "WxH" for video, "N Hz" for audio.
        // Sorting makes the order of groups irrelevant.
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            Format format = group.getTrackFormat(0);
            tracks.add(format.sampleMimeType + " " + (format.width > 0 ? format.width + "x" + format.height : format.sampleRate + " Hz"));
        }
        Collections.sort(tracks);
        assertEquals(Arrays.asList(MimeTypes.AUDIO_RAW + " 44100 Hz", MimeTypes.VIDEO_H264 + " " + width + "x" + height), tracks);
        // The video box's dimensionRatio must be the export's frame shape, e.g. "1280:720".
        assertEquals(width + ":" + height, ((ConstraintLayout.LayoutParams) exported.findViewById(R.id.flParentVideoView).getLayoutParams()).dimensionRatio);
        return exported;
    }

    /** 4 s per photo at 1x; the speed bar's far end (4x) makes it 1 s. */
    @Test
    public void previewPlaysThePhotosAtTheChosenSpeed() {
        assertEquals(3, editor.animBitmaps.size());
        // Three photos at 4 s each at 1x.
        assertEquals(12f, preview.getDuration(), 1e-3f);
        // The track name shown before any music is chosen.
        assertEquals("A little story", ((TextView) editor.findViewById(R.id.tvNameMusic)).getText().toString());
        speedUp();
        pump(2);
        assertEquals(3f, preview.getDuration(), 1e-3f);
    }

    /** Frame, overlay animation, filter, transitions, motion and ratio all reach the export screen. */
    @Test
    public void chosenStyleGoesToTheExport() {
        editor.findViewById(R.id.llVideoEditFrame).performClick();
        pump(3);
        tapRow(editor.findViewById(R.id.vpFrame), 0);
        editor.findViewById(R.id.llVideoEditAnimation).performClick();
        pump(3);
        tapRow(editor.findViewById(R.id.vpAnimation), 0);
        // Row 2 of the filter list; the export carries it as filterId 3.
        tapRow(editor.findViewById(R.id.rvFilter), 2);
        tapRow(editor.findViewById(R.id.rvSlide), 1);
        // Child 1 of the slide list holds its own list; row 4 of that inner list is tapped.
        tapRow(((ViewGroup) list(editor.findViewById(R.id.rvSlide)).getChildAt(1)), 4);
        editor.findViewById(R.id.tvMotionOff).performClick();
        editor.findViewById(R.id.llRatio169).performClick();
        pump(3);

        Intent next = export();
        AnimationModel sent = next.getParcelableExtra("DATA_VIDEO_EXPORT_ANIM");
        assertEquals("file:///android_asset/frame/mix/item_1.webp", sent.framePath);
        assertEquals("file:///android_asset/default_anim/anim_1.json", sent.animationItem.getPathAnim());
        // The matrix must equal the editor's model, so the frame's placement goes to the export as
        // set.
        assertEquals(model().matrix, sent.matrix);
        assertEquals(3, sent.filterId);
        assertEquals(false, sent.motionEnabled);
        ArrayList<Float> variants = new ArrayList<>();
        // Every slide entry has effect 1; the sorted variants must be exactly 1 to 4.
        for (SlideEntry entry : sent.getSlides()) {
            assertEquals(1f, entry.effect, 0f);
            variants.add(entry.variant);
        }
        Collections.sort(variants);
        assertEquals(Arrays.asList(1f, 2f, 3f, 4f), variants);
        ProcessVideoModel info = (ProcessVideoModel) next.getSerializableExtra("DATA_VIDEO_EXPORT_INFO");
        assertEquals(16f / 9f, info.getRatio(), 1e-4f);
        // The photo order is unchanged because no photo was moved.
        assertEquals(photos, next.getStringArrayListExtra("ALL_IMAGE"));
    }

    /** An edited photo keeps its edit when moved in the strip: the export reads it at its new place. */
    @Test
    public void editedPhotoMovesWithItsSlide() throws Exception {
        // Opening photo 1 for editing writes editImage_1 before the edit screen starts.
        editor.onItemClicked(1);
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("PHOTO_POSITION", -1));
        assertTrue(new File(context.getFilesDir(), "editImage_1").exists());
        // A RESULT_OK answer for position 1 marks that photo as edited.
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("PHOTO_POSITION", 1));
        pump(3);
        // Moving slide 1 to place 0 must carry the edit file with it, so editImage_0 appears.
        editor.onItemReordered(1, 0);
        assertTrue(new File(context.getFilesDir(), "editImage_0").exists());

        Intent next = export();
        // Only place 0 is listed as edited, and the paths show photos 1 and 0 swapped.
        assertEquals(Collections.singletonList(0), next.getIntegerArrayListExtra("DATA_VIDEO_BITMAP_EDITED"));
        assertEquals(Arrays.asList(photos.get(1), photos.get(0), photos.get(2)), next.getStringArrayListExtra("ALL_IMAGE"));
    }

    /** A default track plays in the preview, the music editor trims it under its name, the export takes the cut, mute drops it. */
    @Test
    public void musicTabChoosesTrimsAndMutesTheTrack() {
        tapRow(editor.findViewById(R.id.rcvDefaultMusic), 1);
        // Row 1 of the default list sets the model's music path to the bundled My_love.aac.
        assertTrue(model().musicPath.endsWith("music/My_love.aac"));
        assertEquals("My love", ((TextView) editor.findViewById(R.id.tvNameMusic)).getText().toString());
        editor.findViewById(R.id.llEditMusic).performClick();
        Intent trim = shadowOf(editor).getNextStartedActivity();
        assertEquals(MusicEditorActivity.class.getName(), trim.getComponent().getClassName());
        // The trimmer gets the current music path under LIST_ITEM and the display name under
        // FILE_NAME.
        assertEquals(model().musicPath, trim.getStringExtra("LIST_ITEM"));
        assertEquals("My love", trim.getStringExtra("FILE_NAME"));
        // Only the path is handed back; no file is written there.
        String cut = new File(context.getFilesDir(), "videoslide2022/music_cut/My love.mp3").getPath();
        shadowOf(editor).receiveResult(trim, 10, new Intent().putExtra("PATH", cut));
        pump(2);
        // The export intent carries the cut path as its music.
        assertEquals(cut, ((AnimationModel) export().getParcelableExtra("DATA_VIDEO_EXPORT_ANIM")).musicPath);
        editor.findViewById(R.id.llMuteMusic).performClick();
        // Mute leaves an empty music path rather than null.
        assertEquals("", model().musicPath);
    }

    /** Tapping the watermark offers the upgrade, which opens the Pro screen. */
    @Test
    public void watermarkOffersTheUpgrade() {
        // The watermark is the preview's last child.
        View watermark = preview.getChildAt(preview.getChildCount() - 1);
        assertTrue(preview.isWatermarkShown());
        watermark.performClick();
        pump(2);
        // The upgrade button in the watermark dialog must start the Pro screen with the UpgradePro
        // action.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpToPremiumDialogWatermark).performClick();
        Intent pro = shadowOf(editor).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals("UpgradePro", pro.getAction());
    }

    /** The third photo's colour in the preview once the filter task has swapped it. */
    private int afterFilter(Runnable choose) {
        // Keeps the current third bitmap object; the wait ends when the list holds a different
        // object (identity, not pixels), within 200 steps.
        Bitmap before = editor.animBitmaps.get(2);
        choose.run();
        for (int i = 0; i < 200 && editor.animBitmaps.get(2) == before; i++) {
            pump(1);
        }
        // (32, 24) is the centre of the 64 by 48 photo.
        return editor.animBitmaps.get(2).getPixel(32, 24);
    }

    /** Blend B&W and Sepia each recolour the preview, differently, and None brings the photo back. */
    @Test
    public void filtersRecolourThePreviewAndNoneRestoresIt() {
        int photo = editor.animBitmaps.get(2).getPixel(32, 24);
        // Rows 3 and 18 of the filter list; each waits for its own swap.
        int blackWhite = afterFilter(() -> tapRow(editor.findViewById(R.id.rvFilter), 3));
        int sepia = afterFilter(() -> tapRow(editor.findViewById(R.id.rvFilter), 18));
        assertNotEquals(photo, blackWhite);
        assertNotEquals(photo, sepia);
        assertNotEquals(blackWhite, sepia);
        // Sepia keeps red above green above blue.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        // None must give back exactly the original centre pixel.
        assertEquals(photo, afterFilter(() -> editor.findViewById(R.id.llNoneFilter).performClick()));
    }

    /** Closed while it plays (as the host closes a finished screen), the editor draws nothing from recycled photos. */
    @Test
    public void closingWhilePlayingDrawsNoRecycledPhoto() {
        // System.err is captured while the editor is finished and destroyed; the finally block
        // restores it even if destroy throws.
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true));
        try {
            editor.finish();
            controller.destroy();
        } finally {
            System.setErr(err);
        }
        // The captured text is the failure message, so any error output is shown.
        assertFalse(errors.toString(), errors.toString().contains("recycled"));
    }

    /** A served animation, downloaded and used, is drawn over the preview as the bundled ones are. */
    @Test
    public void servedAnimationIsDrawnOverThePreview() {
        editor.findViewById(R.id.llVideoEditAnimation).performClick();
        ViewPager pages = editor.findViewById(R.id.vpAnimation);
        // Waits up to 200 steps for a second page of animations.
        for (int i = 0; i < 200 && pages.getAdapter().getCount() < 2; i++) {
            pump(1);
        }
        // Row 0 of the second page's fragment view opens the download dialog.
        tapRow(((Fragment) ((MusicPagerAdapter) pages.getAdapter()).getFragmentAt(1)).getView(), 0);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tvDownloadAnim).performClick();
        // Use becomes visible once the download is done; up to 200 steps.
        for (int i = 0; i < 200 && offer.findViewById(R.id.tvUse).getVisibility() != View.VISIBLE; i++) {
            pump(1);
        }
        offer.findViewById(R.id.tvUse).performClick();
        pump(5);
        // The whole preview is drawn into a bitmap of its size and its centre pixel read, with 3
        // units of slack per channel.
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(shown));
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // The served Lottie file is a red square (229, 57, 53) in the middle of its canvas.
        assertEquals(229, Color.red(centre), 3);
        assertEquals(57, Color.green(centre), 3);
    }

    /** Opens another editor on the three photos, as the @Before one is opened, and waits for its preview. */
    private VideoSlideshowEditorActivity openAnother(Intent intent) {
        // Unlike @Before, this waits only for the loading overlay to hide, not for the bitmap
        // count.
        VideoSlideshowEditorActivity other = Robolectric.buildActivity(VideoSlideshowEditorActivity.class,
                intent.putStringArrayListExtra("ALL_IMAGE", photos)).setup().get();
        for (int i = 0; i < 400 && other.findViewById(R.id.flLoadingImage).getVisibility() == View.VISIBLE; i++) {
            pump(1);
        }
        return other;
    }

    /** Motion saved as off starts off, and the On control turns it on. */
    @Test
    public void motionSavedOffCanBeTurnedOn() {
        // Saved before the second editor opens, so it starts with motion off.
        new PrefsHelper(context).putBoolean(context, "CONFIG_MOTION", false);
        VideoSlideshowEditorActivity other = openAnother(new Intent(context, VideoSlideshowEditorActivity.class));
        assertFalse(VideoSlideshowEditorActivity.getEditModel(other).motionEnabled);
        other.findViewById(R.id.tvMotionOn).performClick();
        assertTrue(VideoSlideshowEditorActivity.getEditModel(other).motionEnabled);
    }

    /**
     * A template whose files are not on the device yet is fetched and applied, and its pages are listed
     * once, also when the tab is tapped again before the first answer.
     */
    @Test
    public void templateModeFetchesTheTemplateAndListsItsPagesOnce() throws Exception {
        // Tapped twice in a row, before any answer arrives.
        editor.findViewById(R.id.llVideoEditTemplate).performClick();
        editor.findViewById(R.id.llVideoEditTemplate).performClick();
        MusicPagerAdapter tapped = VideoSlideshowEditorActivity.getTemplateAdapter(editor);
        ContentServerRule.await(() -> tapped.getCount() >= 2);
        pump(20);
        // After waiting and 20 more steps, still exactly two pages; a second listing would give
        // four.
        assertEquals(2, tapped.getCount());

        // A separate template screen downloads the first template.
        TemplateNewActivity templates = Robolectric.buildActivity(TemplateNewActivity.class).setup().get();
        RecyclerView categories = templates.findViewById(R.id.rcvTemplate);
        ContentServerRule.await(() -> categories.getAdapter() != null);
        List<File> files = ServerScreensTest.downloadFirstTemplate(templates);
        // The downloaded files are deleted so the editor below must fetch the template itself.
        files.forEach(File::delete);

        VideoSlideshowEditorActivity other = openAnother(new Intent(context, VideoSlideshowEditorActivity.class)
                .putExtra("TEMPLATE_ITEM_SELECT", true));
        AnimationModel chosen = VideoSlideshowEditorActivity.getEditModel(other);
        // The model's music path must become the fetched file at index 2 and the frame path the
        // one at index 1.
        ContentServerRule.await(() -> files.get(2).getPath().equals(chosen.musicPath));
        assertEquals(files.get(1).getPath(), chosen.framePath);
        MusicPagerAdapter pages = VideoSlideshowEditorActivity.getTemplateAdapter(other);
        ContentServerRule.await(() -> pages.getCount() >= 2);
        pump(20);
        // The second editor must also list its two template pages once.
        assertEquals(2, pages.getCount());
    }
}
