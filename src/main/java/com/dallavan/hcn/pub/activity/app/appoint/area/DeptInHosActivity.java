package com.dallavan.hcn.pub.activity.app.appoint.area;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 医院科室 */
public class DeptInHosActivity extends BaseActivity {
}
