/*
 * Shows the detail of one registration slip passed in as the serializable extra "vo", filling its
 * views from both that object and a server lookup. onCreate sets up the action bar, then finds
 * every view, then starts SignRegisterListAsyncTask only when the extra is present, so the views
 * exist before any result arrives. The task sends orgId and regRecordId to getRegDetail. Its
 * onPostExecute fills the text views and, when the reply has location points, shows the location
 * block with a list whose taps open hospital navigation. The task is cancelled in onDestroy, and
 * page views are reported to MobclickAgent on resume and pause.
 */
package com.dallavan.hcn.pub.activity.app.sign;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.map.HospitalNavigationActivity;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.sign.SignRegisterlistAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.app.map.HospitalDetailVo;
import com.dallavan.hcn.pub.model.app.sign.SignListDetailVo;
import com.dallavan.hcn.pub.model.app.sign.SignOrderListVo;
import com.dallavan.hcn.pub.view.MaxListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到电子挂号单，ListView展示位置指引
 */
public class SignRegisterListActivity extends BaseActivity {

    /**
     * Kept in a field so onDestroy can cancel it; stays null when no slip was passed in.
     */
    private SignRegisterListAsyncTask  signRegisterListAsyncTask;
    private SignRegisterlistAdapter    signRegisterlistAdapter;
    /**
     * Service id and method handed to HttpApi.parserData for the detail lookup.
     */
    private String                     service_id      = "hcn.takeTicket";
    private String                     service_method  = "getRegDetail";
    private RelativeLayout             rl_location;
    private TextView                   tv_department;
    private TextView                   tv_room;
    private TextView                   tv_doc_name;
    private TextView                   tv_order_time;
    private TextView                   tv_queue_num;
    private TextView                   tv_department_num;
    private TextView                   tv_name;
    private TextView                   tv_sex;
    private TextView                   tv_age;
    private TextView                   tv_location;
    private TextView                   tv_medicine;
    private TextView                   tv_take_num;
    private MaxListView                lv_listview;
    /**
     * Slip from the launching intent; supplies the request keys and the doctor, time and fee texts
     * that this screen does not take from the server reply.
     */
    private SignOrderListVo            signOrderListVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signregisterlist);
        findView();
        initIDListener();
        // Runs after initIDListener because the task's result writes into the views found there.
        initData();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("挂号单");
        actionBar.setBackAction(new BsoftActionBar.Action() {

            @Override
            public int getDrawable() {
                return R.drawable.back_n;
            }

            @Override
            public void performAction(View view) {
                back();
            }
        });
    }

    private void initIDListener() {
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_room = (TextView) findViewById(R.id.tv_room);
        tv_doc_name = (TextView) findViewById(R.id.tv_doc_name);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_queue_num = (TextView) findViewById(R.id.tv_queue_num);
        tv_department_num = (TextView) findViewById(R.id.tv_department_num);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_medicine = (TextView) findViewById(R.id.tv_medicine);
        tv_take_num = (TextView) findViewById(R.id.tv_take_num);
        lv_listview = (MaxListView) findViewById(R.id.lv_listview);
    }

    private void initData() {
        signOrderListVo = (SignOrderListVo) getIntent().getSerializableExtra("vo");
        // Without the extra no request is made and the views keep their layout defaults.
        if (signOrderListVo != null) {
            signRegisterListAsyncTask = new SignRegisterListAsyncTask();
            signRegisterListAsyncTask.execute();
        }
    }

    class SignRegisterListAsyncTask extends AsyncTask<Void, Void, ResultModel<SignListDetailVo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is closed at the end of onPostExecute whatever the result.
            showLoadingDialog();
        }

        @Override
        protected ResultModel<SignListDetailVo> doInBackground(Void... params) {
            // The arguments are positional: orgId first, then regRecordId.
            List<Object> list = new ArrayList<>();
            list.add(signOrderListVo.orgId);
            list.add(signOrderListVo.regRecordId);
            return HttpApi.parserData(SignListDetailVo.class, "*.jsonRequest", service_id, service_method, list);
        }

        @Override
        protected void onPostExecute(ResultModel<SignListDetailVo> result) {
            // statue 1 marks success; on any other status, or with no data, no view changes and
            // only the dialog closes.
            if (result.statue == 1 && result.data != null) {
                final SignListDetailVo vo = result.data;
                tv_department.setText(vo.deptName);
                tv_room.setText(vo.regDeptName);
                tv_doc_name.setText(signOrderListVo.doctorName);
                // startDt and endDt are split into a date part and a time part at the space, the
                // date at '-' and the time at ':'. Only the start month and day are shown,
                // followed by the start and end hour:minute, so hour 08 minute 30 to hour 09
                // minute 00 reads as month-day 08:30-09:00. The tokens are copied as given.
                String[] stringDTS = signOrderListVo.startDt.split(" ");
                String[] stringYMDS = stringDTS[0].split("-");
                String[] stringTS = stringDTS[1].split(":");

                String[] stringDTE = signOrderListVo.endDt.split(" ");
                String[] stringTE = stringDTE[1].split(":");
                // 显示格式：MM-dd HH:mm-HH:mm
                tv_order_time.setText(stringYMDS[1] + "-" + stringYMDS[2] + " " + stringTS[0] + ":" + stringTS[1] + "-" + stringTE[0] + ":" + stringTE[1]);
                tv_queue_num.setText(vo.queueNo);
                tv_department_num.setText(vo.clinicNo);
                tv_name.setText(vo.name);
                tv_medicine.setText(signOrderListVo.diagoniseFee);
                tv_take_num.setText(signOrderListVo.regFee);
                // Code "2" shows female and "1" shows male; any other code leaves the layout's
                // text in place.
                if (vo.sex.equals("2")) {
                    tv_sex.setText("女");
                } else if (vo.sex.equals("1")) {
                    tv_sex.setText("男");
                }
                tv_age.setText(vo.age);
                // The location block stays hidden unless the reply carries at least one point.
                if (vo.points != null && vo.points.size() > 0) {
                    signRegisterlistAdapter = new SignRegisterlistAdapter(SignRegisterListActivity.this, vo.points);
                    rl_location.setVisibility(View.VISIBLE);
                    lv_listview.setAdapter(signRegisterlistAdapter);
                    lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Every row opens the same navigation page, because only the slip's
                            // orgId is passed and not the tapped point.
                            HospitalDetailVo hospitalDetailVo = new HospitalDetailVo();
                            hospitalDetailVo.orgId = signOrderListVo.orgId;
                            Intent intent = new Intent(SignRegisterListActivity.this, HospitalNavigationActivity.class);
                            intent.putExtra("vo", hospitalDetailVo);
                            startActivity(intent);
                        }
                    });
                }
            }
            closeLoadingDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the lookup task to AsyncTaskUtil for cancelling as the page is destroyed; the
        // field is still null here if no slip was passed.
        AsyncTaskUtil.cancelTask(signRegisterListAsyncTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPageStart and onPageEnd so the two calls pair up.
        MobclickAgent.onPageStart("SignRegisterListActivity");
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SignRegisterListActivity");
        MobclickAgent.onPause(baseContext);
    }
}
