/*
 * Landing screen hosted by MainActivity that offers registration and login. The register button
 * opens registration through RegisterClickListener. The login button goes through
 * LoginClickListener, which prepares the home tab and then calls showGuideFragment to stack a
 * LoginFragment over it.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

public class LoginMainFragment extends BaseFragment2{
    private TextView registerButton;
    private TextView loginButton;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        // Returns the same object as getMainActivity, typed for the base class.
        return getMainActivity();
    }


    @Override
    public void findViews(View v) {
        registerButton= (TextView) v.findViewById(R.id.login_main_reg);
        loginButton= (TextView) v.findViewById(R.id.login_main_login);
    }



    @Override
    public void bindListeners() {
       registerButton.setOnClickListener(new RegisterClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));

    }

    /**
     * Builds a LoginFragment flagged with isFirst true and given a GuideCallback, then adds it
     * into main_root with four animation resources; it is package-private and final so
     * LoginClickListener can call it.
     */
    final void showGuideFragment(){
        LoginFragment fragment = new LoginFragment();
        fragment.setLoginCallback(new GuideCallback(this));
        Bundle args = new Bundle();
        args.putBoolean("isFirst", true);
        fragment.setArguments(args);
        getMainActivity().addFragment(fragment, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);
    }

    @Override
    public void initData() {

    }

    @Override
    public ApiClient getHttpClient() {
        return null;
    }

    public MainActivity getMainActivity() {
        // The cast throws ClassCastException when this fragment is hosted outside MainActivity.
        return (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_login_main, container, false);
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    public String getPageName() {
        return "loginMain";
    }


    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void performAction() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


}
