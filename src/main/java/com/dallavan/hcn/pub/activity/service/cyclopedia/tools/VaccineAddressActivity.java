package com.dallavan.hcn.pub.activity.service.cyclopedia.tools;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 疫苗地址 */
public class VaccineAddressActivity extends BaseActivity {
}
