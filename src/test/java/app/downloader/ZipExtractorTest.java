package app.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZipExtractorTest {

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
            put(zip, "heart/", null);
            put(zip, "heart/item_1.png", "one");
            put(zip, "__MACOSX/heart/._item_1.png", "meta");
            put(zip, "../outside.txt", "escape");
        }
        File dest = new File(ctx.getFilesDir(), "sticker");
        dest.mkdirs();
        AtomicInteger finished = new AtomicInteger();
        ZipExtractor extractor = new ZipExtractor(ctx, zipFile, dest.getPath(), "sticker");
        extractor.setListener(finished::incrementAndGet);
        extractor.extract();

        assertEquals(1, finished.get());
        assertEquals("one", new String(Files.readAllBytes(new File(dest, "heart/item_1.png").toPath()), "UTF-8"));
        assertFalse(new File(dest, "__MACOSX").exists());
        assertFalse(new File(ctx.getFilesDir(), "outside.txt").exists());
    }

    @Test
    public void brokenArchiveNeverReportsFinish() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File missing = new File(ctx.getFilesDir(), "missing.zip");
        AtomicInteger finished = new AtomicInteger();
        ZipExtractor extractor = new ZipExtractor(ctx, missing, ctx.getFilesDir().getPath(), "x");
        extractor.setListener(finished::incrementAndGet);
        extractor.extract();
        assertTrue(finished.get() == 0);
    }
}
