/*
 * One consultation message, parsed from the record-list answer. ConsultationInfoAct opens type 03
 * messages by building an upload address from voiceImageFile.
 */
package com.dallavan.hcn.pub.model.consultation;

/** 咨询记录（一条消息） */
public class ConsultationListVo {
    public String consultRecordId;
    // 01 文字 02 语音 03 图片
    public String contentType;
    // 041 用户发出
    public String operaterType;
    public String content;
    // 0 已发送 1 发送中 2 发送失败
    public int state;
    public String voiceImageFile;
    public String pictureFileIdString;
    public String operateUserName;
    public String operateUserPicture;
    public String operateTime;
    public boolean isPlayingVoice;

    /**
     * Getters return the raw fields with no default, so callers must handle null, as
     * ConsultationInfoAct does with "03".equals(...).
     */
    public String getContentType() {
        return contentType;
    }

    public String getOperaterType() {
        return operaterType;
    }

    public String getContent() {
        return content;
    }

    public String getVoiceImageFile() {
        return voiceImageFile;
    }

    public String getPictureFileIdString() {
        return pictureFileIdString;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public String getOperateUserPicture() {
        return operateUserPicture;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
