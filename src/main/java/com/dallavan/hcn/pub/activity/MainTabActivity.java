/*
 * Hosts the two home tabs: a service fragment and a "my" fragment. Both are added into tab_content
 * once at creation and after that are only shown or hidden, so each keeps its state while the
 * other tab is up. A tap on a tab swaps which fragment is visible and which tab view is selected.
 * The activity also offers dialogs that callers can use (the profile prompt, a pick-from-list
 * dialog and a permission note). It forwards permission results to both fragments and every
 * activity result to PhotoPicker.
 */
package com.dallavan.hcn.pub.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.activity.my.info.MyInfoActivity;
import com.dallavan.hcn.pub.fragment.MyFragmentV2;
import com.dallavan.hcn.pub.fragment.ServiceFragment1;
import com.dallavan.hcn.pub.util.PhotoPicker;

import java.util.List;

/** 首页：服务、我的两个标签 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index 0 is the service tab and 1 the my tab; tabs holds the views in the same order, and
     * onClick relies on that pairing.
     */
    private final Fragment[] fragments = {new ServiceFragment1(), new MyFragmentV2()};
    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        tabs = new View[]{findViewById(R.id.tab_service), findViewById(R.id.tab_my)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        tabs[0].setSelected(true);
        // Both fragments are added up front with the second hidden, so switching tabs only toggles
        // visibility instead of adding or replacing fragments.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.tab_content, fragments[0])
                .add(R.id.tab_content, fragments[1])
                .hide(fragments[1])
                .commit();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab counts as the second; for example, a tap on tab_my
        // gives shown = 1, shows fragments[1] and hides fragments[0].
        int shown = v == tabs[0] ? 0 : 1;
        getSupportFragmentManager().beginTransaction()
                .show(fragments[shown])
                .hide(fragments[1 - shown])
                .commit();
        tabs[shown].setSelected(true);
        tabs[1 - shown].setSelected(false);
    }

    /** 提示完善个人信息 */
    public void showPerfectInfoDialog() {
        new AlertDialog.Builder(this)
                .setMessage("请先完善个人信息")
                .setNegativeButton("取消", null)
                .setPositiveButton("去完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MainTabActivity.this, MyInfoActivity.class));
                    }
                })
                .show();
    }

    /** One row per entry; each row's tag is its Integer index, and a tap hands the row to listener. */
    public void showListDialog(String title, List<String> list, final View.OnClickListener listener) {
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The dialog is shown before any rows exist; the rows are then added to its already
        // visible container.
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setView(rows).show();
        for (int i = 0; i < list.size(); i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_text, rows, false);
            row.setText(list.get(i));
            // The listener reads (Integer) view.getTag() to learn which entry was chosen, so a tap
            // on the third row gives 2; the dialog is dismissed before the listener runs.
            row.setTag(i);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onClick(view);
                }
            });
            rows.addView(row);
        }
    }

    /** 权限被拒绝时的说明 */
    public void showPermissionRequest(String name) {
        new AlertDialog.Builder(this)
                .setMessage("「" + name + "」需要您授予相应权限，请在系统设置中开启")
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A fragment's own request comes back with its index above the low 16 bits and has just been
        // handed to it; a request the fragments made on this activity (MyFragmentV2's camera) has not.
        if (requestCode >> 16 == 0) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; PhotoPicker itself drops non-OK results and codes other than
        // its camera and gallery ones.
        PhotoPicker.onActivityResult(this, requestCode, resultCode, data);
    }
}
