package com.ralviria.slideshowmaker.makerslideshow.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Android's part for the app under Robolectric: starts the manifest's launcher activity in the
 * manifest's application, follows each activity the app starts or finishes (pausing, stopping and
 * destroying the ones left behind, handing a finished activity's result to the one that asked for
 * it), passes the user's taps, typing and Back on, draws frames and gives surfaces as time passes,
 * offers a host folder of media through the media store on the device's storage, runs the media
 * store's write and delete requests (the user allows them), and, given a folder for PNGs, shows
 * each screen: its activity's name, its visible texts and a PNG of it.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** For each activity started for a result: the activity that asked and its request code. */
    private final Map<Activity, Map.Entry<ActivityController<? extends Activity>, Integer>> askers = new HashMap<>();
    /** The SurfaceViews that have their surface. */
    private final Set<SurfaceView> surfaces = new HashSet<>();
    private final File pngFolder;
    private Bitmap canvasBitmap;
    /** The activities shown, in order (simple names; a screen shown again after a step repeats). */
    public final List<String> screens = new ArrayList<>();

    public AppHost(File mediaFolder, File pngFolder) throws PackageManager.NameNotFoundException, IOException, ReflectiveOperationException {
        this.pngFolder = pngFolder;
        // The device's public folders (DCIM, Music...) lie in its external storage, from which
        // FileProvider reads its roots afresh (its static cache outlives a test in the sandbox).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        freshFileProviderRoots();
        if (mediaFolder != null) {
            HostMediaProvider.offer(mediaFolder);
        }
        Robolectric.setupContentProvider(HostMediaProvider.class, MediaStore.AUTHORITY);
        // The device's player opens the media the app plays, ready at once, at its own length; one
        // it can't read it refuses. Frames are drawn as the host lets time pass, not inside every idle.
        Field name = DataSource.class.getDeclaredField("dataSource");
        name.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Integer ms = lengthMs(app, (String) name.get(source));
                return ms == null ? null : new ShadowMediaPlayer.MediaInfo(ms, 0);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The user allows every permission the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Empties FileProvider's static cache of roots, which outlives a test in Robolectric's sandbox. */
    public static void freshFileProviderRoots() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The length in ms of the media a player's source names (a path, or a file, content or
     * resource URI), as the device's retriever (MP4) or extractor (audio) reads it; null if neither can.
     */
    private static Integer lengthMs(Context context, String source) {
        Uri uri = source.contains("://") ? Uri.parse(source) : Uri.fromFile(new File(source));
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) {
                return Integer.valueOf(ms);
            }
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(context, uri, null);
            return extractor.getTrackCount() == 0 ? null : (int) (extractor.getTrackFormat(0).getLong(MediaFormat.KEY_DURATION) / 1000);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Taps the app's icon: the manifest's launcher activity starts. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        follow();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Taps, as a finger does, the middle of the first shown view with this id name. */
    public void tap(String idName) {
        View view = find(idName);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        step(() -> {
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        });
    }

    public void type(String idName, String text) {
        EditText edit = (EditText) find(idName);
        step(() -> edit.setText(text));
    }

    public void back() {
        step(() -> current().onBackPressed());
    }

    private void step(Runnable action) {
        int shown = screens.size();
        action.run();
        follow();
        if (screens.size() == shown && current() != null) {
            show();
        }
    }

    /**
     * The first view with this id name that is shown in the top window (a dialog over the screen
     * first), or for a step id#n the n-th in layout order. One whose middle lies below or above the
     * window (and none inside it) is scrolled to first, as a user scrolls.
     */
    private View find(String step) {
        String idName = step.contains("#") ? step.substring(0, step.indexOf('#')) : step;
        int nth = step.contains("#") ? Integer.parseInt(step.substring(step.indexOf('#') + 1)) : 1;
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + idName);
        }
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            find(windows.get(i), id, found);
            if (!step.contains("#")) {
                found.sort(Comparator.comparing(view -> !onScreen(view)));
            }
            if (found.size() >= nth) {
                View view = found.get(nth - 1);
                int[] at = new int[2];
                view.getLocationInWindow(at);
                View root = view.getRootView();
                if (!new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)) {
                    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                    pass(0);
                }
                return view;
            }
        }
        throw new IllegalStateException(step + " is not shown on " + current().getClass().getSimpleName());
    }

    /** The current activity's window, then the other shown windows (dialogs, popups) over it. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(current().getWindow().getDecorView());
        List<View> decors = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            decors.add(controller.get().getWindow().getDecorView());
        }
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windowManager.getViews()) {
            if (!decors.contains(root) && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** The shown views with this id, in order, but for those beside the window (a pager's other pages). */
    private static void find(View view, int id, List<View> found) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || at[0] >= view.getRootView().getWidth() || at[0] + view.getWidth() <= 0) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Closes the app: every activity left is destroyed. */
    public void close() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.pop();
            if (top.get().isFinishing()) {
                top.destroy();
            } else {
                top.pause().stop().destroy();
            }
        }
    }

    /** Lets 5 s pass with nothing new, following each activity started or finished meanwhile. */
    public void follow() {
        for (int quiet = 0; quiet < 50 && current() != null; quiet++) {
            pass(quiet < 20 ? 10 : 1);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                start(next);
                quiet = 0;
            } else if (current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause();
                Map.Entry<ActivityController<? extends Activity>, Integer> asker = askers.remove(done.get());
                if (!stack.isEmpty()) {
                    stack.peek().restart();
                    if (asker != null && asker.getKey() == stack.peek()) {
                        shadowOf(current()).internalCallDispatchActivityResult(null, asker.getValue(),
                                shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    }
                    stack.peek().resume();
                }
                done.stop().destroy();
                if (!stack.isEmpty()) {
                    // The screen shown again is drawn once it has laid out what came back to it.
                    pass(0);
                    show();
                }
                quiet = 0;
            }
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null && component.getClassName().equals(HostMediaProvider.PERMISSION_ACTIVITY)) {
            allow(intent);
            return;
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("   (leaves the app: " + describe(intent) + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> previous = stack.peek();
        int requestCode = -1;
        if (previous != null) {
            // Started for a result: Robolectric records the request code with each started intent.
            for (ShadowActivity.IntentForResult asked; requestCode < 0
                    && (asked = shadowOf(previous.get()).getNextStartedActivityForResult()) != null; ) {
                requestCode = asked.intent == intent ? asked.requestCode : -1;
            }
            previous.pause();
        }
        if (pngFolder != null && intent.getExtras() != null) {
            System.out.println("   (opens " + describe(intent) + ")");
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().stop().destroy();
            }
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (previous != null && requestCode >= 0) {
            askers.put(current(), Map.entry(previous, requestCode));
        }
        if (previous != null && stack.contains(previous)) {
            previous.stop();
            if (previous.get().isFinishing()) {
                stack.remove(previous);
                previous.destroy();
            }
        }
        // The screen is shown once its own loads (network included) have landed, or as it moves on.
        for (int i = 0; i < 20; i++) {
            pass(10);
            if (shadowOf(app).peekNextStartedActivity() != null || current().isFinishing()) {
                break;
            }
        }
        show();
    }

    /**
     * The system's screen for a media store write or delete request, run from the request's
     * sender: the user allows it, the system deletes (or lets the app write) the items, and the
     * activity that sent it gets RESULT_OK under its request code.
     */
    private void allow(Intent ask) {
        ArrayList<Uri> uris = ask.getParcelableArrayListExtra(MediaStore.EXTRA_URI_LIST, Uri.class);
        boolean delete = ask.getAction().equals(MediaStore.CREATE_DELETE_REQUEST_CALL);
        System.out.println("   (the system asks to " + (delete ? "delete " : "modify ") + uris + "; the user allows)");
        ActivityController<? extends Activity> asker = stack.peek();
        asker.pause();
        for (Uri uri : delete ? uris : new ArrayList<Uri>()) {
            app.getContentResolver().delete(uri, null, null);
        }
        shadowOf(current()).internalCallDispatchActivityResult(null,
                shadowOf(current()).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        asker.resume();
    }

    /** The intent and its extras (an intent inside, such as a chooser's, likewise). */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.toString());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new HashSet<String>() : extras.keySet()) {
            Object value = extras.get(key);
            text.append(' ').append(key).append('=').append(value instanceof Intent ? describe((Intent) value) : value);
        }
        return text.toString();
    }

    /**
     * Lets 100 ms of the app's time pass, frame by frame, then sleepMillis of real time, in which
     * background threads (loaders, network) post their results.
     */
    private void pass(long sleepMillis) {
        for (int frame = 0; frame < 6 && current() != null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            frame();
        }
        try {
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A display frame: each shown window that changed is drawn (a drawer or scroller moves on as
     * it draws), and each SurfaceView gets its surface while shown and loses it when gone.
     */
    private void frame() {
        Set<SurfaceView> shown = new HashSet<>();
        for (View root : windows()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (canvasBitmap == null || canvasBitmap.getWidth() < root.getWidth() || canvasBitmap.getHeight() < root.getHeight()) {
                    canvasBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(canvasBitmap));
            }
            surfaceViews(root, shown);
        }
        for (SurfaceView view : shown) {
            SurfaceHolder holder = view.getHolder();
            if (surfaces.add(view)) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        }
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            if (!shown.contains(view)) {
                surfaces.remove(view);
                for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceDestroyed(view.getHolder());
                }
            }
        }
    }

    private static void surfaceViews(View view, Set<SurfaceView> shown) {
        if (view instanceof SurfaceView && view.isShown() && view.getWidth() > 0) {
            shown.add((SurfaceView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaceViews(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /**
     * Draws the current screen, as the display does (a pager's scroll moves on while it draws) and,
     * given a PNG folder, prints its activity and visible texts and saves the drawing.
     */
    private void show() {
        Activity activity = current();
        String name = activity.getClass().getSimpleName();
        screens.add(name);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        if (pngFolder == null) {
            return;
        }
        System.out.println("== " + screens.size() + " " + name);
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            if (window != decor) {
                texts.add("[window]");
            }
            visibleTexts(window, texts);
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }
        File png = new File(pngFolder, String.format("%02d-%s.png", screens.size(), name));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("   png: " + png.getPath());
    }

    /** Shown, and inside its window (a pager's other pages lie beside it). */
    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        return view.isShown() && Rect.intersects(new Rect(0, 0, root.getWidth(), root.getHeight()),
                new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()));
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof VideoView && ((VideoView) view).isPlaying()) {
            texts.add("[video playing]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
