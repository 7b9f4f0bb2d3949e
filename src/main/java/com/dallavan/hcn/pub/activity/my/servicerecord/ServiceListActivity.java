package com.dallavan.hcn.pub.activity.my.servicerecord;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 服务记录 */
public class ServiceListActivity extends BaseActivity {
}
