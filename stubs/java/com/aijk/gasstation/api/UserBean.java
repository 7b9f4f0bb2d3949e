package com.aijk.gasstation.api;

/** Stand-in for the aijk health-station service's user. */
public class UserBean {
    String idcard;
    String mobile;
    String sex;
    String name;

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setName(String name) {
        this.name = name;
    }
}
