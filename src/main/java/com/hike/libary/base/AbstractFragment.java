/*
 * Provides a template for fragments hosted by AbstractFragmentActivity. The framework's
 * onCreateView delegates to a two-argument overload and then runs the hooks on the new view in a
 * fixed order. Visibility hints are forwarded to onUserVisible, and the host's shared client is
 * reached through getHttpClient.
 */
package com.hike.libary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

/**
 * Base fragment. onCreateView builds the page through the template hooks: create the view, find
 * views (initViews, then findViews), post-view hook, data, listeners.
 */
public abstract class AbstractFragment<T extends AbstractFragmentActivity> extends Fragment {

	public Context context;

	protected LayoutInflater layoutInflater;

	/**
	 * Each subclass gets its own class name as its tag.
	 */
	protected String requestTag = getClass().getName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the activity, so context stays set for the fragment's lifetime once attached.
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = inflater;

		View view = onCreateView(inflater, container);
		// With no view, none of the later hooks run and the fragment has no UI.
		if (view == null) {
			return null;
		}

		initViews(view);
		findViews(view);

		onViewReady(view);

		initData();

		bindListeners();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Calls onUserVisible on every hint change, including repeated ones with the same value.
		onUserVisible(isVisibleToUser);
	}

	public void onUserVisible(boolean isVisibleToUser) {
	}

	public boolean isFragmentReady() {
		// Ready here means only that the visibility hint is set.
		return getUserVisibleHint();
	}

	public boolean onBackPressed() {
		return false;
	}

	public void onShown() {
	}

	public void onHidden() {
	}

	public void onReselected() {
	}

	@SuppressWarnings("unchecked")
	public T getHostActivity() {
		// The cast is unchecked, so a host of the wrong type fails where the result is assigned.
		return (T) getActivity();
	}

	public ApiClient getHttpClient() {
		AbstractFragmentActivity host = (AbstractFragmentActivity) getActivity();
		// Null while the fragment is detached.
		return host == null ? null : host.getApiClient();
	}

	public String getPageName() {
		return null;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	protected void initViews(View view) {
	}

	public void findViews(View view) {
	}

	protected void onViewReady(View view) {
	}

	public void initData() {
	}

	public void bindListeners() {
	}
}
