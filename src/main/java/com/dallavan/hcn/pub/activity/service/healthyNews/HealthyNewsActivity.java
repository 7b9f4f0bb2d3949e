package com.dallavan.hcn.pub.activity.service.healthyNews;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 健康资讯 */
public class HealthyNewsActivity extends BaseActivity {
}
