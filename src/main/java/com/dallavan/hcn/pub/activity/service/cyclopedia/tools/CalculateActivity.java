package com.dallavan.hcn.pub.activity.service.cyclopedia.tools;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 健康计算器 */
public class CalculateActivity extends BaseActivity {
}
