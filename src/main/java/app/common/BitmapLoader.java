/*
 * Decodes images from files and app resources into ARGB_8888 bitmaps, and scales, crops, turns,
 * flips, masks and fills them. Instance decodes share one BitmapFactory.Options. For a size
 * request, getImageSize first reads only the bounds. calculateInSampleSize then turns those bounds
 * into a power-of-two factor for the real decode, and the factor is set back to 1 afterwards.
 * readExifOrientation, exifOrientationMatrix, applyExifRotation and transformRect chain: the tag
 * becomes a Matrix, which is applied as is or inverted.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

public class BitmapLoader {
	private final Context context;
	private final BitmapFactory.Options options;

	public BitmapLoader(Context context) {
		this.context = context;
		this.options = new BitmapFactory.Options();
		// Pixels decode as 32-bit ARGB; from API 26 the colour space is pinned to sRGB, and
		// inScaled false below keeps resources at their stored pixel size rather than
		// density-scaled.
		this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
		}
		this.options.inScaled = false;
		this.options.inSampleSize = 1;
		this.options.inJustDecodeBounds = false;
		this.options.inDither = true;
	}

	/**
	 * The longer side becomes largestEdge and the other follows the ratio, rounded: 400x300 with
	 * largestEdge 200 gives 200x150; a larger largestEdge scales up.
	 */
	public static Bitmap scaleKeepRatio(Bitmap sourceBitmap, int largestEdge) {
		int scaledImageWidth, scaledImageHeight;
		if (sourceBitmap.getWidth() == sourceBitmap.getHeight()) {
			scaledImageWidth = largestEdge;
			scaledImageHeight = largestEdge;
		} else if (sourceBitmap.getHeight() > sourceBitmap.getWidth()) {
			scaledImageWidth = Math.round((((float) sourceBitmap.getWidth() / (float) sourceBitmap.getHeight()) * largestEdge));
			scaledImageHeight = largestEdge;
		} else {
			scaledImageWidth = largestEdge;
			scaledImageHeight = Math.round((((float) sourceBitmap.getHeight() / (float) sourceBitmap.getWidth()) * largestEdge));
		}
		return Bitmap.createScaledBitmap(sourceBitmap, scaledImageWidth, scaledImageHeight, true);
	}

	public static Bitmap applyExifRotation(String path, Bitmap bitmap) {
		try {
			int orientation = readExifOrientation(path);
			if (orientation == ExifInterface.ORIENTATION_UNDEFINED || orientation == ExifInterface.ORIENTATION_NORMAL) {
				return bitmap;
			}
			try {
				return Bitmap.createBitmap(
						bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
						exifOrientationMatrix(orientation), true
				);
			} catch (OutOfMemoryError error) {
				// If the turned copy can't be allocated, the unturned bitmap comes back instead.
				error.printStackTrace();
				return bitmap;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap addBackgroundColor(Bitmap bitmap, int color) {
		if (color == Color.TRANSPARENT) return bitmap;
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Canvas canvas = new Canvas(newBitmap);
		// The colour is painted first and the bitmap drawn over it, so the colour shows only
		// through transparent or translucent pixels.
		canvas.drawColor(color);
		canvas.drawBitmap(bitmap, 0, 0, null);
		return newBitmap;
	}

	public static Bitmap cropToSquare(Bitmap sourceBitmap, int largestEdge) {
		int sourceImageWidth = sourceBitmap.getWidth();
		int sourceImageHeight = sourceBitmap.getHeight();
		int xCrop = 0;
		int yCrop = 0;
		// The longer side is cut to the shorter one, centred: 400x300 gives xCrop = 200 - 150 = 50
		// and a 300x300 crop from x 50.
		if (sourceImageWidth > sourceImageHeight) {
			float difference = ((float) sourceImageWidth / 2f) - ((float) sourceImageHeight / 2f);
			xCrop = (int) difference;
			sourceImageWidth = sourceImageHeight;
		} else if (sourceImageWidth < sourceImageHeight) {
			float difference = ((float) sourceImageHeight / 2f) - ((float) sourceImageWidth / 2f);
			yCrop = (int) difference;
			sourceImageHeight = sourceImageWidth;
		}
		Bitmap squareBitmap = Bitmap.createBitmap(sourceBitmap, xCrop, yCrop, sourceImageWidth, sourceImageHeight);
		// The crop is already square, so a non-positive largestEdge turns into -1 here and no
		// rescale happens.
		if (largestEdge <= 0) {
			largestEdge = (squareBitmap.getWidth() != squareBitmap.getHeight()) ? squareBitmap.getWidth() : -1;
		}
		if (largestEdge > 0) {
			Bitmap bm = Bitmap.createScaledBitmap(squareBitmap, largestEdge, largestEdge, true);
			// createBitmap may hand back the source itself when the crop covers it whole, so the
			// intermediate is recycled only when it is neither the scaled result nor the caller's
			// bitmap.
			if (squareBitmap != bm && squareBitmap != sourceBitmap) squareBitmap.recycle();
			squareBitmap = bm;
		}
		return squareBitmap;
	}

	public static int readExifOrientation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (Exception ignored) {
		}
		return ExifInterface.ORIENTATION_UNDEFINED;
	}

	/**
	 * The 180 degree turn combined with a mirror nets one mirror: "x" reverses left and right, "y"
	 * top and bottom, any other type is a plain 180 degree turn.
	 */
	public static Bitmap flipBitmap(Bitmap src, String type) {
		Matrix matrix = new Matrix();
		matrix.postRotate(180);
		if (type.equals("x")) {
			matrix.postScale(1, -1, src.getWidth() / 2, src.getHeight() / 2);
		} else if (type.equals("y")) {
			matrix.postScale(-1, 1, src.getWidth() / 2, src.getHeight() / 2);
		}
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	private int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		// Example: 4000x3000 for a 1000x1000 request halves to 2000x1500; factor 2 would give 750
		// rows, below 1000, so 2 is returned and both decoded sides stay at or above the request.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static Bitmap maskBitmap(Bitmap bitmap, Bitmap mask) {
		return maskBitmapRotated(bitmap, mask, 0);
	}

	/**
	 * The mask is stretched over the whole canvas and turned about the centre, then drawn with
	 * DST_IN, so each pixel keeps its colour scaled by the mask's alpha.
	 */
	public static Bitmap maskBitmapRotated(Bitmap bitmap, Bitmap mask, float rotation) {
		final Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(resultBitmap);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.save();
		canvas.rotate(rotation, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
		canvas.restore();
		return resultBitmap;
	}

	/**
	 * Orientation codes without a case, NORMAL and UNDEFINED among them, give the identity matrix.
	 */
	public static Matrix exifOrientationMatrix(int orientation) {
		final Matrix m = new Matrix();
		switch (orientation) {
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				m.setScale(-1f, 1f);
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				m.setScale(1f, -1f);
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				m.setRotate(90f);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				m.setRotate(180f);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				m.setRotate(-90f);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				m.setRotate(90f);
				m.postScale(-1f, 1f);
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				m.setRotate(-90f);
				m.postScale(-1f, 1f);
			default:
				break;
		}
		return m;
	}

	/**
	 * Maps a rect on the upright picture (of size uprightSize) back onto the file's stored pixels,
	 * undoing the file's EXIF turn. With no turn the rect comes back unchanged.
	 */
	public static Rect transformRect(Rect rect, Rect uprightSize, String path) {
		Matrix inverse = new Matrix();
		exifOrientationMatrix(readExifOrientation(path)).invert(inverse);
		RectF stored = new RectF(uprightSize);
		inverse.mapRect(stored);
		RectF result = new RectF(rect);
		inverse.mapRect(result);
		// Turns about the origin leave mapped bounds at negative coordinates, so shifting by the
		// mapped picture's corner makes them 0-based. ROTATE_90, upright 300x400: the picture maps
		// to (0,-300,400,0), rect (10,20,30,40) to (20,-30,40,-10), shifted to (20,270,40,290).
		result.offset(-stored.left, -stored.top);
		return new Rect(Math.round(result.left), Math.round(result.top), Math.round(result.right), Math.round(result.bottom));
	}

	public Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight, boolean applyExif) {
		if (reqWidth > 0 && reqHeight > 0) {
			options.inSampleSize = computeSampleSize(path, null, reqWidth, reqHeight);
		}
		final Bitmap sourceBitmap = BitmapFactory.decodeFile(path, options);
		// Reset so the next decode through the shared options is full size unless it asks
		// otherwise.
		options.inSampleSize = 1;
		if (!applyExif) return sourceBitmap;
		final Bitmap bitmap = applyExifRotation(path, sourceBitmap);
		// A turned result is a new bitmap, so the unturned decode is released; with no turn both
		// are the same object and kept.
		if (sourceBitmap != bitmap) sourceBitmap.recycle();
		return bitmap;
	}

	public Bitmap decodeResource(int resId) {
		return decodeResourceSampled(resId, -1, -1);
	}

	public Bitmap decodeResourceSampled(int resId, int reqWidth, int reqHeight) {
		if (reqWidth > 0 && reqHeight > 0) {
			options.inSampleSize = computeSampleSize(null, resId, reqWidth, reqHeight);
		}
		final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		options.inSampleSize = 1;
		return bitmap;
	}

	@SuppressWarnings("SameParameterValue")
	public Size getImageSize(@Nullable String path, @Nullable Integer resId) {
		// With this flag the decode fills only outWidth and outHeight; a path wins over resId, and
		// the flag is cleared before returning.
		options.inJustDecodeBounds = true;
		if (path != null) {
			BitmapFactory.decodeFile(path, options);
		} else {
			BitmapFactory.decodeResource(context.getResources(), resId, options);
		}
		options.inJustDecodeBounds = false;
		return new Size(options.outWidth, options.outHeight);
	}

	public int computeSampleSize(@Nullable String path, @Nullable Integer resId, int reqWidth, int reqHeight) {
		final Size size = getImageSize(path, resId);
		return calculateInSampleSize(size.getWidth(), size.getHeight(), reqWidth, reqHeight);
	}
}
