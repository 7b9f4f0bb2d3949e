/*
 * Current user, adding a phone number; unknown sex codes are shown unchanged.
 */
package com.dallavan.hcn.pub.model.my;

/** 当前用户 */
public class UserInfoVo extends FamilyVo {
    public String phoneNo;

    public String getSexValue() {
        return "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : sex;
    }
}
