/*
 * Response handler for the atlas image-list request: parseResponse turns the body into AtlasItem
 * objects, and onSuccess and onFailure cast that result and pass it to showAtlasList or
 * handleFailure. On success it builds the pager adapter and installs it on the owning fragment's
 * pager; on failure it shows a toast. Both steps stop early when the fragment has lost its
 * activity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class AtlasListHandler extends JsonResponseHandler {
    /**
     * The fragment that sent the request; the adapter and the back listener reach the activity
     * through this field.
     */
    final AtlasBrowseFragment owner;
    AtlasListHandler(AtlasBrowseFragment fragment) {
        this.owner = fragment;

    }

    protected ArrayList<AtlasItem> parseAtlasList(String jsonString) throws Throwable {
        return AtlasItem.parseList(jsonString);
    }

    @Override
    protected Object parseResponse(String content) throws Throwable {
        return this.parseAtlasList(content);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object ret) {
        this.handleFailure(statusCode, headers, throwable, content, (ArrayList<AtlasItem>) ret);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Object ret) {
        this.showAtlasList(statusCode, headers, content, (ArrayList<AtlasItem>) ret);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String content, ArrayList<AtlasItem> ret) {
        // A failure is reported with a toast while the screen is still attached.
        if (this.owner.getMainActivity() == null) return;
        Toast.makeText(this.owner.getMainActivity(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    public void showAtlasList(int statusCode, Header[] headers, String content, ArrayList<AtlasItem> atlasList) {
        if (this.owner.getMainActivity() == null) return;
        if (atlasList == null) return;
        // The screen width becomes each page's image width, from which AtlasPagerAdapter scales
        // the heights.
        int width = this.owner.getMainActivity().getScreenWidth();
        // One listener is shared by every page, so a tap on any image goes back.
        View.OnClickListener clickListener = new AtlasBackClickListener(this);
        AtlasPagerAdapter adapter = new AtlasPagerAdapter(this, atlasList, width, clickListener);
        this.owner.viewPager.setAdapter(adapter);
        // Starts on the first image each time a list arrives.
        this.owner.viewPager.setCurrentItem(0);
    }
}
