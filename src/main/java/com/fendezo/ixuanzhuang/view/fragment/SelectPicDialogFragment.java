/*
 * A dialog offering album or camera as the picture source. show creates it with a PickListener and
 * shows it through the activity's support fragment manager. initViews finds the two options and
 * the root layout, and bindListeners gives each one a click helper. Album and camera taps notify
 * pickListener when it is set and then dismiss; a tap on the root layout only dismisses.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

public class SelectPicDialogFragment extends AnalyticsFragment{

	private static final String TAG = SelectPicDialogFragment.class.getSimpleName();
	
	private TextView cameraView;
	private TextView albumView;
	
	private RelativeLayout rootLayout;

	/**
	 * Package-private so the click helpers can read it; when null, the option taps just close the
	 * dialog.
	 */
	PickListener pickListener;
	
	@Override
	public ApiClient getHttpClient() {
		return null;
	}
	
	public AbstractActivity getAbstractActivity(){
		return (AbstractActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflate, ViewGroup root) {
		View v = layoutInflate.inflate(R.layout.fg_select_pic, root, false);
		return v;
	}

	@Override
	protected void onViewReady(View view) {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void bindListeners() {
		albumView.setOnClickListener(new AlbumClickListener(this));
		cameraView.setOnClickListener(new CameraClickListener(this));
		rootLayout.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	public void initViews(View root) {
		albumView = (TextView) root.findViewById(R.id.template_ablum);
		cameraView = (TextView) root.findViewById(R.id.template_camear);
		rootLayout = (RelativeLayout) root.findViewById(R.id.poproot);
	}
	
	public interface PickListener{
		public void onAlbumClick();
		public void onCameraClick();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams wps = window.getAttributes();
		wps.windowAnimations = R.style.SelectPicAnim;
	}
	
	/**
	 * The listener is set before show, so it is already there when the views and click helpers are
	 * created.
	 */
	public static void show(FragmentActivity activity, PickListener pickListener){
		SelectPicDialogFragment dialog = new SelectPicDialogFragment();
		dialog.setPickListener(pickListener);
		dialog.show(activity.getSupportFragmentManager(), TAG);
	}
	
	public void setPickListener(PickListener l){
		this.pickListener= l;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Gives the dialog window a half-black background color, then defers to the base class for
		// the content view.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.RealHalfBlack)));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getAbstractActivity();
	}
}
