/*
 * A JUnit rule: before launches stubs/content-server as a separate java process, reads its first
 * output line to learn the URL, then drains the rest of its output into log on a daemon thread.
 * Tests read root and log, and call the static await to step the Robolectric main looper while
 * they wait for asynchronous results.
 */
package app.remote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts stubs/content-server on a free loopback port with ApiDataLoader's own key string, points the
 * app at it through the content.server property, and stops it after the test.
 */
public class ContentServerRule extends ExternalResource {
    /**
     * Everything on the server's first line from "http" onward; set in before.
     */
    public String root;
    /**
     * A copy-on-write list, because the drain thread appends while test code streams over it.
     */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private Process process;

    @Override
    protected void before() throws Throwable {
        Context ctx = RuntimeEnvironment.getApplication();
        // getDecryptKey is private, so it is reached by reflection and its result is passed to the
        // server on the command line.
        Method key = ApiDataLoader.class.getDeclaredMethod("getDecryptKey", Context.class);
        key.setAccessible(true);
        // Falls back to the working directory when basedir is not set.
        File dir = new File(System.getProperty("basedir", "."), "stubs/content-server");
        // Port "0" lets the server choose a free port; stderr is merged so error output also
        // reaches log.
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                new File(dir, "ContentServer.java").getPath(), new File(dir, "data").getPath(), "0",
                (String) key.invoke(ApiDataLoader.getInstance(ctx), ctx)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // readLine blocks until the server prints its first line, which must contain the URL
        // starting at "http".
        String first = out.readLine();
        root = first.substring(first.indexOf("http"));
        // Sets the application context on ApiDataLoader's companion, using the same context whose
        // key was read above.
        ApiDataLoader.Companion.setAppContext(ctx);
        Thread drain = new Thread(() -> out.lines().forEach(log::add));
        // A daemon thread, so it cannot keep the JVM alive after the tests.
        drain.setDaemon(true);
        drain.start();
        System.setProperty("content.server", root);
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 10 s. */
    public static void await(BooleanSupplier until) throws InterruptedException {
        // Each round advances the main looper clock by 50 ms and sleeps 20 ms of real time so
        // worker threads can progress; 500 rounds give 10 s of looper time.
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // If the condition still fails after the last round, the test fails here.
        assertTrue(until.getAsBoolean());
    }

    @Override
    protected void after() {
        System.clearProperty("content.server");
        // Stopping the process also ends the drain thread's stream.
        process.destroy();
    }
}
