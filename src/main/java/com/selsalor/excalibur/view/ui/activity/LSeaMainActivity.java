/*
 * Cordova host activity that opens the launch page with the session data in its query string. It
 * registers a receiver that can close the activity or change the status bar color from broadcasts.
 * It also sends paired page-start and page-end analytics events as the activity resumes and
 * pauses.
 */
package com.selsalor.excalibur.view.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.selsalor.excalibur.LseaOftenData;
import com.selsalor.excalibur.R;
import com.selsalor.excalibur.utils.LSeaDataUtils;
import com.selsalor.excalibur.utils.LSeaWindowsUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CordovaActivity;

/**
 * @Description: 主入口
 */
public class LSeaMainActivity extends CordovaActivity {
	/**
	 * 关闭页面及修改状态栏颜色的广播接收器
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The two checks are separate; the filter delivers only these two actions, so
			// getAction() is never null here.
			if (intent.getAction().equals("com.selsalor.saber.close.app")) {
				finish();
			}
			if (intent.getAction().equals("com.selsalor.saber.chagecolor")) {
				// The color string from the extra goes straight to setWindowStatusBarColor, in the
				// same form as the "#35b46f" used in onCreate.
				String color = intent.getStringExtra("color");
				LSeaWindowsUtils.setWindowStatusBarColor(LSeaMainActivity.this, color);
			}
		}
	};

	// 重写onResume方法,添加友盟页面统计代码
	@Override
	protected void onResume() {
		super.onResume();
		// This uses the same page name as onPageEnd in onPause, so the analytics start and end
		// events match.
		MobclickAgent.onPageStart("AI_Frist_load");
		MobclickAgent.onResume(this);
	}

	// 重写onPause方法,添加友盟页面统计代码
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AI_Frist_load");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LSeaWindowsUtils.setWindowStatusBarColor(this, "#35b46f");
		getWindow().setWindowAnimations(R.style.notAnimation);
		// The user object is serialised to JSON and passed through getEncode twice, then appkey
		// and secret from the acl object are appended as plain query values.
		loadUrl(launchUrl + "?data=" + LSeaDataUtils.getEncode(LSeaDataUtils.getEncode(JSON.toJSONString(LseaOftenData.getInstance().getUserVo()))) + "&appkey=" + LseaOftenData.getInstance().getLSeaAclVo().appKey + "&secret=" + LseaOftenData.getInstance().getLSeaAclVo().secret);
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selsalor.saber.close.app");
		intentFilter.addAction("com.selsalor.saber.chagecolor");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
}
