/*
 * Version-check answer: a version name, a download URL, release notes, and an update flag stored
 * as an int.
 */
package com.koudai.model;

public class VersionBean {

    private String version;
    private String url;
    private String content;
    private int is_update;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    /** 1为强制更新 */
    public int getIs_update() {
        return is_update;
    }
}
