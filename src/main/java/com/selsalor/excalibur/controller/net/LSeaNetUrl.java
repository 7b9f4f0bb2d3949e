/*
 * Builds request addresses for a remote service as plain strings by joining a fixed host prefix, a
 * versioned path and query parameters. Most methods read the current acl value and a user
 * identifier from the LseaOftenData singleton on each call, so each address depends on that
 * session state at the moment it is built. The constructor is private, so outside code reaches the
 * instance methods through getInstance, while the two constants and getAgreement are static.
 * Arguments such as record or relative identifiers are inserted as given, with no URL encoding.
 */
package com.selsalor.excalibur.controller.net;

import com.selsalor.excalibur.LseaOftenData;

/**
 * Function:网络地址
 * 
 */
public class LSeaNetUrl {

	public static final String BASE_CLIENT = "https://wx.healthapp.example/myh/";
	/**
	 * Math.random() here runs once when the class is initialised, so every read of this constant
	 * yields the same query value; the path is relative and carries no host prefix.
	 */
	public static final String UPFILE_NEW = "file/pub/myh/usr/upload?random="+Math.random();

	/**
	 * Created on the first call to getInstance and reused afterwards.
	 */
	private static LSeaNetUrl url = null;

	private LSeaNetUrl() {

	}

	/**
	 * Returns the shared instance, creating it lazily while the field is still null.
	 */
	public static LSeaNetUrl getInstance() {
		if (url == null) {
			url = new LSeaNetUrl();
		}
		return url;
	}
	
