package frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * The frame drawn over the slideshow: an image stretched over the whole preview, from a file or
 * a "file:///android_asset/" path. While its text is editable, a touch on it is reported to the
 * listener.
 */
public class FrameView extends ImageView {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private Listener listener;
    private boolean textEditable;

    public FrameView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The frames here hold no text to outline. */
    public void setShowTextBorder(boolean show) {
    }

    public void setTextEditable(boolean editable) {
        this.textEditable = editable;
    }

    /** Moves this view into parent, filling it. */
    public void attach(ViewGroup parent) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the frame at path; null, empty or unreadable shows none. */
    public void setFrameData(String path) {
        Bitmap bitmap = null;
        if (path != null && !path.isEmpty()) {
            try {
                if (path.startsWith(ASSET_PREFIX)) {
                    try (InputStream in = getContext().getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setImageBitmap(bitmap);
    }

    public void setOffset(float x, float y, float scale) {
        setTranslationX(x);
        setTranslationY(y);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!textEditable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTouchDown();
        }
        return true;
    }

    public interface Listener {
        void onTouchDown();
    }
}
