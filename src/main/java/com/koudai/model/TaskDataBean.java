/*
 * Wrapper whose nested Setting exposes the daily check-in flag as a public field.
 */
package com.koudai.model;

public class TaskDataBean {

    public Setting setting;

    public static class Setting {
        /** 今日已签到 */
        public boolean day_is_checked;
    }
}
