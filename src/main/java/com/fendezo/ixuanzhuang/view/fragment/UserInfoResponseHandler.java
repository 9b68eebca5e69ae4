/*
 * Parses the profile response as UserInfo2 and fills the user center's header and pager, but only
 * while the user center still has an activity. On success it copies the user id and following
 * count into fragment.userInfo and sets the nickname, counts, gender icon and signature. It then
 * attaches a new UserCenterPagerAdapter to viewPager and tabStrip and reapplies the tab color.
 * Failure does nothing beyond the activity check.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.TextUtils;
import android.util.TypedValue;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class UserInfoResponseHandler extends JsonResponseHandler {

    final UserCenterFragment fragment;

	UserInfoResponseHandler(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Object errorResponse) {
        handleFailure(statusCode, headers, throwable, responseString, (UserInfo2) errorResponse);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString, Object responseBody) {
        handleSuccess(statusCode, headers, responseString, (UserInfo2) responseBody);
    }

    /**
     * The result of parseResponse arrives in onSuccess or onFailure as an Object and is cast back
     * to UserInfo2 there.
     */
    @Override
    protected Object parseResponse(String rawJsonData) throws Throwable {
        return parseUserInfo(rawJsonData);
    }

    protected UserInfo2 parseUserInfo(String rawJsonData) throws Throwable {
        return UserInfo2.parse(rawJsonData);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, UserInfo2 errorResponse) {
        if (fragment.getMainActivity() == null) {
            return;
        }
    }

    public void handleSuccess(int statusCode, Header[] headers, String responseString, UserInfo2 response) {
        if (fragment.getMainActivity() == null) {
            return;
        }
        fragment.userInfo.userId = response.userId;
        fragment.userInfo.followingCount = response.followingCount;
        fragment.nicknameText.setText(response.nickname + "");
        fragment.titleText.setTextColor(fragment.getResources().getColor(R.color.WHITE));
        fragment.attentionCountText.setText("关注（" + response.followingCount + "）");
		fragment.followCountText.setText("粉丝（" + response.fansCount + "）");
        // Any gender other than exactly "male" shows the woman icon.
        if (response.gender.equals("male")){
            fragment.sexImage.setImageResource(R.drawable.my_icon_man);
        }else {
            fragment.sexImage.setImageResource(R.drawable.my_icon_woman);
        }
        // A null or empty signature falls back to a fixed default line.
        if (response.signature == null || TextUtils.isEmpty(response.signature)) {
            fragment.signatureText.setText("爱炫装,爱生活");
        } else {
            fragment.signatureText.setText(response.signature);
        }
        // 4dp in pixels, for example 8 at a display density of 2.0.
        int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, fragment.getResources().getDisplayMetrics());
        fragment.viewPager.setPageMargin(pageMarginPx);
        // Each successful response builds a fresh adapter, so every response recreates all pages
        // through getItem.
        fragment.pagerAdapter = fragment.new UserCenterPagerAdapter(fragment.getChildFragmentManager());
        fragment.viewPager.setAdapter(fragment.pagerAdapter);
        // Set after setAdapter, so any page created by getItem before this line gets a null
        // listener.
        fragment.pagerAdapter.setScrollListener(new PagerScrollListener(this));
        fragment.tabStrip.setViewPager(fragment.viewPager);
        fragment.applyTabColor(fragment.currentColor);
        fragment.headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 250);
    }
}
