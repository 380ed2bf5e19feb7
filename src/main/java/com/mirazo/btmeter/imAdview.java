/*
 * A WebView that sets a Chrome client with an empty progress handler when it is built. When asked,
 * it loads an ad page whose query carries a fixed distributor value, the app's package name and
 * the device's default language code.
 */
package com.mirazo.btmeter;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Locale;

public class imAdview extends WebView {
    public static final String distributor = "Google";
    private  WebChromeClient webClient = new WebChromeClient() {

        // Load progress is ignored
        public void onProgressChanged(WebView view, int newProgress){}
    };

    public imAdview(Context context) {
        super(context);
        init(context);
    }

    public imAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public imAdview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so the client is set whether the view is created in code
     * or inflated from a layout.
     */
    private void init(Context context) {

        setWebChromeClient(webClient);

    }

    public void loadAd()
    {
        // The language is read on every call, so a locale change shows up on the next load.
        loadUrl("http://adserver.example/iads/ad.php?distributor="+distributor+
                "&package="+getContext().getPackageName() + "&lang=" + Locale.getDefault().getLanguage());
    }
}
