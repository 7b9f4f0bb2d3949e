package com.aijk.ylibs.utils;

/** Stand-in for the aijk ylibs ViewHolder, the same as alidao's. */
public class ViewHolder extends com.alidao.android.common.utils.ViewHolder {
}
