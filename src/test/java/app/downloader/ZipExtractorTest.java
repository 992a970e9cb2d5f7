/*
 * Unpacks zip archives with ZipExtractor and checks that it reports completion once. It also runs
 * the downloaders, DownloadTask and MultiDownloadTask, against the local content server that
 * ContentServerRule starts. The first two tests either build an archive by hand in the app's files
 * folder or leave the archive missing, and check the result right after extract returns. The last
 * two tests start real downloads from server.root and call ContentServerRule.await to step the
 * main looper until their callbacks have stored a result in an AtomicInteger or AtomicReference.
 */
package app.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import app.remote.ContentServerRule;
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipExtractorTest {
    /**
     * The rule starts the server before each test and fills server.root, from which the two
     * download tests build their URLs.
     */
    @Rule public ContentServerRule server = new ContentServerRule();

    /**
     * A null text writes an entry with no data; with a name ending in a slash, as in the first
     * entry below, that makes a directory entry.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        if (text != null) zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    @Test
    public void unpacksUnderDestSkippingHiddenAndEscapingEntries() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File zipFile = new File(ctx.getFilesDir(), "pack.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // Only heart/item_1.png should land: the __MACOSX metadata entry must be skipped, and
            // "../outside.txt" would resolve to the files folder, one level above dest.
            put(zip, "heart/", null);
            put(zip, "heart/item_1.png", "one");
            put(zip, "__MACOSX/heart/._item_1.png", "meta");
            put(zip, "../outside.txt", "escape");
        }
        File dest = new File(ctx.getFilesDir(), "sticker");
        dest.mkdirs();
        AtomicInteger finished = new AtomicInteger();
        ZipExtractor extractor = new ZipExtractor(ctx, zipFile, dest.getPath(), "sticker");
        // The listener counts finish reports; incrementAndGet's int result is simply dropped by
        // the method reference.
        extractor.setListener(finished::incrementAndGet);
        extractor.extract();

        // The assertions follow extract directly, so extract must finish, and call the listener
        // exactly once, before it returns.
        assertEquals(1, finished.get());
        assertEquals("one", new String(Files.readAllBytes(new File(dest, "heart/item_1.png").toPath()), "UTF-8"));
        assertFalse(new File(dest, "__MACOSX").exists());
        // This is where "../outside.txt" would have gone had the entry name been followed out of
        // dest.
        assertFalse(new File(ctx.getFilesDir(), "outside.txt").exists());
    }

    @Test
    public void brokenArchiveNeverReportsFinish() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // This file is never created, so extract cannot open it; the test needs no exception to
        // escape and no finish report.
        File missing = new File(ctx.getFilesDir(), "missing.zip");
        AtomicInteger finished = new AtomicInteger();
        ZipExtractor extractor = new ZipExtractor(ctx, missing, ctx.getFilesDir().getPath(), "x");
        extractor.setListener(finished::incrementAndGet);
        extractor.extract();
        assertTrue(finished.get() == 0);
    }

    @Test
    public void aStickerZipDownloadsUnderFilesDirAndUnpacksThere() throws Exception {
        // DownloadTask is given an Activity here, so a fully set-up one is built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // file.getParent() in the callback is filesDir/sticker/1000, so the entries unpack right
        // beside the downloaded zip.
        File zip = new File(activity.getFilesDir(), "sticker/1000/sticker_1000.zip");
        AtomicInteger unpacked = new AtomicInteger();
        new DownloadTask(zip.getPath(), activity, false, new DownloadTask.DownloadCallback() {
            @Override public void onSuccess(File file) {
                ZipExtractor extractor = new ZipExtractor(activity, file, file.getParent(), "Love");
                extractor.setListener(unpacked::incrementAndGet);
                extractor.extract();
            }
            @Override public void onError() {}
        }).execute(server.root + "/sticker/1000/sticker_1000.zip");
        // onError does nothing, so a failed download shows up only as await's final assertion
        // failing.
        ContentServerRule.await(() -> unpacked.get() == 1);
        // Both images are expected directly in the zip's folder, so the served archive must hold
        // them at its top level.
        assertTrue(new File(zip.getParentFile(), "item_1.png").length() > 0);
        assertTrue(new File(zip.getParentFile(), "item_2.png").length() > 0);
    }

    @Test
    @Config(application = BaseApplication.class) // MediaFileUtils, on the error path, reads its context
    public void aTemplateDownloadsItsPartsUnderFilesDirOrReportsAnError() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> urls = new ArrayList<>();
        List<String> dest = new ArrayList<>();
        // The first three parts exist on the server; music/none.m4a does not, and its download is
        // expected to fail.
        for (String part : Arrays.asList("anim/1000/anim_1.json", "frame/1000/frame_1.png", "music/1000/track_1.m4a", "music/none.m4a")) {
            urls.add(server.root + "/" + part);
            dest.add(new File(ctx.getFilesDir(), part).getPath());
        }
        AtomicReference<Object> whole = new AtomicReference<>();
        AtomicReference<Object> partial = new AtomicReference<>();
        // The first task gets the three good URLs; the second gets only the missing part, with its
        // own destination at index 3.
        new MultiDownloadTask(dest, ctx, callback(whole)).execute(urls.subList(0, 3));
        new MultiDownloadTask(dest.subList(3, 4), ctx, callback(partial)).execute(urls.subList(3, 4));
        // Each callback sets its reference on success or error, so non-null means that task has
        // ended.
        ContentServerRule.await(() -> whole.get() != null && partial.get() != null);

        assertEquals(3, ((List<?>) whole.get()).size());
        // Compared with the track in the server's data folder, relative to the working directory,
        // so the download must keep its full length.
        assertEquals(new File("stubs/content-server/data/music/1000/track_1.m4a").length(), new File(dest.get(2)).length());
        assertEquals("error", partial.get());
        // A failed part must leave nothing at its destination.
        assertFalse(new File(dest.get(3)).exists());
    }

    /**
     * Stores the file list on success or the string "error" on failure, so the assertions can tell
     * the two outcomes apart.
     */
    private static MultiDownloadTask.MultiDownloadCallback callback(AtomicReference<Object> result) {
        return new MultiDownloadTask.MultiDownloadCallback() {
            @Override public void onSuccess(List<File> files) { result.set(files); }
            @Override public void onProgress(int progress) {}
            @Override public void onError() { result.set("error"); }
        };
    }
}
