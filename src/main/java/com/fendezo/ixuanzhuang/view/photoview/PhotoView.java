/*
 * Draws its image through baseMatrix, which fits it centred in the view, followed by zoomMatrix,
 * which holds the user's zoom and pan. Pinch and double-tap go through zoomBy, and drags translate
 * zoomMatrix directly. Both end in applyMatrix, which pulls the image back over the view before
 * drawing. resetMatrix rebuilds the fit and clears the zoom whenever the drawable or frame
 * changes.
 */
package com.fendezo.ixuanzhuang.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.hike.libary.ui.RecyclingImageView;

/**
 * Shows its image fitted to the view; pinching or double-tapping zooms it, and a zoomed image can
 * be dragged. While zoomed it keeps its drags from the pager it sits in.
 */
public class PhotoView extends RecyclingImageView {

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final RectF bounds = new RectF();
	private final float[] values = new float[9];
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Example: at scale 1 the target is 2, so the factor is 2; at 2.5 the target is 1
				// and the factor 0.4 zooms back out.
				float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
				zoomBy(target / getScale(), e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The distances are old minus new position, hence negated. At scale 1 the centring
				// in applyMatrix cancels any drag.
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Null while the ImageView constructor sets an image from the layout.
		if (zoomMatrix != null) {
			resetMatrix();
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		resetMatrix();
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getParent() != null) {
			// While zoomed the parent may not intercept, so drags pan the image; at scale 1 the
			// parent can take them over.
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
		}
		return true;
	}

	private float getScale() {
		zoomMatrix.getValues(values);
		// zoomMatrix only ever gets uniform scales and translations, so its x scale entry is the
		// zoom level.
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Example: at scale 2.5 a factor of 1.5 asks for 3.75, which is clamped to 3, so the
		// matrix is scaled by 1.2 about the focus point.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	/**
	 * Fits the image inside the view, centred, and clears the zoom.
	 */
	private void resetMatrix() {
		Drawable drawable = getDrawable();
		zoomMatrix.reset();
		baseMatrix.reset();
		if (drawable != null && getWidth() > 0 && drawable.getIntrinsicWidth() > 0
				&& drawable.getIntrinsicHeight() > 0) {
			// Reached only once layout has given a width and the drawable has a positive intrinsic
			// size; otherwise baseMatrix stays the identity.
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight()), new RectF(0, 0, getWidth(), getHeight()),
					Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/**
	 * Keeps the zoomed image over the view: no gap at an edge while it is larger than the view,
	 * centred while it is smaller.
	 */
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(zoomMatrix);
			bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawMatrix.mapRect(bounds);
			// Example on a 400 px wide view: an image spanning 20 to 620 moves by -20, one
			// spanning -300 to 300 moves by 100, and one spanning 50 to 250 moves by 50 to centre
			// it.
			zoomMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
					correction(bounds.top, bounds.bottom, getHeight()));
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(zoomMatrix);
		}
		setImageMatrix(drawMatrix);
	}

	private static float correction(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0f;
	}
}
