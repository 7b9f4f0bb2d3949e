package com.dallavan.hcn.pub.activity.my;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 我的二维码 */
public class MyTwoBarActivity extends BaseActivity {
}
