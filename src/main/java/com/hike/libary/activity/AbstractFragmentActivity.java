/*
 * Provides a template for activities. onCreate fetches the application's shared client, creates
 * two image loaders and calls the hooks in order. It also wraps fragment transactions: each
 * back-stack entry is named after its fragment's identity hash, which lets removeFragment find the
 * entry that added a fragment and pop exactly that part of the stack.
 */
package com.hike.libary.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.hike.libary.cache.ImageLoader;
import com.hike.libary.http.ApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base activity: sets up the shared client and the image loaders, then runs the template hooks
 * from onCreate in this order: initView, initListener, initData, afterInit.
 */
public abstract class AbstractFragmentActivity extends FragmentActivity {

	public Context context;

	protected ApiClient httpClient;

	protected ImageLoader imageLoader;

	protected ImageLoader thumbLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Requires the application class to extend AbstractApplication; otherwise this cast
		// throws.
		httpClient = ((AbstractApplication) getApplication()).getApiClient();
		// Each ImageLoader builds its own memory cache, so the full-size and thumbnail loaders
		// never evict each other's bitmaps.
		imageLoader = new ImageLoader(this);
		thumbLoader = new ImageLoader(this);
		initView();
		initListener();
		initData();
		afterInit();
	}

	/**
	 * Defaults to 0, so subclasses must override it before calling the one-argument addFragment.
	 */
	public int getContainerId() {
		return 0;
	}

	public String getPageName() {
		return null;
	}

	protected void initView() {
	}

	protected void initListener() {
	}

	protected void initData() {
	}

	protected void afterInit() {
	}

	public ApiClient getApiClient() {
		return httpClient;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public ImageLoader getThumbLoader() {
		return thumbLoader;
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Adds a page into getContainerId() without a back stack entry.
	 */
	public void addFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(getContainerId(), fragment).commit();
	}

	/**
	 * Adds a fragment on top, so that back removes it again.
	 */
	public void addFragment(Fragment fragment, int containerId) {
		// Names the entry with entryName so that removeFragment can locate it later.
		getSupportFragmentManager().beginTransaction().add(containerId, fragment).addToBackStack(entryName(fragment)).commit();
	}

	public void addFragment(Fragment fragment, int containerId, int enter, int exit, int popEnter, int popExit) {
		getSupportFragmentManager().beginTransaction().setCustomAnimations(enter, exit, popEnter, popExit)
				.add(containerId, fragment).addToBackStack(entryName(fragment)).commit();
	}

	/**
	 * Replaces without a back stack entry, so back does not undo it and removeFragment falls back
	 * to a plain remove.
	 */
	public void replaceFragment(Fragment fragment, int containerId) {
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
	}

	/**
	 * Removes the fragment once the calling code has run, so that a caller that goes on using a
	 * fragment it has just dismissed or removed still finds it attached. One added with a back
	 * stack entry goes with its entry: the entries from it up are popped, and the fragments of
	 * those above it that are still shown are added again on top.
	 */
	public void removeFragment(final Fragment fragment) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				removeNow(fragment);
			}
		});
	}

	private void removeNow(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		// Runs committed transactions first, so entries added just before this call are counted.
		manager.executePendingTransactions();
		int index = manager.getBackStackEntryCount() - 1;
		// Searches from the top, so the newest entry named for this fragment is the one found.
		while (index >= 0 && !entryName(fragment).equals(manager.getBackStackEntryAt(index).getName())) {
			index--;
		}
		if (index < 0) {
			// A fragment added without a back stack entry is simply removed.
			manager.beginTransaction().remove(fragment).commit();
			return;
		}
		// Insertion order runs bottom to top, so re-adding restores the stacking; the value is the
		// container each fragment sat in.
		Map<Fragment, Integer> shownAbove = new LinkedHashMap<Fragment, Integer>();
		for (int i = index + 1; i < manager.getBackStackEntryCount(); i++) {
			for (Fragment above : manager.getFragments()) {
				// Hidden fragments above the removed one are not kept, so they disappear with the
				// pop.
				if (!above.isHidden() && entryName(above).equals(manager.getBackStackEntryAt(i).getName())) {
					shownAbove.put(above, above.getId());
				}
			}
		}
		// Example: with entries A, B, C, removing B pops B and C, and the loop below adds C back
		// on top.
		manager.popBackStackImmediate(manager.getBackStackEntryAt(index).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		for (Map.Entry<Fragment, Integer> above : shownAbove.entrySet()) {
			// Each re-add creates a fresh entry with the same name, so these fragments can still
			// be removed individually later.
			addFragment(above.getKey(), above.getValue());
		}
	}

	/** Names the back stack entry that adds the fragment, so that removeFragment finds it. */
	private static String entryName(Fragment fragment) {
		return Integer.toHexString(System.identityHashCode(fragment));
	}

	public void goBack() {
		// popBackStack is asynchronous, so the top entry is undone after the current code returns.
		getSupportFragmentManager().popBackStack();
	}
}
