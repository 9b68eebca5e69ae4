/*
 * Applies the profile fetched by requestUserInfo: it parses the JSON into UserInfo2, fills the
 * header texts and icons, picks and installs a pager adapter, binds the tab strip and restores
 * saved translations. Responses that arrive after the fragment has lost its activity are ignored.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.TextUtils;
import android.util.TypedValue;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

 class UserInfoRequestCallback extends JsonResponseHandler<UserInfo2> {
	final OtherUserCenterFragment host;
	 UserInfoRequestCallback(OtherUserCenterFragment host) {
		this.host = host;
	}
	@Override
	protected UserInfo2 parseResponse(String responseJson) throws Throwable {
		return UserInfo2.fromJson(responseJson);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String responseJson, UserInfo2 resultData) {
		// Failures change nothing on screen; the header keeps the values from the arguments.
		if (host.getMainActivity() == null)
			return;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseJson, UserInfo2 resultData) {
		if (host.getMainActivity() == null)
			return;
		// Only id and attentionCount are copied into the shared userInfo; the other fields are
		// shown but not stored.
		host.userInfo.id = resultData.id;
		host.userInfo.attentionCount = resultData.attentionCount;

		// Concatenating with "" renders a null nickname as the text "null".
		host.nicknameText.setText(resultData.nickname + "");
		host.titleText.setText(resultData.nickname);
		// sex must be non-null; any value other than "male" shows the woman icon.
		if ((resultData.sex).equals("male")){
			host.sexImage.setImageResource(R.drawable.my_icon_man);
		}else
			host.sexImage.setImageResource(R.drawable.my_icon_woman);
		host.attentionNumText.setText("关注（" +resultData.attentionCount + "）");
		host.followNumText.setText("粉丝（" + resultData.fansCount + "）");
		if (resultData.signature != null && !TextUtils.isEmpty(resultData.signature))
			host.signatureText.setText(resultData.signature);
		else
			host.signatureText.setText("这个人很懒 什么都没有留下");

		final float distance = 4.0f;
		// 4 dp converted to pixels, for example 8 px on a density-2 screen, truncated by the int
		// cast.
		final float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, distance,
				host.getResources().getDisplayMetrics());
		final int pageMargin = (int) dimension;
		host.viewPager.setPageMargin(pageMargin);

		host.contentAdapter = host.new ContentPagerAdapter(host.getChildFragmentManager());
		host.uploadAdapter = host.new UploadPagerAdapter(host.getChildFragmentManager());
		// role must be non-null; "admin" gets the single-tab adapter and any other role gets the
		// three tabs.
		if (resultData.role.equals("admin")) // 如果是admin
			host.viewPager.setAdapter(host.uploadAdapter);
		else
			host.viewPager.setAdapter(host.contentAdapter);

		host.uploadAdapter.setScrollListener(new UploadPageScrollListener(this));
		host.contentAdapter.setScrollListener(new TabPageScrollListener(this));
		host.tabStrip.setViewPager(host.viewPager);

		host.applyIndicatorColor(host.currentColor);

		// When the view was recreated, the header and pager go back to the translations saved in
		// onViewDestroyed.
		if (!host.viewAlive) {
			// Restore header and pager position
			host.headerView.setTranslationY(host.savedHeaderY);
			host.viewPager.setTranslationY(host.savedPagerY);
		}
		host.setAttentionIcon(host.followerImage, resultData.isFollowed);	// 关注
		host.headerView.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 250);
	}
}
