package com.alterel.ex.wxrec.bean;

/**
 * 一个找到的手机备份：备份文件路径、显示的备份名和备份时间（秒）
 */
public class BakDirInfo {

    private String path;
    private String fileName;
    private int dirTime;

    public String getPath() {
        return this.path;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getDirTime() {
        return this.dirTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirTime(int dirTime) {
        this.dirTime = dirTime;
    }

    @Override
    public String toString() {
        return "BakDirInfo{" + "path='" + path + '\'' + ", fileName='" + fileName + '\'' + ", dirTime=" + dirTime + '}';
    }
}
