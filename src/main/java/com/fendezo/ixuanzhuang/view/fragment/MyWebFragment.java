/*
 * Shows a web page in a pull-to-refresh WebView. initViews sets up the WebView and a WebClient
 * that serves both as its page client and as the JavaScript bridge; the bridge is given
 * messageHandler, whose WebMessageHandler turns messages into loadActivePage or loadDetail
 * requests. initData loads the message URL for the logged-in user, and a pull gesture reloads the
 * page through WebRefreshListener. onDestroy tears the WebView down before the base class cleanup.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.activity.WebClient;
import com.fendezo.ixuanzhuang.activity.WebDownloadListener;
import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.NetworkUtils;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;
import com.fendezo.ixuanzhuang.view.pulltorefresh.PullToRefreshWebView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.ApiClient;
import com.hike.libary.http.RequestParams;

public class MyWebFragment extends BaseFragment {

	ProgressBar progressBar;
	private WebView webView;
	PullToRefreshWebView refreshLayout;
	private WebClient jsBridge;

	@Override
	public ApiClient getHttpClient() {
		return getMainActivity().getApiClient();
	}

	public MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	@Override
	public AbstractFragmentActivity getHostActivity() {
		return getMainActivity();
	}

	@Override
	public String getPageName() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return layoutInflater.inflate(R.layout.fg_msg_my_web, container,
				false);
	}
	
	@Override
	public void initData() {
		// With no current user nothing is loaded and the WebView stays blank.
		UserInfo2 user = getMainActivity().getApp().getCurrentUser();
		if (user != null) {// 登录状态
			// The URL template must take two format arguments, user id first and token second.
			String url = String.format(ApiUrls.getMessageUrl(),user.userId,  user.token);
			loadUrl(url);
		}
	}
	@Override
	protected void onViewReady(View v) {
	}

	@Override
	public void bindListeners() {
		refreshLayout
		.setOnRefreshListener(new WebRefreshListener(this));
	}
	@Override
	public void initViews(View contentView) {
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.mmprogressBar1);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (NetworkUtils.isMobileNetwork(context)) {
			String proxyHost = Proxy.getHost(context);
			boolean isCMWAP = !TextUtils.isEmpty(proxyHost);// 中国移动cmwap手机网络
		}
		
		refreshLayout = (PullToRefreshWebView) contentView.findViewById(R.id.mywebview);
		webView = refreshLayout.getRefreshableView();
		// 0 is View.SCROLLBARS_INSIDE_OVERLAY, so scroll bars are drawn over the content without
		// taking space.
		webView.setScrollBarStyle(0);
		webView.setDownloadListener(new WebDownloadListener(context));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		// Together with overview mode, pages are laid out at their declared width and then zoomed
		// out to fit the screen.
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setLoadWithOverviewMode(true);
		
		// messageHandler is a field initializer, so it already exists when initViews builds the
		// bridge. Page script must use exactly the interface name given below.
		jsBridge = new WebClient(messageHandler);
		webView.setWebViewClient(jsBridge);
		webView.addJavascriptInterface(jsBridge, "爱炫装");
		webView.setWebChromeClient(new ProgressChromeClient(this));

	}
	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, so bridge
	 * messages are handled on that thread.
	 */
	Handler messageHandler = new WebMessageHandler(this);

	public void loadUrl(String url) {
		// This is a no-op until initViews has created the WebView.
		if (webView != null) {
			progressBar.setVisibility(View.VISIBLE);
			// The address is logged with its query string removed, so parameters such as the user
			// id and token are not written to the log when the template carries them in the query.
			Log.i("webView", Uri.parse(url).buildUpon().clearQuery().build().toString());
			webView.loadUrl(url);
		}
	}

	@Override
	public void onUserVisible(boolean isVisibleToUser) {
		super.onUserVisible(isVisibleToUser);
	}

	/**
	 * WebRefreshListener calls this on a pull; WebView exceptions are printed and swallowed so a
	 * failed reload does not break the refresh gesture.
	 */
	public void reloadPage() {
		if (webView != null) {
			try {
				webView.clearView();
				webView.reload();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {

		// All teardown steps share one try, so the first failure skips the rest; catching Error as
		// well keeps super.onDestroy reachable, and a null webView also lands in a catch.
		try {
			webView.setVisibility(View.GONE);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.clearView();
			webView.removeAllViewsInLayout();
			webView.destroy();
			webView.stopLoading();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
	}

	/**
	 * Both loaders send the id as the single request parameter and are triggered from
	 * WebMessageHandler; loadDetail uses the atlas detail URL with FirstItemHandler,
	 * loadActivePage the active-page URL with DetailResponseHandler.
	 */
	void loadDetail(String id) {
		RequestParams param = new RequestParams();
        param.put("id", id);
        getHttpClient().get(context, ApiUrls.getAtlasDetailUrl(),param, new FirstItemHandler(this));
	}

	void loadActivePage(String id) {
		RequestParams param = new RequestParams();
        param.put("id", id);
        getMainActivity().getApiClient().get(getMainActivity(),
				ApiUrls.getActivePageUrl(), param, new DetailResponseHandler(this));
	}
	
	@Override
	public void performAction() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
