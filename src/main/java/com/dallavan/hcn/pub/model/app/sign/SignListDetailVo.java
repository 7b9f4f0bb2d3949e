/*
 * Electronic registration slip: department, queue and clinic numbers, and the patient's name, sex
 * and age, all as strings.
 */
package com.dallavan.hcn.pub.model.app.sign;

import java.util.List;

/** 电子挂号单 */
public class SignListDetailVo {
    public String deptName;
    public String regDeptName;
    public String queueNo;
    public String clinicNo;
    public String name;
    public String sex;
    public String age;
    // 位置指引
    public List<String> points;
}
