/*
 * Full-screen image preview with drag and pinch zoom. onCreate reads an AtlasItem from the "key"
 * extra and decodes its file from the image directory at twice the screen width, keeping the
 * photo's aspect ratio. It then shrinks the image to fit the display and centers it. onTouch
 * rebuilds a single Matrix from savedMatrix while a gesture runs; each event applies the matrix to
 * the view, then clamps the zoom and recenters the image.
 */
package com.fendezo.ixuanzhuang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.util.BitmapDecoder;

import java.io.File;

public class PreviewActivity extends AbstractActivity implements View.OnTouchListener {

	ImageView imageView;
	Bitmap bitmap;
	Matrix matrix = new Matrix();
	/**
	 * Snapshot taken at the start of a gesture. Moves and zooms are rebuilt from it on every event
	 * rather than stacked onto the previous one.
	 */
	Matrix savedMatrix = new Matrix();
	int touchMode = MODE_NONE;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second pointer went down; the zoom factor is the current spacing
	 * divided by this value.
	 */
	float oldDistance = 1f;
	/**
	 * Fit ratio computed by fitToScreen; during a zoom, a scale below it resets the matrix to
	 * exactly this scale.
	 */
	float minScale;
	DisplayMetrics displayMetrics;
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	static final float MAX_SCALE = 4f;
	private AtlasItem photo;

	/**
	 * data must carry a Serializable AtlasItem under "key", which onCreate reads.
	 */
	public static void start(Activity context, Bundle data) {
		Intent intent = new Intent(context, PreviewActivity.class);
		intent.putExtras(data);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_preview);

		imageView = (ImageView) findViewById(R.id.imag);

		photo = (AtlasItem) getIntent().getExtras().getSerializable("key");

		// Example: on a 720 px wide screen, a 1000x1500 photo is decoded at width 1440 and height
		// (1440/1000)*1500 = 2160.
		int width = getScreenWidth() * 2;
		int height = (int) (((float) width / photo.width) * photo.height);
		bitmap = BitmapDecoder.decodeFile(context, new File(FileUtils
				.getImageDir(), photo.fileName),
		        null, width, height, true);

		imageView.setImageBitmap(bitmap);
		imageView.setOnTouchListener(this);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Both calls need displayMetrics, so they run only after it has been filled.
		fitToScreen();
		centerImage();
		imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer index bits, so a second finger's down and up events match
		// POINTER_DOWN and POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = MODE_DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Zoom mode starts only when the fingers are more than 10 px apart; a smaller spacing
			// leaves the mode as it was.
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);
				calcMidPoint(midPoint, event);
				touchMode = MODE_ZOOM;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture, and the remaining finger does nothing until a
			// new first touch arrives.
			touchMode = MODE_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// Drag
			if (touchMode == MODE_DRAG) {
				matrix.set(savedMatrix);
				// Offset from the touch-down point: down at (100,200) and now at (130,180)
				// translates the saved matrix by (30,-20).
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);

				// Zoom
			} else if (touchMode == MODE_ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Example: fingers 200 px apart at the start and 300 px now give a factor of
					// 1.5 about the midpoint, on top of savedMatrix's scale.
					float scale = (newDist / oldDistance);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		imageView.setImageMatrix(matrix);
		limitZoomAndCenter();
		return true;
	}

	/**
	 * values[0] is the matrix's x scale. Below minScale the matrix becomes a pure minScale scale
	 * and loses its translation; above MAX_SCALE it goes back to the gesture-start matrix.
	 * Centering runs after every event, whatever the mode.
	 */
	private void limitZoomAndCenter() {
		float[] values = new float[9];
		matrix.getValues(values);

		/* limit zoom */
		if (touchMode == MODE_ZOOM) {
			if (values[0] < minScale) {
				matrix.setScale(minScale, minScale);
			}

			if (values[0] > MAX_SCALE) {
				matrix.set(savedMatrix);
			}
		}

		centerImage();
	}

	/**
	 * Takes the smaller of the width and height ratios so the whole bitmap fits. For a 1080x1920
	 * screen and a 1440x2160 bitmap, min(0.75, 0.889) = 0.75. The matrix is scaled only when the
	 * ratio is below 1, but minScale takes the ratio either way.
	 */
	private void fitToScreen() {
		float scale = Math.min((float) displayMetrics.widthPixels / bitmap.getWidth(),
				(float) displayMetrics.heightPixels / bitmap.getHeight());
		if (scale < 1.0) {
			matrix.postScale(scale, scale);
		}

		minScale = scale;
	}

	private void centerImage() {
		translateToCenter(true, true);
	}

	/**
	 * Maps the bitmap bounds through a copy of the matrix. An axis smaller than the screen is
	 * centered; a larger one is shifted only to close a gap at its start or end edge. Example: an
	 * 800 px wide image on a 1080 px screen with left at 50 gets deltaX = 140 - 50 = 90.
	 */
	protected void translateToCenter(boolean x, boolean y) {
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rectF);

		float height = rectF.height();
		float width = rectF.width();

		float deltaX = 0, deltaY = 0;

		if (y) {
			int screenHeight = displayMetrics.heightPixels;
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rectF.top;
			} else if (rectF.top > 0) {
				deltaY = -rectF.top;
			} else if (rectF.bottom < screenHeight) {
				deltaY = imageView.getHeight() - rectF.bottom;
			}
		}

		if (x) {
			int screenWidth = displayMetrics.widthPixels;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rectF.left;
			} else if (rectF.left > 0) {
				deltaX = -rectF.left;
			} else if (rectF.right < screenWidth) {
				deltaX = screenWidth - rectF.right;
			}
		}

		matrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * Distance between the first two pointers, so the event must carry at least two.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Midpoint of the first two pointers, written into the given point rather than into a new
	 * object.
	 */
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void afterInit() {

	}

	@Override
	public void refreshData() {

	}

}
