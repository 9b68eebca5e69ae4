/*
 * A splash dialog that shows a stored image, or a bundled one when no path is stored, for five
 * seconds or until tapped. Both the tap and the countdown end in navigateToMain, which adds the
 * login fragment when no token is saved and then dismisses. dismiss clears the static
 * splashShowing flag and launches the guide when the saved guide version differs from the app's
 * version code. The countdown starts in each onResume and is cancelled in onPause.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.util.AppStateManager;
import com.fendezo.ixuanzhuang.util.AppVersionUtil;
import com.fendezo.ixuanzhuang.view.guide.GuideLauncher;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.prefs.PreferenceStore;

import java.io.File;

public class SplashFragment extends AnalyticsFragment {

	private static final String TAG = SplashFragment.class.getSimpleName();

	private ImageView splashImage;
	private FrameLayout splashRoot;
	private TextView titleText;
	private CountDownTimer countdownTimer;
	/**
	 * Preference key holding the version code the guide was last shown for; read as 0 when absent.
	 */
	private static final String GUIDE_FIRST_KEY = "guidefirst";
	/**
	 * Set true in onCreate and false in dismiss; public and static, so other classes can tell
	 * whether the splash is up.
	 */
	public static boolean splashShowing = false;

	public static void show(FragmentActivity activity) {
		FragmentManager fmagr = activity.getSupportFragmentManager();
		SplashFragment f = new SplashFragment();
		f.show(fmagr, TAG);
	}
	
	private static boolean guideShown = false;
	public static boolean isGuideShown(){
		return guideShown;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The style is set before super.onCreate so the dialog is built with the no-title theme.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
		super.onCreate(savedInstanceState);
		splashShowing = true;
	}
	
	@Override
	public void onResume() {
		// The countdown starts here and is cancelled in onPause().
		startCountdown();
		super.onResume();
	}

	@Override
	protected void onViewReady(View root) {

	}

	@Override
	public void initViews(View root) {
		splashRoot = (FrameLayout) root.findViewById(R.id.splash_root);
		splashImage = (ImageView) root.findViewById(R.id.splash_image);
		titleText = (TextView) root.findViewById(R.id.textView1);
		titleText.setVisibility(View.GONE);
	}

	@Override
	public void bindListeners() {
		splashRoot.setOnClickListener(new SplashClickListener(this));
	}

	void navigateToMain() {
		// An empty or missing token counts as logged out, so the login fragment is pushed onto
		// main_root before the splash closes; otherwise it just closes.
		String accessToken = PreferenceStore.getInstance().getString(getMainActivity(), "token", "");
		if (TextUtils.isEmpty(accessToken)) {
			LoginMainFragment loginFragment = new LoginMainFragment();
			getMainActivity()
					.addFragment(
				loginFragment, R.id.main_root,
							R.anim.push_left_in, R.anim.push_left_out,
							R.anim.in_righttoleft, R.anim.out_lefttoright);
		}
		
		dismiss();
	}

	@Override
	public void initData() {
		// An empty path falls back to R.drawable.splash; otherwise the stored file is decoded at
		// the screen's width and height.
		String path = AppStateManager.getInstance().getSplashImagePath(
				getMainActivity());
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(path)) {
			bitmap = BitmapDecoder.decodeResource(context, R.drawable.splash);
			splashImage.setImageBitmap(bitmap);
		} else {
			ImageBean imageBean = new ImageBean(new File(path));
			bitmap = BitmapDecoder.decodeBitmap(
					getMainActivity(), imageBean, getMainActivity()
							.getScreenWidth(), getMainActivity()
							.getScreenHeight(), false);
			splashImage.setImageBitmap(bitmap);
		}

		titleText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
	}

	@Override
	public ApiClient getHttpClient() {
		return null;
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflate, ViewGroup root) {
		View v = layoutInflate
				.inflate(R.layout.fg_splash_image, root, false);
		return v;
	}

	private void startCountdown() {
		// 5000 ms in total with 1000 ms ticks, so onFinish fires after about five seconds; each
		// onResume builds a new timer, so a pause restarts the full five seconds.
		countdownTimer = new SplashCountDownTimer(this, 5000, 1000);
		countdownTimer.start();
	}
	
	@Override
	public void onPause() {
		// Null when onResume has not yet run, since the timer is only created there.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onPause();
	}

	@Override
	public String getPageName() {
		return "splash";
	}

	@Override
	public void dismiss() {
		splashShowing = false;
		// Example: a stored 0 on first launch against version code 12 differs, so the guide
		// launches and 12 is saved; the next dismiss on the same version skips the guide.
		int firstGuide = PreferenceStore.getInstance().getInt(getActivity(), GUIDE_FIRST_KEY, 0);
		int versionCode = AppVersionUtil.getVersionCode(getMainActivity());
		// 版本变化时显示引导页
		if(firstGuide != versionCode){
			GuideLauncher.launch(getActivity());
			PreferenceStore.getInstance().putInt(getActivity(), GUIDE_FIRST_KEY, versionCode);
		}
		super.dismiss();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

}
