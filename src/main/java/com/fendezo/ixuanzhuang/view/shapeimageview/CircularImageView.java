/*
 * Clips every draw of the image view to a circle centred in the view, with a radius of half the
 * smaller side; a 200 by 100 view gets radius 50 at (100, 50).
 */
package com.fendezo.ixuanzhuang.view.shapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.hike.libary.ui.RecyclingImageView;

/**
 * Shows its image inside the largest circle that fits the view.
 */
public class CircularImageView extends RecyclingImageView {

	private final Path clipPath = new Path();

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f,
				Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		int count = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring the saved state removes the clip, so drawing after this call is not cut to the
		// circle.
		canvas.restoreToCount(count);
	}
}
