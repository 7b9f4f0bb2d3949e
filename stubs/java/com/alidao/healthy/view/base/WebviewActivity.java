package com.alidao.healthy.view.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.aijk.ylibs.utils.ViewUtil;
import com.alidao.healthy.R;

import java.util.HashMap;

/**
 * Stand-in for the alidao healthy library's web screen: a title bar (the "title" extra and a back
 * button), a status-bar spacer and a WebView that loads the "url" extra. Every link the page
 * follows goes through loadUrl(WebView, String).
 */
public class WebviewActivity extends Activity implements View.OnClickListener {
    protected Context context;
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.ald_activity_webview);
        findViewById(R.id.support_lolinpop_view).getLayoutParams().height = ViewUtil.getStateBarHeight(this);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_btn_left).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return loadUrl(view, url);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Navigation hook: by default the link loads in the page. */
    public boolean loadUrl(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public void VISIBLE(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
    }

    public View onCreateTitleRightBtn(int id, int drawable) {
        ImageView button = new ImageView(this);
        button.setId(id);
        button.setImageResource(drawable);
        ((ViewGroup) findViewById(R.id.title_bar)).addView(button);
        return button;
    }

    public View addClickEffect(View view) {
        return ViewUtil.addClickEffect(view);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    public HashMap<String, String> parseUrlParams(String query) {
        HashMap<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}
