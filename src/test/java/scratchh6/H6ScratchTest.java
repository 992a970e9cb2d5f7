package scratchh6;

import static org.junit.Assert.*;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieComposition;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class H6ScratchTest {
    @Test public void lottie() throws Exception {
        String s = new String(Files.readAllBytes(Paths.get("stubs/content-server/data/anim/1000/anim_1.json")));
        LottieResult<LottieComposition> r = LottieCompositionFactory.fromJsonStringSync(s, "k");
        assertNull(String.valueOf(r.getException()), r.getException());
        System.out.println("H6 layers " + r.getValue().getLayers().size() + " dur " + r.getValue().getDuration());
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile("stubs/content-server/data/frame/1000/frame_1.png");
        System.out.println("H6 frame " + b.getWidth() + " " + b.getPixel(540,540) + " " + Integer.toHexString(b.getPixel(10,10)));
    }
}
