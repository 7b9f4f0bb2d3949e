/*
 * Robolectric tests of the resident chooser. With location granted, it lists family members from
 * the test server. Picking one stores that member as selected, finishes the chooser and any
 * earlier half-doctor page, and opens a new page whose URL carries the member's data and the
 * simulated position. Other tests cover the explanation shown after a refused permission, and the
 * messages for an empty list and a failed load.
 */
package com.dallavan.hcn.pub.activity.app.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseResidentActTest {
    /**
     * Reading SERVER starts the shared test server and sets hcn.server. The URL is kept so the
     * property can be restored after a test changes it.
     */
    private final String server = TestSupport.SERVER.url();
    private final Context app = RuntimeEnvironment.getApplication();
    private ChooseResidentAct activity;

    private void open() {
        activity = Robolectric.buildActivity(ChooseResidentAct.class).setup().get();
    }

    /**
     * Feeds a network fix at 31.25, 121.5 to the shadow LocationManager; the expected page URLs
     * end with these same numbers.
     */
    private void locate() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.25);
        here.setLongitude(121.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private RecyclerView familyGrid() {
        RecyclerView grid = activity.getRecyclerView().getRefreshableView();
        // The family list loads in the background, so this waits until both member cells are laid
        // out.
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        return grid;
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly; other
     * leaves and hidden views never match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void choosingAMemberOpensTheHalfDoctorPageForThem() {
        // With the permission granted first, no explanation dialog appears and the screen goes
        // straight to locating.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Opened first so the test can check that choosing a member also finishes this older page.
        HalfDoctorH5Ac5 older = Robolectric.buildActivity(HalfDoctorH5Ac5.class, new Intent().putExtra("url", "about:blank")).setup().get();
        open();
        assertTrue(shows(activity.getWindow().getDecorView(), "选择就诊人"));
        locate();
        RecyclerView grid = familyGrid();
        assertEquals("张小宝", ((TextView) grid.getChildAt(1).findViewById(R.id.smart_name)).getText().toString());

        grid.getChildAt(1).performClick();
        // The member in cell 1 becomes the app-wide selectFamilyVo.
        assertEquals("M2", AppApplication.selectFamilyVo.mpiId);
        assertTrue(older.isFinishing() && activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HalfDoctorH5Ac5.class.getName(), next.getComponent().getClassName());
        // Only the start, up to the age in months, and the end, from the coordinates on, are
        // checked; the test leaves the age value between them unchecked.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(HalfDoctorH5Ac5.URL
                + "view/home?gender=2&ageMonth=") && next.getStringExtra("url").endsWith("&latitude=31.25&longitude=121.5&channel_id=JKZS"));
    }

    @Test
    public void afterARefusalTheReasonIsGivenBeforeAskingAgain() {
        // Acts as if the user had refused before, so opening shows the explanation dialog instead
        // of asking at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        open();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("智能挂号需要您授权位置信息", shadowOf(reason).getMessage().toString());
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The permission request is posted after the click, so the looper must run before the
        // request can be read back.
        shadowOf(activity.getMainLooper()).idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);

        // Simulates the user's answer: request code 100 and a grant for each of two results, after
        // which locating and listing go on as in the first test.
        activity.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        locate();
        familyGrid().getChildAt(0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").contains("&latitude=31.25&longitude=121.5&"));
    }

    @Test
    public void anEmptyOrFailedListSaysSo() throws Exception {
        // A separate server whose family list reply has no rows, so the empty-list message must
        // appear.
        AppServer empty = new AppServer(JSON.parseObject("{'hcn.person/getFamilyMemberList':{'args':[],'rows':[]}}"), null);
        System.setProperty("hcn.server", empty.url());
        try {
            open();
            TestSupport.waitFor(() -> shows(activity.getRecyclerView(), "没有家人信息"));
            // From here requests go to a loopback port where no server is started, so the refresh
            // must end with the failure message.
            System.setProperty("hcn.server", "http://127.0.0.1:1/");
            activity.onPullDownToRefresh(activity.getRecyclerView());
            TestSupport.waitFor(() -> shows(activity.getRecyclerView(), "查询家人信息失败"));
        } finally {
            // Always restores the shared server address and stops the extra server, so later tests
            // are not affected.
            System.setProperty("hcn.server", server);
            empty.stop();
        }
    }
}
