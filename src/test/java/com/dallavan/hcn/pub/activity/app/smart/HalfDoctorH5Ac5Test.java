package com.dallavan.hcn.pub.activity.app.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointByDeptActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointChooseDoctorActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.DeptInHosActivity;
import com.dallavan.hcn.pub.activity.app.map.DoctorActivity1;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.my.FamilyVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class HalfDoctorH5Ac5Test {
    /**
     * Built from the activity's own URL constant, so the start page and the "same page" link below
     * stay on the site the activity treats as its own.
     */
    private static final String PAGE = HalfDoctorH5Ac5.URL + "view/home";
    /**
     * setup() runs create, start and resume, so the page is already loading before any test body
     * runs.
     */
    private final ActivityController<HalfDoctorH5Ac5> controller =
            Robolectric.buildActivity(HalfDoctorH5Ac5.class, new Intent().putExtra("url", PAGE)).setup();
    private final HalfDoctorH5Ac5 activity = controller.get();
    /**
     * Looked up through another package's R class, because the WebView's id is defined there.
     */
    private final WebView page = activity.findViewById(com.alidao.healthy.R.id.webview);

    /** Follows a link as the page does, and gives the screen it opened, if any. */
    private Intent follow(String url) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Every link in these tests must be consumed by the client (true), including the in-page
        // one, which the client then loads itself.
        assertTrue(client.shouldOverrideUrlLoading(page, url));
        // Each call takes the started intent off Robolectric's queue, so every follow sees only
        // the screen its own link opened, or null if none was opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheAppsScreens() {
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // A doctorId makes this a doctor link. %E7%8E%8B is percent-encoded UTF-8 and must come
        // back as the name 王.
        Intent doctorPage = follow("aijk://healthy/zhongshan?doctorId=D1&doctorName=%E7%8E%8B&orgId=O1"
                + "&fullName=H&regDeptId=RD1&regDeptName=N");
        assertEquals(DoctorActivity1.class.getName(), doctorPage.getComponent().getClassName());
        DeptModelVo doctor = (DeptModelVo) doctorPage.getSerializableExtra("data");
        // All six fields are joined, so one comparison checks that each query parameter reached
        // the right field of the DeptModelVo.
        assertEquals("D1 王 O1 H RD1 N", String.join(" ", doctor.doctor.doctorId, doctor.doctor.name, doctor.orgId,
                doctor.orgFullName, doctor.regDeptId, doctor.regDeptName));
        // Without a doctorId but with a department, the link opens the doctor list for that
        // department, and the hospital id goes in a separate "hospitalid" extra.
        Intent dept = follow("aijk://healthy/zhongshan?orgId=O1&regDeptId=RD1&regDeptName=N");
        assertEquals(AppointChooseDoctorActivity.class.getName(), dept.getComponent().getClassName());
        assertEquals("O1", dept.getStringExtra("hospitalid"));
        assertEquals("RD1", ((DeptModelVo) dept.getSerializableExtra("data")).regDeptId);
        // A static flag read by the activity, set before the hospital link. The "type" extra
        // asserted below must carry this value, 1.
        AppApplication.isArea = 1;
        Intent hospital = follow("aijk://healthy/zhongshan?orgId=O1&fullName=H");
        assertEquals(DeptInHosActivity.class.getName(), hospital.getComponent().getClassName());
        assertEquals("O1", ((HosVo) hospital.getSerializableExtra("hosVo")).orgId);
        assertEquals(1, hospital.getIntExtra("type", -1));
        // A link that carries only a sessionId opens booking by department.
        Intent byDept = follow("aijk://healthy/zhongshan?sessionId=S1");
        assertEquals(AppointByDeptActivity.class.getName(), byDept.getComponent().getClassName());

        assertEquals(Intent.ACTION_VIEW, follow("https://example.org/a?target=_browser").getAction());
        // The same-site link starts no activity and instead becomes the WebView's last loaded URL.
        assertNull(follow(PAGE + "/list"));
        assertEquals(PAGE + "/list", shadowOf(page).getLastLoadedUrl());

        // The title bar's right button leads to choosing a resident.
        activity.findViewById(R.id.title_btn_reight1).performClick();
        assertEquals(ChooseResidentAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void aBookedAppointmentIsReportedToThePartnerOverHttps() throws Exception {
        // Port 0 asks for any free port. The backlog of 1 and the loopback address keep the socket
        // local and limited to the one expected connection.
        ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Makes accept fail after ten seconds instead of hanging the test if no request arrives.
        proxy.setSoTimeout(10000);
        // With these JVM proxy properties, a standard HTTPS connection first sends a CONNECT line
        // to the local socket. The test can then read the target host without any real network
        // traffic.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            // fastjson accepts single-quoted JSON. This sets the family member whose data goes
            // into the report.
            AppApplication.selectFamilyVo = JSON.parseObject("{'mpiId':'M2','personName':'张小宝',"
                    + "'certificate':{'certificateType':'01','certificateNo':'110101202403150022'}}", FamilyVo.class);
            // The sessionId link is followed first, as in the first test, before the booking
            // broadcast.
            follow("aijk://healthy/zhongshan?sessionId=S9");
            // A global broadcast, not a local one, under the activity's own action constant.
            activity.sendBroadcast(new Intent(HalfDoctorH5Ac5.ACTION_HALF_APPOINTMENT_OK));
            // Runs the receiver and whatever it posts to the main looper.
            shadowOf(activity.getMainLooper()).idle();
            // Blocks until the activity's request arrives. The first line of a proxied HTTPS
            // request names the target host and port 443.
            try (Socket partner = proxy.accept()) {
                assertEquals("CONNECT h5partner.example:443 HTTP/1.1",
                        new BufferedReader(new InputStreamReader(partner.getInputStream())).readLine());
            }
        } finally {
            // Cleared in finally so that other tests in the same JVM do not send their HTTPS
            // through a closed socket.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            proxy.close();
            controller.destroy();
        }
    }
}
