package com.dallavan.hcn.pub.aaa.activity;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 健康指标 */
public class HealthIndicatorsActivity extends BaseActivity {
}
