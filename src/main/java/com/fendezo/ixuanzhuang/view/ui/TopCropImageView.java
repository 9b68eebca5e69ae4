/*
 * Keeps the MATRIX scale type and rebuilds its image matrix whenever the frame or the drawable
 * changes. This way the top-crop scaling follows both the view size and the image.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.hike.libary.ui.RecyclingImageView;

/**
 * Scales its image to cover the view and keeps the top of the image, cropping the bottom and both
 * sides evenly.
 */
public class TopCropImageView extends RecyclingImageView {

	public TopCropImageView(Context context) {
		this(context, null);
	}

	public TopCropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// The matrix depends on the new size, so it is rebuilt after every frame change.
		updateMatrix();
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateMatrix();
	}

	private void updateMatrix() {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no drawable, no laid-out width, or no intrinsic size (a plain color drawable
		// reports -1), the previous matrix stays.
		if (drawable == null || width <= 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		// The larger ratio makes the image cover both sides. A 200×100 image in a 100×100 view
		// gives max(0.5, 1) = 1, so it is drawn 200 wide.
		float scale = Math.max((float) width / drawable.getIntrinsicWidth(),
				(float) height / drawable.getIntrinsicHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// Shifts left by half the overflow and never down, so the top stays at y 0. In the
		// example, (100 - 200) / 2 = -50 crops 50 pixels from each side.
		matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f, 0f);
		setImageMatrix(matrix);
	}
}
