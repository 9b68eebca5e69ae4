/*
 * In-app browser started with a "url" extra. initViews sets up a WebView with JavaScript, zoom and
 * a wide viewport, a download listener, a chrome client that drives the loading bar, and a
 * WebViewClient that posts messages to the handler. Back, forward and refresh buttons move through
 * the WebView's history. historyIndex counts the back steps not yet undone, and the forward button
 * is enabled from that count. The hardware back key closes the activity instead of stepping back
 * through history.
 */
package com.fendezo.ixuanzhuang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.util.NetworkUtils;
import com.fendezo.ixuanzhuang.util.AppConstants.ApiUrls;

public class MyWebViewActivity extends Activity {

	private WebView webView;
	private String url = null;
	private Button previousButton;
	private Button nextButton;
	private Button refreshButton;
	private WebClient webClient;
	/**
	 * Raised by one each time WebViewHandler receives message 0; updatePreviousEnabled compares it
	 * with historyIndex.
	 */
	public int baseIndex = 0;
	/**
	 * goBack adds one and goForward subtracts one, so the value is the number of forward steps
	 * still available.
	 */
	public int historyIndex = 0;
	public static final int STATE_DISABLED = -1;
	public static final int STATE_NEUTRAL = 0;
	public static final int STATE_ENABLED = 1;

	private Context activityContext;
	 ProgressBar loadingBar;
	 /**
	  * Created during field initialization, so the handler is bound to the looper of the thread
	  * that constructs the activity.
	  */
	 Handler handler = new WebViewHandler(MyWebViewActivity.this);

	/**
	 * Puts webUrl under "url"; a null or empty value makes onCreate call finish.
	 */
	public static void start(Context context, String webUrl) {
		Intent intent = new Intent(context, MyWebViewActivity.class);
		intent.putExtra("url", webUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activityContext = MyWebViewActivity.this;

		url = this.getIntent().getStringExtra("url");

		if (url == null || url.equals("")) {
			this.finish();
		}

		setContentView(R.layout.tplus_webview);
		initViews();

	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {

		if (NetworkUtils.isMobileNetwork(activityContext)) {
			boolean wap = !TextUtils.isEmpty(Proxy
					.getHost(activityContext));
		}

		webView = (WebView) findViewById(R.id.mywebview);
		loadingBar = (ProgressBar) findViewById(R.id.wbloading);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webClient = new WebClient(handler);
		webView.setWebViewClient(webClient);
		// The WebClient is exposed to page JavaScript as "Android" only when the URL's scheme and
		// authority equal those of the home URL from ApiUrls.
		if (isOwnPage(url)) {
			webView.addJavascriptInterface(webClient, "Android");
		}
		webView.setWebChromeClient(new WebProgressChromeClient(this));
		loadUrl(url);
		previousButton = (Button) findViewById(R.id.wbvpre);
		nextButton = (Button) findViewById(R.id.wbvnext);
		// Forward starts disabled because a freshly loaded page has nothing to go forward to.
		setNextEnabled(false);
		refreshButton = (Button) findViewById(R.id.wbvrefresh);
		previousButton.setOnClickListener(new NavButtonClickListener());
		nextButton.setOnClickListener(new NavButtonClickListener());
		refreshButton.setOnClickListener(new NavButtonClickListener());

	}

	/**
	 * Compares the scheme and the encoded authority (host plus any port) as text. A null address
	 * is parsed as "". Because the port is part of the authority text, the same host written with
	 * and without an explicit port does not match.
	 */
	private static boolean isOwnPage(String address) {
		Uri own = Uri.parse(ApiUrls.getHomeUrl());
		Uri page = Uri.parse(address == null ? "" : address);
		return TextUtils.equals(own.getScheme(), page.getScheme())
				&& TextUtils.equals(own.getEncodedAuthority(), page.getEncodedAuthority());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * When back history exists, steps back, counts the step and enables forward, then returns
	 * true. Otherwise it closes the activity and returns false.
	 */
	public boolean goBack() {
		boolean flag = true;
		if (webView.canGoBack()) {
			historyIndex++;
			webView.goBack();
			setNextEnabled(true);

		} else {
			this.finish();
			flag = false;
		}
		return flag;

	}

	/**
	 * Example: after two backs historyIndex is 2; one forward makes it 1 and forward stays
	 * enabled; a second forward makes it 0 and disables the button. If the WebView cannot go
	 * forward, the button is disabled and false is returned.
	 */
	public boolean goForward() {
		boolean flag = true;
		if (webView.canGoForward()) {
			webView.goForward();
			historyIndex--;
			if (historyIndex > 0) {
				setNextEnabled(true);
			} else {
				setNextEnabled(false);
			}
			flag = true;
		} else {
			setNextEnabled(false);
			flag = false;
		}
		return flag;

	}

	/**
	 * A single listener class routes all three buttons by view id; each button gets its own
	 * instance, and the instances hold no state.
	 */
	class NavButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.wbvpre:
				goBack();
				break;
			case R.id.wbvnext:
				goForward();
				break;
			case R.id.wbvrefresh:
				reload();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first press of a held key acts; it finishes the
		// activity rather than navigating the WebView's history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {

		// Hides and tears down the WebView before the superclass destroy. Any Exception or Error
		// from these calls is printed and swallowed, so super.onDestroy always runs.
		try {
			webView.setVisibility(View.GONE);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.clearView();
			webView.removeAllViewsInLayout();
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error error) {
			error.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * Clears the shown content and reloads the current page; exceptions are printed and ignored,
	 * and nothing happens before the WebView exists.
	 */
	public void reload() {
		if (webView != null)
			try {
				webView.clearView();
				webView.reload();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Swaps the background drawable along with the enabled state, so the button's look matches
	 * whether it can be pressed.
	 */
	private void setNextEnabled(boolean flag) {
		if (flag) {
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.select_wbvmenu_next);
		} else {
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.wbvmenu_next_disable);
		}
	}

	private void setPreviousEnabled(boolean flag) {
		if (flag) {
			previousButton.setEnabled(true);
			previousButton.setBackgroundResource(R.drawable.select_wbvmenu_pre);
		} else {
			previousButton.setEnabled(false);
			previousButton.setBackgroundResource(R.drawable.wbvmenu_pre_disable);
		}
	}

	/**
	 * Previous is enabled whenever historyIndex differs from baseIndex and disabled when they are
	 * equal.
	 */
	private void updatePreviousEnabled() {
		int historycount = historyIndex - baseIndex;

		if (historycount != 0)
			setPreviousEnabled(true);
		else
			setPreviousEnabled(false);

	}
}
