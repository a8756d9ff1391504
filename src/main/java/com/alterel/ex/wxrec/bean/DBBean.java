/*
 * Carries three strings, a file path, a parent value and a password, through getters and setters;
 * nothing here validates them or touches the file they name.
 */
package com.alterel.ex.wxrec.bean;

public class DBBean {

    private String filePath;
    private String parent;
    private String password;

    public String getFilePath() {
        return this.filePath;
    }

    public String getParent() {
        return this.parent;
    }

    public String getPassword() {
        return this.password;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
