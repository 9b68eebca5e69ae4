/*
 * Shows the VIP submission notice as a title-less dialog with a transparent window background and
 * the vip_submit_dialog layout; its sure button closes it.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;

/**
 * VIP提交提示对话框
 */
public class VipSubmitDialog extends Dialog {

	private View.OnClickListener sureClickListener = new DialogDismissListener(this);

	public VipSubmitDialog(MainActivity context, Resources res) {
		super(context);
		// The title feature must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.vip_submit_dialog);
		Button sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(sureClickListener);
	}
}
