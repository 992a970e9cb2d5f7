package com.ralviria.slideshowmaker.makerslideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.LocaleManager;
import app.dialog.RateDialog;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.host.AppHost;

import java.io.File;
import java.nio.file.Files;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The screens Main opens besides the start path, each driven through its own views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecondaryScreensTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(until.getAsBoolean());
    }

    static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void changeLanguageSavesTheTappedLanguageAndRestartsMain() throws Exception {
        // Done with no row tapped keeps the saved language and only closes the screen.
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        String saved = LocaleManager.getSavedLanguage(screen);
        screen.findViewById(R.id.tv_complete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(saved, LocaleManager.getSavedLanguage(screen));

        screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        String french = LocaleManager.getLanguageDisplayNames(screen).get(2);
        tapRow(screen, R.id.rcv_list_language, 2);
        screen.findViewById(R.id.tv_complete).performClick();
        assertEquals(french, LocaleManager.getSavedLanguage(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Lets the app's rapid-repeat guard (a static that outlives each test) accept the next tap. */
    static void pastTapGuard() {
        while (AppUtils.isRapidRepeat()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps a view of the latest dialog, past the rapid-repeat guard. */
    static Dialog tapInDialog(int id) {
        pastTapGuard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void creativeListsTheDeviceVideoAndRenamesIt() throws Exception {
        File dir = new File(tmp.getRoot(), "VideoSlideshow_Videos");
        dir.mkdirs();
        File video = new File(dir, "trip.mp4");
        Files.write(video.toPath(), new byte[] {0});
        new AppHost(tmp.getRoot(), null);
        CreativeActivity screen = Robolectric.buildActivity(CreativeActivity.class).setup().get();
        await(() -> screen.getVideos().size() == 1);
        assertEquals("trip", screen.getVideos().get(0).getName());

        RecyclerView list = screen.findViewById(R.id.rcvVideoCreative);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imPreviewVideo).performClick();
        tapInDialog(R.id.tvRename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edNameEdit)).setText("holiday");
        tapInDialog(R.id.tvDone);
        assertTrue(new File(dir, "holiday.mp4").exists());
        assertFalse(video.exists());
    }

    /** An exported video where the app keeps them: DCIM/<package>/VideoSlideshow_Videos. */
    static String exportedVideo() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "DCIM/com.ralviria.slideshowmaker.makerslideshow/VideoSlideshow_Videos");
        dir.mkdirs();
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[] {0});
        return video.getPath();
    }

    static Intent started(Activity screen) throws InterruptedException {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void exportedVideoAsksForARatingOnTheFirstVisitAndHomeOpensMain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportedVideoActivity.class)
                .putExtra("DATA_PATH_VIDEO_EXPORT", exportedVideo()).putExtra("OPEN_BY_VIDEO_EXPORT", true);
        ExportedVideoActivity screen = Robolectric.buildActivity(ExportedVideoActivity.class, intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing());
        pastTapGuard();
        screen.findViewById(R.id.imDirectToHome).performClick();
        assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoPreviewSharesTheVideoThroughTheFileProvider() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("DATA_PATH_VIDEO_EXPORT", exportedVideo());
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        assertEquals("clip", ((TextView) screen.findViewById(R.id.tvTitleVideo)).getText().toString());
        pastTapGuard();
        screen.findViewById(R.id.imShare).performClick();
        Intent share = started(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ralviria.slideshowmaker.makerslideshow.fileprovider", uri.getAuthority());
        assertEquals("video/mp4", share.getType());
    }

    @Test
    public void previewSelectImageAddsPhotosAndHandsThemToTheEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewSelectImageActivity.class)
                .putStringArrayListExtra("ALL_IMAGE", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
                .putExtra("TEMPLATE_ITEM_SELECT", true);
        PreviewSelectImageActivity screen = Robolectric.buildActivity(PreviewSelectImageActivity.class, intent).setup().get();
        screen.findViewById(R.id.icAdd).performClick();
        Intent select = started(screen);
        assertTrue(select.getBooleanExtra("PREVIEW_IMAGE_ADD", false));
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("ALL_IMAGE_ADD", new ArrayList<>(Arrays.asList("/d.jpg"))));

        screen.findViewById(R.id.tvDonePreviewImage).performClick();
        Intent editor = started(screen);
        assertEquals(VideoSlideshowEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg"), editor.getStringArrayListExtra("ALL_IMAGE"));
        assertTrue(editor.getBooleanExtra("TEMPLATE_ITEM_SELECT", false));
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Three photos show in a grid, numbered in order; a drag swaps two, delete drops one, Done hands the editor the order. */
    @Test
    public void previewSelectImageArrangesThePhotosForTheEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewSelectImageActivity.class)
                .putStringArrayListExtra("ALL_IMAGE", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
        PreviewSelectImageActivity screen = Robolectric.buildActivity(PreviewSelectImageActivity.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rcvImage);
        await(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) list.getChildAt(i).findViewById(R.id.tvCount)).getText().toString());
        }
        // A long press on the first photo, then a drag past the middle of the second.
        View first = list.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        float step = (list.getChildAt(1).getLeft() - first.getLeft()) / 10f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 12; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x + i * step, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, MotionEvent.ACTION_UP, x + 12 * step, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pastTapGuard();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.tvDonePreviewImage).performClick();
        assertEquals(Arrays.asList("/b.jpg", "/a.jpg"), started(screen).getStringArrayListExtra("ALL_IMAGE"));
    }
}
