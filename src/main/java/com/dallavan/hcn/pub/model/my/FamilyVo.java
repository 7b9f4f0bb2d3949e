/*
 * Family member who can be a patient; UserInfoVo extends it for the current user.
 */
package com.dallavan.hcn.pub.model.my;

/** 家人（就诊人） */
public class FamilyVo {
    public String mpiId;
    public String personName;
    // 1 男 2 女
    public String sex;
    // yyyy-MM-dd
    public String dob;
    public String avatar;
    public CertificateVo certificate;
}
