/*
 * Page fragment that lists one user's uploaded atlases in a multi-column list and loads them page
 * by page from the server. newInstance stores the user id and a page index in the arguments, and
 * onCreate reads the id back. initViews finds the list and refresh layout, initData builds the
 * adapter and starts the first load, and bindListeners attaches the item and load listeners.
 * Requests go through loadData, which builds the URL from uid and the page counter and hands the
 * response to UploadResponseHandler. Image loads requested while the page is hidden are held in
 * pendingImages and drawn when it becomes visible.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.order.ui.UploadAdapter;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.pla.MultiColumnListView;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollHelper;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class UserUploadFragment extends BaseFragment {

	public static final String KEY = "key";

    public static UserUploadFragment newInstance(String uid, int index) {
        UserUploadFragment f = new UserUploadFragment();

        Bundle args = new Bundle();
        args.putString("uid", uid);
        // The index is stored under this literal key string, so readers must use the same text.
        args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
        f.setArguments(args);
        return f;

    }

	SwipeRefreshLayout refreshLayout;
	protected UploadAdapter adapter;
	/**
	 * 列表数据
	 */
	protected final ArrayList<Atlas> items = new ArrayList<Atlas>();
    protected MultiColumnListView listView;
    /**
     * 当前第几页
     */
    protected int page = 1;
    protected static final int PAGE_SIZE = 100;
    
    private RelativeLayout noDataLayout;
    private String uid = null;

    @Override
    public AbstractFragmentActivity getHostActivity() {
        return getMainActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
        	uid = args.getString("uid");
        }
        super.onCreate(savedInstanceState);
    }

	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

	public MainActivity getMainActivity() {

		return (MainActivity) getActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {

		return layoutInflater.inflate(R.layout.fg_usercenter_upload_pager, container, false);
	}
	
	@Override
	public void initData() {
		// The adapter gets the items list and the base context. bindListeners uses this adapter,
		// so it needs this method to have run first.
		adapter = new UploadAdapter(context, R.layout.usercenter_upload_item, items);
		listView.setAdapter(adapter);
		// A transparent color drawable removes the list's pressed-item highlight.
		listView.setSelector(new ColorDrawable(0));
		
		// The refresh indicator is shown first; loadData(true) then requests page 1.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}

	@Override
	protected void onViewReady(View view) {

	}

	@Override
	public void bindListeners() {
		adapter.setOnItemClickListener(new UploadItemActionListener(this));
		// Further pages come through this load listener, while the onRefresh and onLoadMore
		// overrides below stay empty.
		refreshLayout.setOnLoadListener(
				new UploadLoadMoreListener(this));
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	@Override
	public void onLoadMore() {
		
	}
	
	public String getRequestUrl() {
        // Uses page, then increments it. For example, page 1 builds the URL for page 1 and leaves
        // page at 2. The counter advances on every call, whether or not the request later
        // succeeds.
        return String.format(ApiUrls.getAtlasUserListUrl(), uid, page++);
	}
	
	protected void loadData(boolean clear) {
		// page is reset before getRequestUrl runs, so a cleared load always asks for page 1. The
		// list is also tagged with the string "true".
		if (clear) {
			page = 1;
			listView.setTag("true");
		}
		getHttpClient().get(getMainActivity(),
				getRequestUrl(), new UploadResponseHandler(this, clear));
	}
	
	protected void showEmptyTip() {
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
	}
	
	protected void hideEmptyTip() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews(View view) {
        listView = (MultiColumnListView) view.findViewById(R.id.homeloadMoreListView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        
        refreshLayout.setColorSchemeResources(R.color.blue_bright,
        		R.color.green_light, R.color.orange_light,
                R.color.red_light);
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        refreshLayout.setLoadNoFull(false);
        
        noDataLayout = (RelativeLayout) view.findViewById(R.id.nodata_tip_layout);

	}
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		// Pending images are drawn before the base class records the new visibility.
		if (visible) {
			flushPendingImages();
		}
		super.setUserVisibleHint(visible);
	}
	
    /**
     * Maps each image view to the latest image requested for it. A later request for the same view
     * replaces the earlier one, and the weak keys let discarded views drop out.
     */
    private final WeakHashMap<RecyclingImageView, ImageBean> pendingImages
	= new WeakHashMap<RecyclingImageView, ImageBean>();

    // Shows the image at once while visible, otherwise keeps it until the fragment becomes visible.
    final void cacheOrDisplay(RecyclingImageView view, ImageBean image) {
		// When visible, a null image, a null view or a missing activity skips the load. When
		// hidden, the pair is stored as given for flushPendingImages.
		if (getUserVisibleHint()) {
			if (image != null && view != null
					&& getMainActivity() != null) {
	            displayImage(image, view);
			}
		} else {
			pendingImages.put(view, image);
		}
    }
    
    private void flushPendingImages() {
    	// Displays each stored pair, then clears the map so no pair is shown twice.
    	for (RecyclingImageView v : pendingImages.keySet()) {
    		displayImage(pendingImages.get(v), v);
    	}
    	pendingImages.clear();
    }
	
	@Override
	public void onDestroy() {
		// Drops any pairs still waiting before the base destroy runs.
		pendingImages.clear();
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, so no key is consumed here.
		return false;
	}
	
	@Override
	public void performAction() {
		// Same start as initData: the refresh indicator is shown and the list reloads from page 1.
		refreshLayout.setRefreshing(true);
		loadData(true);
	}
	
    private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
    
    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
    	// Touch handling is delegated to HeaderScrollHelper, with this list as the scrolling view.
    	return scrollHelper.handleTouch(ev, listView);
    }
    
    public class ReceiveBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any received broadcast triggers a full reload from page 1.
			performAction();
		}
    }
	
	public void displayImage(ImageBean image, RecyclingImageView view) {
		// Goes through the host MainActivity's image loader, so the fragment must still be
		// attached.
		getMainActivity().getImageLoader().loadImage(image,
				view);
	}
}
