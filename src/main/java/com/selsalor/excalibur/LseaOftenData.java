/*
 * Process-wide holder, reached through getInstance, for the user, authorization and SDK value
 * objects and an acl string. Each is a plain field with a getter and setter, so a value is null
 * until set and stays until replaced. The nested classes are bare holders with public fields.
 */
package com.selsalor.excalibur;

/** 模块常用数据：由调用模块的应用在打开页面前传入 */
public class LseaOftenData {
    /**
     * Created when the class loads, so every getInstance call returns this same object.
     */
    private static final LseaOftenData INSTANCE = new LseaOftenData();
    private UserVo userVo;
    private LSeaAclVo lSeaAclVo;
    private LSeaSdkVo lSeaSdkVo;
    private String acl;

    public static LseaOftenData getInstance() {
        return INSTANCE;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public LSeaAclVo getLSeaAclVo() {
        return lSeaAclVo;
    }

    public void setLSeaAclVo(LSeaAclVo lSeaAclVo) {
        this.lSeaAclVo = lSeaAclVo;
    }

    public LSeaSdkVo getlSeaSdkVo() {
        return lSeaSdkVo;
    }

    public void setlSeaSdkVo(LSeaSdkVo lSeaSdkVo) {
        this.lSeaSdkVo = lSeaSdkVo;
    }

    public String getAcl() {
        return acl;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    /** 用户 */
    public static class UserVo {
        public String idUsr;
    }

    /** 授权 */
    public static class LSeaAclVo {
        public String appKey;
        public String secret;
        public String idUser;
    }

    /** SDK 配置 */
    public static class LSeaSdkVo {
        public String appKey;
    }
}
