package com.dallavan.hcn.pub.activity.service;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 症状自查 */
public class SymptomActivity extends BaseActivity {
}
