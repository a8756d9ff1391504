package com.alterel.ex.wxrec.bean;

/**
 * 微信联系人（含最后一条会话内容与时间，时间为秒）
 */
public class WxContactBean {

    private String headPath;
    private String name;
    private String content;
    private int lastTime;
    private String uid;
    private String phone;
    private String markName;
    private String wxId;
    private int contactType;
    private String quanPin;

    public String getHeadPath() {
        return this.headPath;
    }

    public String getName() {
        return this.name;
    }

    public String getContent() {
        return this.content;
    }

    public int getLastTime() {
        return this.lastTime;
    }

    public String getUid() {
        return this.uid;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getMarkName() {
        return this.markName;
    }

    public String getWxId() {
        return this.wxId;
    }

    public int getContactType() {
        return this.contactType;
    }

    public String getQuanPin() {
        return this.quanPin;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setQuanPin(String quanPin) {
        this.quanPin = quanPin;
    }

    @Override
    public String toString() {
        return "WxContactBean{" + "name='" + name + '\'' + ", uid='" + uid + '\'' + ", content='" + content + '\'' + ", lastTime=" + lastTime + '}';
    }
}
