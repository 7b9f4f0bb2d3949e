/*
 * Robolectric tests for the module's entry points, all of which read the LseaOftenData singleton
 * filled before each test. The main activity must load its local web page with the user and keys
 * in the query, change the status bar colour on one broadcast, and finish on another. A subclass
 * of LSeaActionBarActivity records the order of its setup hooks and checks where its content ends
 * up. The last test checks the URLs LSeaNetUrl builds from the same data.
 */
package com.selsalor.excalibur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selsalor.excalibur.controller.net.LSeaNetUrl;
import com.selsalor.excalibur.view.ui.activity.LSeaActionBarActivity;
import com.selsalor.excalibur.view.ui.activity.LSeaMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LSeaModuleTest {
    @Before
    public void handInTheCallersData() {
        // A singleton shared by all tests, so every value is set again before each test rather
        // than left from the last one.
        LseaOftenData data = LseaOftenData.getInstance();
        data.setUserVo(new LseaOftenData.UserVo());
        data.getUserVo().idUsr = "u1";
        data.setLSeaAclVo(new LseaOftenData.LSeaAclVo());
        data.getLSeaAclVo().appKey = "K";
        data.getLSeaAclVo().secret = "S";
        data.getLSeaAclVo().idUser = "U9";
        data.setlSeaSdkVo(new LseaOftenData.LSeaSdkVo());
        data.getlSeaSdkVo().appKey = "SK";
        data.setAcl("A1");
    }

    @Test
    public void mainPageLoadsTheUsersPageAndFollowsItsBroadcasts() {
        ActivityController<LSeaMainActivity> controller = Robolectric.buildActivity(LSeaMainActivity.class).setup();
        LSeaMainActivity main = controller.get();
        WebView page = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The data parameter is the user JSON {"idUsr":"u1"} percent-encoded twice (%25 is an
        // encoded %), followed by the ACL appKey and secret.
        assertEquals("file:///android_asset/www/index.html?data=%257B%2522idUsr%2522%253A%2522u1%2522%257D&appkey=K&secret=S",
                shadowOf(page).getLastLoadedUrl());
        // The default status bar colour before any broadcast.
        assertEquals(0xff35b46f, main.getWindow().getStatusBarColor());
        main.sendBroadcast(new Intent("com.selsalor.saber.chagecolor").putExtra("color", "#ff0000"));
        shadowOf(main.getMainLooper()).idle();
        // The colour broadcast takes a "#rrggbb" string, and the status bar must show it fully
        // opaque.
        assertEquals(0xffff0000, main.getWindow().getStatusBarColor());
        Intent close = new Intent("com.selsalor.saber.close.app");
        main.sendBroadcast(close);
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        controller.destroy();
        // After destroy, nothing is registered for the close action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(close).isEmpty());
    }

    /**
     * Records each setup hook as it is called and sets a TextView with id 42 as its content, so
     * the test can see where that content is placed.
     */
    public static class Page extends LSeaActionBarActivity {
        final List<String> calls = new ArrayList<>();
        View found;

        @Override
        protected void loadViewLayout() {
            calls.add("loadViewLayout");
            TextView content = new TextView(this);
            content.setId(42);
            setContentView(content);
        }

        @Override
        protected void findViews() {
            calls.add("findViews");
            found = findViewById(42);
        }

        @Override
        protected void logicData() {
            calls.add("logicData");
        }

        @Override
        protected void addListener() {
            calls.add("addListener");
        }
    }

    @Test
    public void actionBarPageHoldsItsContentBelowTheBar() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        // The base class must call the hooks in this order, with findViews after the layout is
        // set.
        assertEquals(Arrays.asList("loadViewLayout", "findViews", "logicData", "addListener"), page.calls);
        // The container is not found through the activity's findViewById, but it must still be the
        // direct parent of the content.
        assertNull(page.findViewById(R.id.fl_basis));
        assertEquals(R.id.fl_basis, ((View) page.found.getParent()).getId());
        page.showLoading();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // dimessLoading must hide the same dialog that showLoading showed.
        page.dimessLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        page.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        ((View) page.found.getParent().getParent()).findViewById(R.id.iv_title_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void urlsCarryTheCallersIdentity() {
        LSeaNetUrl url = LSeaNetUrl.getInstance();
        // The SMS URL uses the ACL user id U9, the SDK appKey SK and the acl A1, while the record
        // URL uses the caller's own user id u1. The agreement path is relative and static.
        assertEquals("https://wx.healthapp.example/myh/v1/usr/U9/sms?acl=A1&appKey=SK", url.getSms());
        assertEquals(LSeaNetUrl.BASE_CLIENT + "v1/usr/u1/note/trtmtrcd?acl=A1", url.getAddRecord());
        assertEquals("v1/protocal/protocolInfo?acl=A1", LSeaNetUrl.getAgreement());
    }
}
