/*
 * Health activity item that carries only its title as a string.
 */
package com.dallavan.hcn.pub.model.service;

/** 健康活动 */
public class HealthyActivitiesVo {
    public String title;
}
