/*
 * Mutable price snapshot for one product code: the latest, opening and previous closing prices,
 * the high and low, a period type, an update time and an app id. Every field has its own setter,
 * so a snapshot can be filled or patched one value at a time. ProGroupBean has setters for the
 * same seven price fields under the same names, so values can be copied across one by one.
 */
package com.koudai.model;

public class LatestProPriceBean {

    private double latest_price;
    private double price_beginning;
    private double price_end_lastday;
    private double high_price;
    private double lowwest_price;
    private int during_type;
    /**
     * The update time is kept as the raw string and is not parsed into a date.
     */
    private String update_time;
    private String pro_code;
    private String app_id;

    public double getLatest_price() {
        return latest_price;
    }

    public void setLatest_price(double latest_price) {
        this.latest_price = latest_price;
    }

    public double getPrice_beginning() {
        return price_beginning;
    }

    public void setPrice_beginning(double price_beginning) {
        this.price_beginning = price_beginning;
    }

    public double getPrice_end_lastday() {
        return price_end_lastday;
    }

    public void setPrice_end_lastday(double price_end_lastday) {
        this.price_end_lastday = price_end_lastday;
    }

    public double getHigh_price() {
        return high_price;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    public double getLowwest_price() {
        return lowwest_price;
    }

    public void setLowwest_price(double lowwest_price) {
        this.lowwest_price = lowwest_price;
    }

    public int getDuring_type() {
        return during_type;
    }

    public void setDuring_type(int during_type) {
        this.during_type = during_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getPro_code() {
        return pro_code;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
