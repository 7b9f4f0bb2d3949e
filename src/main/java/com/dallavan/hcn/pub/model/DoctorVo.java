/*
 * Serializable doctor id and name, nested inside DeptModelVo.
 */
package com.dallavan.hcn.pub.model;

import java.io.Serializable;

public class DoctorVo implements Serializable {
    public String doctorId;
    public String name;
}
