package com.dallavan.hcn.pub.activity.my.family;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 我的家庭 */
public class MyFamilyActivity extends BaseActivity {
}
