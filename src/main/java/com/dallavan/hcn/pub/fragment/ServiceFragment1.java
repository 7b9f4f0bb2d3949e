/*
 * Builds the service tab: it inflates a grid of tool tiles, wires each tile to open a screen, and
 * fills two rolling headline strips with the first page of health news and health activities from
 * the server. findView runs from onActivityCreated and sets up every view field. startFirstLoad
 * and the pull-to-refresh listener both call initData, which starts two AsyncTasks whose
 * onPostExecute writes into those shared view fields. Tiles that need a registered user go through
 * a gate that shows a complete-info dialog instead. The hotline tile builds a number list and
 * shows a picker, and it dials only after CALL_PHONE is granted under request code 5.
 */
package com.dallavan.hcn.pub.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aijk.gasstation.api.AijkApi;
import com.aijk.gasstation.api.UserBean;
import com.aijk.ylibs.utils.ApiUtils;
import com.aijk.ylibs.utils.ViewUtil;
import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.DensityUtil;
import com.app.tanklib.util.StringUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.area.BornBedFindActivity;
import com.dallavan.hcn.pub.activity.app.map.FindDoctorActivity;
import com.dallavan.hcn.pub.activity.service.CloudMedicineInsuranceActivity;
import com.dallavan.hcn.pub.activity.service.CycloHealthyActivity;
import com.dallavan.hcn.pub.activity.service.DiabetesActivity;
import com.dallavan.hcn.pub.activity.service.SymptomActivity;
import com.dallavan.hcn.pub.activity.service.body.BodyTestMainActivity;
import com.dallavan.hcn.pub.activity.service.cyclopedia.tools.CalculateActivity;
import com.dallavan.hcn.pub.activity.service.cyclopedia.tools.VaccineAddressActivity;
import com.dallavan.hcn.pub.activity.service.healthyNews.HealthyNewsActivity;
import com.dallavan.hcn.pub.adapter.DataSetAdapter;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.service.HealthyActivitiesVo;
import com.dallavan.hcn.pub.model.service.HealthyNewsVo;
import com.dallavan.hcn.pub.util.StringUtils;
import com.dallavan.hcn.pub.util.VerticalRollingTextView;
import com.dallavan.hcn.pub.view.RealtimeImageView;
import com.example.annotation.PermissionDenied;
import com.example.annotation.PermissionGranted;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zzj.library.PermissionRequest;

/**
 * Relies on BaseFragment members such as mainView, mContext, baseContext, $ and startFirstLoad.
 * The host activity must be a MainTabActivity, because several paths cast getActivity() to it to
 * show dialogs.
 */
