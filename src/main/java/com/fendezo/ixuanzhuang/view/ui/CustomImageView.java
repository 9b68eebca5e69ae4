/*
 * Lays out one ImageView per puzzle piece. initPuzzle creates the pieces from the folder's
 * pictures, onMeasure scales each piece's size from puzzle units to pixels by the view's width,
 * and onLayout places each piece at its scaled x and y. Puzzle size, piece count, info list and
 * folder must be set before initPuzzle.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A puzzle poster: the pictures of a folder placed at the rectangles given for them ("x", "y",
 * "width", "height" in puzzle units), the whole scaled to the view's width. Tapping a piece reports
 * its index.
 */
public class CustomImageView extends ViewGroup {

	ProgressView.ProgressListener listener;
	private int puzzleWidth;
	private int puzzleHeight;
	private int size;
	private List<HashMap<String, String>> imgInfo;
	private String filePath;

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPuzzleSize(int width, int height) {
		puzzleWidth = width;
		puzzleHeight = height;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setImgInfo(List<HashMap<String, String>> imgInfo) {
		this.imgInfo = imgInfo;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setoClickListener(ProgressView.ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds one piece per picture, the pictures taken from the folder in name order.
	 */
	public void initPuzzle() {
		removeAllViews();
		List<File> pictures = new ArrayList<File>();
		File[] files = filePath == null ? null : new File(filePath).listFiles();
		if (files != null) {
			// Sorted by path, so pieces take pictures in name order; files other than .jpg, .jpeg
			// and .png, in any letter case, are skipped.
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName().toLowerCase();
				if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
					pictures.add(file);
				}
			}
		}
		for (int i = 0; i < size; i++) {
			ImageView piece = new ImageView(getContext());
			piece.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A piece without a picture is still made and keeps its click listener.
			if (i < pictures.size()) {
				piece.setImageBitmap(BitmapFactory.decodeFile(pictures.get(i).getPath()));
			}
			piece.setOnClickListener(new ImageItemClickListener(this, i));
			addView(piece);
		}
		requestLayout();
	}

	private float scale() {
		// View pixels per puzzle unit: a 500 px view over a 1000 wide puzzle gives 0.5, and it is
		// 0 before a puzzle width is set. onMeasure calls it only after setMeasuredDimension, so
		// it already sees the new width.
		return puzzleWidth > 0 ? (float) getMeasuredWidth() / puzzleWidth : 0f;
	}

	private int value(int index, String key, int fallback) {
		// A missing list, index or key gives the fallback; a present value must be an integer
		// string, or parseInt throws NumberFormatException.
		if (imgInfo == null || index >= imgInfo.size() || imgInfo.get(index).get(key) == null) {
			return fallback;
		}
		return Integer.parseInt(imgInfo.get(index).get(key).trim());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height follows the puzzle's aspect ratio and ignores the height spec: width 500 on a
		// 1000 by 1500 puzzle gives 750.
		int height = puzzleWidth > 0 ? width * puzzleHeight / puzzleWidth : 0;
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View piece = getChildAt(i);
			// With no width or height in the info, a piece spans the whole poster.
			piece.measure(MeasureSpec.makeMeasureSpec((int) (value(i, "width", puzzleWidth) * scale()),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					(int) (value(i, "height", puzzleHeight) * scale()), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View piece = getChildAt(i);
			int left = (int) (value(i, "x", 0) * scale());
			int top = (int) (value(i, "y", 0) * scale());
			piece.layout(left, top, left + piece.getMeasuredWidth(), top + piece.getMeasuredHeight());
		}
	}
}
