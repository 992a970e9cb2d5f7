/*
 * Hosts a LayerView over the current bitmap and keeps the LayerList that the view edits. The same
 * list instance is handed to the view in onViewCreated, so additions, removals and the view's
 * reordering on selection all affect one list. As the view's EditorListener, the fragment removes
 * layers the view drags out of the image and fades the surrounding controls while a layer is being
 * moved. The preview overrides swap between the original bitmap, the live layer view and a
 * flattened rendering made by renderLayers.
 */
package slideshow.layer.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.photoediting.layer.text.TextLayerFragment;

import java.util.ArrayList;
import java.util.List;

import editor.BaseEditFragment;
import text.render.TextLayer;

public class LayerEditFragment extends BaseEditFragment implements LayerView.EditorListener {
    protected LayerView layerView;
    protected LayerList layers = new LayerList();

    /**
     * Flattens the layers onto a copy of the bitmap. When the list is null or empty, the input
     * bitmap itself is returned, not a copy. Layers are drawn in list order against the full
     * bitmap rectangle, so later entries cover earlier ones and their position factors are taken
     * relative to the whole bitmap. For a 1080x720 bitmap the rectangle is (0,0,1080,720).
     */
    public static Bitmap renderLayers(Bitmap cropped, List<LayerObject> layers) {
        if (layers == null || layers.size() == 0) {
            return cropped;
        }
        // The output keeps the input's size and config so the result can replace it directly.
        Bitmap result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), cropped.getConfig());
        Canvas canvas = new Canvas(result);
        RectF fullRect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(cropped, 0, 0, paint);

        // Index order equals stacking order, and it matches the order LayerView draws the layers
        // in.
        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).draw(canvas, fullRect);
        }

        return result;
    }

    /**
     * INVISIBLE rather than GONE, so the content holder keeps its layout space while faded out.
     */
    private static void hideView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    private void onClearClicked(View view) {
        removeTextLayers();
    }

    /**
     * Only takes effect on the view if called before onViewCreated. The view receives the list
     * reference there, and a later call replaces this field but not the view's list.
     */
    public void setLayers(LayerList layers) {
        this.layers = layers;
    }

    @Override
    public void onLayerRemoveRequested(LayerObject layer) {
        removeLayer(layer);
    }

    /**
     * Removes the original-image preview and shows the layer view again. It pairs with
     * showOriginalPreview, which hides the layers with alpha 0 instead of removing them.
     */
    @Override
    public void hideOriginalPreview() {
        super.hideOriginalPreview();
        previewContainer.removeAllViews();
        layerView.setAlpha(1);
    }

    /**
     * Layers are hidden by alpha rather than removed, so their state and touch handling stay in
     * place while the unedited bitmap is shown.
     */
    @Override
    public void showOriginalPreview() {
        super.showOriginalPreview();
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(originalBitmap);
        previewContainer.addView(imageView);
        layerView.setAlpha(0);
    }

    @Override
    public void onCancelEdit() {
        super.onCancelEdit();
    }

    /**
     * Adds a flattened rendering on top of the container. The layer view's alpha is left as it is.
     */
    @Override
    public void showResultPreview() {
        super.showResultPreview();
        Bitmap result = LayerEditFragment.renderLayers(currentBitmap, layers);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(result);
        previewContainer.addView(imageView);
    }

    /**
     * The holder is made visible before fading in, because hideContent leaves it INVISIBLE. The
     * fade uses the view's own duration so it runs in step with the delete controls.
     */
    @Override
    public void showContent(LayerView layerObjectView) {
        final View contentView = getView().findViewById(R.id.all_content_holder);
        contentView.setVisibility(View.VISIBLE);
        contentView.animate()
                .alpha(1)
                .setDuration(layerObjectView.getShowHideAnimationDuration())
                .start();
    }

    /**
     * Treats rect as screen coordinates and converts it into the layer view's local space. With
     * rect.left=100 and the view at screen x=40, the active area starts at x=60.
     */
    @Override
    protected void onImageBoundsChanged(Rect rect) {
        super.onImageBoundsChanged(rect);
        int[] location = new int[2];
        layerView.getLocationOnScreen(location);
        float left = rect.left - location[0];
        float top = rect.top - location[1];
        layerView.setBounds(left, top, ((float) rect.width()) + left, ((float) rect.height()) + top);
    }

    /**
     * Zero margins let the image container line up with the full-size layer view added below.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ((RelativeLayout.LayoutParams) imageContainer.getLayoutParams()).bottomMargin = 0;
        ((RelativeLayout.LayoutParams) imageContainer.getLayoutParams()).topMargin = 0;
        imageContainer.requestLayout();
        // layerView is created before super.onViewCreated runs, so the overrides here that
        // dereference it find it set if the base setup calls them.
        layerView = new LayerView(getContext());
        layerView.setListener(this);
        layerView.setImage(currentBitmap);
        layerView.setLayerObjectList(this.layers);
        ((ViewGroup) view).addView(this.layerView, 0);
        actionButton.setText(getString(R.string.clear));
        actionButton.setOnClickListener(v1 -> onClearClicked(v1));
        // Index 0 places the layer view beneath the fragment's other children, so the controls
        // stay on top.
        super.onViewCreated(view,savedInstanceState);
    }

    /**
     * Appending puts the new layer on top of the stack.
     */
    public void addLayer(LayerObject layerObject) {
        layers.add(layerObject);
        layerView.refreshViews();
    }

    /**
     * Removes only TextLayer entries, and only when this fragment is a TextLayerFragment. In any
     * other subclass the clear action removes nothing. Matches are collected first and removed
     * afterwards, so the list is not changed while the loop is indexing it.
     */
    protected void  removeTextLayers() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < layers.size(); i++) {
            LayerObject layerObject = layers.get(i);
            if ((this instanceof TextLayerFragment) && (layerObject instanceof TextLayer)) {
                arrayList.add(layerObject);
            }
        }
        layers.removeAll(arrayList);
        layerView.refreshViews();
    }

    public LayerList getLayers() {
        return this.layers;
    }

    /**
     * Fades the holder to alpha 0 and then marks it INVISIBLE, which showContent undoes.
     */
    @Override
    public void hideContent(LayerView layerObjectView) {
        final View view = getView().findViewById(R.id.all_content_holder);
        view.animate()
                .alpha(0)
                .setDuration(layerObjectView.getShowHideAnimationDuration())
                .withEndAction(() -> hideView(view))
                .start();
    }

    /**
     * Called through onLayerRemoveRequested when a layer is dropped completely outside the image
     * area.
     */
    protected void removeLayer(LayerObject layerObject) {
        layers.remove(layerObject);
        layerView.refreshViews();
    }
}
