package app.downloader;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts every entry of zipFile under destDir on the calling thread. onFinish is called only if
 * every entry is read without an exception.
 */
public class ZipExtractor {
    private File zipFile;
    private InputStream inputStream;
    private String destDir = "";
    private String basePath = "";
    private UnzipCallback listener;
    private String label;
    private Context context;
    public ZipExtractor(Context context, File zipFile, String destDir, String label) {
        this.zipFile = zipFile;
        this.context = context;
        context.getFileStreamPath("");
        this.destDir = destDir;
        this.label = label;
    }

    public void setListener(UnzipCallback listener) {
        this.listener = listener;
    }

    public void extract() {
        try {
            Log.i("UNZIPUTIL", "Starting to unzip");

            InputStream content = inputStream;
            if(content == null) {
                content = new FileInputStream(zipFile);
            }

            ZipInputStream zipIs = new ZipInputStream(content);
            {
                ZipEntry zEntry = null;
                while ((zEntry = zipIs.getNextEntry()) != null) {
                    Log.v("UNZIPUTIL", "Unzipping " + zEntry.getName());

                    File targetFile = new File(destDir, zEntry.getName());

                    // The match can be anywhere in the name, so "a__b.png" is skipped as well as a
                    // folder starting with two underscores.
                    if(zEntry.getName().contains("__")) {
                        continue;
                    }

                    // Entries whose name climbs out of destDir, such as "../x", are ignored, not
                    // written.
                    if(!isInsideDestDir(targetFile)) {
                        Log.w("UNZIPUTIL", "Skipping entry outside destination: " + zEntry.getName());
                        continue;
                    }

                    if(zEntry.isDirectory()) { // if the entry is a directory, make the directory
                        // mkdirs returns false when the folder already exists, so this log marks
                        // only newly created folders.
                        if(targetFile.mkdirs()){
                            Log.v("UNZIPUTIL", "Unzipping " + targetFile.getName());
                        }
                    } else {
                        FileOutputStream fos = new FileOutputStream(targetFile);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();

                        byte[] buffer = new byte[1024];
                        int read = 0;
                        while ((read = zipIs.read(buffer)) != -1) {
                            baos.write(buffer, 0, read);
                            byte[] bytes = baos.toByteArray();
                            fos.write(bytes);
                            baos.reset();
                        }

                        fos.close();
                        zipIs.closeEntry();
                    }

                }
            }
            zipIs.close();

            Log.i("UNZIPUTIL", "Finished unzip");
            if(listener != null) {
                listener.onFinish();
            }
        }
        catch(Exception e) {
            // Any exception stops the remaining entries, and the listener is not called.
            Log.e("UNZIPUTIL", "Unzip Error", e);
        }
    }

    private boolean isInsideDestDir(File targetFile) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links before the comparison.
        String base = new File(destDir, "").getCanonicalPath();
        String target = targetFile.getCanonicalPath();
        if(target.equals(base)) {
            return true;
        }
        // Adding a separator to base keeps "/data/out" from matching "/data/outside/file".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }



    public interface UnzipCallback {
        void onFinish();
    }
}
