package com.dallavan.hcn.pub.activity.my.info;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 个人信息 */
public class MyInfoActivity extends BaseActivity {
}
