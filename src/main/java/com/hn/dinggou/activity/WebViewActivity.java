/*
 * Shows one page whose URL arrives in the starting Intent, in a WebView built in code with no
 * layout file.
 */
package com.hn.dinggou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hn.dinggou.utils.RouteUtil;

/** 网页 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The URL comes from EXTRA_URL, which RouteUtil.toWebViewActivity fills.
        webView.loadUrl(getIntent().getStringExtra(RouteUtil.EXTRA_URL));
    }
}
