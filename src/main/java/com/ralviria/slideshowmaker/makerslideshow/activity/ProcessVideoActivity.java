/*
 * Renders the picked images into a video file using an AnimationView, then saves the video to the
 * gallery while showing progress and an ad slot. onCreate reads the intent and runs a task:
 * doInBackground decodes, scales and filters each image, and onPostExecute sets up the view, the
 * transform matrix and the ClipExporter, then starts playback and encoding. The view calls
 * onVideoUpdate for each frame, which posts drawFrame to draw into one shared bitmap and pass it
 * to the encoder. onVideoFinished closes the encoder and copies the video to the gallery on a
 * worker thread, then shows the export dialog on the main thread. Failures stop rendering, stop
 * the encoder and close the screen, and finish releases every bitmap this screen holds.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.bumptech.glide.Glide;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.model.ProcessVideoModel;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.AnimationView;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import app.permissions.BaseViewBindingActivity;

import app.audio.ClipExporter;
import app.binding.ActivityProcessVideoBinding;
import app.common.AssetCatalog;
import app.common.AsyncTaskCoroutine;
import app.common.MediaFileUtils;
import app.common.PrefsHelper;
import app.common.AppUtils;
import app.dialog.AutoDismissDialog;
import app.filter.LutFilterProcessor;
import dalnerex.AdGatedActivity;
import app.analytics.AnalyticsLogger;
import util.MathUtils;
import animation.AnimationModel;

/**
 * Gets frame and completion callbacks as the view's VideoListener. The listener is set only after
 * the images are decoded and is cleared by stopVideoRendering, so no callbacks arrive before setup
 * or after a stop.
 */
public class ProcessVideoActivity extends BaseViewBindingActivity<ActivityProcessVideoBinding> implements AnimationView.VideoListener {


    /**
     * Set by stopVideoRendering and never cleared. onStop checks it so that a finished or failed
     * render is not paused and no paused toast appears.
     */
    private boolean                stopped                = false;
    private AnimationModel         animModel;
    /**
     * Counts onVideoUpdate calls; it is the numerator of the percent shown, measured against the
     * view's total frame count.
     */
    private int                    frameCounter           = 0;
    private boolean                progressShown          = false;

    /**
     * One ARGB_8888 buffer of videoWidth by videoHeight, created after decoding and reused for
     * every frame: it is erased, drawn through frameCanvas, then handed to the encoder.
     */
    private Bitmap                 frameBitmap;
    private float                  duration;
    private String                 videoName              = "Untitled";
    private ClipExporter           encoder;
    private Canvas                 frameCanvas;
    /**
     * Width and height the transform matrix was made for, used as divisors when the matrix is
     * rescaled to the output size. Both stay 0 until they are read from the export model.
     */
    private float                  scaleW                 = 0;
    private float                  scaleH                 = 0;
    private File                   outputFile;
    /**
     * Decoded and filtered source images in input order. This screen owns them and recycles them
     * in finish.
     */
    private ArrayList<Bitmap>      bitmaps;
    /**
     * Created during construction on the main thread, so posted runnables run on the main looper.
     */
    private final Handler          mainHandler            = new Handler();
    /**
     * The 640 defaults are replaced by the export model before any bitmap or encoder is sized.
     */
    private int                    videoHeight            = 640;
    private int                    videoWidth             = 640;
    private float                  frameRate              = 30;
    /**
     * Stays null until saveToGallery finishes the copy; discardTempAndShowDialog treats null as
     * failure.
     */
    private String                 exportedPath           = null;
    private boolean                watermarkEnabled;

    /**
     * Copies the finished temp video into the file MediaFileUtils gives for the chosen name, asks
     * the media scanner to index it and records its path. Any exception only logs an event and
     * leaves exportedPath null. Called from finishExport on the ChainedTaskThread worker.
     */
    private void saveToGallery() {
        try {
            File         destFile = MediaFileUtils.getVideoFile(getContentResolver(), videoName);

            MediaFileUtils.copyFile(outputFile, destFile);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            mediaScanIntent.setData(Uri.fromFile(destFile));

            getApplicationContext().sendBroadcast(mediaScanIntent);

            exportedPath = destFile.getAbsolutePath();
        } catch (Exception e) {
            AnalyticsLogger.logEvent("PROCESS_VIDEO_ERROR_CREATE_FILE");
        }
    }

