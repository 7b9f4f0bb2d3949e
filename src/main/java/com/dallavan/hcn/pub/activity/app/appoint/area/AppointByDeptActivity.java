package com.dallavan.hcn.pub.activity.app.appoint.area;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 按科室挂号 */
public class AppointByDeptActivity extends BaseActivity {
}
