/*
 * Identity certificate of a person: its type code and its number.
 */
package com.dallavan.hcn.pub.model.my;

public class CertificateVo {
    public String certificateType;
    public String certificateNo;
}
