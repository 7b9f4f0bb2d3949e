package com.dallavan.hcn.pub.activity.app.map;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 找医生 */
public class FindDoctorActivity extends BaseActivity {
}
