/*
 * Serializable hospital, holding its organisation id and full name.
 */
package com.dallavan.hcn.pub.model;

import java.io.Serializable;

public class HosVo implements Serializable {
    public String orgId;
    public String fullName;
}
