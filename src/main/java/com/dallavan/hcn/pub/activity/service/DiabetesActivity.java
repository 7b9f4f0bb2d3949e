package com.dallavan.hcn.pub.activity.service;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 糖尿病圈 */
public class DiabetesActivity extends BaseActivity {
}
