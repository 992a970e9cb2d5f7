package app.remote;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts stubs/content-server on a free loopback port with ApiDataLoader's own key string, points the
 * app at it through the content.server property, and stops it after the test.
 */
public class ContentServerRule extends ExternalResource {
    public String root;
    public final List<String> log = new CopyOnWriteArrayList<>();
    private Process process;

    @Override
    protected void before() throws Throwable {
        Context ctx = RuntimeEnvironment.getApplication();
        Method key = ApiDataLoader.class.getDeclaredMethod("getDecryptKey", Context.class);
        key.setAccessible(true);
        File dir = new File(System.getProperty("basedir", "."), "stubs/content-server");
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                new File(dir, "ContentServer.java").getPath(), new File(dir, "data").getPath(), "0",
                (String) key.invoke(ApiDataLoader.getInstance(ctx), ctx)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String first = out.readLine();
        root = first.substring(first.indexOf("http"));
        ApiDataLoader.Companion.setAppContext(ctx);
        Thread drain = new Thread(() -> out.lines().forEach(log::add));
        drain.setDaemon(true);
        drain.start();
        System.setProperty("content.server", root);
    }

    @Override
    protected void after() {
        System.clearProperty("content.server");
        process.destroy();
    }
}
