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
 * Base fragment. onCreateView builds the page through the template hooks, each role under all of
 * its names: create the view (first non-null), find views, post-view hooks, data, listeners.
 */
public abstract class AbstractFragment<T extends AbstractFragmentActivity> extends Fragment {

	public Context context;

	protected LayoutInflater layoutInflater;

	protected String requestTag = getClass().getName();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = inflater;

		View view = inflateLayout(inflater, container);
		if (view == null) {
			view = onCreateView(inflater, container);
		}
		if (view == null) {
			view = createView(inflater, container);
		}
		if (view == null) {
			view = onCreateContentView(inflater, container);
		}
		if (view == null) {
			view = inflateView(inflater, container);
		}
		if (view == null) {
			view = createContentView(inflater, container);
		}
		if (view == null) {
			return null;
		}

		onFindViews(view);
		initViews(view);
		findViews(view);
		bindViews(view);

		onViewCreated(view);
		onViewReady(view);
		onPrepareView(view);
		onBindView(view);
		onViewInit(view);
		prepareView(view);
		onViewInflated(view);
		bindContent(view);
		setupViews(view);
		afterViewCreated(view);
		onLayoutReady(view);

		initData();
		loadData();
		bindData();
		onPrepareData();
		setupAdapter();
		initAdapter();
		setupViews();
		loadUserInfo();
		initServices();
		populateDetails();
		onViewReady();
		updateUserInfo();
		bindUserInfo();

		bindListeners();
		setListeners();
		initListeners();
		setupListeners();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		setUserVisible(isVisibleToUser);
		onUserVisible(isVisibleToUser);
	}

	public void setUserVisible(boolean isVisibleToUser) {
	}

	public void onUserVisible(boolean isVisibleToUser) {
	}

	public boolean isFragmentReady() {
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
		return (T) getActivity();
	}

	public ApiClient getHttpClient() {
		AbstractFragmentActivity host = (AbstractFragmentActivity) getActivity();
		return host == null ? null : host.getApiClient();
	}

	public String getPageName() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public String getPageTitle() {
		return null;
	}

	public String getPageTag() {
		return null;
	}

	public String getFragmentTag() {
		return null;
	}

	public String getFooterView() {
		return null;
	}

	public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public View createView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public View inflateView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	public void onFindViews(View view) {
	}

	protected void initViews(View view) {
	}

	public void findViews(View view) {
	}

	public void bindViews(View view) {
	}

	protected void onViewCreated(View view) {
	}

	protected void onViewReady(View view) {
	}

	protected void onPrepareView(View view) {
	}

	protected void onBindView(View view) {
	}

	protected void onViewInit(View view) {
	}

	protected void prepareView(View view) {
	}

	protected void onViewInflated(View view) {
	}

	protected void bindContent(View view) {
	}

	protected void setupViews(View view) {
	}

	protected void afterViewCreated(View view) {
	}

	protected void onLayoutReady(View view) {
	}

	public void initData() {
	}

	public void loadData() {
	}

	public void bindData() {
	}

	public void onPrepareData() {
	}

	public void setupAdapter() {
	}

	public void initAdapter() {
	}

	public void setupViews() {
	}

	public void loadUserInfo() {
	}

	public void initServices() {
	}

	public void populateDetails() {
	}

	public void onViewReady() {
	}

	public void updateUserInfo() {
	}

	public void bindUserInfo() {
	}

	public void bindListeners() {
	}

	public void setListeners() {
	}

	public void initListeners() {
	}

	public void setupListeners() {
	}
}
