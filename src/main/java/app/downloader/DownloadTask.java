/*
 * Downloads one URL to a file path fixed at construction on an AsyncTask background thread, with
 * an optional progress dialog. onPreExecute shows the dialog only while the Activity is alive.
 * doInBackground streams the body in 1 KB chunks and publishes a percentage that onProgressUpdate
 * passes to the dialog. Any exception closes both streams, deletes the partial file and sets
 * failed. onPostExecute then either schedules finishDownload two seconds later, which dismisses
 * the dialog and calls onSuccess, or calls onError at once. The context is cast to Activity, so it
 * must be one.
 */
package app.downloader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.ralviria.slideshowmaker.makerslideshow.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import app.common.MediaFileUtils;

import app.dialog.ProgressDialog;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    private Context context;
    private File outputFile;
    private ProgressDialog progressDialog;
    private DownloadCallback callback;
    private FileDescriptor fileDescriptor;
    private boolean showProgress;
    private String filePath;
    /**
     * Set only in doInBackground's catch block. onPostExecute reads it to choose between the
     * success path and onError.
     */
    private boolean failed = false;
    /**
     * The dialog exists only when showProgress is true, so every later use of progressDialog
     * checks for null first.
     */
    public DownloadTask(String filePath, Context context, boolean showProgress, DownloadCallback callback) {
        this.context = context;
        this.callback = callback;
        this.showProgress = showProgress;
        this.filePath = filePath;
        if(showProgress) {
            progressDialog = new ProgressDialog(context, context.getString(R.string.downloading));
        }
    }

    /**
     * Runs on the main thread through the Handler posted in onPostExecute. If the Activity is
     * destroyed during the two-second delay, onSuccess is never called.
     */
    private void finishDownload() {
        if(((Activity)context).isDestroyed()) {
            // If the Activity has been destroyed, do not touch the dialog or notify the callback
            return;
        }
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.updateProgress(0);
            progressDialog.dismiss();
        }
        // outputFile was assigned in doInBackground before any bytes were written.
        callback.onSuccess(outputFile);
    }

    /**
     * Accepts null and swallows any exception from close(). This lets cleanup paths close streams
     * that were never opened or that already failed. MultiDownloadTask calls it too.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument passed to execute is downloaded. Any others are ignored.
        String fileUrl = strings[0];
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            URL url = new URL(fileUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // Thiết lập setAllowUserInteraction trên đối tượng URLConnection nếu bạn cần cho phép URLConnection thực hiện các tương tác như đòi mật khẩu, ... từ người dùng
            urlConnection.setAllowUserInteraction(true);
            // Client and Server trao đổi thông tin kết nối
            urlConnection.connect();
            // dung lượng của file cần tải
            int totalFileLength = urlConnection.getContentLength();

            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            outputFile = new File(this.filePath);

            // If the directories can't be created, the FileOutputStream constructor throws and the
            // catch block handles the error.
            if (!outputFile.getParentFile().exists()) {
                outputFile.getParentFile().mkdirs();
            }
            outputStream = new FileOutputStream(outputFile);
            fileDescriptor = outputStream.getFD();
            byte[] buffer = new byte[1024];
            int count = 0;
            long total = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                total += count;
                // Example: with a 2048-byte body, the first 1024-byte chunk publishes 1024 * 100 /
                // 2048 = 50. When the server sends no length (-1), the value is negative, and
                // onProgressUpdate drops it.
                publishProgress((int) (total * 100 / totalFileLength));
                outputStream.write(buffer, 0, count);
            }

            outputStream.flush(); // force output to be written
            outputStream.close();
            inputStream.close();

        } catch (Exception e) {
            AdsTestUtils.logs("DOWNLOADFILE", "er " + e.getMessage());
            closeQuietly(outputStream);
            closeQuietly(inputStream);

            try {
                // Removes the partly written file so that a truncated download isn't left at
                // filePath.
                MediaFileUtils.deleteRecursively(outputFile);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            if(progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            failed = true;
        }
        // The result string isn't used. The outcome travels through the failed field instead.
        return null;

    }

    @Override
    protected void onPostExecute(String s) {
        if(failed) {
            AdsTestUtils.logs("DOWNLOADFILE", "cancel");
        }

        if(callback != null && !failed) {
            // The Handler is created in onPostExecute, which runs on the main thread, so
            // finishDownload runs there as well.
            Handler handler = new Handler();
            // Specify the desired delay in milliseconds (2 seconds)
            long delayMillis = 2000;
            handler.postDelayed(() -> finishDownload(), delayMillis);
        } else if(callback != null) {
            callback.onError();
            AdsTestUtils.logs("DownloadCallback", "onError");
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Values outside 0–100 are ignored. For example, an unknown content length gives negative
        // percentages.
        if(progressDialog != null && values[0] >=0 && values[0] <= 100) {
            progressDialog.updateProgress(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A destroyed Activity can't host the dialog, so the dialog isn't shown. The download
        // still runs.
        if(progressDialog != null && context != null && !((Activity)context).isDestroyed()) {
            progressDialog.show();
        }
    }

    public interface DownloadCallback {
        void onSuccess(File outputFile);
        void onError();
    }
}
