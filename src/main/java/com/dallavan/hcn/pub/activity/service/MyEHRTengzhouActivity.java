package com.dallavan.hcn.pub.activity.service;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 健康档案 */
public class MyEHRTengzhouActivity extends BaseActivity {
}
