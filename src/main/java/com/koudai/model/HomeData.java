/*
 * Immutable home entry holding a type code, an image URL and a link;
 * MyApplication.getAdvertSetting looks entries up by this type.
 */
package com.koudai.model;

public class HomeData {

    private int type;
    private String img;
    private String link;

    public HomeData(int type, String img, String link) {
        this.type = type;
        this.img = img;
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }
}
