package com.dallavan.hcn.pub.activity.my.evaluate;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 服务评价记录 */
public class EvaluateActivity2 extends BaseActivity {
}