public class ServiceFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Hold the most recently started tasks; each initData call replaces both references with new
     * tasks and does not cancel the earlier ones.
     */
    GetActivitiesListTask activitiesTask;
    GetNewsListTask newsTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not resolved
        // against container; findView later searches this mainView for every child view.
        mainView = inflater.inflate(R.layout.fragment_service2, null);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findView needs mainView from onCreateView, so it runs here, once the view hierarchy
        // exists.
        findView();
    }

    /**
     * Left empty, so BaseFragment's immersive setup is not applied; findView pads the top view
     * itself instead.
     */
    @Override
    protected void setImmerse() {
    }

    @Override
    protected void startFirstLoad() {
        super.startFirstLoad();
        // Remote data loads only when BaseFragment triggers the first load, not while the view is
        // being created.
        initData();
    }

    public void findView() {

        // When ApiUtils.isKitKat() is true, the top view gets top padding equal to the status bar
        // height, so its content starts below the status bar.
        if (ApiUtils.isKitKat()){
            $(R.id.topView).setPadding(0,ViewUtil.getStateBarHeight(mContext),0,0);
        }


        if(AppApplication.propertiesVo!=null&&AppApplication.propertiesVo.telephone!=null){

            String[] phones = AppApplication.propertiesVo.telephone.split(",");
            if (phones[0] != null && !phones[0].equals("")) {
            }
        }

        // 找医生
        iv_find_doctor = (RelativeLayout) mainView
                .findViewById(R.id.iv_find_doctor);
        // Every tile registered with this fragment as listener is routed through onClick by view
        // id. A tile with no case there falls to default and does nothing.
        iv_find_doctor.setOnClickListener(this);

        // 出生预约
        iv_born_bed = (ImageView) mainView.findViewById(R.id.iv_born_bed);
        iv_born_bed.setOnClickListener(this);
        // 服务点信息 疫苗地址
        iv_point = (ImageView) mainView.findViewById(R.id.iv_point);
        iv_point.setOnClickListener(this);
        // 症状自查
        iv_symptom = (ImageView) mainView.findViewById(R.id.iv_symptom);
        iv_symptom.setOnClickListener(this);
        // 中医体测
        iv_china_medicine = (ImageView) mainView
                .findViewById(R.id.iv_china_medicine);
        iv_china_medicine.setOnClickListener(this);
        // 保健百科
        iv_health_all = (ImageView) mainView.findViewById(R.id.iv_health_all);
        iv_health_all.setOnClickListener(this);
        // 健康体检
        iv_health_check = (ImageView) mainView
                .findViewById(R.id.iv_health_check);
        iv_health_check.setOnClickListener(this);
        // 糖尿病圈
        iv_friend_circle = (ImageView) mainView
                .findViewById(R.id.iv_friend_circle);
        iv_friend_circle.setOnClickListener(this);
        // 幼儿体测
        iv_children_check = (ImageView) mainView
                .findViewById(R.id.iv_children_check);
        iv_children_check.setOnClickListener(this);
        // 孕期计算器
        iv_pregment_check = (ImageView) mainView
                .findViewById(R.id.iv_pregment_check);
        iv_pregment_check.setOnClickListener(this);
        // bmi
        iv_bmi = (ImageView) mainView.findViewById(R.id.iv_bmi);
        iv_bmi.setOnClickListener(this);
        // 性病
        iv_sexy = (ImageView) mainView.findViewById(R.id.iv_sexy);
        iv_sexy.setOnClickListener(this);

        // 联系客服
        iv_contect_service = (RealtimeImageView) mainView.findViewById(R.id.iv_contect_service);
        // RealtimeImageView uses its own Onclick callback rather than setOnClickListener, so this
        // tile bypasses onClick entirely.
        iv_contect_service.setOnClick(new RealtimeImageView.Onclick() {
            @Override
            public void onclick() {
                MobclickAgent.onEvent(baseContext,
                        "serviceHealthCall");
                List<String> list = new ArrayList<String>();
                if(AppApplication.propertiesVo!=null&&AppApplication.propertiesVo.telephone!=null) {
                    // The telephone property is a comma-separated string: "a,b" gives two entries.
                    // With no property, the list stays empty and call shows the no-hotline toast.
                    String[] phones = AppApplication.propertiesVo.telephone.split(",");
                    for (int i = 0; i < phones.length; i++) {  //循环出来
                        list.add(phones[i]);
                    }
                }
                call(list);
            }
        });

        rl_friend_circle = (RelativeLayout) mainView
                .findViewById(R.id.rl_friend_circle);
        rl_healthy_news = (RelativeLayout) mainView
                .findViewById(R.id.rl_healthy_news);
        rl_healthy_activities = (RelativeLayout) mainView
                .findViewById(R.id.rl_healthy_activities);
        rl_medical_insurance = (RelativeLayout) mainView
                .findViewById(R.id.rl_medical_insurance);
        rl_friend_circle.setOnClickListener(this);
        rl_healthy_news.setOnClickListener(this);
        rl_healthy_activities.setOnClickListener(this);
        rl_medical_insurance.setOnClickListener(this);


        tv_healthactivitie = (VerticalRollingTextView) mainView
                .findViewById(R.id.tv_healthactivitie);

        tv_healthnew = (VerticalRollingTextView) mainView
                .findViewById(R.id.tv_healthnew);

        tv_healthactivitie_none = (TextView) mainView
                .findViewById(R.id.tv_healthactivitie_none);

        tv_healthnew_none = (TextView) mainView
                .findViewById(R.id.tv_healthnew_none);
        refresh_layout = (SwipeRefreshLayout) mainView
                .findViewById(R.id.refresh_layout);

        // 设置下拉进度的颜色
        refresh_layout.setColorSchemeResources(R.color.actionbar_bg);
        // 设置下拉刷新监听
        int distance = DensityUtil.dip2px(mContext, 50);
        // The spinner starts 50dp below the top and can travel to twice that. For example, at
        // density 2, dip2px gives 100px, so the offsets are 100px and 200px.
        refresh_layout.setProgressViewOffset(true, distance, distance * 2);
        refresh_layout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Pulling down reruns both fetches; the spinner is cleared in each task's
                        // onPostExecute.
                        initData();
                    }
                });

    }


    /**
     * Starts the activities fetch, then the news fetch. Each task updates only its own strip and
     * placeholder, so one can fail while the other shows data.
     */
    private void initData() {
        activitiesTask = new GetActivitiesListTask();
        activitiesTask.execute();

        newsTask = new GetNewsListTask();
        newsTask.execute();
    }

    SwipeRefreshLayout refresh_layout;

    TextView tv_healthactivitie_none;
    TextView tv_healthnew_none;

    /**
     * Keep the last non-empty result of each fetch; only the titles are read from them, to feed
     * the rolling strips.
     */
    ArrayList<HealthyActivitiesVo> healthyActivitieslist;
    ArrayList<HealthyNewsVo> healthyNewslist;
    VerticalRollingTextView tv_healthactivitie;
    VerticalRollingTextView tv_healthnew;
    // 健康活动
    private RelativeLayout rl_healthy_activities;
    // 医疗保险
    private RelativeLayout rl_medical_insurance;
    // 健康资讯
    private RelativeLayout rl_healthy_news;
    // 糖尿病圈
    private RelativeLayout rl_friend_circle;
    // 找医生
    private RelativeLayout iv_find_doctor;
    // 出生预约
    private ImageView iv_born_bed;
    // 服务点信息 疫苗地址
    private ImageView iv_point;
    // 症状自查
    private ImageView iv_symptom;
    // 中医体测
    private ImageView iv_china_medicine;
    // 保健百科
    private ImageView iv_health_all;
    // 健康体检
    private ImageView iv_health_check;
    // 糖尿病圈
    private ImageView iv_friend_circle;
    // 幼儿体测
    private ImageView iv_children_check;
    // 孕期计算器
    private ImageView iv_pregment_check;
    // bmi
    private ImageView iv_bmi;
    // 性病
    private ImageView iv_sexy;

    // 联系客服
    private RealtimeImageView iv_contect_service;


    @Override
    public void startHint() {

    }

    @Override
    public void endHint() {

    }

    /**
     * Tiles are dispatched by view id. Some gates call AppApplication.hasCompleteInfo(), while
     * others call this fragment's hasCompleteInfo(), which checks only userInfoVo and its mpiId,
     * so the two groups can disagree for the same user.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 服务点信息 疫苗地址
            case R.id.iv_point:
                MobclickAgent.onEvent(baseContext, "toolsVaccineAddress");
                Intent intentV = new Intent(baseContext,
                        VaccineAddressActivity.class);
                startActivity(intentV);
                break;

            // 症状自查
            case R.id.iv_symptom:
                MobclickAgent.onEvent(baseContext, "selfExamination");
                Intent intent = new Intent(baseContext, SymptomActivity.class);
                startActivity(intent);
                break;

            // 中医体测
            case R.id.iv_china_medicine:
                MobclickAgent.onEvent(baseContext, "servicePhysique");
                intent = new Intent(baseContext, BodyTestMainActivity.class);
                startActivity(intent);
                break;

            // 保健百科
            case R.id.iv_health_all:

                // Analytics is logged only when the user passes the gate; otherwise
                // MainTabActivity shows the complete-info dialog.
                if (AppApplication.hasCompleteInfo()) {
                    MobclickAgent.onEvent(baseContext, "encyclopedia");
                    intent = new Intent(baseContext, CycloHealthyActivity.class);
                    baseContext.startActivity(intent);
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;

            // 健康体检
            case R.id.iv_health_check:
                if (AppApplication.hasCompleteInfo()) {
                    // Any exception in this block is caught and reported with a failure toast,
                    // including one from a null certificate while building the UserBean.
                    try {
                        UserBean userBean = new UserBean();
                        userBean.setIdcard(AppApplication.userInfoVo.certificate.certificateNo);
                        userBean.setMobile(AppApplication.userInfoVo.phoneNo);
                        userBean.setSex(AppApplication.userInfoVo.getSexValue());
                        userBean.setName(AppApplication.userInfoVo.personName);
                        // Registration runs on every tap, immediately before the index opens with
                        // the user's identity, phone, sex and name.
                        AijkApi.registApi("YOUR_AIJK_APP_ID", "YOUR_AIJK_APP_SECRET");
                        AijkApi.openGasstationIndex(baseContext, userBean);
                    } catch (Exception e) {
                        Toast.makeText(baseContext,"打开健康监测首页失败",Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;

            // 医疗保险
            case R.id.rl_medical_insurance:
                // Uses this fragment's own check, unlike the two tiles above.
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    intent = new Intent(baseContext,
                            CloudMedicineInsuranceActivity.class);
                    startActivity(intent);
                }
                break;

            // 幼儿体测
            case R.id.iv_children_check:
                intent = new Intent(baseContext, CalculateActivity.class);
                // The "type" extra selects which tool CalculateActivity shows; the four calculator
                // tiles pass 5, 2, 3 and 4.
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            // 孕期计算器
            case R.id.iv_pregment_check:
                intent = new Intent(baseContext, CalculateActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            // bmi
            case R.id.iv_bmi:
                intent = new Intent(baseContext, CalculateActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            // 性病
            case R.id.iv_sexy:
                intent = new Intent(baseContext, CalculateActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);

                break;

            // 糖尿病圈
            case R.id.rl_friend_circle:
                intent = new Intent(baseContext, DiabetesActivity.class);
                startActivity(intent);
                break;

            // 糖尿病圈
            case R.id.iv_friend_circle:
                // The image tile and the rl_friend_circle row both open DiabetesActivity, with no
                // gate or analytics.
                intent = new Intent(baseContext, DiabetesActivity.class);
                startActivity(intent);
                break;

            // 保健资讯
            case R.id.rl_healthy_news:
                MobclickAgent.onEvent(mContext, "kHealthInfoJMKey");
                intent = new Intent(baseContext, HealthyNewsActivity.class);
                // "key1" tells the two rows apart inside HealthyNewsActivity: 701 for news here,
                // 702 for activities below.
                intent.putExtra("key1", 701);
                startActivity(intent);
                break;

            //保健活动
            case R.id.rl_healthy_activities:
                MobclickAgent.onEvent(mContext, "kHealthActivitiesJMKey");
                intent = new Intent(baseContext, HealthyNewsActivity.class);
                intent.putExtra("key1", 702);
                startActivity(intent);
                break;

            // 找医生
            case R.id.iv_find_doctor:
                // For a complete user, this logs doctorFindEasy and opens FindDoctorActivity with
                // the "type" extra set by the helper.
                openIfInfoComplete("doctorFindEasy", FindDoctorActivity.class, null);
                break;

            // 出生预约
            case R.id.iv_born_bed:
                // A null event ID means no analytics event for this tile.
                openIfInfoComplete(null, BornBedFindActivity.class, null);
                break;

            default:
                break;
        }

    }

    /**
     * Shared gate for tiles that need a registered user; without one it shows the complete-info
     * dialog. An empty eventId skips the analytics event. A non-null presetIntent is used as the
     * intent itself and cls is ignored. "type" is always set to AppApplication.isArea, replacing
     * any "type" the intent already had.
     */
    private void openIfInfoComplete(String eventId, Class cls, Intent presetIntent) {
        if (!hasCompleteInfo()) {
            ((MainTabActivity) getActivity()).showPerfectInfoDialog();
        } else {
            if (!TextUtils.isEmpty(eventId)) {
                MobclickAgent.onEvent(baseContext,
                        eventId);
            }
            Intent intent;
            if (presetIntent == null) {
                // Built from getActivity() rather than baseContext, unlike the intents in onClick.
                intent = new Intent(getActivity(), cls);
            } else {
                intent = presetIntent;
            }
            intent.putExtra("type", AppApplication.isArea);
            startActivity(intent);
        }
    }

    /**
     * True only when userInfoVo exists and its mpiId is non-empty. A null userInfoVo
     * short-circuits before mpiId is read.
     */
    public boolean hasCompleteInfo() {
        return !(AppApplication.userInfoVo == null || StringUtil
                .isEmpty(AppApplication.userInfoVo.mpiId));
    }

    /**
     * The tapped picker row and the number list are kept in fields, because the permission result
     * arrives later in a separate callback that needs both.
     */
    private View callPhone;//需要拨打电话的条目
    private List<String> phoneNo;

    public void call(List<String> list) {
        // A null or empty list shows the no-hotline toast instead of the picker.
        if (list != null && list.size() != 0) {
            this.phoneNo = list;
            ((MainTabActivity) getActivity()).showListDialog("服务热线", list, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row is stored before the request, because permissiongranted reads
                    // its tag to pick the number. Request code 5 links this call to the methods
                    // annotated with 5.
                    callPhone = view;
                    PermissionRequest.requestPermissions(ServiceFragment1.this,
                            5, Manifest.permission.CALL_PHONE);
                }
            });
        } else {
            Toast.makeText(baseContext, "暂无服务热线", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics measures the time this fragment stays
        // visible under the name ServiceFragment.
        MobclickAgent.onPageStart("ServiceFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServiceFragment");
    }

    @PermissionGranted(5)
    public void permissiongranted() {
        // Does nothing unless a row was tapped and a non-empty number list was stored by call.
        if (callPhone != null && phoneNo != null && phoneNo.size() > 0) {
            // The row's tag is read as an index into phoneNo. For example, with telephone "a,b", a
            // row tagged 1 dials "b".
            int position = (int) callPhone.getTag();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo.get(position)));
            // ACTION_CALL needs CALL_PHONE, so the grant is checked again here; if it is not held,
            // the method returns without dialing.
            if (ActivityCompat.checkSelfPermission(ServiceFragment1.this.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            getActivity().startActivity(intent);

        }
    }

    @PermissionDenied(5)
    public void permissiondenied() {
        ((MainTabActivity) getActivity()).showPermissionRequest("拨打电话");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionRequest, which invokes the method annotated with the
        // matching code, 5, before the normal fragment handling runs.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fetches up to three news items and shows their titles in tv_healthnew, or shows
     * tv_healthnew_none when the server returns none.
     */
    private class GetNewsListTask
            extends
            AsyncTask<Void, Void, ResultModel<ArrayList<HealthyNewsVo>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<ArrayList<HealthyNewsVo>> doInBackground(
                Void... params) {
            // The request body is a one-element list holding a parameter map: page 1, three items,
            // category 0. parserArray maps the reply into a ResultModel list of HealthyNewsVo.
            List<Object> objects = new ArrayList<Object>();
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("pageNo", 1);
            m.put("pageSize", 3);
            m.put("category", 0);
            objects.add(m);
            return HttpApi2.parserArray(HealthyNewsVo.class,
                    "*.jsonRequest", "pcn.pcnHealthNewsService",
                    "getPcnHealthNewsListForApp",
                    objects);
        }

        @Override
        protected void onPostExecute(
                ResultModel<ArrayList<HealthyNewsVo>> result) {
            super.onPostExecute(result);
            // statue 1 with a list counts as success. A successful but empty list hides the strip
            // and shows the placeholder. Any other result only toasts and leaves both views as
            // they were.
            if (result.statue == 1 && result.list != null) {
                if (!StringUtils.isEmpty(result.list)) {
                    healthyNewslist = result.list;
                    List<String> list = new ArrayList<>();

                    tv_healthnew.setVisibility(View.VISIBLE);
                    tv_healthnew_none.setVisibility(View.GONE);
                    // Only titles reach the strip: three news items give three lines in the same
                    // order.
                    for (int i = 0; i < healthyNewslist.size(); i++) {
                        list.add(healthyNewslist.get(i).title);
                    }

                    // The adapter returns each title unchanged, and run() starts the strip rolling
                    // through the list.
                    tv_healthnew
                            .setDataSetAdapter(new DataSetAdapter<String>(list) {
                                @Override
                                protected String text(String s) {
                                    return s;
                                }
                            });
                    tv_healthnew.run();
                } else {
                    tv_healthnew.setVisibility(View.GONE);
                    tv_healthnew_none.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(baseContext, "获取健康资讯失败！",
                        Toast.LENGTH_SHORT).show();

            }
            // Runs on every outcome, so the spinner always stops. Because both tasks call it, the
            // spinner stops when the first of the two finishes.
            refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Mirrors GetNewsListTask for health activities, writing into tv_healthactivitie and
     * tv_healthactivitie_none.
     */
    private class GetActivitiesListTask
            extends
            AsyncTask<Void, Void, ResultModel<ArrayList<HealthyActivitiesVo>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<ArrayList<HealthyActivitiesVo>> doInBackground(
                Void... params) {
            List<Object> objects = new ArrayList<Object>();
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("pageNo", 1);
            m.put("pageSize", 3);
            // Same request shape as the news task: page 1 with three items. It filters by atype 0
            // and calls a different service method.
            m.put("atype", 0);
            objects.add(m);
            return HttpApi2.parserArray(HealthyActivitiesVo.class,
                    "*.jsonRequest", "pcn.pcnHealthActivitiesService",
                    "getPcnHealthActivitiesList",
                    objects);
        }

        @Override
        protected void onPostExecute(
                ResultModel<ArrayList<HealthyActivitiesVo>> result) {
            super.onPostExecute(result);
            // Same outcome rules as the news task. Success with items fills the strip, success
            // with none shows the placeholder, and anything else shows a failure toast.
            if (result.statue == 1 && result.list != null) {
                if (!StringUtils.isEmpty(result.list)) {
                    healthyActivitieslist = result.list;
                    List<String> list = new ArrayList<>();

                    tv_healthactivitie.setVisibility(View.VISIBLE);
                    tv_healthactivitie_none.setVisibility(View.GONE);
                    for (int i = 0; i < healthyActivitieslist.size(); i++) {
                        list.add(healthyActivitieslist.get(i).title);
                    }

                    tv_healthactivitie
                            .setDataSetAdapter(new DataSetAdapter<String>(list) {
                                @Override
                                protected String text(String s) {
                                    return s;
                                }
                            });
                    // Restarts the rolling strip with the fresh titles each time data arrives,
                    // including after a pull-to-refresh.
                    tv_healthactivitie.run();
                } else {
                    tv_healthactivitie.setVisibility(View.GONE);
                    tv_healthactivitie_none.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(baseContext, "获取健康活动失败！",
                        Toast.LENGTH_SHORT).show();

            }
            // Clears the refresh spinner for this task too, whichever result it had.
            refresh_layout.setRefreshing(false);
        }

    }

}
