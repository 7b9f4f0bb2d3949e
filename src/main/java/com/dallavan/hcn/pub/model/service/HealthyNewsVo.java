/*
 * Health news item that carries only its title as a string.
 */
package com.dallavan.hcn.pub.model.service;

/** 健康资讯 */
public class HealthyNewsVo {
    public String title;
}
