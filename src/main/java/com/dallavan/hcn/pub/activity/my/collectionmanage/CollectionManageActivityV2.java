package com.dallavan.hcn.pub.activity.my.collectionmanage;

import com.dallavan.hcn.pub.activity.base.BaseActivity;

/** 我的收藏 */
public class CollectionManageActivityV2 extends BaseActivity {
}
