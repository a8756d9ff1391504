/*
 * Holds one chat message in mutable fields: sender name, uid and avatar path, text content with
 * its contentType, a type code, a time value, a message id, a delete flag, and paths for image,
 * video and voice media with a voiceSec count. Callers fill it through setters and read it through
 * getters. The only logic is that setting content resets tmpContent, and that toString prints
 * every field.
 */
package com.alterel.ex.wxrec.bean;

public class ChatMsgBean {

    private String content;
    private int    contentType;
    private String headPath;
    private String imgPath;
    /**
     * Read through isDelete() and written through setDelete(), not the usual getter and setter
     * names for a boolean field.
     */
    private boolean isDelete;
    private String msgId;
    private String name;
    private int time;
    /**
     * Has no getter or setter of its own; only setContent writes it, and only toString reads it.
     */
    private String tmpContent;
    private int type;
    private String uid;
    private String videoPath;
    private String voicePath;
    private int voiceSec;

    public String getContent() {
        return this.content;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getHeadPath() {
        return this.headPath;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public String getName() {
        return this.name;
    }

    public int getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public String getVoicePath() {
        return this.voicePath;
    }

    public int getVoiceSec() {
        return this.voiceSec;
    }

    public boolean isDelete() {
        return this.isDelete;
    }

    public void setContent(String content) {
        this.content = content;
        // Every content change also sets tmpContent back to null, so tmpContent cannot outlive the
        // content it went with.
        this.tmpContent = null;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDelete(boolean delete) {
        this.isDelete = delete;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setVoiceSec(int voiceSec) {
        this.voiceSec = voiceSec;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields, tmpContent included, with string fields wrapped in quotes. A
        // bean with only msgId "42" set prints msgId='42', content='null', time=0 and
        // isDelete=false.
        return "ChatMsgBean{" + "content='" + content + '\'' + ", contentType=" + contentType + ", headPath='" + headPath + '\'' + ", imgPath='" + imgPath + '\'' + ", isDelete=" + isDelete + ", msgId='" + msgId + '\'' + ", name='" + name + '\'' + ", time=" + time + ", tmpContent='" + tmpContent + '\'' + ", type=" + type + ", uid='" + uid + '\'' + ", videoPath='" + videoPath + '\'' + ", voicePath='" + voicePath + '\'' + ", voiceSec=" + voiceSec + '}';
    }

}
