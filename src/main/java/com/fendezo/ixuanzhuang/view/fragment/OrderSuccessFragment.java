/*
 * Shows the order confirmation screen. onCreateView reads the order fields from the arguments and
 * inflates the layout, and initViews finds the views. initData fills the order number, product
 * image, title, total price and formatted date, and bindListeners wires the back, view-all and
 * detail clicks. The host activity supplies both the HTTP client and the image loader. initData
 * and bindListeners need the views that initViews assigns.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.data.bean.AtlasItem;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.util.TimeFormatUtil;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.model.ImageBean;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtils;

import java.io.File;

/**
 * 支付成功时所显示的界面
 */
public class OrderSuccessFragment extends BaseFragment2
{
    private RecyclingImageView productImage;
    private ImageView         backButton;
    private TextView          priceText, dateText, detailsText, titleText,
            orderIdText, allText;
    /**
     * Used only for display: orderNo feeds the order number label and countPrice the total price
     * label.
     */
    private String            countPrice, orderNo;
    /**
     * These are package-private; OrderSuccessDetailClickListener reads them to build the detail
     * fragment's arguments.
     */
    String                    orderDate, orderId;
    Atlas                     orderInfo;

    @Override
    public void onScrollStateChanged(int scrollState)
    {

    }

    @Override
    public void performAction()
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns false, so key presses are not consumed here.
        return false;
    }

    @Override
    public ApiClient getHttpClient()
    {
        return getHostActivity().getApiClient();
    }

    @Override
    public AbstractFragmentActivity getHostActivity()
    {
        // The cast throws ClassCastException if the fragment sits in another activity; a detached
        // fragment gets null, which makes getHttpClient throw.
        return (MainActivity) getActivity();
    }

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        // Reads the keys "info", "id", "orderNo", "countPrice" and "date". A missing key yields
        // null, and a null "info" makes initData throw.
        orderInfo = (Atlas) (getArguments().getSerializable("info"));
        orderId = getArguments().getString("id");
        orderNo = getArguments().getString("orderNo");
        countPrice = getArguments().getString("countPrice");
        orderDate = getArguments().getString("date");
        // inflates with the inherited inflater, not the parameter
        return layoutInflater.inflate(R.layout.fragment_order_success, container,
                false);
    }

    @Override
    public void initData()
    {
        // A missing orderNo argument shows as the text null, because string concatenation prints
        // null references that way; the same holds for countPrice below.
        orderIdText.setText("订单号： " + orderNo);
        // Only the first atlas entry is shown. It holds the image URL and the cache file name.
        AtlasItem item = orderInfo.items.get(0);

        ImageBean bean = new ImageBean(new File(FileUtils.getImageDir(),
                item.fileName));
        bean.setCompressFormat(Bitmap.CompressFormat.JPEG);
        bean.setUrl(item.url);
        bean.setSize(DimenUtils.dip2px(getHostActivity(), 80.0F),
                DimenUtils.dip2px(getHostActivity(), 80.0F));
        bean.setLoadingImage(R.drawable.msg_item_default_loading);
        getHostActivity().getImageLoader().loadImage(bean, productImage);

        titleText.setText(orderInfo.title);
        priceText.setText("￥ " + countPrice);
        String date = TimeFormatUtil.formatTimestamp(orderDate);
        dateText.setText(date);
    }

    @Override
    protected void onViewReady(View view)
    {

    }

    @Override
    public void bindListeners()
    {
        // The views must already be assigned by initViews, or these calls throw
        // NullPointerException.
        backButton.setOnClickListener(new OrderSuccessBackListener(this));
        allText.setOnClickListener(new OrderSuccessListClickListener(this));
        detailsText
                .setOnClickListener(new OrderSuccessDetailClickListener(this));
    }

    @Override
    public void initViews(View view)
    {
        // Each id comes from the fragment_order_success layout; an id it lacks leaves the field
        // null, which then fails in initData or bindListeners.
        orderIdText = (TextView) view.findViewById(R.id.order_success_id);
        productImage = (RecyclingImageView) view
                .findViewById(R.id.order_success_iv);
        titleText = (TextView) view.findViewById(R.id.order_success_title);
        priceText = (TextView) view
                .findViewById(R.id.order_success_countPrice);
        dateText = (TextView) view.findViewById(R.id.order_success_date);
        backButton = (ImageView) view.findViewById(R.id.order_success_img);
        detailsText = (TextView) view.findViewById(R.id.order_success_details);
        allText = (TextView) view.findViewById(R.id.order_success_all);
    }
}
