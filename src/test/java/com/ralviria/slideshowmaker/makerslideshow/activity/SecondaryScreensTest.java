/*
 * Robolectric tests that drive the app's secondary screens through their own views and check what
 * each screen starts, saves, renames or shows. A few static helpers carry most of the work: await
 * pumps the main looper until a condition holds, tapRow lays a list out so a row's view holder
 * exists, pastTapGuard and tapInDialog wait out the app's rapid-repeat guard before a tap, and
 * started pops the next intent a screen launched. Tests that begin at home build a device folder
 * with home() and drive the app through AppHost by view id names. The others build one activity
 * from an intent and read the intent it starts. ServerScreensTest imports await, pastTapGuard,
 * started and tapInDialog from here.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.os.Looper;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.LocaleManager;
import app.common.PrefsHelper;
import app.dialog.RateDialog;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.host.AppHost;
import com.ralviria.slideshowmaker.makerslideshow.model.VideoModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The screens Main opens besides the start path, each driven through its own views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SecondaryScreensTest {
    /**
     * A new root folder for each test; home() builds the device's videos and photos under it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each test is a fresh install on a new storage folder, but FileProvider's static cache of
     * roots outlives a test in Robolectric's sandbox.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        // Runs before each test, so a content Uri built later resolves against this test's folder
        // and not one left from an earlier test.
        AppHost.freshFileProviderRoots();
    }

    /**
     * Polls up to 300 rounds. Each round moves the main looper clock 100 ms and sleeps 10 ms of
     * real time so worker threads can progress, so it gives up after about 30 s of looper time.
     */
    static void await(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that never held fails here with an
        // assertion error instead of returning quietly.
        assertTrue(until.getAsBoolean());
    }

    /**
     * A RecyclerView creates view holders only when laid out. The list is therefore measured
     * (MeasureSpec 0 is UNSPECIFIED) and laid out at 720 x 1280 px, which is 360 x 640 dp at xhdpi
     * as in the class's qualifiers. A position outside that area gives a null holder, and the
     * click then throws.
     */
    static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void changeLanguageAppliesTheTappedLanguageAndMarksIt() throws Exception {
        // Done with no row tapped keeps the saved language and only closes the screen.
        ChangeLanguageActivity screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        // Read before Done is tapped, so the last check proves that Done alone left the saved
        // language unchanged.
        String saved = LocaleManager.getSavedLanguage(screen);
        screen.findViewById(R.id.tv_complete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // Done with nothing picked finishes the screen without starting any other activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(saved, LocaleManager.getSavedLanguage(screen));

        screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        // The display name at index 2 is what tapping row 2 should save.
        String french = LocaleManager.getLanguageDisplayNames(screen).get(2);
        tapRow(screen, R.id.rcv_list_language, 2);
        screen.findViewById(R.id.tv_complete).performClick();
        // The language is saved on the click itself. Main is started only after the looper is
        // idled.
        assertEquals(french, LocaleManager.getSavedLanguage(screen));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The bit mask checks CLEAR_TASK whatever other flags come with it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Opened again, the screen is in French and marks Français.
        screen = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        // A new screen built after the change shows its labels in the saved language from creation
        // on.
        assertEquals("Terminé", ((TextView) screen.findViewById(R.id.tv_complete)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rcv_list_language);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        TextView marked = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvLanguage);
        // The marked row is told apart by its text colour, app_color.
        assertEquals(screen.getColor(R.color.app_color), marked.getCurrentTextColor());
    }

    /** Lets the app's rapid-repeat guard (a static that outlives each test) accept the next tap. */
    static void pastTapGuard() {
        // There is no cap here: the loop relies on isRapidRepeat turning false as the looper clock
        // moves forward.
        while (AppUtils.isRapidRepeat()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps a view of the latest dialog, past the rapid-repeat guard. */
    static Dialog tapInDialog(int id) {
        pastTapGuard();
        // The latest dialog is the one shown most recently, so call this right after the tap that
        // opens the dialog you mean.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /**
     * The app from its launcher at home; on the device two videos of its own (party the newer) and
     * three photos (c the newest).
     */
    private AppHost home() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both prefs are written before launch, so they are already stored when the app starts.
        new PrefsHelper(context).putBoolean(context, "IS_OPEN_SELECT_LANGUAGE", true);
        new PrefsHelper(context).putInt(context, "COUNT_OPEN_APP", 1);
        String[] files = {"VideoSlideshow_Videos/trip.mp4", "VideoSlideshow_Videos/party.mp4", "Camera/a.png", "Camera/b.png", "Camera/c.png"};
        for (int i = 0; i < files.length; i++) {
            File file = new File(tmp.getRoot(), files[i]);
            file.getParentFile().mkdirs();
            if (files[i].endsWith(".mp4")) {
                Files.copy(Paths.get("src/main/res/raw/love.mp4"), file.toPath()); // a 2 s clip the player opens
            } else {
                // Photos are written as one byte each; the tests use only their paths and their
                // order.
                Files.write(file.toPath(), new byte[] {0});
            }
            // Times are spaced one minute apart in list order: trip at +0, party at +1 min, a at
            // +2, b at +3 and c at +4. So party is newer than trip, and c is the newest photo.
            // This is why the gallery lists party first and the picker rows come c, b, a.
            file.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        AppHost host = new AppHost(tmp.getRoot(), null);
        host.launch();
        return host;
    }

    private static List<String> names(CreativeActivity screen) {
        // Keeps the screen's own order, so the list assertions also check sorting.
        return screen.getVideos().stream().map(VideoModel::getName).collect(Collectors.toList());
    }

    @Test
    public void myVideosRenamesDuplicatesSharesAndDeletesTheVideosOnTheDevice() throws Exception {
        AppHost host = home();
        host.tap("llGallery");
        CreativeActivity screen = (CreativeActivity) host.current();
        // Newest first, from the modification times set in home().
        assertEquals(asList("party", "trip"), names(screen));

        host.tap("imPreviewVideo");
        host.tap("tvRename");
        host.type("edNameEdit", "holiday");
        host.tap("tvDone");
        assertEquals(asList("holiday", "trip"), names(screen));
        // A rename moves the file on disk as well as the row's name.
        assertTrue(new File(appVideos(), "holiday.mp4").exists());
        assertFalse(new File(appVideos(), "party.mp4").exists());

        host.tap("imPreviewVideo");
        host.tap("tvDuplicate");
        // The duplicate takes the name plus "_copy" and comes first in the list.
        assertEquals(asList("holiday_copy", "holiday", "trip"), names(screen));

        host.tap("imPreviewVideo");
        tapInDialog(R.id.tvShare);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, so the
        // stream Uri is read one level down.
        Uri uri = started(screen).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ralviria.slideshowmaker.makerslideshow.fileprovider/exported_videos/holiday_copy.mp4", uri.toString());
        // Reading through the content resolver proves the Uri maps to the copied file, byte for
        // byte the same as the source clip.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/love.mp4")), screen.getContentResolver().openInputStream(uri).readAllBytes());

        // Delete asks the system (MediaStore.createDeleteRequest); the user allows it.
        host.tap("imPreviewVideo");
        // The same id is tapped twice. The second tap reaches the view of that name brought up by
        // the first.
        host.tap("tvDelete");
        host.tap("tvDelete");
        assertEquals(asList("holiday", "trip"), names(screen));
        assertFalse(new File(appVideos(), "holiday_copy.mp4").exists());
        host.close();
    }

    /** Whether the view is, or holds, a view of this type. */
    private static boolean holds(View view, Class<? extends View> type) {
        // Depth-first over the children; it returns on the first match. A view that is not a group
        // skips the loop and is checked by isInstance alone.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), type)) {
                return true;
            }
        }
        return type.isInstance(view);
    }

    @Test
    public void aVideoTappedInMyVideosPlaysAndATouchShowsItsControls() throws Exception {
        AppHost host = home();
        host.tap("llGallery");
        host.tap("tvNameVideo");
        VideoView video = host.current().findViewById(R.id.videoView);
        // Playback starts on opening, with no tap on play.
        assertTrue(video.isPlaying());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN, with no UP, is all the screen needs to show the controls.
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // MediaController shows in its own window, added through the WindowManager. So the test
        // searches the window manager's root views, not the activity's view tree.
        ShadowWindowManagerImpl windows = Shadow.extract(video.getContext().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().stream().anyMatch(root -> root.isShown() && holds(root, MediaController.class)));
        host.close();
    }

    @Test
    public void addOnTheArrangeScreenBringsThePickedPhotoBackAndDoneHandsAllToTheEditor() throws Exception {
        AppHost host = home();
        host.tap("flNewProject2");
        for (int position = 0; position < 3; position++) {
            // Rows 0 to 2 are the three photos, newest first: c, b, a.
            tapRow(host.current(), R.id.rvImage, position);
        }
        host.tap("tvNext");
        Activity preview = host.current();
        host.tap("icAdd");
        tapRow(host.current(), R.id.rvImage, 0);
        host.tap("tvNext");
        // Picking from Add returns to the same preview instance instead of opening a new one.
        assertEquals(preview, host.current());

        preview.findViewById(R.id.tvDonePreviewImage).performClick();
        List<String> photos = new ArrayList<>();
        // The picker's row 0 is c again. It is added at the end, so a photo can appear twice.
        for (String name : new String[] {"c", "b", "a", "c"}) {
            photos.add(new File(Environment.getExternalStorageDirectory(), "Camera/" + name + ".png").getPath());
        }
        // The expected paths lie under external storage, where the device's Camera folder appears
        // to the app.
        assertEquals(photos, started(preview).getStringArrayListExtra("ALL_IMAGE"));
        host.close();
    }

    /** Where the app keeps its videos: DCIM/<package>/VideoSlideshow_Videos. */
    static File appVideos() {
        return new File(Environment.getExternalStorageDirectory(),
                "DCIM/com.ralviria.slideshowmaker.makerslideshow/VideoSlideshow_Videos");
    }

    /** An exported video where the app keeps them. */
    static String exportedVideo() throws Exception {
        File dir = appVideos();
        dir.mkdirs();
        File video = new File(dir, "clip.mp4");
        // Files.write replaces any clip.mp4 already there, so this can be called more than once.
        Files.write(video.toPath(), new byte[] {0});
        return video.getPath();
    }

    static Intent started(Activity screen) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued. getNextStartedActivity then removes
        // it, so successive calls return the started intents in order.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void exportedVideoAsksForARatingOnTheFirstVisitAndHomeOpensMain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportedVideoActivity.class)
                .putExtra("DATA_PATH_VIDEO_EXPORT", exportedVideo()).putExtra("OPEN_BY_VIDEO_EXPORT", true);
        ExportedVideoActivity screen = Robolectric.buildActivity(ExportedVideoActivity.class, intent).setup().get();
        // OPEN_BY_VIDEO_EXPORT set to true makes the screen open the rating dialog as it is
        // created.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog && ShadowDialog.getLatestDialog().isShowing());
        pastTapGuard();
        screen.findViewById(R.id.imDirectToHome).performClick();
        assertEquals(MainActivity.class.getName(), started(screen).getComponent().getClassName());
        // Home both starts Main and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoPreviewSharesTheVideoThroughTheFileProvider() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("DATA_PATH_VIDEO_EXPORT", exportedVideo());
        VideoPreviewActivity screen = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        // The title is the file name without its .mp4 extension.
        assertEquals("clip", ((TextView) screen.findViewById(R.id.tvTitleVideo)).getText().toString());
        pastTapGuard();
        screen.findViewById(R.id.imShare).performClick();
        // The share intent sits inside the started intent's EXTRA_INTENT.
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
        // The picker is told it was opened to add photos, not to start a new selection.
        assertTrue(select.getBooleanExtra("PREVIEW_IMAGE_ADD", false));
        // Delivers /d.jpg to the screen's result handler, as if the picker had returned it with
        // RESULT_OK.
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("ALL_IMAGE_ADD", new ArrayList<>(Arrays.asList("/d.jpg"))));

        screen.findViewById(R.id.tvDonePreviewImage).performClick();
        Intent editor = started(screen);
        assertEquals(VideoSlideshowEditorActivity.class.getName(), editor.getComponent().getClassName());
        // Added photos go after the ones the screen opened with.
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg"), editor.getStringArrayListExtra("ALL_IMAGE"));
        // The template flag received in the intent is passed on to the editor.
        assertTrue(editor.getBooleanExtra("TEMPLATE_ITEM_SELECT", false));
    }

    static void touch(View view, int action, float x, float y) {
        // downTime is 0 and eventTime is now. The event is recycled after dispatch and is not used
        // again.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Three photos show in a grid, numbered in order; a drag moves one, delete drops one, Done hands the editor the order. */
    @Test
    public void previewSelectImageArrangesThePhotosForTheEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewSelectImageActivity.class)
                .putStringArrayListExtra("ALL_IMAGE", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")));
        // visible() attaches the window, so rows get real positions and sizes for the touch
        // coordinates below.
        PreviewSelectImageActivity screen = Robolectric.buildActivity(PreviewSelectImageActivity.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.rcvImage);
        await(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) list.getChildAt(i).findViewById(R.id.tvCount)).getText().toString());
        }
        // A long press on the first photo, then a drag past the middle of the third.
        View first = list.getChildAt(0);
        // The centre of the first photo, where the long press lands.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        // A tenth of the distance from the first to the third column's left edge. Twelve steps go
        // 1.2 times that distance, past the middle of the third photo.
        float step = (list.getChildAt(2).getLeft() - first.getLeft()) / 10f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Holding past the long-press timeout, with 100 ms spare, lets the drag begin before any
        // move is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 12; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x + i * step, y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        touch(list, MotionEvent.ACTION_UP, x + 12 * step, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 3; i++) {
            // After the move, the numbers still run 1 to 3 by position, so numbering follows the
            // slot and not the photo.
            assertEquals(String.valueOf(i + 1), ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvCount)).getText().toString());
        }
        pastTapGuard();
        // The drag moved a from the first slot to the third, giving b, c, a, so deleting position
        // 2 removes a.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imDelete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getAdapter().getItemCount());

        screen.findViewById(R.id.tvDonePreviewImage).performClick();
        // Done hands over what is left, in its new order.
        assertEquals(Arrays.asList("/b.jpg", "/c.jpg"), started(screen).getStringArrayListExtra("ALL_IMAGE"));
    }
}