	/**
	 * Static and relative: unlike the instance methods it omits BASE_CLIENT, so the result is only
	 * a path plus the acl query.
	 */
	public static String getAgreement() {
		return "v1/protocal/protocolInfo?acl="+LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 文件上传
	 * 
	 * @return
	 */
	public String getUpfile() {
		// A fresh random number is appended on every call, so two successive calls return
		// different addresses.
		return BASE_CLIENT + "v1/usr/upload" + "?random=" + Math.random() + "&acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 获取短信验证码
	 * 
	 * @return
	 */
	public String getSms() {
		// The user segment comes from the acl object's idUser, not from the user object's idUsr
		// used by the record and relative methods below.
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getLSeaAclVo().idUser + "/sms?acl=" + LseaOftenData.getInstance().getAcl() + "&appKey=" + LseaOftenData.getInstance().getlSeaSdkVo().appKey;
	}

	/**
	 * 身份认证
	 * 
	 * @return
	 */
	public String getIdt() {
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getLSeaAclVo().idUser + "/idt?acl=" + LseaOftenData.getInstance().getAcl() + "&appKey=" + LseaOftenData.getInstance().getlSeaSdkVo().appKey;
	}

	public String gethospital() {
		return BASE_CLIENT + "v1/medical/hosptal?acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 注册
	 * 
	 * @return
	 */
	public String getRegister() {
		return BASE_CLIENT + "v1/usr/user/reg";
	}

	/**
	 * 获取服务器当前时间
	 */
	public String getTime() {
		return BASE_CLIENT + "v1/usrmne/currenttime/info";
	}

	/**
	 * 获取服务器版本号
	 */
	public String getTimeAndVersion() {
		// The string stops right after "appkey=", so whatever is concatenated onto the result
		// becomes that parameter's value.
		return BASE_CLIENT + "v1/usrmne/vernotime/info?appkey=";
	}

	/**
	 * 获取config
	 */
	public String getToken(String uid) {
		// Same open ending with the data parameter; uid comes from the argument rather than from
		// the session.
		return BASE_CLIENT + "v1/usr/" + uid + "/token?data=";
	}
	public String getFailureInfo(String uid) {
		return BASE_CLIENT + "v1/usr/" + uid + "/idtinfo/photo?acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 授权登录
	 */
	public String getAuthoIn() {
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getLSeaAclVo().idUser + "/auth/status?acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 添加就诊记录
	 */
	public String getAddRecord() {
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getUserVo().idUsr + "/note/trtmtrcd?acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 删除就诊记录
	 */
	public String getDelRecord(String trtmtrcdid) {
		// Example: with idUsr "7", acl "abc" and trtmtrcdid "42" this yields BASE_CLIENT followed
		// by "v1/usr/7/note/trtmtrcd/42?acl=abc".
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getUserVo().idUsr + "/note/trtmtrcd/" + trtmtrcdid + "?acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 获取病历小结
	 */
	public String getMedicalRecord() {
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getUserVo().idUsr + "/note/mdc?acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 获指标档案列表
	 */
	public String getIndicators() {
		// Uses the v1/eharchiv prefix instead of v1/usr; getAllIndicators below builds an
		// identical string.
		return BASE_CLIENT + "v1/eharchiv/" + LseaOftenData.getInstance().getUserVo().idUsr + "/hrcd?acl=" + LseaOftenData.getInstance().getAcl();
	}

	/**
	 * 获取症状档案列表
	 */
	public String getSymptoms() {
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getUserVo().idUsr + "/note/smp?acl=" + LseaOftenData.getInstance().getAcl();

	}

	public String getBodyPartss() {
		return BASE_CLIENT + "v1/medical/bodypart?acl=" + LseaOftenData.getInstance().getAcl();

	}

	public String getAllIndicators() {
		return BASE_CLIENT + "v1/eharchiv/" + LseaOftenData.getInstance().getUserVo().idUsr + "/hrcd?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 查看就诊记录
	public String getSeeRecords() {
		// Produces the same address as getAddRecord.
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getUserVo().idUsr + "/note/trtmtrcd?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 查看症状档案
	public String getSymptomRecords() {
		return BASE_CLIENT + "v1/eharchiv/" + LseaOftenData.getInstance().getUserVo().idUsr + "/hthd?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 查看症状档案详情
	public String getSymptomDetails(String idMyhred) {
		return BASE_CLIENT + "v1/eharchiv/" + LseaOftenData.getInstance().getUserVo().idUsr + "/hthd/" + idMyhred + "?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 查看指标详情
	public String getIndexRecord(String idSelf) {
		return BASE_CLIENT + "v1/eharchiv/" + LseaOftenData.getInstance().getUserVo().idUsr + "/hrcd/" + idSelf + "?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 获取科室
	public String getDepartment() {
		return BASE_CLIENT + "v1/medical/trtmtroom?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 添加关联亲友
	public String getAddFriends() {
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/relfre?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 申请关联亲友
	public String getApplyFriends() {
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/addRelfreApply?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 获取关联亲友列表
	public String getFriendList() {
		// Same string as getAddFriends; likewise getFriendInfo matches getDelFriend.
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/relfre?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 删除关联亲友
	public String getDelFriend(String idSelf) {
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/relfre/" + idSelf + "?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 查看关联亲友详情
	public String getFriendInfo(String idSelf) {
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/relfre/" + idSelf + "?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 编辑关联亲友信息
	public String getModifyInfo() {
		// The slash before "?acl" leaves the identifier segment empty, unlike getDelFriend, which
		// places idSelf there; getFriendPic and getModifyPic use the same form and return
		// identical strings.
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/relfre/?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 查看关联亲友头像
	public String getFriendPic() {
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/relfrePic/?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 变更关联亲友头像
	public String getModifyPic() {
		return BASE_CLIENT + "v1/usrmne/" + LseaOftenData.getInstance().getUserVo().idUsr + "/relfrePic/?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 添加反馈接口
	public String getFeedBack() {
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getUserVo().idUsr + "/feedback?acl=" + LseaOftenData.getInstance().getAcl();
	}

	// 获取移动端推送信息
	public String getFriendsInfo() {
		// Built under v1/usr from the session user's idUsr, like getFeedBack above.
		return BASE_CLIENT + "v1/usr/" + LseaOftenData.getInstance().getUserVo().idUsr + "/codeinfo?acl=" + LseaOftenData.getInstance().getAcl();
	}

}