    /**
     * The listener is detached first, so no further frame or finish callbacks arrive while the
     * view resets. The stopped flag then keeps onStop from pausing.
     */
    private void stopVideoRendering() {
        getBinding().animationView.setVideoListener(null);
        getBinding().animationView.reset();
        stopped = true;
    }


    /**
     * Runs its first task on this new thread and, after that task returns, posts the second to the
     * main handler. The second task therefore sees the first's results and may touch views.
     */
    private class ChainedTaskThread extends Thread {
        private final Runnable runnable1;

        private final Runnable runnable2;
        ChainedTaskThread(Runnable task1, Runnable task2) {
            runnable1 = task1;
            runnable2 = task2;
        }

        @Override
        public void run() {
            runnable1.run();
            mainHandler.post(runnable2);
        }
    }

    /**
     * Failure path: rendering stops on the calling thread and the encoder is stopped on a fresh
     * thread, so its stop does not run on the caller.
     */
    private void startProcessingThread() {
        stopVideoRendering();
        new Thread(this::finishEncoding).start();
    }

    private void showExportDialog() {
        // The dialog gets openExportedVideo as its callback, which opens the saved video and
        // closes this screen.
        AutoDismissDialog dialog = new AutoDismissDialog(this, this::openExportedVideo);

        dialog.show();
    }

