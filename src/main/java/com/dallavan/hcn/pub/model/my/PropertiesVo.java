package com.dallavan.hcn.pub.model.my;

/** 用户属性 */
public class PropertiesVo {
    // 是否已实名认证
    public boolean authentication;
    // 服务热线，多个以逗号分隔
    public String telephone;
}
