/*
 * Read-only pair of an app's id and its display name.
 */
package com.koudai.model;

public class AppInfoBean {

    private String app_id;
    private String name;

    public String getApp_id() {
        return app_id;
    }

    public String getName() {
        return name;
    }
}
