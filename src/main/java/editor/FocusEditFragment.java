/*
 * Keeps a focus setting as six text labels and renders it: applyFocusEffect turns the labels into
 * a sharp region over a blurred copy of the picture, and the fragment shows that render as a
 * preview under a FocusView. Each drag in the FocusView arrives in onFocusUpdate, which rewrites
 * every label from the reported values and renders the preview again. The type buttons go through
 * selectType, which highlights the chosen button and passes the type to the FocusView. A new
 * fragment takes its labels from the static globalLabels when the host has set them.
 */
package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralviria.slideshowmaker.makerslideshow.R;

import app.common.AppUtils;
import app.overlay.FocusView;
import util.MathUtils;

/**
 * Focus tool: the picture is blurred except inside a circle or a band that the user places with
 * FocusView. The state is kept as text labels, one per FocusOption, so the host can store it.
 */
public class FocusEditFragment extends BaseEditFragment implements FocusView.FocusListener {

    /** Label order: the focus type (0 none, 1 circle, 2 band), its unrotated bounds as fractions of the picture, and its rotation in degrees. */
    public enum FocusOption {TYPE, LEFT, TOP, RIGHT, BOTTOM, ROTATION}

    /**
     * Shared by every instance and read only when newInstance builds a fragment.
     */
    private static String[] globalLabels;
    private final String[] labels = new String[FocusOption.values().length];
    private ImageView imageView;
    private FocusView focusView;

    /** The host's labels; a new fragment starts from them. */
    public static void setGlobalLabels(String[] labels) {
        globalLabels = labels;
    }

    public static FocusEditFragment newInstance(Context context, String title) {
        FocusEditFragment fragment = new FocusEditFragment();
        fragment.context = context;
        fragment.title = title;
        if (globalLabels != null) fragment.setLabels(globalLabels);
        return fragment;
    }

    public void setLabels(String[] values) {
        MathUtils.fillArray(labels, values);
    }

    public String[] getLabels() {
        return labels;
    }

    private static float value(String[] labels, FocusOption option) {
        String label = labels[option.ordinal()];
        // A missing label reads as 0, so an unset state means type 0 (no focus) with zero bounds
        // and no rotation.
        return label == null ? 0 : Float.parseFloat(label);
    }

    /** Returns the bitmap itself with no focus set, else a new bitmap, blurred outside the focus area. */
    public static Bitmap applyFocusEffect(Bitmap bitmap, Context context, String[] labels) {
        int type = (int) value(labels, FocusOption.TYPE);
        // With no focus this returns the input bitmap itself, not a copy, and onFocusUpdate
        // depends on that when it decides what to recycle.
        if (type == 0) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        RectF area = new RectF(value(labels, FocusOption.LEFT) * w, value(labels, FocusOption.TOP) * h,
                value(labels, FocusOption.RIGHT) * w, value(labels, FocusOption.BOTTOM) * h);
        Path path = new Path();
        // A circle's radius is half the area width, so the area height is ignored: on a 1000x800
        // picture with LEFT 0.25 and RIGHT 0.75, the circle is centred at x 500 with radius 250.
        if (type == 1) path.addCircle(area.centerX(), area.centerY(), area.width() / 2f, Path.Direction.CW);
        else path.addRect(area, Path.Direction.CW);
        Matrix rotation = new Matrix();
        // Rotating about the area centre matches how the labels store unrotated bounds plus a
        // separate angle.
        rotation.setRotate(value(labels, FocusOption.ROTATION), area.centerX(), area.centerY());
        path.transform(rotation);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap blurred = AppUtils.blurBitmap(bitmap);
        canvas.drawBitmap(blurred, 0, 0, null);
        // The blur has already been drawn into result, so it can be recycled before the sharp
        // pass.
        blurred.recycle();
        // The clip comes after the blurred draw, so the blur covers the whole picture and only the
        // focus shape is drawn over with the original.
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    private void selectType(int type) {
        int[] ids = {R.id.tvFocusNone, R.id.tvFocusCircle, R.id.tvFocusLinear};
        for (int i = 0; i < ids.length; i++) {
            // The button index equals the type number, so the selected type gets the app colour
            // and the others black.
            editContainer.findViewById(ids[i]).setBackgroundColor(getResources().getColor(i == type ? R.color.app_color : R.color.black));
        }
        focusView.setFocusType(type);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerLayout.setVisibility(View.INVISIBLE);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(applyFocusEffect(mainBitmap, context, labels));
        previewContainer.addView(imageView);

        // A saved focus comes back where it was left.
        focusView = new FocusView(getContext());
        focusView.setDefaultNormalizedFocusRect(new RectF(value(labels, FocusOption.LEFT), value(labels, FocusOption.TOP),
                value(labels, FocusOption.RIGHT), value(labels, FocusOption.BOTTOM)));
        focusView.setDefaultRotation(value(labels, FocusOption.ROTATION));
        focusView.setFocusListener(this);
        previewContainer.addView(focusView);

        getLayoutInflater().inflate(R.layout.fragment_edit_focus, editContainer);
        editContainer.findViewById(R.id.tvFocusNone).setOnClickListener(v -> selectType(0));
        editContainer.findViewById(R.id.tvFocusCircle).setOnClickListener(v -> selectType(1));
        editContainer.findViewById(R.id.tvFocusLinear).setOnClickListener(v -> selectType(2));
        // Runs last because selectType reads views from the inflated layout and calls focusView.
        selectType((int) value(labels, FocusOption.TYPE));
    }

    @Override
    public void onFocusUpdate(int focusType, float left, float top, float right, float bottom, float rotation, FocusView view) {
        float[] values = {focusType, left, top, right, bottom, rotation};
        // The array order matches the FocusOption ordinals, so values[i] lands in the label for
        // option i.
        for (int i = 0; i < values.length; i++) labels[i] = String.valueOf(values[i]);
        Bitmap previous = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        imageView.setImageBitmap(applyFocusEffect(mainBitmap, context, labels));
        // The old preview is recycled unless it is mainBitmap itself, which applyFocusEffect
        // returns when the type is 0.
        if (previous != mainBitmap) previous.recycle();
    }
}
