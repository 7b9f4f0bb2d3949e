package com.dallavan.hcn.pub.activity.service.body;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 中医体测 */
public class BodyTestMainActivity extends BaseActivity {
}
