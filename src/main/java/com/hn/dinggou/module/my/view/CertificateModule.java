/*
 * Checks the cached account's certification flag and shows a prompt when it is absent. Each caller
 * gets a fresh instance bound to its context.
 */
package com.hn.dinggou.module.my.view;

import android.content.Context;

import com.hn.dinggou.utils.ToastUtil;
import com.koudai.model.AccountBean;
import com.koudai.model.DataUtils;

public class CertificateModule {

    private final Context mContext;

    private CertificateModule(Context context) {
        mContext = context;
    }

    public static CertificateModule getInstance(Context context) {
        // Returns a new instance on every call; nothing is shared between callers.
        return new CertificateModule(context);
    }

    /**
     * The page argument is not read. A null AccountBean, for example when the account has not been
     * loaded yet, counts as not certified and triggers the toast.
     */
    public boolean isCertificate(String page) {
        AccountBean bean = DataUtils.getAccountBean(mContext);
        if (bean != null && bean.isIs_certification()) {
            return true;
        }
        ToastUtil.showToast(mContext, "请先完成实名认证");
        return false;
    }
}
