package com.dallavan.hcn.pub.activity.app.map;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 医院导航 */
public class HospitalNavigationActivity extends BaseActivity {
}
