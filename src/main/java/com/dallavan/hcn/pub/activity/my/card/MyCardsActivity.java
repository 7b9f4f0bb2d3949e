package com.dallavan.hcn.pub.activity.my.card;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 卡包管理 */
public class MyCardsActivity extends BaseActivity {
}
