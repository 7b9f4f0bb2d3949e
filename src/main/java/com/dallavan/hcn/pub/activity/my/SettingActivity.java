package com.dallavan.hcn.pub.activity.my;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 设置 */
public class SettingActivity extends BaseActivity {
}
