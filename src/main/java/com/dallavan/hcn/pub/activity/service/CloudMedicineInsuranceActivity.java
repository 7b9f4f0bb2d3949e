package com.dallavan.hcn.pub.activity.service;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 医疗保险 */
public class CloudMedicineInsuranceActivity extends BaseActivity {
}
