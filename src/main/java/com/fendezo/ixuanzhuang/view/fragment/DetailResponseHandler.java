/*
 * Handles a JSON response that describes one user. While the request runs it shows the owning
 * fragment's progress bar. It parses the body with UserInfo2.parse and, on success, opens
 * OtherUserCenterFragment for that user. The base JsonResponseHandler calls parseResponse and
 * passes its result as an Object to onSuccess or onFailure. Each of those casts the result to
 * UserInfo2 and forwards it to the matching typed onDetail callback.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class DetailResponseHandler extends JsonResponseHandler {

    /**
     * Owning fragment. Every callback here reaches into its progressBar or getMainActivity.
     */
    final MyWebFragment fragment;

    DetailResponseHandler(MyWebFragment view) {
        fragment = view;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Object result) {
        onDetailSuccess(statusCode, headers, content, (UserInfo2) result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object result) {
        onDetailFailure(statusCode, headers, error, content, (UserInfo2) result);
    }

    @Override
    protected Object parseResponse(String content) throws Throwable {
        return parseDetail(content);
    }

    @Override
    public void onFinish() {
        fragment.progressBar.setVisibility(View.GONE);
        super.onFinish();
    }

    @Override
    public void onStart() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        super.onStart();
    }

    protected UserInfo2 parseDetail(String content) throws Throwable {
        return UserInfo2.parse(content);
    }

    /**
     * Failure needs no work here, because onFinish still hides the progress bar whether the
     * request succeeds or fails.
     */
    public void onDetailFailure(int statusCode, Header[] headers, Throwable error, String content, UserInfo2 userInfo) {
    }

    /**
     * Shows the other user's centre with the parsed user under ARG_USER_INFO, pushed into R.id.main_root
     * with slide animations.
     */
    public void onDetailSuccess(int statusCode, Header[] headers, String content, UserInfo2 user) {
        // When the fragment no longer has an activity, there is nowhere to push the new fragment,
        // so the parsed user is dropped.
        if (fragment.getMainActivity() == null) {
            return;
        }

        OtherUserCenterFragment fragment2 = new OtherUserCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(OtherUserCenterFragment.ARG_USER_INFO, user);
        fragment2.setArguments(bundle);
        fragment.getMainActivity().addFragment(fragment2, R.id.main_root,
                R.anim.push_left_in, R.anim.push_left_out, R.anim.in_righttoleft, R.anim.out_lefttoright);

    }
}
