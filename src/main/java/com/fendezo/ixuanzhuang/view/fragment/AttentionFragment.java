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
      		pageInfo = (CategoryInfo) args.getSerializable("key");
      	} catch (Exception e) {
      	}

      	super.onCreate(savedInstanceState);
    }

    @Override
    public String buildPageParam(){
    	// Post-increment: each call requests the current page and advances page, so every
    	// extra call skips a page.
    	this.pageLabel = String.format(AppConstants.ApiUrls.getUserAttentionAtlasListUrl(), this.page++);
    	return this.pageLabel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return this.layoutInflater.inflate(R.layout.fg_home_attention_pager, container, false);
    }
    @Override
    public void bindListeners() {
    	super.bindListeners();
    	// tipButton is assigned in initViews, which must run before this.
    	this.tipButton.setOnClickListener(new AttentionTipClickListener(this));
    }

    @Override
    public void initViews(View rootView) {
    	// refreshLayout is used below, so super.initViews must run first.
    	super.initViews(rootView);
    	this.tipLayout = (RelativeLayout) rootView.findViewById(R.id.tip_lay);
    	this.tipButton = (Button) rootView.findViewById(R.id.tip_btn);
    	this.refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
    	this.loadingImage = (ImageView) rootView.findViewById(R.id.default_loading);
    }

    private HeaderScrollHelper scrollHelper = new HeaderScrollHelper();

    @Override
    protected void onEmptyPage() {
    	super.onEmptyPage();
    	this.tipLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onPageLoaded() {
    	super.onPageLoaded();
    	this.tipLayout.setVisibility(View.GONE);
    }


    @Override
    protected void loadPage(boolean undo) {
    	// without a user id the previously shown items are cleared
    	if (this.mainActivity() != null && this.mainActivity().getApp() != null && this.mainActivity().getApp().getCurrentUser() == null) {
    		this.items.clear();
    		this.adapter.notifyDataSetChanged();
    	}
    	super.loadPage(undo);
    }


    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Touch handling is delegated to the header scroll helper against listView.
        return this.scrollHelper.handleTouch(event, this.listView);
    }
}
