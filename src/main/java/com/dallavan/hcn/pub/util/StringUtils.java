/*
 * Exposes the common library's StringUtils under this app's package and adds nothing of its own.
 */
package com.dallavan.hcn.pub.util;

public class StringUtils extends com.alidao.android.common.utils.StringUtils {
}