    /**
     * Stops rendering and encoding first, then shows a non-cancelable dialog whose only button
     * finishes the activity. The message depends on whether the view has motion enabled.
     */
    private void showProcessingFailedDialog() {
        startProcessingThread();

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog_bottom_sheet_full));

        builder.setCancelable(false);
        builder.setTitle(R.string.processing_failed);
        boolean usedMotion = getBinding().animationView.isMotionEnabled();

        builder.setMessage(usedMotion ? R.string.unable_to_process_video : R.string.unable_to_process_photo);
        builder.setPositiveButton(android.R.string.ok, this::onErrorDialogOk);

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Checks the intent, copies export settings from ProcessVideoModel and starts the decode task;
     * rendering begins when that task posts its result. Missing paths, an empty list, a missing
     * model, a failed animation extra or any exception thrown here shows an error toast and
     * finishes.
     */
    @SuppressLint("UnsafeOptInUsageWarning")
    private void loadIntentDataAndProcess() {
        PrefsHelper prefsHelper = new PrefsHelper(this);
        // Upper limit for the shorter side of each decoded image, read from preferences with 480
        // as the default.
        int maxRes = prefsHelper.getInt(this, "CONFIG_RESOLUTION", 480);
        Intent      intent     = getIntent();
        ArrayList<String>    paths   = intent.getStringArrayListExtra("ALL_IMAGE");
        // Indices of images edited earlier. Those images are read from private files named
        // editImage_ plus the index instead of from their original path.
        ArrayList<Integer>    indexEdits = intent.getIntegerArrayListExtra("DATA_VIDEO_BITMAP_EDITED");
        LutFilterProcessor filterProcessor = new LutFilterProcessor(this);
        if (paths == null) {
            Toast.makeText(this, getString(R.string.some_error)+" "+getString(R.string.try_again), Toast.LENGTH_SHORT).show();

            finish();

            return;
        }

        if (paths.isEmpty()) {
            Toast.makeText(this, getString(R.string.some_error)+" "+getString(R.string.try_again), Toast.LENGTH_SHORT).show();

            finish();

            return;
        }

        bitmaps = new ArrayList<>();

        try {
            // Supplies output size, frame rate, duration, preview scale, file name and watermark
            // flag.
            ProcessVideoModel model = (ProcessVideoModel) intent.getSerializableExtra("DATA_VIDEO_EXPORT_INFO");

            if (model == null) {
                Toast.makeText(this, getString(R.string.some_error)+" "+getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                finish();

                return;
            }

            try {
                animModel = intent.getParcelableExtra("DATA_VIDEO_EXPORT_ANIM");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.some_error)+" "+getString(R.string.try_again), Toast.LENGTH_SHORT).show();

                finish();

                return;
            }

            watermarkEnabled = model.isShowWatermark();
            videoWidth = model.getVideoWidth();
            videoHeight = model.getVideoHeight();
            frameRate = model.getFrameRate();
            scaleW = model.getScaleW();
            scaleH = model.getScaleH();
            duration = model.getDuration();

            videoName = model.getNameVideo();

            // doInBackground fills bitmaps in path order; onPostExecute then sizes the view and
            // encoder and starts rendering.
            new AsyncTaskCoroutine<ArrayList<String>, Void>() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @SafeVarargs
                @Override
                public final Void doInBackground(ArrayList<String>... params) {
                    // params[0] is the paths list passed to execute.
                    for (int i = 0; i < params[0].size(); i++) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Reads only the image dimensions, without allocating pixels, to work out
                        // the target size.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(params[0].get(i), options);
                        int  width    = options.outWidth;
                        int  height   = options.outHeight;
                        float reqHigh = height;
                        float reqWith = width;

                        // Scales so the shorter side is at most maxRes while keeping the aspect
                        // ratio; smaller images keep their size. Example: 4000x3000 with maxRes
                        // 480 gives 640x480.
                        if (width > height) {
                            if (height > maxRes) {
                                reqHigh = maxRes;
                                reqWith = (float) width * maxRes / height;
                            }
                        } else {
                            if (width > maxRes) {
                                reqWith = maxRes;
                                reqHigh = (float) height * maxRes / width;
                            }
                        }

                        if (reqWith == 0) {
                            reqWith = width;
                        }

                        if (reqHigh == 0) {
                            reqHigh = height;
                        }

                        // Both target sides are rounded down to an even number. Example: a
                        // 1001x2001 portrait with maxRes 480 gives width 480 and height
                        // 2001*480/1001 = 959.52, which truncates to 959 and then becomes 958.
                        if ((int) reqWith % 2 != 0) {
                            int x = (int) reqWith;
                            --x ;
                            reqWith = x;
                        }

                        if ((int) reqHigh % 2 != 0) {
                            int x = (int) reqHigh;
                            --x ;
                            reqHigh = x;
                        }

                        Bitmap bitmap = null;

                        // Edited images are decoded from their stored file with no target size.
                        // All others load through Glide at the computed size.
                        if (indexEdits != null) {
                            if (indexEdits.contains(i)) {
                                String name = "editImage_" + i;
                                try (FileInputStream fis = openFileInput(name)) {
                                    bitmap = BitmapFactory.decodeStream(fis);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    bitmap = BitmapFactory.decodeFile(params[0].get(i));
                                } catch (IOException ignored) {
                                }
                            } else {
                                try {
                                    // Blocks until Glide delivers the bitmap; on failure the
                                    // original file is decoded without scaling.
                                    bitmap = Glide.with(ProcessVideoActivity.this).asBitmap().load(params[0].get(i)).submit((int) reqWith, (int) reqHigh).get();
                                } catch (ExecutionException | InterruptedException e) {
                                    e.printStackTrace();
                                    bitmap = BitmapFactory.decodeFile(params[0].get(i));
                                }
                            }
                        } else {
                            try {
                                bitmap = Glide.with(ProcessVideoActivity.this).asBitmap().load(params[0].get(i)).submit((int) reqWith, (int) reqHigh).get();
                            } catch (ExecutionException | InterruptedException e) {
                                e.printStackTrace();
                                bitmap = BitmapFactory.decodeFile(params[0].get(i));
                            }
                        }
                        // Every image, edited or not, gets the model's LUT filter at its intensity
                        // before it is stored.
                        bitmaps.add(filterProcessor.applyFilter(animModel.filterId, animModel.filterIntensity, bitmap, 1f));
                    }

                    return null;
                }

                @Override
                public void onPostExecute(@Nullable Void result) {
                    super.onPostExecute(result);

                    Point winSize = AppUtils.getScreenSize(ProcessVideoActivity.this);

                    // Frames are drawn at output resolution, whatever the view's on-screen size.
                    frameBitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
                    frameCanvas = new Canvas(frameBitmap);
                    MathUtils.setContentSize(getBinding().animationView, videoWidth, videoHeight);
                    MathUtils.setPosition(getBinding().animationView, winSize.x * 2, winSize.y * 2);
                    getBinding().animationView.setWatermarkEnabled(watermarkEnabled);
                    getBinding().animationView.setVideoListener(ProcessVideoActivity.this);
                    getBinding().animationView.setForVideo(true);
                    getBinding().animationView.setFrameRate(frameRate);
                    getBinding().animationView.setAnimatingBitmaps(bitmaps);

                    // Music that is prepared but not playing is dropped by clearing the model's
                    // music path before the model is applied.
                    if (getBinding().animationView.isMusicPrepared() && !getBinding().animationView.isMusicPlaying()) {
                        animModel.musicPath = "";
                    }

                    getBinding().animationView.setAnimationModel(animModel);

                    if (animModel != null) {
                        // Uses the shared AssetCatalog matrix when the model carries none; finish
                        // clears that shared value.
                        if (animModel.matrix == null && AssetCatalog.transformMatrix != null) {
                            animModel.matrix = AssetCatalog.transformMatrix;
                        }

                        if (animModel.matrix != null) {
                            // Scales the preview matrix to the output size. All four scale and
                            // skew entries and the X translation are multiplied by
                            // videoWidth/scaleW, and the Y translation by videoHeight/scaleH.
                            // Example: scaleW 320 and videoWidth 640 give a factor of 2, so a
                            // translate X of 15 becomes 30.
                            Matrix matrix = new Matrix();
                            float[] matrixValue = new float[9];
                            animModel.matrix.getValues(matrixValue);

                            try {
                                float a = (videoWidth) / scaleW;
                                matrixValue[Matrix.MSCALE_X] = matrixValue[Matrix.MSCALE_X] * a;
                                matrixValue[Matrix.MSKEW_X] = matrixValue[Matrix.MSKEW_X] * a;
                                matrixValue[Matrix.MTRANS_X] = matrixValue[Matrix.MTRANS_X]* (videoWidth) / scaleW;
                                matrixValue[Matrix.MSKEW_Y] = matrixValue[Matrix.MSKEW_Y] * a;
                                matrixValue[Matrix.MSCALE_Y] = matrixValue[Matrix.MSCALE_Y] * a;
                                matrixValue[Matrix.MTRANS_Y] = matrixValue[Matrix.MTRANS_Y]* videoHeight / scaleH;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            matrix.setValues(matrixValue);
                            getBinding().animationView.setMatrixAnim(matrix);
                        } else {
                            AdsTestUtils.logs("scaleMatrix", "matrix null:" + scaleW + ":" + scaleH);
                        }
                    } else {
                        AdsTestUtils.logs("scaleMatrix", "anim null" + scaleW + ":" + scaleH);

                    }

                    getBinding().animationView.prepare(false);
                    // The encoder writes to this temp file, which is copied to the gallery and
                    // deleted once the export succeeds.
                    outputFile = MediaFileUtils.getTempFile(ProcessVideoActivity.this, videoName);
                    // A single still image is encoded too, as a clip of its own duration. Music is
                    // attached only when it is playing and its URI is non-empty.
                    encoder    = new ClipExporter(ProcessVideoActivity.this, outputFile.getAbsolutePath(), videoWidth, videoHeight, frameRate, duration);
                    if (getBinding().animationView.isMusicPlaying()) {
                        if (getBinding().animationView.getMusicUri() != null) {
                            if (!getBinding().animationView.getMusicUri().toString().isEmpty()) {
                                encoder.setSource(getBinding().animationView.getMusicUri(), getBinding().animationView.getMusicEndPosition(), getBinding().animationView.getMusicFadeDuration());
                            }
                        }
                    }

                    // Playback starts before the encoder. A failure here is logged and the
                    // processing-failed dialog is shown.
                    try {
                        getBinding().animationView.startPlayback();
                        encoder.startVideo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AnalyticsLogger.logEvent("PROCESS_VIDEO_ERROR");
                        showProcessingFailedDialog();
                    }
                }
            }.execute(paths);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.some_error)+" "+getString(R.string.try_again), Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    @Override
    public void initViews() {
        loadBannerAd();
    }
    public void setupViews() {

    }

    /**
     * Called when the animation reaches its end: finishExport runs on a worker thread, then
     * onRenderFinished runs on the main thread.
     */
    @Override
    public void onVideoFinished() {
        new ChainedTaskThread(this::finishExport, this::onRenderFinished).start();
    }

    /**
     * Shows the collapsible banner container and hides the native one. With an in-app purchase,
     * both containers are hidden.
     */
    private void loadCollapsibleBanner() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            binding.flNativeAds.setVisibility(View.GONE);
            binding.flBannerAds.setVisibility(View.VISIBLE);
            AdManager adManager = new AdManager(this, this.getLifecycle(), "Process");
            adManager.initBannerCollapsible(binding.viewBanner.getFrameContainer(),false);
        } else {
            try {
                binding.flNativeAds.setVisibility(View.GONE);
                binding.flBannerAds.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Native-ad variant using the large native layout, with the same purchase rule as the banner.
     */
    private void loadNativeBanner() {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            binding.flNativeAds.setVisibility(View.VISIBLE);
            binding.flBannerAds.setVisibility(View.GONE);
            binding.viewNativeProcessVideoFull.setVisibility(View.VISIBLE);
            AdManager adManager = new AdManager(this, this.getLifecycle(), "Process");
            adManager.initNativeBottomHome(binding.viewNativeProcessVideoFull, R.layout.layout_adsnative_google_large);
        } else {
            try {
                binding.flNativeAds.setVisibility(View.GONE);
                binding.flBannerAds.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Failure-path counterpart of finishExport: it only stops the encoder, skips finishAudio and
     * saving, and prints any stop error.
     */
    private void finishEncoding() {
        try {
            encoder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the saved gallery path to ExportedVideoActivity and finishes, which removes this
     * screen from the back stack.
     */
    private void openExportedVideo() {
        AnalyticsLogger.logEvent("PROCESS_VIDEO_OPEN_EXPORT");
        Intent intent = new Intent(this, ExportedVideoActivity.class);

        intent.putExtra("DATA_PATH_VIDEO_EXPORT", exportedPath);
        intent.putExtra("OPEN_BY_VIDEO_EXPORT", true);
        startActivityWithLogging(this, intent);
        finish();
    }

    private void onErrorDialogOk(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Audio is finalized before the encoder stops. The gallery copy still runs if stop throws, and
     * that failure is logged as an event.
     */
    private void finishExport() {
        encoder.finishAudio();

        try {
            encoder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logEvent("PROCESS_VIDEO_ERROR");
        }

        saveToGallery();
    }

    /**
     * Main-thread completion step. Stopping rendering first sets stopped, so a later onStop does
     * not pause or show a toast.
     */
    private void onRenderFinished() {
        stopVideoRendering();
        discardTempAndShowDialog();
    }

    /**
     * Runs on the UI thread through post. The view draws its animation layer into the cleared
     * frame buffer, the frame goes to the encoder, and the hold set in onVideoUpdate is then
     * released.
     */
    private void drawFrame() {
        getBinding().animationView.setUseAnimationLayerBitmapDrawing(true);
        frameBitmap.eraseColor(Color.TRANSPARENT);
        getBinding().animationView.draw(frameCanvas);
        getBinding().animationView.setUseAnimationLayerBitmapDrawing(false);

        try {
            // An encoder failure shows the failure dialog, which also stops rendering and the
            // encoder.
            encoder.addFrame(frameBitmap);
        } catch (Exception e) {
            showProcessingFailedDialog();
            AnalyticsLogger.logEvent("PROCESS_VIDEO_ERROR");
            e.printStackTrace();
        }

        getBinding().animationView.setVideoUpdateHeld(false);
    }

    /**
     * Without an exported path, the temp file is kept, an error toast appears and the screen
     * closes. The temp file is deleted only after a successful gallery copy.
     */
    private void discardTempAndShowDialog() {
        // A null path means saveToGallery failed or never ran.
        if (exportedPath == null) {
            Toast.makeText(this, getString(R.string.some_error)+" "+getString(R.string.try_again), Toast.LENGTH_SHORT).show();

            finish();

            return;
        }

        if (outputFile != null) {
            try {
                MediaFileUtils.deleteRecursively(outputFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        showExportDialog();
    }

    /**
     * Called by the view for each frame. Updates are held and drawing is posted rather than done
     * here, so drawFrame runs after this call returns. Progress is an integer percent: frame 45 of
     * 150 gives 30%.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onVideoUpdate() {
        getBinding().animationView.setVideoUpdateHeld(true);
        getBinding().animationView.post(this::drawFrame);

        if (!progressShown) {
            getBinding().pbProgress.setVisibility(View.VISIBLE);
        }

        progressShown = true;
        ++frameCounter;

        int prog = frameCounter * 100 / getBinding().animationView.getTotalFrames();

        getBinding().tvPercentProgress.setText(prog + "%");
        getBinding().pbProgress.setProgress(prog);
    }

    /**
     * Releases what this screen holds before closing: the source bitmaps, the shared transform
     * matrix, the frame buffer and the view's bitmaps.
     */
    @Override
    public void finish() {

        if (bitmaps != null) {

            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }

        }

        AssetCatalog.transformMatrix = null;
        frameBitmap = null;
        frameCanvas = null;
        getBinding().animationView.recycleBitmaps();

        super.finish();
    }

    /**
     * Only logs the event. super is not called, so the back button does not leave the screen
     * during rendering.
     */
    @Override
    public void onBackPressed() {
        AnalyticsLogger.logEvent("PROCESS_VIDEO_BACK");
    }

    /**
     * Keeps the screen on for the whole render. setupViews is empty, so loading starts at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsLogger.logEvent("PROCESS_VIDEO_ACTIVITY");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyStatusBarPadding(findViewById(R.id.parentView));
        setupViews();
        loadIntentDataAndProcess();
    }

    /**
     * Resumes rendering that onStop paused, showing a toast only when updates were actually
     * paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBinding();
        if (getBinding().animationView.isVideoUpdatePaused()) {
            Toast.makeText(this, R.string.rendering_resumed, Toast.LENGTH_SHORT).show();
        }

        getBinding().animationView.setVideoUpdatePaused(false);
    }

    /**
     * Pauses frame updates while the screen is not visible, unless rendering has already stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        getBinding();

        if (!stopped) {
            getBinding().animationView.setVideoUpdatePaused(true);
            Toast.makeText(this, R.string.rendering_paused, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads a preference, default true, that picks the collapsible banner over the native ad.
     */
    public void loadBannerAd() {
        if (new PrefsHelper(this).getBoolean(this, "REPLACE_NATIVE_BY_BANNER_COLLAPSIBLE", true)) {
            loadCollapsibleBanner();
        } else {
            loadNativeBanner();
        }
    }

    @NonNull
    @Override
    public ActivityProcessVideoBinding inflateBinding() {
        return ActivityProcessVideoBinding.inflate(getLayoutInflater());
    }


    /**
     * Writes a fixed debug log line, then starts the intent on the given activity. A null intent
     * is ignored after the log line.
     */
    public static void startActivityWithLogging(AdGatedActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lf1/e;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
