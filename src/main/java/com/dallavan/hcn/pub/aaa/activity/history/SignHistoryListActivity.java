package com.dallavan.hcn.pub.aaa.activity.history;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 签到记录 */
public class SignHistoryListActivity extends BaseActivity {
}
