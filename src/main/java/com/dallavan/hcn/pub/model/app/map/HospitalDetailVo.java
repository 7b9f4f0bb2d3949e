/*
 * Serializable hospital detail that carries only the organisation id.
 */
package com.dallavan.hcn.pub.model.app.map;

import java.io.Serializable;

public class HospitalDetailVo implements Serializable {
    public String orgId;
}
