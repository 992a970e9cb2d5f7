/*
 * Decodes a list of image file paths off the UI thread into bitmaps scaled so the shorter side is
 * at most the editor's thumbSize, with even dimensions. Each bitmap is appended to three editor
 * bitmap lists, and the slide and image counters go up by one for each. On the UI thread,
 * onPostExecute then replaces the PhotoSlideView with one built over the slide bitmaps and
 * refreshes the preview. The loading overlay is shown in onPreExecute and hidden only after that
 * rebuild succeeds.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import app.common.AsyncTaskCoroutine;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.PhotoSlideView;

class BitmapLoadTask extends AsyncTaskCoroutine<ArrayList<String>, ArrayList<Bitmap>> {
    final VideoSlideshowEditorActivity editor;

    BitmapLoadTask(VideoSlideshowEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onPreExecute() {
        editor.findViewById(R.id.flLoadingImage).setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    @Override
    @SafeVarargs
    public final ArrayList<Bitmap> doInBackground(ArrayList<String>... arrayLists) {
        // Only the first list passed in is read; any further arguments are ignored.
        if (arrayLists == null) return null;

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < arrayLists[0].size(); i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image bounds into outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(arrayLists[0].get(i), options);
            int actualWidth = options.outWidth;
            int actualHeight = options.outHeight;
            float desiredWidth=0,desiredHeight=0;
            // Landscape images are limited by height; square and portrait ones by width. Example
            // with thumbSize 720: a 4000x3000 file gives 960x720, and a 3000x4000 file gives
            // 720x960.
            if (actualWidth>actualHeight){
                if (actualHeight> editor.thumbSize){
                    desiredHeight= editor.thumbSize;
                    desiredWidth=  (float) actualWidth * editor.thumbSize / actualHeight;
                }else {
                    desiredHeight=actualHeight;
                    desiredWidth=actualWidth;
                }
            }else {
                if (actualWidth> editor.thumbSize){
                    desiredWidth = editor.thumbSize;
                    desiredHeight = (float)actualHeight * editor.thumbSize / actualWidth;
                }else {
                    desiredWidth=actualWidth;
                    desiredHeight=actualHeight;
                }
            }
            // A zero target, as when thumbSize is 0 (720*0/3000 = 0), falls back to the full
            // decoded size.
            if (desiredWidth==0){
                desiredWidth=actualWidth;
            }
            if (desiredHeight==0){
                desiredHeight=actualHeight;
            }
            int realWidth= (int) desiredWidth;
            int realHeight= (int) desiredHeight;
            // Round down to even dimensions
            if (realWidth%2!=0){
                realWidth--;
            }
            if (realHeight%2!=0){
                realHeight--;
            }
            Bitmap bitmapTemp;
            try {
                bitmapTemp = Glide.with(editor).asBitmap()
                        .load(arrayLists[0].get(i))
                        .submit(realWidth, realHeight).get();
            }catch (ExecutionException | InterruptedException e){
                e.printStackTrace();
                // If the Glide request fails or is interrupted, the editor's own sampled decode is
                // used at the same target size.
                bitmapTemp = editor.decodeSampled(arrayLists[0].get(i), realWidth, realHeight);
            }

            // bitmapTemp stays a strong local, so every get() below returns that same bitmap.
            final Reference<Bitmap> reference = new WeakReference<>(bitmapTemp);
            // Stops the loop if any shared list has been cleared to null. The check runs before
            // any add, so each list and both counters stay in step, and the bitmaps gathered so
            // far are still returned.
            if (VideoSlideshowEditorActivity.getEditedBitmaps(editor) == null || editor.animBitmaps == null ||
                    VideoSlideshowEditorActivity.getSlideBitmaps(editor) == null) {
                break;
            }
            bitmaps.add(reference.get());
            VideoSlideshowEditorActivity.getEditedBitmaps(editor).add(reference.get());
            editor.animBitmaps.add(reference.get());
            VideoSlideshowEditorActivity.getSlideBitmaps(editor).add(reference.get());
            VideoSlideshowEditorActivity.setSlideTotal(editor, VideoSlideshowEditorActivity.getSlideTotal(editor) + 1);
            VideoSlideshowEditorActivity.setImageCount(editor, VideoSlideshowEditorActivity.getImageCount(editor) + 1);
        }
        return bitmaps;
    }

    @Override
    public void onPostExecute(@Nullable ArrayList<Bitmap> bitmaps) {
        super.onPostExecute(bitmaps);
        // A null or empty result returns without touching the views, so the loading overlay set in
        // onPreExecute stays visible.
        if (bitmaps == null)
            return;
        if (bitmaps.isEmpty())
            return;
        try {
            if (VideoSlideshowEditorActivity.getSlideView(editor) == null)
                return;

            // The old slide view is released before its replacement is built, and the new one
            // opens at the image the animation view is currently showing.
            VideoSlideshowEditorActivity.getSlideView(editor).release();
            PhotoSlideView slideView;
            slideView = new PhotoSlideView(editor.findViewById(R.id.rlSlidePhotoView),
                    editor.findViewById(R.id.flFeatureView),
                    VideoSlideshowEditorActivity.getSlideBitmaps(editor),
                    VideoSlideshowEditorActivity.getAnimationView(editor).getCurrentlyShownImageIndex(),
                    editor);
            final Reference<PhotoSlideView> reference = new WeakReference<>(slideView);
            VideoSlideshowEditorActivity.setSlideView(editor, reference.get());
            VideoSlideshowEditorActivity.refreshPreviewStatic(editor, false);
            // Covers indices 0 through imageCount - 1, which is every image counted so far,
            // including the ones just added.
            VideoSlideshowEditorActivity.postBitmapTask(editor, null, 0,
                    VideoSlideshowEditorActivity.getImageCount(editor) - 1, null);
            editor.findViewById(R.id.flLoadingImage).setVisibility(View.GONE);
            editor.findViewById(R.id.pbVideoEditVideoTime).setVisibility(View.VISIBLE);
            editor.findViewById(R.id.flNameMusicParent).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure here is only logged, which also leaves the loading overlay in place.
            e.printStackTrace();
        }
    }

}
