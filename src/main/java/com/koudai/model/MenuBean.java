/*
 * Immutable menu row holding an icon resource id, a label and an optional value.
 */
package com.koudai.model;

public class MenuBean {

    private int icon;
    private String name;
    private String value;

    public MenuBean(int icon, String name) {
        // Defaults the value to "" rather than null; rows that need a value, such as the version
        // text "V2.1.0", use the three-argument form.
        this(icon, name, "");
    }

    public MenuBean(int icon, String name, String value) {
        this.icon = icon;
        this.name = name;
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
