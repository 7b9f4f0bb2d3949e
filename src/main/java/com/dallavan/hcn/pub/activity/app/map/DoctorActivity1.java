package com.dallavan.hcn.pub.activity.app.map;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 医生主页 */
public class DoctorActivity1 extends BaseActivity {
}
