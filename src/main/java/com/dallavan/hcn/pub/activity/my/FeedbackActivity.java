package com.dallavan.hcn.pub.activity.my;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 反馈建议 */
public class FeedbackActivity extends BaseActivity {
}
