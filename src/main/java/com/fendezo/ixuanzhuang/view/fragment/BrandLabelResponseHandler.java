/*
 * Applies one page of label results to BrandLabelFragment, using the mode and keyword captured
 * when the request was sent. A load-more page is appended to the fragment's items. A refresh
 * clears them and, when the page holds more than three labels, moves the first four into the grid
 * header as one full-width cover above a row of three. A failed load-more rolls back the
 * fragment's page counter, and onFinish stops whichever indicator the request started. The shared
 * items list is edited in place and the adapter is notified afterwards.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.hike.libary.http.JsonResponseHandler;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;

class BrandLabelResponseHandler extends JsonResponseHandler {
    /**
     * Both are captured when onSearch sends the request. They tell a refresh from a load-more and
     * detect a response that belongs to an older keyword.
     */
    private final boolean refreshMode;
    private final String requestKeyword;
    final BrandLabelFragment fragment;

    BrandLabelResponseHandler(BrandLabelFragment fragment, boolean refresh, String kw) {
        this.fragment = fragment;
        refreshMode = refresh;
        requestKeyword = kw;
    }

    public void onFailureList(int statusCode, Header[] headers,
                              Throwable throwable, String errorResponse, ArrayList<CategoryInfo> labels) {
        // A detached fragment has no activity, so nothing is changed.
        if (fragment.getMainActivity() == null)
            return;
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (!refreshMode && fragment.keyword.equals(requestKeyword))
            fragment.page--;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        // Hides the first-load image and stops the indicator that matches the mode: the pull
        // refresh for a refresh, the load-more footer otherwise.
        fragment.loadingView.setVisibility(View.GONE);
        if (refreshMode)
            fragment.refreshLayout.setRefreshing(false);
        else
            fragment.refreshLayout.setLoading(false);
        super.onFinish();
    }

    public void onSuccessList(int statusCode, Header[] headers,
                              String rawJsonData, ArrayList<CategoryInfo> labels) {
        if (fragment.getMainActivity() == null)
            return;

        // A load-more sent for another keyword than the one now shown is stale and is dropped.
        if (!refreshMode && !fragment.keyword.equals(requestKeyword))
            return;

        // A null or empty load-more page changes nothing except the final notify. A refresh always
        // replaces the list, even with an empty page.
        if (refreshMode || labels != null && labels.size() != 0) {
            if (fragment.keyword.equals(requestKeyword) && !refreshMode) {
                // Stale load-mores already returned above, so every non-empty load-more lands here
                // and keeps the items already shown.
                fragment.items.addAll(labels);
            } else {
                fragment.items.clear();
                // A refresh with a null page leaves the list empty.
                if (labels != null)
                    fragment.items.addAll(labels);
                // Header covers are rebuilt from scratch on each refresh, so old ones never stack
                // up.
                fragment.headerLayout.removeAllViews();
                // the first four labels are moved out of the grid into the header: one large, three in a row
                if (fragment.items.size() > 3) {
                    LinearLayout llh = new LinearLayout(fragment.getMainActivity());
                    llh.setOrientation(LinearLayout.HORIZONTAL);
                    View view;
                    RecyclingImageView image;

                    for (int i = 0; i < 4; i++) {
                        int width;// 图片的宽度
                        int height;// 图片的高度
                        final CategoryInfo item;
                        TextView textView;
                        // Calling remove(0) four times takes labels 0 to 3 in order, so the grid
                        // starts at the fifth label.
                        item = fragment.items.remove(0);
                        view = fragment.getMainActivity().getLayoutInflater().inflate(R.layout.label_cover_item, null);
                        image = (RecyclingImageView) view.findViewById(R.id.cimage);
                        textView = (TextView) view.findViewById(R.id.ctitle);
                        textView.setText(item.name);
                        ImageBean bean = new ImageBean(new File(
                                FileUtils.getImageDir(),
                                item.imageName));
                        int screenWidth = fragment.getMainActivity().getScreenWidth();
                        if (i == 0) {
                            width = screenWidth;
                            // Keeps the image's aspect ratio: on a 1080 px screen, a 600x400 cover
                            // gets height 1080 / 600 * 400 = 720.
                            height = (int) (((float) width) / item.imageWidth * item.imageHeight);
                            // The bitmap and the view are both 10 dp narrower than the screen but
                            // keep the full-width height.
                            bean.setSize(width - DimenUtils.dip2px(fragment.getMainActivity(), 10),
                                    height);
                            FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) image
                                    .getLayoutParams();
                            fparams.width = width
                                    - DimenUtils.dip2px(fragment.getMainActivity(), 10);
                            fparams.height = height;
                            image.setLayoutParams(fparams);
                            fragment.headerLayout.addView(view);
                            // The row is added right after the large cover, so it sits below it,
                            // and the next three passes fill it.
                            fragment.headerLayout.addView(llh);
                        } else {
                            // Each small cover gets a third of the screen: with 1080 px the width
                            // is 360, and a 300x450 image gets height 360 / 300 * 450 = 540.
                            width = screenWidth / 3;
                            height = (int) (((float) width) / item.imageWidth * item.imageHeight);
                            // Unlike the large cover, the bitmap keeps the full third while the
                            // view is 10 dp narrower.
                            bean.setSize(width, height);
                            FrameLayout.LayoutParams fparams = (FrameLayout.LayoutParams) image
                                    .getLayoutParams();
                            fparams.width = width
                                    - DimenUtils.dip2px(fragment.getMainActivity(), 10);
                            fparams.height = height;
                            image.setLayoutParams(fparams);
                            LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) textView
                                    .getLayoutParams();
                            // The title is as wide as its image.
                            lparams.width = width
                                    - DimenUtils.dip2px(fragment.getMainActivity(), 10);
                            textView.setLayoutParams(lparams);
                            llh.addView(view);
                        }
                        bean.setUrl(item.imageUrl);
                        bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
                        fragment.getMainActivity().getImageLoader().loadImage(bean, image);
                        // Tapping a header cover opens that label's tag page through
                        // LabelItemClickListener.
                        view.setOnClickListener(new LabelItemClickListener(this, item));
                    }
                }
            }
            // Recorded for every refresh, so a later load-more or refresh uses this keyword.
            fragment.keyword = requestKeyword;
        }

        // Also runs for an empty load-more, but not for a dropped stale response or a detached
        // fragment.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, String errorResponse, Object result) {
        // The untyped result is cast to the list type that parseResponse produces.
        onFailureList(statusCode, headers, throwable, errorResponse,
                (ArrayList<CategoryInfo>) result);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String rawJsonData,
                          Object result) {
        onSuccessList(statusCode, headers, rawJsonData,
                (ArrayList<CategoryInfo>) result);
    }

    @Override
    protected Object parseResponse(String rawJsonData) throws Throwable {
        // The list parsed here is what reaches onSuccess as result.
        return parseList(rawJsonData);
    }

    protected ArrayList<CategoryInfo> parseList(String rawJsonData) throws Throwable {
        return CategoryInfo.parseList(rawJsonData);
    }
}
