package com.dallavan.hcn.pub.activity.service;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 保健百科 */
public class CycloHealthyActivity extends BaseActivity {
}
