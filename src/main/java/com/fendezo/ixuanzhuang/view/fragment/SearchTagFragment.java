/*
 * Lists items for one tag or keyword under a title bar with a back button, built on
 * NewHomePagerFragment. initViews calls the base first and then uses its listView and
 * refreshLayout, hides the right button, and adds the keyword header only when pageInfo.type is
 * "1". initData then fills the title and header from the "title_name" argument and pageInfo.count,
 * and buildPageParam requests pages by label id.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.ui.SwipeRefreshLayout;

public class SearchTagFragment extends NewHomePagerFragment {

    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleText;
    private TextView brandDescText;
    private TextView keywordText;
    private ImageView loadingView2;
    //listview的头布局
    private LinearLayout headerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Uses this screen's own layout, which must contain the title bar ids and default_loading.
        return layoutInflater.inflate(R.layout.fg_search_tag, container, false);
    }

    @Override
    public void initViews(View contentView) {
        super.initViews(contentView);
        rightButton = (ImageButton) contentView.findViewById(R.id.title_right);
        backButton = (ImageButton) contentView.findViewById(R.id.title_left);
        titleText = (TextView) contentView.findViewById(R.id.title_txt);
        titleText.setTextColor(getResources().getColor(R.color.WHITE));
        rightButton.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.fms_title_back);
        // Inflated with a null parent so the header can be handed to addHeaderView.
        headerLayout = (LinearLayout) mainActivity().getLayoutInflater().inflate(
                R.layout.brand_list_header, null);

        keywordText = (TextView) headerLayout.findViewById(R.id.keyword);
        loadingView2 = (ImageView) contentView.findViewById(R.id.default_loading);
        brandDescText = (TextView) headerLayout.findViewById(R.id.branddesc);
        if ("1".equals(pageInfo.type)) {
            listView.addHeaderView(headerLayout);
        }
        refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);


    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        backButton.setOnClickListener(new SearchTagBackClickListener(this));

    }


    @SuppressLint("NewApi")
    @Override
    public void initData() {
        super.initData();

        // Arguments must hold "title_name"; startSearch puts the keyword there, so title and
        // header both show, e.g., "sofa".
        String keyword = getArguments().getString("title_name");
        keywordText.setText(keyword);
        titleText.setText(keyword);
        // A count of 12 reads "共12相关"; the text is set even when the header was not added to the
        // list.
        brandDescText.setText("共" + pageInfo.count + "相关");

    }

    @Override
    public String buildPageParam() {
        // page++ uses the current page and then advances it: if page is 1, this call asks for page
        // 1 and the next call for page 2.
        return String.format(ApiUrls.getLabelAtlasListUrl(), pageInfo.labelId, page++);
    }
}
