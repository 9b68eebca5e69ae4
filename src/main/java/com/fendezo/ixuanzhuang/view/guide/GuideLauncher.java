/*
 * Builds a white full-screen dialog in code, with a centred title and a start button, and shows it
 * over the given activity; the button dismisses it.
 */
package com.fendezo.ixuanzhuang.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the guide over the whole screen, closed by its start button.
 */
public final class GuideLauncher {

	/**
	 * Private, so the class is used only through its static launch method.
	 */
	private GuideLauncher() {
	}

	public static void launch(Activity activity) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		TextView title = new TextView(activity);
		title.setText("欢迎使用");
		title.setTextColor(Color.BLACK);
		title.setTextSize(24f);
		layout.addView(title);
		Button start = new Button(activity);
		start.setText("立即体验");
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog is captured as a final local; launch returns right after show and keeps
				// no other reference to it.
				dialog.dismiss();
			}
		});
		layout.addView(start);
		dialog.setContentView(layout);
		dialog.show();
	}
}
