/*
 * Draws a looping ripple into a rectangle: four colors grow from its center as scaled circles in
 * overlapping half-cycle waves, over a background that changes each quarter of a 2000 ms cycle.
 * start() begins the loop and stop() starts a 1000 ms fade, after which draw() clears stopTime and
 * stops posting frames. While running or fading, each draw() schedules the next frame itself;
 * otherwise a progress in (0, 1] is drawn as one centered circle. Positions and radii come from
 * bounds, so setBounds() must precede draw().
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class CircleProgressDrawer {
  private static final int CYCLE_DURATION = 2000;
  private static final int FADE_DURATION = 1000;
  private static final int COLOR_BLACK = 0x80000000;
  private static final int COLOR_DEEP = 0xB3000000;
  private static final int COLOR_MID = 0x4d000000;
  private static final int COLOR_LIGHT = 0x1a000000;
  private static final Interpolator INTERPOLATOR = InterpolatorFactory.create();

  private final Paint paint = new Paint();
  private final RectF arcBounds = new RectF();
 private View view;

  private int colorOne;
  private int colorTwo;
  private int colorThree;
  private int colorFour;

  private Rect bounds = new Rect();

  /**
   * Nonzero only from stop() until draw() finds the fade finished; isRunning() and draw() treat
   * that span as still animating.
   */
  private long startTime;
  private long stopTime;
  private boolean running;

  private float progress;

  public CircleProgressDrawer(View v) {
      view = v;
      colorOne = COLOR_DEEP;
      colorTwo = COLOR_BLACK;
      colorThree = COLOR_MID;
      colorFour = COLOR_LIGHT;
  }

  void setColors(int one, int two, int three, int four) {
      this.colorOne = one;
      this.colorTwo = two;
      this.colorThree = three;
      this.colorFour = four;
  }
  
  void setProgress(float progress) {
    this.progress = progress;
    // With startTime zeroed, a running loop measures its phase from time 0 rather than from
    // start().
    startTime = 0L;
    ViewCompat.postInvalidateOnAnimation(view);
  }

  void start() {
    if (!running) {
      this.progress = 0f;
      startTime = AnimationUtils.currentAnimationTimeMillis();
      running = true;
      view.postInvalidate();
    }
  }

  void stop() {
    if (running) {
      this.progress = 0f;
      stopTime = AnimationUtils.currentAnimationTimeMillis();
      running = false;
      view.postInvalidate();
    }
  }

  boolean isRunning() {
    return running || stopTime > 0;
  }

  void draw(Canvas canvas) {
    final int width = bounds.width();
    final int height = bounds.height();

    // x is half the width and also the full-scale circle radius; bounds (0, 0, 400, 100) give x =
    // 200 and y = 50.
    final int x = width / 2;
    final int y = bounds.bottom - height / 2;

    int count = canvas.save();
    canvas.clipRect(bounds);

    if (running || stopTime > 0) {
      final long now = AnimationUtils.currentAnimationTimeMillis();
      final long ms = (now - startTime) % CYCLE_DURATION;
      final long cycle = (now - startTime) / CYCLE_DURATION;
      // Position in the cycle, from 0 to under 100: 2500 ms after start gives ms = 500, cycle = 1
      // and floatingPercent = 25.
      final float floatingPercent = (ms) / (CYCLE_DURATION / 100f);

      boolean applyAlpha = false;
      if (!running) {
        // Once the fade has lasted FADE_DURATION, stopTime is cleared and no frame is posted,
        // which ends the animation.
        if (now - stopTime >= FADE_DURATION) {
          stopTime = 0;
          canvas.restoreToCount(count);
          return;
        }

        // Narrow the visible area towards the center while fading out.
        final float clipPercent = (now - stopTime) % FADE_DURATION / (FADE_DURATION / 100f) / 100f;
        final float startWidth = width / 2;
        final float px = startWidth * INTERPOLATOR.getInterpolation(clipPercent);
        arcBounds.set(x - px, 0, x + px, height);
        canvas.saveLayerAlpha(arcBounds, 0, 0);
        applyAlpha = true;
      }

      // Fill the background with the color of the current quarter.
      if (cycle == 0) {
        canvas.drawColor(colorOne);
      } else {
        // After the first cycle the background is the color whose circle has just reached full
        // scale: colorFour from 0, colorOne from 25, colorTwo from 50 and colorThree from 75.
        if (floatingPercent >= 0f && floatingPercent < 25) {
          canvas.drawColor(colorFour);
        } else if (floatingPercent >= 25 && floatingPercent < 50) {
          canvas.drawColor(colorOne);
        } else if (floatingPercent >= 50 && floatingPercent < 75) {
          canvas.drawColor(colorTwo);
        } else {
          canvas.drawColor(colorThree);
        }
      }

      // Draw the growing circles.
      if (floatingPercent >= 0f && floatingPercent <= 25) {
        // Each circle scales from 0 to 1 over half a cycle; colorOne's wave wraps, scaling 0 to
        // 0.5 over 75–100 and 0.5 to 1 over 0–25 of the next cycle. At 60, colorThree is at 0.7
        // and colorFour at 0.2.
        final float percent = (25 + floatingPercent) * 2 / 100;
        drawColorCircle(canvas, x, y, colorOne, percent);
      }

      if (floatingPercent >= 0f && floatingPercent <= 50) {
        final float percent = floatingPercent * 2 / 100;
        drawColorCircle(canvas, x, y, colorTwo, percent);
      }

      if (floatingPercent >= 25 && floatingPercent <= 75) {
        final float percent = (floatingPercent - 25) * 2 / 100;
        drawColorCircle(canvas, x, y, colorThree, percent);
      }

      if (floatingPercent >= 50 && floatingPercent <= 100) {
        final float percent = (floatingPercent - 50) * 2 / 100;
        drawColorCircle(canvas, x, y, colorFour, percent);
      }

      if (floatingPercent >= 75 && floatingPercent <= 100) {
        final float percent = (floatingPercent - 75) * 2 / 100;
        drawColorCircle(canvas, x, y, colorOne, percent);
      }

      if (progress > 0 && applyAlpha) {
        // During the fade the alpha layer is popped and the clip rebuilt, so the center circle is
        // drawn outside that layer.
        canvas.restoreToCount(count);
        count = canvas.save();
        canvas.clipRect(bounds);

        drawCenterCircle(canvas, x, y);
      }

      ViewCompat.postInvalidateOnAnimation(view);
    } else if (progress > 0 && progress <= 1) {
      drawCenterCircle(canvas, x, y);
    }

    canvas.restoreToCount(count);
  }

  private void drawCenterCircle(Canvas canvas, int x, int y) {
      paint.setColor(colorOne);
      // A progress of 0.5 with x = 200 gives a radius of 100.
      canvas.drawCircle(x, y, x * progress, paint);
  }

  private void drawColorCircle(Canvas canvas, float xx, float yy, int color, float percent) {
      paint.setColor(color);

      // Scaling after the translate happens about the center, and save/restore keeps it from
      // reaching later draws.
      canvas.save();
      canvas.translate(xx, yy);
      final float interpolatedFloat = INTERPOLATOR.getInterpolation(percent);
      canvas.scale(interpolatedFloat, interpolatedFloat);
      canvas.drawCircle(0, 0, xx, paint);
      canvas.restore();
  }

  /**
   * Only the edges are copied; nothing is invalidated.
   */
  void setBounds(int left, int top, int right, int bottom) {
      bounds.left = left;
      bounds.top = top;
      bounds.right = right;
      bounds.bottom = bottom;
  }
}
