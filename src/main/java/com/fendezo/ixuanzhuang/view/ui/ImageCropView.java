package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hike.libary.ui.RecyclingImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows an image under a square crop frame. The image can be dragged and pinched, always covering
 * the frame; the reset button fits it back to cover the frame, centred. The part inside the frame
 * is saved as a JPEG.
 */
public class ImageCropView extends FrameLayout implements View.OnClickListener {

	private static final float MAX_SCALE = 4f;

	private final RecyclingImageView imageView;
	private final TextView resetBtn;
	private final Matrix matrix = new Matrix();
	private final RectF cropRect = new RectF();
	private final RectF imageRect = new RectF();
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public ImageCropView(Context context) {
		this(context, null);
	}

	public ImageCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new RecyclingImageView(context);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		resetBtn = new TextView(context);
		resetBtn.setText("还原");
		resetBtn.setTextColor(Color.WHITE);
		resetBtn.setBackgroundColor(0x99000000);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		resetBtn.setPadding(padding, padding, padding, padding);
		resetBtn.setOnClickListener(this);
		addView(resetBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.RIGHT));
		maskPaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2f);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						if (currentScale() * factor > MAX_SCALE) {
							factor = MAX_SCALE / currentScale();
						}
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						applyMatrix();
						return true;
					}
				});
	}

	public RecyclingImageView getImageView() {
		return imageView;
	}

	public View getResetBtn() {
		return resetBtn;
	}

	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		reset();
	}

	@Override
	public void onClick(View v) {
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w, h);
		cropRect.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
		reset();
	}

	/**
	 * Scales the image to cover the crop frame and centres it on the frame.
	 */
	private void reset() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null || cropRect.isEmpty() || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float scale = Math.max(cropRect.width() / drawable.getIntrinsicWidth(),
				cropRect.height() / drawable.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate(cropRect.centerX() - drawable.getIntrinsicWidth() * scale / 2f,
				cropRect.centerY() - drawable.getIntrinsicHeight() * scale / 2f);
		applyMatrix();
	}

	private float currentScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the image covering the crop frame: too small an image is scaled up, a gap at an edge
	 * is closed.
	 */
	private void applyMatrix() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return;
		}
		imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(imageRect);
		float grow = Math.max(cropRect.width() / imageRect.width(),
				cropRect.height() / imageRect.height());
		if (grow > 1f) {
			matrix.postScale(grow, grow, cropRect.centerX(), cropRect.centerY());
			imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			matrix.mapRect(imageRect);
		}
		float dx = imageRect.left > cropRect.left ? cropRect.left - imageRect.left
				: imageRect.right < cropRect.right ? cropRect.right - imageRect.right : 0f;
		float dy = imageRect.top > cropRect.top ? cropRect.top - imageRect.top
				: imageRect.bottom < cropRect.bottom ? cropRect.bottom - imageRect.bottom : 0f;
		matrix.postTranslate(dx, dy);
		imageView.setImageMatrix(matrix);
		imageView.invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return !isOnResetButton(event);
	}

	private boolean isOnResetButton(MotionEvent event) {
		return event.getX() >= resetBtn.getLeft() && event.getX() < resetBtn.getRight()
				&& event.getY() >= resetBtn.getTop() && event.getY() < resetBtn.getBottom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				applyMatrix();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == imageView) {
			canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
			canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
			canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
			canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
			canvas.drawRect(cropRect, framePaint);
		}
		return more;
	}

	/**
	 * Draws the part of the image inside the crop frame, at the image's own resolution, into a new
	 * bitmap of the given config, and writes it to path as a JPEG.
	 */
	public Bitmap saveCroppedBitmap(String path, Bitmap.Config config) throws IOException {
		Drawable drawable = imageView.getDrawable();
		if (!(drawable instanceof BitmapDrawable) || cropRect.isEmpty()) {
			return null;
		}
		Bitmap source = ((BitmapDrawable) drawable).getBitmap();
		float scale = currentScale();
		int side = Math.max(1, Math.round(cropRect.width() / scale));
		Bitmap cropped = Bitmap.createBitmap(side, side, config);
		Matrix drawMatrix = new Matrix(matrix);
		drawMatrix.postTranslate(-cropRect.left, -cropRect.top);
		drawMatrix.postScale(side / cropRect.width(), side / cropRect.height());
		new Canvas(cropped).drawBitmap(source, drawMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
		FileOutputStream out = new FileOutputStream(path);
		try {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return cropped;
	}
}
