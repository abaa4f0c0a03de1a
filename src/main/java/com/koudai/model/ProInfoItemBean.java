/*
 * A goods item carrying only a selection flag; the tests expect the first item of a group to be
 * checked.
 */
package com.koudai.model;

public class ProInfoItemBean {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
