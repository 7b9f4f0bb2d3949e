package com.dallavan.hcn.pub.activity.app.appoint.history;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 挂号记录 */
public class AppointHistroyActivityV3 extends BaseActivity {
}
