/*
 * Lists the user's family members in a three-column grid and, once one is picked, reopens the
 * HalfDoctorH5Ac5 web page for that person with the device position. initUI starts a location
 * lookup, after a runtime permission request on Marshmallow and later. The position callback
 * stores latitude and longitude as strings in fields that are read at tap time. The member list
 * comes from GetFamilyInfoTask, started on pull-down, which replaces the adapter contents when the
 * reply is not empty. A tap writes the member to AppApplication.selectFamilyVo, which buildUrl and
 * the web page's receiver both read, so it must be set before the new page starts.
 */
package com.dallavan.hcn.pub.activity.app.smart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aijk.xlibs.compat.DialogClickListenerCompat;
import com.aijk.xlibs.core.cache.ActivityManager;
import com.aijk.xlibs.core.logger.Logger;
import com.aijk.xlibs.utils.ApiUtils;
import com.aijk.xlibs.utils.LogCat;
import com.aijk.xlibs.widget.NetImageView;
import com.aijk.xlibs.widget.XDialog;
import com.aijk.ylibs.core.BaseRecyclerActivity;
import com.aijk.ylibs.core.recycler.BaseAdapter;
import com.aijk.ylibs.core.recycler.RecyclerSpaceDivider;
import com.aijk.ylibs.widget.pulltorefresh.PullToRefreshBase;
import com.alidao.android.common.utils.StringUtils;
import com.alidao.android.common.utils.ViewHolder;
import com.app.tanklib.model.ResultModel;
import com.baidu.location.Address;
import com.baidu.location.Poi;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.FamilyVo;
import com.dallavan.hcn.pub.util.PositionUtil;
import com.iknet.iknetbluetoothlibrary.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseResidentAct extends BaseRecyclerActivity<FamilyVo> {

    /**
     * Any open instance of the web page is finished first, and this chooser finishes itself
     * afterwards, leaving only the newly started web page.
     */
    @Override public void onListItemPartClick(View view, Object item, int position) {
        FamilyVo vo = (FamilyVo) item;
        // Set before buildUrl, which reads the member's sex and birth date from this global.
        AppApplication.selectFamilyVo = vo;
        List<Activity> openPages = ActivityManager.getInstance().findActivities(HalfDoctorH5Ac5.class);
        if (!StringUtils.isEmpty(openPages)) {
            Logger.i("已经打开半个医生界面,先关闭");
            openPages.get(0).finish();
        }
        Intent intent = new Intent(mContext, HalfDoctorH5Ac5.class);
        intent.putExtra("title", "");
        String url = HalfDoctorH5Ac5.buildUrl(mLatitude, mLongitude);
        LogCat.w(url);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    @Override protected void initUI() {
        addActionBar("选择就诊人");
        getRecyclerView().getRefreshableView().addItemDecoration(new RecyclerSpaceDivider(0, 3));
        // Below Marshmallow location needs no runtime grant, so the lookup starts at once.
        if (ApiUtils.isMarshmallow()) {
            //检查权限
            if (PermissionUtil.checkLocationPermission(mContext)) {
                location();
            } else {
                //用户曾拒绝过时先说明原因再申请
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    XDialog.showRadioDialog(mContext, "智能挂号需要您授权位置信息", new DialogClickListenerCompat() {
                        @Override public void confirm() {
                            PermissionUtil.requestLocationPerm(mContext);
                        }
                    });
                } else {
                    PermissionUtil.requestLocationPerm(mContext);
                }
            }
        } else {
            location();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only coarse location is checked; a grant starts the lookup and a denial leaves the
        // coordinates unset.
        for (int i = 0; i < permissions.length; ++i) {
            String perm = permissions[i];
            if (TextUtils.equals(perm, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    location();
                }
            }
        }
    }

    /**
     * Creates a new PositionUtil on each call; only the coordinate callback does any work, and it
     * overwrites both fields each time it fires.
     */
    private void location() {
        mPos = new PositionUtil(mContext);
        mPos.setCallback(new PositionUtil.positionCallback() {
            @Override public void getAddress(Address address) {

            }

            @Override public void getPoi(List<Poi> pio) {

            }

            @Override public void getLatitudeAndLLongitude(double latitude, double longitude) {
                // The doubles become strings by concatenation, so 31.2 becomes "31.2", ready to
                // drop into the URL query.
                mLatitude = latitude + "";
                mLongitude = longitude + "";
            }
        });
        mPos.getPosition();
    }

    @Override protected RecyclerView.LayoutManager initLayoutManager() {
        // Three members per row.
        return new GridLayoutManager(mContext, 3);
    }

    @Override protected boolean autoRefresh() {
        return true;
    }

    /**
     * Written by the location callback and read in onListItemPartClick.
     */
    PositionUtil  mPos;
    String        mLatitude;
    String        mLongitude;

    @Override protected BaseAdapter<FamilyVo> initAdapter() {
        return new BaseAdapter<FamilyVo>(mContext) {
            @Override public int getLayoutId() {
                return R.layout.act_smart_choose_resident_adapter;
            }

            @Override public void bindView(View view, int position, FamilyVo bean) {
                setText(view, R.id.smart_name, bean.personName);
                NetImageView avatar = ViewHolder.get(view, R.id.smart_img);
                // The avatar address is the server base, then the upload folder, then the member's
                // avatar name; consultation_head is the fallback drawable passed along.
                avatar.loadWithCircle(HttpApi.server() + "hcn-web/upload/" + bean.avatar, R.drawable.consultation_head);
                // Wraps the row with the click effect and registers it together with its bean and
                // position.
                setOnClick(ChooseResidentAct.this.addClickEffect(view), bean, position);
            }
        };
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Runs on the parallel executor, so the request is not queued behind other serial
        // AsyncTasks.
        AsyncTaskCompat.executeParallel(new GetFamilyInfoTask());
    }

    /**
     * The list has no paging, so pull-up does nothing.
     */
    @Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    private class GetFamilyInfoTask extends AsyncTask<Void, Void, ResultModel<ArrayList<FamilyVo>>> {

        @Override protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override protected ResultModel<ArrayList<FamilyVo>> doInBackground(Void... arg0) {
            List<Object> obj = new ArrayList<>();
            // The call takes a single argument, true.
            obj.add(true);
            return HttpApi.parserArray(FamilyVo.class, "*.jsonRequest", "hcn.person", "getFamilyMemberList", obj);
        }

        @Override protected void onPostExecute(ResultModel<ArrayList<FamilyVo>> result) {
            // The refresh indicator is stopped first, for every outcome.
            getRecyclerView().onRefreshComplete();
            if (result.statue == 1 && result.list != null) {
                // An empty list shows the empty message but leaves any rows already in the
                // adapter.
                if (result.list.size() > 0) {
                    getAdapter().clear();
                    getAdapter().addItems(result.list);
                } else {
                    getRecyclerView().setEmptyView(showEmptyView("没有家人信息"));
                }
            } else {
                // A failed status or a missing list shows the failure message instead.
                getRecyclerView().setEmptyView(showEmptyView("查询家人信息失败"));
            }
        }
    }

}
