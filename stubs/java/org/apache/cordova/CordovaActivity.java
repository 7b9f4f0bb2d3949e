package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.webkit.WebView;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for Cordova's CordovaActivity (the served one needs androidx resources that Debian's
 * aapt cannot link): launchUrl comes from res/xml/config.xml's content src under the app's
 * www assets, and loadUrl shows a WebView with that page.
 */
public class CordovaActivity extends Activity {
    protected String launchUrl;
    protected WebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchUrl = "file:///android_asset/www/" + contentSrc();
    }

    public void loadUrl(String url) {
        if (appView == null) {
            appView = new WebView(this);
            setContentView(appView);
        }
        appView.loadUrl(url);
    }

    private String contentSrc() {
        XmlResourceParser parser = getResources().getXml(getResources().getIdentifier("config", "xml", getPackageName()));
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "content".equals(parser.getName())) {
                    return parser.getAttributeValue(null, "src");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("config.xml", e);
        }
        return "index.html";
    }
}
