/*
 * A tap anywhere on the splash root leaves at once through navigateToMain, the same path the
 * countdown ends on.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class SplashClickListener implements View.OnClickListener{
	
	final SplashFragment fragment;
	
	SplashClickListener(SplashFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.navigateToMain();
	}
}
