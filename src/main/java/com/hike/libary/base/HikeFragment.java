/*
 * Provides a template for dialog fragments. onCreateView delegates to a two-argument overload and
 * runs the hooks on its result. It has no findViews step and no visibility forwarding, so all
 * lookups belong in initViews.
 */
package com.hike.libary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;

/**
 * Base dialog fragment with the same template as AbstractFragment: onCreateView creates the view,
 * then finds views, runs the post-view hook, loads data and sets listeners.
 */
public abstract class HikeFragment<T extends AbstractFragmentActivity> extends DialogFragment {

	public Context context;

	protected LayoutInflater layoutInflater;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = inflater;

		View view = onCreateView(inflater, container);
		// A null view skips every hook; the dialog still shows, with no content view.
		if (view == null) {
			return null;
		}

		initViews(view);

		onViewReady(view);

		initData();

		bindListeners();
		return view;
	}

	@SuppressWarnings("unchecked")
	public T getHostActivity() {
		return (T) getActivity();
	}

	public ApiClient getHttpClient() {
		AbstractFragmentActivity host = (AbstractFragmentActivity) getActivity();
		// Null while detached; throws if the host does not extend AbstractFragmentActivity.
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

	protected void onViewReady(View view) {
	}

	public void initData() {
	}

	public void bindListeners() {
	}
}
