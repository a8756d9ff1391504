/*
 * Describes one media file: its name, a path beside srcPath and tmpPath, width and height, a
 * numeric size as a long next to a text form in strSize, an int lastModifyTime, and an isSelect
 * flag. It is a plain Serializable holder whose fields are all primitives or strings, and no
 * setter checks a value or keeps related fields in step.
 */
package com.alterel.ex.wxrec.bean;

import java.io.Serializable;

/**
 * Marked deprecated, so every use of this type is flagged as deprecated.
 */
@Deprecated
public class MediaBean implements Serializable {

    private String fileName;
    private int height;
    /**
     * Read and written through isSelect() and setSelect().
     */
    private boolean isSelect;
    private int lastModifyTime;
    private String path;
    /**
     * size and strSize are set separately, and changing one does not update the other, so callers
     * that want both must set both.
     */
    private long size;
    private String srcPath;
    private String strSize;
    private String tmpPath;
    private int width;

    public String getFileName() {
        return this.fileName;
    }

    public int getHeight() {
        return this.height;
    }

    public int getLastModifyTime() {
        return this.lastModifyTime;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public String getSrcPath() {
        return this.srcPath;
    }

    public String getStrSize() {
        return this.strSize;
    }

    public String getTmpPath() {
        return this.tmpPath;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLastModifyTime(int lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public void setStrSize(String strSize) {
        this.strSize = strSize;
    }

    public void setTmpPath(String tmpPath) {
        this.tmpPath = tmpPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Lists every field, with string fields quoted, so an unset path prints as path='null' and
        // an unset size as size=0.
        return "MediaBean{" + "fileName='" + fileName + '\'' + ", height=" + height + ", isSelect=" + isSelect + ", lastModifyTime=" + lastModifyTime + ", path='" + path + '\'' + ", size=" + size + ", srcPath='" + srcPath + '\'' + ", strSize='" + strSize + '\'' + ", tmpPath='" + tmpPath + '\'' + ", width=" + width + '}';
    }

}
