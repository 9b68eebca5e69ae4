package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    final MyWebFragment fragment;

    ProgressChromeClient(MyWebFragment view) {
        fragment = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Below 80 the bar shows. From 80 up it hides, and the activity's indeterminate spinner is
        // also turned off while the fragment still has its activity.
        if (newProgress < 80) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.getMainActivity() != null) {
                fragment.getMainActivity().setProgressBarIndeterminateVisibility(false);
            }
        }
    }

}
