package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;
import com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll.HeaderScrollHelper;

/**
 * Paged list of the user's followed atlases. A tip layout with a retry button replaces the list
 * when it is empty.
 */
public class AttentionFragment extends ScrollableFragment {
    private RelativeLayout tipLayout;
    private Button tipButton;
    private ImageView loadingImage;

    public static AttentionFragment newInstance(CategoryInfo item, int index) {
        AttentionFragment fg = new AttentionFragment();
        Bundle args = new Bundle();
        args.putSerializable("key", item);
        // The key is a literal string, so any code reading the index must use exactly this text.
        args.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", index);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        try {
      		// A missing or wrongly typed value leaves category unchanged instead of failing
      		// creation. It is read before super.onCreate so that it is set during the base setup.
      		category = (CategoryInfo) args.getSerializable("key");
      	} catch (Exception e) {
      	}

      	super.onCreate(savedInstanceState);
    }

    @Override
    public String buildRequestUrl(){
    	// Post-increment: each call requests the current page and advances pageIndex, so every
    	// extra call skips a page.
    	this.requestUrl = String.format(AppConstants.ApiUrls.getUserAttentionAtlasListUrl(), this.pageIndex++);
    	return this.requestUrl;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return this.layoutInflater.inflate(R.layout.fg_home_attention_pager, container, false);
    }
    @Override
    public void initListeners() {
    	super.initListeners();
    	// tipButton is assigned in initViews, which must run before this.
    	this.tipButton.setOnClickListener(new RetryClickListener2(this));
    }

    @Override
    public void initViews(View rootView) {
    	// swipeLayout is used below, so super.initViews must run first.
    	super.initViews(rootView);
    	this.tipLayout = (RelativeLayout) rootView.findViewById(R.id.tip_lay);
    	this.tipButton = (Button) rootView.findViewById(R.id.tip_btn);
    	this.swipeLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
    	this.loadingImage = (ImageView) rootView.findViewById(R.id.default_loading);
    }

    private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

    @Override
    protected void showEmptyView() {
    	super.showEmptyView();
    	this.tipLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void hideEmptyView() {
    	super.hideEmptyView();
    	this.tipLayout.setVisibility(View.GONE);
    }


    @Override
    protected void loadData(boolean undo) {
    	// without a user id the previously shown items are cleared
    	if (this.getParentActivity() != null && this.getParentActivity().getAccount() != null && this.getParentActivity().getAccount().getUserId() == null) {
    		this.dataList.clear();
    		this.listAdapter.notifyDataSetChanged();
    	}
    	super.loadData(undo);
    }


    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Touch handling is delegated to the header scroll helper against scrollableView.
        return this.scrollHelper.handleTouch(event, this.scrollableView);
    }
}
