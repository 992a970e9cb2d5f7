/*
 * Checks that ProgressDialog and FramePickerFragment fill their views through their bindings. For
 * the dialog this happens once it is shown: its title, percent text and progress bar all take the
 * given values. For the fragment it happens once it is committed: its list shows one item per
 * frame passed in.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.dialog.ProgressDialog;
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameModel;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The init hooks of the dialog and fragment bases run once the binding exists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingHooksTest {

    @Test
    public void dialogSetsUpItsViewsWhenShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressDialog dialog = new ProgressDialog(activity, "Downloading");
        dialog.show();
        assertEquals("Downloading", dialog.getBinding().tvTitle.getText().toString());
        // One call must update both the percent text and the bar.
        dialog.updateProgress(42);
        assertEquals("42%", dialog.getBinding().tvPercentDownload.getText().toString());
        assertEquals(42, dialog.getBinding().pbDownloading.getProgress());
    }

    @Test
    public void fragmentFillsItsListOnceTheViewExists() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<FrameModel> frames = new ArrayList<>();
        frames.add(new FrameModel(1, "Mix", "One", "thumb", "origin", "path", false, false, true));
        frames.add(new FrameModel(2, "Mix", "Two", "thumb", "origin", "path", false, false, true));
        // The callback lambda does nothing; only the list's size is checked.
        FramePickerFragment fragment = FramePickerFragment.Companion.newInstance(frames, 2, (f, pos, frag) -> { });
        // commitNow runs the transaction at once, so the fragment's view and binding exist before
        // the assertions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The binding's root must be the very view the fragment returned.
        assertSame(fragment.getBinding().getRoot(), fragment.getView());
        assertEquals(2, fragment.getBinding().recyclerView.getAdapter().getItemCount());
    }
}
