/*
 * Shows a web page in a WebView built in code, with JavaScript enabled. The address is read from
 * the arguments in onCreate, the view is made in onCreateView, and onViewCreated then calls
 * loadUrl, so the view and address exist before the load runs.
 */
package com.welrafen.qxcalculator.fragments.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page whose address comes in the arguments under KEY_URL. Subclasses may delay the
 * load by overriding loadUrl.
 */
public class WebViewFragment extends QxMDFragment {

    public static final String KEY_URL = "WebViewFragment.KEY_URL";

    /** What the page is; sent by ordinal under "KEY_WEBVIEW_CONTENT_TYPE". */
    public enum WebViewContentType {
        DEFAULT, DO_NOT_SELL_MY_INFO
    }

    private WebView webView;
    private String url;
    protected boolean isWebviewLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(KEY_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrl();
    }

    public void loadUrl() {
        // Without arguments or a URL, or before onCreateView, nothing loads and the flag stays
        // false.
        if (webView != null && url != null) {
            webView.loadUrl(url);
            // Set when the load is requested, not when the page finishes.
            isWebviewLoaded = true;
        }
    }

    public boolean isWebviewLoaded() {
        return isWebviewLoaded;
    }
}
