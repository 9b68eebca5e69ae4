/*
 * Gets the wheel and its old and new current indexes, both already clamped to the items.
 */
package com.fendezo.ixuanzhuang.view.ui.wheel.widget;

/**
 * Told each time the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
