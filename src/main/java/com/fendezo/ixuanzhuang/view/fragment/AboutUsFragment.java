/*
 * Full-screen dialog page that shows a title bar and the app's version name. The static show
 * method opens it and it inflates fg_about_us. The base fragment's hooks then fill it in:
 * initViews looks up the title bar and version views, initData writes their text, and
 * bindListeners wires the back button, whose click dismisses the dialog. The right title button is
 * hidden, so back is the only action on the page.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.util.AppVersionUtil;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

public class AboutUsFragment extends AnalyticsFragment implements View.OnClickListener {

    private static final String TAG = AboutUsFragment.class.getSimpleName();

    public static void show(FragmentActivity activity) {
        AboutUsFragment fragment = new AboutUsFragment();
        // Each call creates a new instance and adds it through the activity's support fragment
        // manager, tagged with the class's simple name. A second call adds a second instance with
        // the same tag.
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL, and the theme is a black non-dialog theme without a title bar.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar);
    }
    
	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}
	
	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

	public MainActivity getMainActivity() {
		
		// Throws ClassCastException if the host is another activity type, and returns null once
		// the fragment is detached. getHostActivity and getHttpClient both go through here.
		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {

		return null;
	}

	private TextView versionText;

	private TextView titleText;

	private ImageButton rightButton;

	private ImageButton leftButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fg_about_us, container,false);
	}

	@Override
	public void initData() {
		// Needs initViews to have assigned titleText and versionText already.
		titleText.setText("关于我们" );
		titleText.setTextColor(getResources().getColor(R.color.WHITE));
		// The version line is a fixed label, two spaces, then the version name read from the host
		// activity. For example, version name 1.2.0 gives the label followed by "  1.2.0".
		versionText.setText("爱炫装"
				+ "  " + AppVersionUtil.getVersionName(getMainActivity()));

	}
	
	@Override
	protected void onViewReady(View view) {
		
	}

	@Override
	public void bindListeners() {
		leftButton.setOnClickListener(this);

	}

	@Override
	public void initViews(View view) {
	     leftButton = (ImageButton) view.findViewById(R.id.title_left);
	     titleText=(TextView)  view.findViewById(R.id.title_txt);
	     // The back arrow image is set here in code, over whatever the layout gives title_left.
	     leftButton.setImageResource(R.drawable.fms_title_back);

	     rightButton = (ImageButton) view.findViewById(R.id.title_right);
	     // GONE rather than INVISIBLE, so the hidden right button takes no space in the title bar.
	     rightButton.setVisibility(View.GONE);
	     versionText=(TextView)view.findViewById(R.id.about_version);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Only the back button is given this listener, so the default branch is not reached from
		// this page.
		case R.id.title_left:
			   dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	
}
