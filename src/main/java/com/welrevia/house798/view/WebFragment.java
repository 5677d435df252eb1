/*
 * Shows one web page per fragment: initUrl stores the URL in the arguments bundle, and
 * onCreateView builds a WebView that reads it back and loads it. initUrl must be called before the
 * fragment is shown, or getArguments is null in onCreateView.
 */
package com.welrevia.house798.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One page of the pager: a WebView that loads the URL given to initUrl, with JavaScript on and
 * links opening inside it.
 */
public class WebFragment extends Fragment {

    private static final String URL = "url";

    /** Keeps the URL in the arguments, so a page restored by the pager still has it. */
    public WebFragment initUrl(String url) {
        Bundle args = new Bundle();
        args.putString(URL, url);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is built each time the view is created, so the page loads again whenever
        // the pager recreates it.
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(URL));
        return webView;
    }
}
