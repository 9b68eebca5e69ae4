/*
 * Handles a JSON list of Atlas items and, on success, opens ImageDetailFragment on the first atlas
 * of the response. The owning MyWebFragment's progress bar is shown in onStart and hidden in
 * onFinish. parseResponse turns the body into an ArrayList<Atlas>, which the base handler passes
 * as an Object to onSuccess or onFailure. Those cast it and forward it to onListSuccess or
 * onListFailure.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.hike.libary.http.JsonResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class FirstItemHandler extends JsonResponseHandler {

    final MyWebFragment fragment;

    FirstItemHandler(MyWebFragment view) {
        fragment = view;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Object result) {
        onListSuccess(statusCode, headers, content, (ArrayList<Atlas>) result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object result) {
        onListFailure(statusCode, headers, error, content, (ArrayList<Atlas>) result);
    }

    @Override
    protected Object parseResponse(String content) throws Throwable {
        return parseList(content);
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

    protected ArrayList<Atlas> parseList(String content) throws Throwable {
        return Atlas.parseList(content);
    }

    /**
     * Failure needs no work beyond hiding the progress bar, which onFinish does.
     */
    public void onListFailure(int statusCode, Header[] headers, Throwable error, String content, final ArrayList<Atlas> atlases) {
    }

    public void onListSuccess(int statusCode, Header[] headers, String content, final ArrayList<Atlas> atlases) {
        Atlas bean = null;
        try {
            if (fragment.getMainActivity() == null) {
                return;
            }
            // If parsing throws or the list is empty, there is no atlas to show and nothing opens.
            bean = Atlas.parseList(content).get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // key1 is 0 and key2 carries the first atlas, the same keys the home list uses when its
        // detail text is clicked.
        Bundle bundle = new Bundle();
        bundle.putInt("key1", 0);
        bundle.putSerializable("key2", bean);
        ImageDetailFragment.showFragment(fragment.getMainActivity(), bundle);
    }
}
