package com.ralviria.slideshowmaker.makerslideshow.host;

import app.remote.ContentServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The start command (README): runs the app from its launcher and shows each screen it opens.
 * mvn -B test -Dtest=StartApp -Dstart.taps=... [-Dstart.media=FOLDER] [-Dstart.out=FOLDER]
 * start.taps: comma-separated steps, each a view id name to tap (id#n: the n-th such view), id=text
 * to type, or back.
 * The device's storage is FOLDER/storage (start.out's), emptied at each start and kept after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule public ContentServerRule contentServer = new ContentServerRule();

    @Test
    public void start() throws Exception {
        String media = System.getProperty("start.media", "");
        File out = new File(System.getProperty("start.out", "target/start"));
        Path storage = new File(out, "storage").toPath();
        if (Files.exists(storage)) {
            try (Stream<Path> old = Files.walk(storage)) {
                old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(storage));
        AppHost host = new AppHost(media.isEmpty() ? null : new File(media), out);
        host.launch();
        for (String step : System.getProperty("start.taps", "").split(",")) {
            step = step.trim();
            if (step.isEmpty() || host.current() == null) {
                continue;
            }
            System.out.println("-> " + step);
            if (step.equals("back")) {
                host.back();
            } else if (step.contains("=")) {
                host.type(step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            } else {
                host.tap(step);
            }
        }
        host.close();
    }
}
