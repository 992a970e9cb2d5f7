/*
 * Finds every top-level class in the packages app.binding and binding by listing their folders on
 * the test classpath. It keeps those that implement ViewBinding and calls each one's static
 * inflate(inflater, parent, false) through reflection, under the app theme. Each failure is
 * classified by its cause chain: a ClassNotFoundException counts as skipped, anything else as
 * failed. The test then requires no failures and at least WORKING_NOW successful inflations.
 */
package app.binding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ralviria.slideshowmaker.makerslideshow.R;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every compiled binding class (packages app.binding and binding) inflates its layout and binds
 * it, so a view missing from a layout or of another type fails. Layouts that name a view class
 * not yet in the build are skipped and counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingsInflateTest {
    /**
     * Lower bound on bindings that must inflate; dropping below it means one that used to inflate
     * is now skipped or missing.
     */
    private static final int WORKING_NOW = 77;

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Set<String> names = new TreeSet<>();
        for (String pkg : new String[] {"app.binding", "binding"}) {
            for (URL dir : Collections.list(getClass().getClassLoader().getResources(pkg.replace('.', '/')))) {
                // Only folders on disk can be listed; a package found inside a jar is passed over.
                if (!"file".equals(dir.getProtocol())) continue;
                for (String f : new File(dir.toURI()).list()) {
                    // Names with $ are nested or anonymous classes, not bindings themselves; the
                    // TreeSet keeps names sorted and drops duplicates that appear in more than one
                    // classpath root.
                    if (f.endsWith(".class") && !f.contains("$")) names.add(pkg + "." + f.replace(".class", ""));
                }
            }
        }
        // The AppTheme wrapper supplies the theme attributes the layouts refer to.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // A parent is passed with attach false, so the layouts get their layout params without
        // being added to it.
        ViewGroup parent = new FrameLayout(inflater.getContext());
        List<String> failed = new ArrayList<>();
        List<String> skipped = new ArrayList<>();
        int inflated = 0;
        for (String name : names) {
            Class<?> c = Class.forName(name);
            if (!ViewBinding.class.isAssignableFrom(c)) continue;
            try {
                c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, false);
                inflated++;
            } catch (Exception e) {
                // Reflection wraps errors in InvocationTargetException, and inflation adds its own
                // wrapper, so the chain is walked to the first ClassNotFoundException or else to
                // the deepest cause.
                Throwable t = e;
                while (t.getCause() != null && !(t instanceof ClassNotFoundException)) t = t.getCause();
                (t instanceof ClassNotFoundException ? skipped : failed).add(c.getSimpleName() + ": " + t);
            }
        }
        assertTrue("failed: " + failed, failed.isEmpty());
        assertTrue(inflated + " inflated, skipped (view class not in the build yet) " + skipped.size()
                + ": " + skipped, inflated >= WORKING_NOW);
    }
}
