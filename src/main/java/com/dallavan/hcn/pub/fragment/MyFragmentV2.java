/*
 * Builds the personal-center tab: it shows the user's avatar, name and verification label, and
 * sends taps on each menu row to a screen, most of them only after a profile check. State comes
 * from static fields on AppApplication (userInfoVo, propertiesVo). These fields are read again on
 * every tap, so each row is gated on the profile as it is at that moment. onCreateView inflates
 * the layout and onActivityCreated binds the views and registers a local broadcast receiver. The
 * receiver refreshes the avatar and the name when a matching broadcast arrives, and onDestroy
 * unregisters it.
 */
package com.dallavan.hcn.pub.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aijk.AIJKMallconfig;
import com.aijk.ylibs.core.BaseFragment;
import com.aijk.ylibs.core.bridge.IntentHelper;
import com.aijk.ylibs.utils.ApiUtils;
import com.aijk.ylibs.utils.DensityUtil;
import com.aijk.ylibs.utils.ViewUtil;
import com.app.tanklib.bitmap.view.RoundImageView;
import com.app.tanklib.util.StringUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.aaa.activity.HealthIndicatorsActivity;
import com.dallavan.hcn.pub.aaa.activity.history.SignHistoryListActivity;
import com.dallavan.hcn.pub.activity.MainTabActivity;
import com.dallavan.hcn.pub.activity.app.appoint.history.AppointHistroyActivityV3;
import com.dallavan.hcn.pub.activity.app.medicalappointment.MedicalAppointmentAct;
import com.dallavan.hcn.pub.activity.consultation.ConsultationTabAct;
import com.dallavan.hcn.pub.activity.my.FeedbackActivity;
import com.dallavan.hcn.pub.activity.my.MyTwoBarActivity;
import com.dallavan.hcn.pub.activity.my.SettingActivity;
import com.dallavan.hcn.pub.activity.my.TransactionRecordActivity;
import com.dallavan.hcn.pub.activity.my.card.MyCardsActivity;
import com.dallavan.hcn.pub.activity.my.collectionmanage.CollectionManageActivityV2;
import com.dallavan.hcn.pub.activity.my.evaluate.EvaluateActivity2;
import com.dallavan.hcn.pub.activity.my.family.MyFamilyActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.activity.my.servicerecord.ServiceListActivity;
import com.dallavan.hcn.pub.activity.service.MyEHRTengzhouActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.UserInfoVo;
import com.dallavan.hcn.pub.util.BitmapUtil;
import com.dallavan.hcn.pub.util.PhotoPicker;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MyFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * The receiver writes to iv_avatar and tv_name, so both must be bound before any broadcast
     * arrives. This holds because findView runs before the receiver is registered.
     */
    private RoundImageView iv_avatar;
    private TextView tv_auth, tv_name;
    private RelativeLayout rl_topView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null root, so the root's layout attributes are not merged
        // with a container. The view is kept in mainView and returned.
        mainView = inflater.inflate(R.layout.fragment_my2, null);
        // On KitKat and later the header is stretched under the status bar: its top padding
        // becomes the status bar height and its bottom padding becomes 15dp.
        if (ApiUtils.isKitKat()) {
            final int height = ViewUtil.getStateBarHeight(mContext);
            // This is posted so it runs after layout, when getHeight returns the laid-out height
            // instead of 0. Example: a 72px status bar and a 200px header give a 272px header
            // whose content starts 72px down.
            $(R.id.topView).post(new Runnable() {
                @Override
                public void run() {
                    $(R.id.topView).setPadding(0, height, 0, DensityUtil.dip2px(mContext, 15));
                    int orgH = $(R.id.topView).getHeight();
                    $(R.id.topView).getLayoutParams().height = height + orgH;
                }
            });
        }
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findView runs here because the view hierarchy exists by now. It must come before
        // registration so the receiver never touches unbound views.
        findView();
        IntentFilter filter = new IntentFilter();
        //设置接收广播的类型
        filter.addAction("com.dallavan.hcn.pub.header.get.action");
        filter.addAction("com.dallavan.hcn.pub.header.update.action");
        // The header.get action is registered, but onReceive only tests for the update and info
        // actions. A header.get broadcast therefore arrives and changes nothing here.
        filter.addAction("com.dallavan.hcn.pub.info.action");
        //在应用内注册广播接收器，其他应用发不进来
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, filter);

        // The saved avatar is shown only when a profile is loaded and its avatar name is
        // non-empty. The URL is the server base, then "hcn-web/upload/", then that name. Otherwise
        // the layout's default image stays.
        if (AppApplication.userInfoVo!=null&& !AppApplication.userInfoVo.avatar.equals("")){
            BitmapUtil.showNetWorkImage(getActivity(),iv_avatar,HttpApi.server() + "hcn-web/upload/"+AppApplication.userInfoVo.avatar,R.drawable.avatar_none);
        }
    }

    /**
     * Binds the header views and the menu rows. Each id passed here together with this has a
     * matching case in onClick.
     */
    public void findView(){
        $(R.id.rl_card_manage,this);
        $(R.id.rl_myFamily,this);
        $(R.id.rl_myOrders,this);
        $(R.id.rl_myFile,this);
        $(R.id.rl_myCollect,this);
        addClickEffect($(R.id.iv_qr_code,this));
        $(R.id.rl_tradeRecord,this);
        $(R.id.rl_appointHistory,this);
        $(R.id.rl_testRecord,this);
        $(R.id.rl_evaluationHistory,this);
        $(R.id.rl_signhistory,this);
        $(R.id.rl_consultation,this);
        $(R.id.rl_service_history,this);
        $(R.id.rl_healthy_indicators,this);
        $(R.id.rl_feedback,this);
        $(R.id.rl_set,this);
        $(R.id.info,this);
        iv_avatar = (RoundImageView)$(R.id.iv_avatar,this);
        tv_auth = (TextView)$(R.id.tv_auth);
        tv_name = (TextView)$(R.id.tv_name);
        // With a complete profile, the person's name is shown. Otherwise the layout text stays and
        // the name view's listener is set to this, so a tap reaches the tv_name case and opens the
        // complete-info dialog.
        if (hasCompleteInfo()) {
            tv_name.setText(AppApplication.userInfoVo.personName);
        } else {
            tv_name.setOnClickListener(this);
        }
        // If propertiesVo is not loaded yet, neither label is set and the layout's default text
        // remains. When it is loaded, the authentication flag picks one of the two labels.
        if (AppApplication.propertiesVo != null) {
            if (AppApplication.propertiesVo.authentication) {
                tv_auth.setText("已认证");
            } else {
                tv_auth.setText("未认证");
            }
        }
    }

    /**
     * The profile counts as complete when a profile object exists and its mpiId is non-empty, so a
     * null or "" mpiId counts as incomplete. The static field is read on each call, so a profile
     * filled in later takes effect on the next tap.
     */
    public boolean hasCompleteInfo() {
        return (AppApplication.userInfoVo != null && !StringUtil.isEmpty(AppApplication.userInfoVo.mpiId));
    }

    @Override
    public void onClick(View view) {
        // Most rows follow one pattern: an incomplete profile asks the host MainTabActivity for
        // its complete-info dialog; otherwise the row logs an analytics event where it has one and
        // opens its target. The cast requires the host to be MainTabActivity. Feedback, settings,
        // info and the QR code open without the check.
        switch (view.getId()) {
            case R.id.rl_tradeRecord://交易记录
            {
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    MobclickAgent.onEvent(mContext, "payRecord");
                    Intent intent=new Intent(mContext, TransactionRecordActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.rl_appointHistory://挂号记录
            {
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    MobclickAgent.onEvent(mContext, "regEvaluation");
                    Intent intent=new Intent(mContext, AppointHistroyActivityV3.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.iv_avatar:
            {
                // Camera permission is checked first. When it is granted, the picker dialog opens
                // at once. Otherwise permission is requested with code 7, and
                // onRequestPermissionsResult opens the same dialog if it is granted.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED){
                    PhotoPicker.chooseAlertDialog(getActivity());
                }
                else {
                    String perms[]={Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(getActivity(),perms,7);
                }

            }
            break;
            case R.id.tv_name://完善个人信息
                ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                break;
            case R.id.info:
            {
                Intent intent=new Intent(getActivity(), MyInfoActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.iv_qr_code:
            {
                Intent intent=new Intent(getActivity(), MyTwoBarActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_feedback://反馈建议
            {
                Intent intent=new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_set://设置
            {
                Intent intent=new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.rl_card_manage://卡包管理
            {
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    Intent intent=new Intent(mContext, MyCardsActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.rl_myFamily://我的家庭
            {
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    MobclickAgent.onEvent(mContext, "famDetail");
                    Intent intent=new Intent(mContext, MyFamilyActivity.class);
                    startActivity(intent);
                }

            }
            break;
            case R.id.rl_myOrders://我的订单
            {
                // Logged before the profile check, so the event counts taps that only show the
                // dialog. The health indicator, service record and consultation entries do the same;
                // the other entries log only when they actually open.
                MobclickAgent.onEvent(mContext, "kMyOrderRecordJMKey");
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    AIJKMallconfig.openMallOrder(mContext);
                }
            }
            break;
            case R.id.rl_myFile: //我的健康档案
            {
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    // This is a second gate: after this fragment's own check passes,
                    // AppApplication.hasCompleteInfo() must also return true, or the dialog is
                    // shown anyway.
                    if (AppApplication.hasCompleteInfo()) {
                        Intent intent=new Intent(getActivity(), MyEHRTengzhouActivity.class);
                        startActivity(intent);
                    } else {
                        ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                    }
                }
            }
            break;
            case R.id.rl_myCollect: // 我的收藏
            {
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    MobclickAgent.onEvent(mContext, "myCollection");
                    Intent intent=new Intent(mContext, CollectionManageActivityV2.class);
                    startActivity(intent);
                }
            }
            break;
            case  R.id.rl_testRecord:
            {
                if (hasCompleteInfo()) {
                    // The record screen receives the certificate number, so the profile needs a
                    // non-null certificate in addition to the mpiId that hasCompleteInfo checks.
                    MedicalAppointmentAct.openMedicalAppointmentRecord(mContext,
                            AppApplication.userInfoVo.certificate.certificateNo);
                }else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }

            }
            break;
            case R.id.rl_evaluationHistory: //服务评价记录
            {
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    MobclickAgent.onEvent(mContext, "evaluationRecord");
                    IntentHelper.openClass(mContext, EvaluateActivity2.class);
                }
            }
            break;
            case R.id.rl_signhistory:
                if (hasCompleteInfo()) {
                    Intent intent=new Intent(mContext, SignHistoryListActivity.class);
                    startActivity(intent);
                }else {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                }
                break;
            case R.id.rl_healthy_indicators:
                MobclickAgent.onEvent(mContext, "kMyHealthIndicatorsJMKey");
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    IntentHelper.openClass(getActivity(), HealthIndicatorsActivity.class);
                }
                break;
            case R.id.rl_service_history:
                MobclickAgent.onEvent(mContext, "kMyServiceRecordJMKey");
                if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    // The mpiId that hasCompleteInfo just verified is passed on to the service
                    // list.
                    IntentHelper.openClass(getActivity(), ServiceListActivity.class, AppApplication.userInfoVo.mpiId);
                }
                break;
            case R.id.rl_consultation:
                MobclickAgent.onEvent(mContext, "kMyInteractionRecordJMKey");
                 if (!hasCompleteInfo()) {
                    ((MainTabActivity) getActivity()).showPerfectInfoDialog();
                } else {
                    Intent intent = new Intent(mContext,ConsultationTabAct.class);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }
    }

    //创建广播接收器
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An update broadcast carries a local image path in Key1, which is loaded into the
            // avatar resized to 70dp square in pixels. An info broadcast only re-reads the global
            // profile, so the sender must set AppApplication.userInfoVo before sending.
            if ("com.dallavan.hcn.pub.header.update.action".equals(intent.getAction())) {
                File file = new File(intent.getStringExtra("Key1"));
                Picasso.with(MyFragmentV2.this.getActivity()).load(file)
                        .resize(DensityUtil.dip2px(getActivity(), 70), DensityUtil.dip2px(getActivity(), 70)).into(iv_avatar);
            } else if ("com.dallavan.hcn.pub.info.action".equals(intent.getAction())) {
                final UserInfoVo userInfoVo = AppApplication.userInfoVo;
                // A null profile leaves the name currently shown untouched.
                if (userInfoVo != null) {
                    tv_name.setText(userInfoVo.personName);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same name, MyFragment, so the analytics tool can pair them
        // into one visit. onPause closes the page that is started here.
        MobclickAgent.onPageStart("MyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after unregistering so that a second pass does not unregister again.
        if (broadcastReceiver != null) {
            // Unregisters through getInstance on the host activity, the same route used when
            // registering in onActivityCreated.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // camera permission requested for the avatar picker
            case 7:
                // An empty grantResults, as when the request is cancelled, counts as a denial and
                // shows the toast. Only the first result is read because only CAMERA was
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoPicker.chooseAlertDialog(getActivity());
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
        }
        // The base handler is called for every request code, including codes other than 7, after
        // the switch has run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
