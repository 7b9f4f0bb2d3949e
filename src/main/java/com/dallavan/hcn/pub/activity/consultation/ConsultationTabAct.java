package com.dallavan.hcn.pub.activity.consultation;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 我的咨询 */
public class ConsultationTabAct extends BaseActivity {
}
