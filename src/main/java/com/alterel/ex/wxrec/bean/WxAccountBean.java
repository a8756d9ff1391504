package com.alterel.ex.wxrec.bean;

/**
 * 备份中的一个微信账号：微信号、账号目录（MicroMsg 下的 md5 目录）、头像、昵称、手机号
 */
public class WxAccountBean {

    private String wxAccount;
    private String parent;
    private String headPath;
    private String nickName;
    private String phone;

    public String getWxAccount() {
        return this.wxAccount;
    }

    public String getParent() {
        return this.parent;
    }

    public String getHeadPath() {
        return this.headPath;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setWxAccount(String wxAccount) {
        this.wxAccount = wxAccount;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "WxAccountBean{" + "wxAccount='" + wxAccount + '\'' + ", parent='" + parent + '\'' + ", headPath='" + headPath + '\'' + ", nickName='" + nickName + '\'' + ", phone='" + phone + '\'' + '}';
    }
}
