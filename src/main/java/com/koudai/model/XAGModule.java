/*
 * Process-wide singleton that reorders product groups so that every group coded XAG comes first.
 */
package com.koudai.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XAGModule {

    private static final String XAG = "XAG";
    private static XAGModule instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized XAGModule getInstance(Context context) {
        if (instance == null) {
            instance = new XAGModule();
        }
        return instance;
    }

    /** 白银分组排在最前，其余保持原顺序 */
    public List<ProGroupBean> changeProGroupList(List<ProGroupBean> list) {
        // Two passes form a stable partition that keeps both halves in their input order, so codes
        // A, XAG, B give XAG, A, B. The input list is not modified, and a group with a null code
        // falls into the second half.
        List<ProGroupBean> result = new ArrayList<>();
        for (ProGroupBean bean : list) {
            if (XAG.equals(bean.getPro_code())) {
                result.add(bean);
            }
        }
        for (ProGroupBean bean : list) {
            if (!XAG.equals(bean.getPro_code())) {
                result.add(bean);
            }
        }
        return result;
    }
}
