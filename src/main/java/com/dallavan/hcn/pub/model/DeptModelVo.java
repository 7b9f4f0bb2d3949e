/*
 * Serializable hospital department record, holding its organisation, department and doctor.
 */
package com.dallavan.hcn.pub.model;

import java.io.Serializable;

public class DeptModelVo implements Serializable {
    public String orgId;
    public String orgFullName;
    public String regDeptId;
    public String regDeptName;
    public DoctorVo doctor;
}
