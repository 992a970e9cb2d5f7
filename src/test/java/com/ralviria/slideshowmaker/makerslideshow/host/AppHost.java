package com.ralviria.slideshowmaker.makerslideshow.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Android's part for the app under Robolectric: starts the manifest's launcher activity in the
 * manifest's application, follows each activity the app starts or finishes (pausing, stopping and
 * destroying the ones left behind), passes the user's taps, typing and Back on, offers a host
 * folder of media through the media store, and, given a folder for PNGs, shows each screen: its
 * activity's name, its visible texts and a PNG of it.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File pngFolder;
    /** The activities shown, in order (simple names; a screen shown again after a step repeats). */
    public final List<String> screens = new ArrayList<>();

    public AppHost(File mediaFolder, File pngFolder) throws PackageManager.NameNotFoundException {
        this.pngFolder = pngFolder;
        HostMediaProvider.folder = mediaFolder;
        Robolectric.setupContentProvider(HostMediaProvider.class, MediaStore.AUTHORITY);
        // The device's player opens any media the app plays (a 10 s clip, ready at once), and
        // frames are drawn as the host lets time pass, not inside every idle.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0));
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The user allows every permission the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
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

    /** The first view with this id name that is shown on the screen, or else on its open dialog. */
    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + idName);
        }
        View view = find(current().getWindow().getDecorView(), id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), id);
        }
        if (view == null) {
            throw new IllegalStateException(idName + " is not shown on " + current().getClass().getSimpleName());
        }
        return view;
    }

    private static View find(View view, int id) {
        if (!onScreen(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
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
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                    show();
                }
                quiet = 0;
            }
        }
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("   (leaves the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null) {
            previous.pause();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().stop().destroy();
            }
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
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
     * Lets 100 ms of the app's time pass, then sleepMillis of real time, in which background
     * threads (loaders, network) post their results.
     */
    private void pass(long sleepMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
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
        visibleTexts(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            visibleTexts(dialog.getWindow().getDecorView(), texts);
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
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
