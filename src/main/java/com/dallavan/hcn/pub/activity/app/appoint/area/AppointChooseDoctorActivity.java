package com.dallavan.hcn.pub.activity.app.appoint.area;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 选择医生 */
public class AppointChooseDoctorActivity extends BaseActivity {
}
