/*
 * Builds the "more" settings screen of the user center. show pushes a new instance into main_root
 * with slide animations. initViews finds the views, sets the title, hides the right button and
 * shows the logout entry only when a current user exists. bindListeners then gives the back button
 * and all five entries one SettingsClickListener. The host must be MainActivity, because
 * getMainActivity casts getActivity and initViews reads the app's current user from it.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.AbstractActivity;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

/**
 * 用户个人中心的其他操作
 */
public class MoreFragment extends BaseFragment {
    private static final String TAG = MoreFragment.class.getSimpleName();
    /**
     * 标题
     */
    private TextView titleText;

    /**
     * 标题按钮
     */

    private ImageButton titleRightButton;
    private ImageButton titleLeftButton;

    /**
     * “检查更新”
     */
    private Button checkUpdateButton;
    /**
     * “给我们评分”
     */
    private Button giveScoreButton;
    /**
     * “关于我们”
     */
    private Button aboutUsButton;
    /**
     * “注销”
     */
    private TextView logoutText;
    //意见反馈
    private Button feedbackButton;
    /**
     * A single listener instance receives clicks from every view bound in bindListeners, so
     * SettingsClickListener must tell them apart itself.
     */
    private final View.OnClickListener clickListener = new SettingsClickListener(this);

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    /**
     * Always adds a fresh instance with no arguments; the four animation resources are passed
     * straight to addFragment.
     */
    public static void show(AbstractActivity activity) {
        MoreFragment moreFragment = new MoreFragment();
        activity.addFragment(moreFragment, R.id.main_root, R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ApiClient getHttpClient() {
        // Requires an attached MainActivity; getMainActivity returns null when detached.
        return getMainActivity().getApiClient();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public String getPageName() {

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fg_user_more, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onViewReady(View rootView) {

    }

    @Override
    public void bindListeners() {

        // Dereferences fields set in initViews, so that method must run first.
        titleLeftButton.setOnClickListener(clickListener);
        checkUpdateButton.setOnClickListener(clickListener);
        giveScoreButton.setOnClickListener(clickListener);
        aboutUsButton.setOnClickListener(clickListener);
        logoutText.setOnClickListener(clickListener);
        feedbackButton.setOnClickListener(clickListener);
    }

    @Override
    public void initViews(View rootView) {

        titleRightButton = (ImageButton) rootView.findViewById(R.id.title_right);
        titleLeftButton = (ImageButton) rootView.findViewById(R.id.title_left);

        titleText = (TextView) rootView.findViewById(R.id.title_txt);
        titleText.setText("");
        titleText.setTextColor(getResources().getColor(R.color.WHITE));
        titleRightButton.setVisibility(View.GONE);


        titleLeftButton.setImageResource(R.drawable.fms_title_back);
        checkUpdateButton = (Button) rootView.findViewById(R.id.checkUpdate_btn);
        giveScoreButton = (Button) rootView.findViewById(R.id.give_score_btn);
        aboutUsButton = (Button) rootView.findViewById(R.id.about_us_btn);
        logoutText = (TextView) rootView.findViewById(R.id.login_out);
        // Logout visibility is set only here, when the views are built, from whether the app has a
        // current user.
        if (getMainActivity().getApp().getCurrentUser() != null) {
            logoutText.setVisibility(View.VISIBLE);
        } else {
            logoutText.setVisibility(View.GONE);
        }
        feedbackButton = (Button) rootView.findViewById(R.id.fback);
    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed by this screen.
        return false;
    }
}
