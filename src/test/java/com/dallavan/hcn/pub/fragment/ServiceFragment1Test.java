/*
 * Robolectric tests of the service tab shown when the main tab activity opens. Tool tiles open
 * their screens with the expected extras. The doctor, birth bed and insurance tiles need an mpi
 * id, while the encyclopedia and health check need a fuller profile. News and activity titles load
 * from the server and roll, empty or failed loads show their own states, and the hotline dialog
 * dials after the call permission is granted. Static user state is cleared before each test and
 * hcn.server is restored after it, because several tests point the app at a different server.
 */
package com.dallavan.hcn.pub.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aijk.AijkPageActivity;
import com.alibaba.fastjson.JSON;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.TestSupport;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.BornBedFindActivity;
import com.dallavan.hcn.pub.activity.app.map.FindDoctorActivity;
import com.dallavan.hcn.pub.activity.service.body.BodyTestMainActivity;
import com.dallavan.hcn.pub.activity.service.CloudMedicineInsuranceActivity;
import com.dallavan.hcn.pub.activity.service.CycloHealthyActivity;
import com.dallavan.hcn.pub.activity.service.DiabetesActivity;
import com.dallavan.hcn.pub.activity.service.SymptomActivity;
import com.dallavan.hcn.pub.activity.service.cyclopedia.tools.CalculateActivity;
import com.dallavan.hcn.pub.activity.service.cyclopedia.tools.VaccineAddressActivity;
import com.dallavan.hcn.pub.activity.service.healthyNews.HealthyNewsActivity;
import com.dallavan.hcn.pub.model.my.CertificateVo;
import com.dallavan.hcn.pub.model.my.PropertiesVo;
import com.dallavan.hcn.pub.model.my.UserInfoVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import stubserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceFragment1Test {
    /**
     * Read when the test instance is built, before any test changes hcn.server, so restoreServer
     * and the refresh test can put back the shared stub server's address.
     */
    private final String server = TestSupport.SERVER.url();
    private MainTabActivity activity;

    @Before
    public void clearUser() {
        AppApplication.userInfoVo = null;
        AppApplication.propertiesVo = null;
    }

    @After
    public void restoreServer() {
        System.setProperty("hcn.server", server);
    }

    private void open() {
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the tap opened, or null. */
    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertAsksForInfo(Intent intent) {
        assertNull(intent);
        assertEquals("请先完善个人信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void toolTilesOpenTheirScreens() {
        open();
        // Each row holds a view id and the expected screen, plus an optional int extra name and
        // value; for example the BMI tile must open the calculator with type 3.
        Object[][] tiles = {{R.id.iv_point, VaccineAddressActivity.class}, {R.id.iv_symptom, SymptomActivity.class},
                {R.id.iv_china_medicine, BodyTestMainActivity.class}, {R.id.rl_friend_circle, DiabetesActivity.class},
                {R.id.iv_friend_circle, DiabetesActivity.class}, {R.id.iv_children_check, CalculateActivity.class, "type", 5},
                {R.id.iv_pregment_check, CalculateActivity.class, "type", 2}, {R.id.iv_bmi, CalculateActivity.class, "type", 3},
                {R.id.iv_sexy, CalculateActivity.class, "type", 4}, {R.id.rl_healthy_news, HealthyNewsActivity.class, "key1", 701},
                {R.id.rl_healthy_activities, HealthyNewsActivity.class, "key1", 702}};
        for (Object[] tile : tiles) {
            Intent intent = tap((Integer) tile[0]);
            assertOpens((Class<?>) tile[1], intent);
            // Only four-element rows carry an extra to check; the default of -1 makes a missing
            // extra fail the assertion.
            if (tile.length > 2) {
                assertEquals(tile[3], intent.getIntExtra((String) tile[2], -1));
            }
        }
    }

    @Test
    public void doctorBirthAndInsuranceNeedAnMpiId() {
        open();
        assertAsksForInfo(tap(R.id.iv_find_doctor));
        AppApplication.userInfoVo = new UserInfoVo();
        AppApplication.userInfoVo.mpiId = "M1";
        // isArea comes back as the type extra of both the doctor and birth bed screens, so setting
        // 2 here expects 2 in each intent.
        AppApplication.isArea = 2;
        Intent doctor = tap(R.id.iv_find_doctor);
        assertOpens(FindDoctorActivity.class, doctor);
        assertEquals(2, doctor.getIntExtra("type", -1));
        Intent born = tap(R.id.iv_born_bed);
        assertOpens(BornBedFindActivity.class, born);
        assertEquals(2, born.getIntExtra("type", -1));
        assertOpens(CloudMedicineInsuranceActivity.class, tap(R.id.rl_medical_insurance));
    }

    @Test
    public void encyclopediaAndHealthCheckNeedTheCompleteProfile() {
        open();
        AppApplication.userInfoVo = new UserInfoVo();
        AppApplication.userInfoVo.mpiId = "M1";
        // An mpi id alone does not open the encyclopedia; it opens only after the name, sex and
        // phone below are set.
        assertAsksForInfo(tap(R.id.iv_health_all));
        AppApplication.userInfoVo.personName = "张三";
        AppApplication.userInfoVo.sex = "1";
        AppApplication.userInfoVo.phoneNo = "13800000000";
        assertOpens(CycloHealthyActivity.class, tap(R.id.iv_health_all));
        // Without a certificate the health check starts nothing and shows a toast; any certificate
        // object, even an empty one, lets it open.
        assertNull(tap(R.id.iv_health_check));
        assertEquals("打开健康监测首页失败", ShadowToast.getTextOfLatestToast());
        AppApplication.userInfoVo.certificate = new CertificateVo();
        assertOpens(AijkPageActivity.class, tap(R.id.iv_health_check));
    }

    @Test
    public void newsAndActivitiesRollTheirFirstThreeTitles() {
        open();
        // Both lists load asynchronously, so the test waits until both title views have text.
        TestSupport.waitFor(() -> text(R.id.tv_healthnew).length() > 0 && text(R.id.tv_healthactivitie).length() > 0);
        assertEquals("社区义诊：免费测血压血糖", text(R.id.tv_healthactivitie));
        // The news line steps through the first three titles, one every three seconds, and then
        // wraps, so the fourth expected title is the first again; each three-second looper advance
        // moves it one title.
        String[] news = {"冬季流感高发，老人儿童要早接种", "高血压患者的饮食要点", "每天走多少步最健康", "冬季流感高发，老人儿童要早接种"};
        for (String title : news) {
            assertEquals(title, text(R.id.tv_healthnew));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
    }

    @Test
    public void emptyListsShowTheNoneTextsAndPullingAsksAgain() throws Exception {
        // A second stub server answers both list methods, keyed by service and method name, with
        // empty args and no rows.
        AppServer empty = new AppServer(JSON.parseObject("{'pcn.pcnHealthNewsService/getPcnHealthNewsListForApp':"
                + "{'args':[],'rows':[]},'pcn.pcnHealthActivitiesService/getPcnHealthActivitiesList':{'args':[],'rows':[]}}"), null);
        System.setProperty("hcn.server", empty.url());
        open();
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_healthnew_none).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.tv_healthactivitie_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_healthnew).getVisibility());
        // Stopping it and pointing hcn.server back at the shared server means the pull below
        // fetches real rows.
        empty.stop();

        System.setProperty("hcn.server", server);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The refresh listener is read from the layout's private field by reflection, so a pull
        // can be run without a touch gesture; setRefreshing(true) first gives the spinner the
        // state a real pull leaves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The test passes only when both titles are back and the spinner has stopped; the none
        // text must then be hidden again.
        TestSupport.waitFor(() -> text(R.id.tv_healthnew).length() > 0 && text(R.id.tv_healthactivitie).length() > 0
                && !refresh.isRefreshing());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_healthnew_none).getVisibility());
    }

    @Test
    public void failedRequestsToastAndLeaveTheViews() {
        // Nothing listens on port 1, so both loads fail with their own toasts, the title views
        // stay visible, the none texts stay hidden and refreshing ends.
        System.setProperty("hcn.server", "http://127.0.0.1:1/");
        open();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(true, ShadowToast.showedToast("获取健康资讯失败！") && ShadowToast.showedToast("获取健康活动失败！"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_healthnew).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_healthnew_none).getVisibility());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    private void chooseSecondHotline(int grant) {
        AppApplication.propertiesVo = new PropertiesVo();
        // The two comma-separated numbers become two rows in the hotline dialog, so tapping the
        // second row leads to calling 400-200.
        AppApplication.propertiesVo.telephone = "400-100,400-200";
        open();
        activity.findViewById(R.id.iv_contect_service).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("服务热线", shadowOf(dialog).getTitle().toString());
        ViewGroup rows = (ViewGroup) shadowOf(dialog).getView();
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        // The request code is read back rather than assumed, and earlier starts are cleared so
        // only a start caused by the permission answer is seen.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        if (grant == PackageManager.PERMISSION_GRANTED) {
            // Granting the permission in the shadow as well lets the permission check pass when
            // the call is placed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{grant});
    }

    @Test
    public void hotlineDialsTheChosenNumberOnceCallingIsGranted() {
        chooseSecondHotline(PackageManager.PERMISSION_GRANTED);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-200", call.getDataString());
    }

    @Test
    public void deniedCallingExplainsThePermission() {
        chooseSecondHotline(PackageManager.PERMISSION_DENIED);
        // When the permission is denied nothing starts, and a dialog explains the call permission
        // instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("「拨打电话」需要您授予相应权限，请在系统设置中开启",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withoutAHotlineATapToasts() {
        open();
        // With no properties there is no hotline, so a toast appears in place of the dialog.
        activity.findViewById(R.id.iv_contect_service).performClick();
        assertEquals("暂无服务热线", ShadowToast.getTextOfLatestToast());
    }
}
