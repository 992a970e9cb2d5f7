/*
 * Checks with Robolectric that pages given to MusicPagerAdapter after the ViewPager and TabLayout
 * are wired together appear as tabs in the order added and carry their titles. It also checks that
 * each getter returns the same fragment instances and that those fragments end up attached to the
 * activity's fragment manager.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MusicPagerAdapterTest {

    @Test
    public void pagesAddedAfterSetupShowAsTabsInOrderWithTheirTitles() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The pager needs a view id so the fragment manager can place page fragments inside it.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        MusicPagerAdapter adapter = new MusicPagerAdapter(activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        // TabLayout inflates only under a MaterialComponents theme, so the activity is wrapped in
        // one.
        TabLayout tabs = new TabLayout(new ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        tabs.setupWithViewPager(pager);

        Fragment mix = new Fragment();
        Fragment love = new Fragment();
        adapter.addFragment(mix, "Mix"); // as the editor and the music screen add pages once data arrives
        adapter.addFragment(love, "Love");
        // Idling the main looper lets the tabs react to the adapter's change and commits the
        // pending fragment transactions before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tabs.getTabCount());
        assertEquals("Mix", tabs.getTabAt(0).getText());
        assertEquals("Love", tabs.getTabAt(1).getText());
        assertSame(love, adapter.getItem(1));
        assertSame(love, adapter.getFragmentAt(1));
        assertSame(mix, adapter.getFragments().get(0));
        assertTrue(mix.isAdded() && love.isAdded());
    }
}
