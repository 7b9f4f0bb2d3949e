/*
 * Hosts a partner H5 page for smart registration and links it to the app's native screens. Deep
 * links in the app scheme are parsed into mMap and routed to a doctor, department-doctor,
 * hospital-department or department-appointment screen. Links marked for the browser are handed to
 * an external viewer. A broadcast receiver, registered in onCreate and removed in onDestroy, posts
 * the selected family member's identity, plus the sessionId from the last parsed deep link when
 * there is one, to a report endpoint. buildUrl, called from ChooseResidentAct, composes the start
 * URL from that same selected member and a position.
 */
package com.dallavan.hcn.pub.activity.app.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.aijk.xlibs.core.logger.Logger;
import com.aijk.xlibs.core.net.OkHttpCore;
import com.alidao.healthy.utils.IntentHelper;
import com.alidao.healthy.view.base.WebviewActivity;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointByDeptActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.AppointChooseDoctorActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.DeptInHosActivity;
import com.dallavan.hcn.pub.activity.app.map.DoctorActivity1;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.DoctorVo;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.my.FamilyVo;
import com.dallavan.hcn.pub.util.WindowUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HalfDoctorH5Ac5 extends WebviewActivity {
    /**
     * Base address; buildUrl appends the view path and query to it.
     */
    public static final String URL                   = "https://h5partner.example/zhongshan/";
    /**
     * Action name the receiver registered in onCreate listens for.
     */
    public static final String ACTION_HALF_APPOINTMENT_OK = "ACTION_HALF_APPOINTMENT_OK";
    BroadcastReceiver mReceiver;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setImmerse(HalfDoctorH5Ac5.this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            VISIBLE(R.id.support_lolinpop_view);
        }
        // The title's right button is routed to onClick, which opens the member chooser.
        addClickEffect(onCreateTitleRightBtn(R.id.title_btn_reight1, R.drawable.smart_menu)).setOnClickListener(this);

        mReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                FamilyVo vo = AppApplication.selectFamilyVo;
                // The global member is read when the broadcast arrives, so the post carries
                // whoever was last picked in ChooseResidentAct.
                FormBody.Builder builder = new FormBody.Builder()
                    .add("userId", vo.mpiId)
                    .add("name", vo.personName)
                    .add("idType", vo.certificate.certificateType)
                    .add("idNum", vo.certificate.certificateNo);
                // mMap holds the query of the most recent app-scheme link; qid is added only when
                // sessionId is non-empty.
                String session = mMap.get("sessionId");
                if (!TextUtils.isEmpty(session)) {
                    builder.add("qid", session);
                }
                Request request = new Request.Builder()
                    .url("https://h5partner.example/zhongshan/report/reportReqResult.do")
                    .post(builder.build())
                    .build();
                // Sent asynchronously through the shared OkHttp client; failure and response are
                // only logged and nothing on screen changes.
                OkHttpCore.getInstance().newCall(request).enqueue(new Callback() {
                    @Override public void onFailure(Call call, IOException e) {
                        Logger.e(e.getMessage());
                    }

                    @Override public void onResponse(Call call, Response response) throws IOException {
                        Logger.i(response.body().string());
                    }
                });
            }
        };

        registerReceiver(mReceiver, new IntentFilter(ACTION_HALF_APPOINTMENT_OK));
    }

    @Override protected void onDestroy() {
        // Unregistered before super.onDestroy to pair with the registration in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Replaced on each app-scheme link; null until the first one is seen.
     */
    HashMap<String, String> mMap;

    @Override public boolean loadUrl(WebView view, String url) {
        // Checked first, so a browser-marked link is never routed natively, even when it uses the
        // app scheme.
        if (url.contains("target=_browser")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (url.startsWith("aijk://healthy/zhongshan")) {
            // Everything after the first '?' is parsed; if there is no '?', indexOf gives -1 and
            // the whole URL is passed in.
            mMap = parseUrlParams(url.substring(url.indexOf("?") + 1));
            // The order matters. A doctor link also carries regDeptId and orgId, and a department
            // link carries orgId, so the most specific key is tested first. The tests look at the
            // raw URL text, not at the parsed keys.
            if (url.contains("doctorId")) {
                // 跳转医生页面
                Intent intent = new Intent(context, DoctorActivity1.class);
                DeptModelVo dept = new DeptModelVo();
                dept.orgFullName = mMap.get("fullName");
                dept.orgId = mMap.get("orgId");
                dept.regDeptName = mMap.get("regDeptName");
                dept.regDeptId = mMap.get("regDeptId");
                dept.doctor = new DoctorVo();
                dept.doctor.name = mMap.get("doctorName");
                dept.doctor.doctorId = mMap.get("doctorId");
                intent.putExtra("data", dept);
                startActivity(intent);
            } else if (url.contains("regDeptId")) {
                Intent intent = new Intent(context, AppointChooseDoctorActivity.class);
                DeptModelVo deptModelVo = new DeptModelVo();
                deptModelVo.orgId = mMap.get("orgId");
                deptModelVo.regDeptId = mMap.get("regDeptId");
                deptModelVo.regDeptName = mMap.get("regDeptName");
                intent.putExtra("data", deptModelVo);
                intent.putExtra("hospitalid", mMap.get("orgId"));
                startActivity(intent);
            } else if (url.contains("orgId")) {
                // 根据科室类别挂号
                Intent intent = new Intent(context, DeptInHosActivity.class);
                HosVo mHosVo = new HosVo();
                mHosVo.fullName = mMap.get("fullName");
                mHosVo.orgId = mMap.get("orgId");
                intent.putExtra("hosVo", mHosVo);
                // expertFlag 0 and the type from AppApplication.isArea are passed through as they
                // are.
                intent.putExtra("expertFlag", 0);
                intent.putExtra("type", AppApplication.isArea);
                startActivity(intent);
            } else {
                // 根据科室预约挂号
                Bundle extras = new Bundle();
                extras.putInt("type", AppApplication.isArea);
                IntentHelper.openClass(context, AppointByDeptActivity.class, extras);
            }
            // Returning true means app-scheme links never reach super.loadUrl.
            return true;
        }
        return super.loadUrl(view, url);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.title_btn_reight1) {
            // Opens the chooser, which finishes this page and starts a new one for the member
            // picked there.
            IntentHelper.openClass(context, ChooseResidentAct.class);
        } else {
            super.onClick(v);
        }
    }

    public static String buildUrl(String latitude, String longitude) {
        FamilyVo vo = AppApplication.selectFamilyVo;
        String gender = vo.sex;
        // Stays 0 when the birth date cannot be parsed.
        int ageMonth = 0;
        try {
            ageMonth = getMonthSpace(vo.dob, "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Values are appended without encoding. For example, latitude "31.2" appears as
        // &latitude=31.2, and gender carries the member's sex code unchanged.
        return URL + "view/home?gender=" + gender + "&ageMonth=" + ageMonth + "&latitude=" + latitude + "&longitude=" + longitude + "&channel_id=JKZS";
    }

    /**
     * Counts whole calendar months from date1, parsed as yyyy-MM-dd, to the current month,
     * ignoring days. If date1's year is 3 before this year and its month is two later than this
     * month, the result is 3*12 - 2 = 34.
     */
    public static int getMonthSpace(String date1, String date2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(sdf.parse(date1));
        // c2 still holds the current time, so year1 and month1 are today's values. Calendar months
        // are 0-based on both sides, so that offset cancels out.
        int year1 = c2.get(Calendar.YEAR);
        int month1 = c2.get(Calendar.MONTH);
        int year = c1.get(Calendar.YEAR);
        int month = c1.get(Calendar.MONTH);
        return (year1 - year) * 12 + month1 - month;
    }


}
