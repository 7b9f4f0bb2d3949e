/*
 * Serializable registration order used for sign-in, holding the doctor, time window and fees, all
 * as strings.
 */
package com.dallavan.hcn.pub.model.app.sign;

import java.io.Serializable;

/** 签到的挂号订单 */
public class SignOrderListVo implements Serializable {
    public String orgId;
    public String regRecordId;
    public String doctorName;
    // yyyy-MM-dd HH:mm:ss
    public String startDt;
    public String endDt;
    public String diagoniseFee;
    public String regFee;
}
