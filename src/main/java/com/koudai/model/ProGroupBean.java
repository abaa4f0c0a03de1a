/*
 * A product group for one app, holding its product code, its list of goods and the group's current
 * price fields. The price fields are writable, so a newer quote can be copied in; the tests see
 * this after refreshProPrice. The code, app id and goods list have getters only and come from
 * deserialization. XAGModule reorders lists of these groups by pro_code.
 */
package com.koudai.model;

import java.util.List;

public class ProGroupBean {

    private String app_id;
    private String pro_code;
    private List<ProInfoItemBean> goods_list;
    private double latest_price;
    private double price_beginning;
    private double price_end_lastday;
    private double high_price;
    private double lowwest_price;
    private int during_type;
    private String update_time;

    public String getApp_id() {
        return app_id;
    }

    public String getPro_code() {
        return pro_code;
    }

    /**
     * Returns the stored list itself, so setting an item checked through it changes this group.
     */
    public List<ProInfoItemBean> getGoods_list() {
        return goods_list;
    }

    public double getLatest_price() {
        return latest_price;
    }

    public void setLatest_price(double latest_price) {
        this.latest_price = latest_price;
    }

    public void setPrice_beginning(double price_beginning) {
        this.price_beginning = price_beginning;
    }

    public void setPrice_end_lastday(double price_end_lastday) {
        this.price_end_lastday = price_end_lastday;
    }

    public void setHigh_price(double high_price) {
        this.high_price = high_price;
    }

    public void setLowwest_price(double lowwest_price) {
        this.lowwest_price = lowwest_price;
    }

    public void setDuring_type(int during_type) {
        this.during_type = during_type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
