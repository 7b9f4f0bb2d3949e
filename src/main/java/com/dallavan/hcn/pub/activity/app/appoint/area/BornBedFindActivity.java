package com.dallavan.hcn.pub.activity.app.appoint.area;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 出生预约 */
public class BornBedFindActivity extends BaseActivity {
}
