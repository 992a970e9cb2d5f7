/*
 * Downloads a list of URLs one after another, writing URL i to destPaths entry i, and reports
 * overall progress through the callback. Each URL is handled on its own: a failure logs, deletes
 * that file, sets failed, and the loop moves on to the next URL. onPostExecute calls onSuccess
 * with the collected files only when no URL failed. Otherwise it calls onError.
 */
package app.downloader;

import android.content.Context;
import android.os.AsyncTask;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import app.common.MediaFileUtils;

public class MultiDownloadTask extends AsyncTask<List<String>, Integer, String> {
    private List<String> destPaths;
    private Context context;
    private MultiDownloadCallback callback;
    /**
     * Holds only the files whose bodies were fully written, in URL order.
     */
    private List<File> downloadedFiles = new ArrayList<>();

    private boolean failed = false;
    public MultiDownloadTask(List<String> destPaths, Context context, MultiDownloadCallback callback) {
        AdsTestUtils.logs("DOWNLOADFILE", destPaths.toString());
        this.context = context;
        this.callback = callback;
        this.destPaths = destPaths;
    }

    @Override
    protected String doInBackground(List<String>... urlLists) {
        AdsTestUtils.logs("DOWNLOADFILE", urlLists[0].toString());
        // The File is built outside the try, so destPaths must have at least as many entries as
        // the URL list. Otherwise the lookup throws out of doInBackground.
        for (int i = 0; i < urlLists[0].size(); i++) {
            File outputFile = new File(destPaths.get(i));
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                URL url = new URL(urlLists[0].get(i));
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


                if (!outputFile.getParentFile().exists()) {
                    outputFile.getParentFile().mkdirs();
                }
                outputStream = new FileOutputStream(outputFile);
                byte[] buffer = new byte[1024];
                int count = 0;
                long total = 0;
                while ((count = inputStream.read(buffer)) != -1) {
                    total += count;
                    // Progress is skipped when the server gives no usable length, which avoids
                    // dividing by zero or a negative length.
                    if (totalFileLength > 0) {
                        // Each URL gets an equal integer slice, 100 / size, offset by i slices.
                        // Example: with 4 URLs, i = 1 and half of a 1024-byte file read, the value
                        // is 25 * 512 / 1024 = 12, plus 25, giving 37. With 3 URLs the slice is
                        // 33, so the last file peaks at 99.
                        publishProgress((int)((100L / urlLists[0].size()) * total / totalFileLength) + (int)((long)i * 100 / urlLists[0].size()));
                    }
                    outputStream.write(buffer, 0, count);
                }

                outputStream.flush(); // force output to be written
                outputStream.close();
                inputStream.close();

                // Reached only after the whole body was written without an exception.
                downloadedFiles.add(outputFile);
            } catch (Exception e) {
                AdsTestUtils.logs("DOWNLOADFILE", "er " + e.getMessage());
                try {
                    MediaFileUtils.deleteRecursively(outputFile);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                // The loop continues, so later URLs are still downloaded even though the overall
                // result will be onError.
                failed = true;
            } finally {
                // Runs on every path. On success the streams were already closed, and closeQuietly
                // ignores the repeated close.
                DownloadTask.closeQuietly(outputStream);
                DownloadTask.closeQuietly(inputStream);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        if (failed) {
            AdsTestUtils.logs("DOWNLOADFILE", "cancel");
        }

        if (callback != null && !failed) {
            // Fires only when every URL succeeded, so the list then matches the URL list in size
            // and order.
            callback.onSuccess(downloadedFiles);
        } else if (callback != null){
            callback.onError();
        }

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        AdsTestUtils.logs("progressDownload", "" + values[0]);
        if (callback != null){
            // Forwarded on the main thread with the combined 0–100 value computed in
            // doInBackground.
            callback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface MultiDownloadCallback {
        void onSuccess(List<File> downloadedFiles);
        void onProgress(int progress);

        void onError();
    }
}
