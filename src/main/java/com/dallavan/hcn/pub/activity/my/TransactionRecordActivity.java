package com.dallavan.hcn.pub.activity.my;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 交易记录 */
public class TransactionRecordActivity extends BaseActivity {
}
