/*
 * Contract for the app's server calls. Each method except getUrlByNewId returns immediately and
 * reports through its listener. Calls typed with ActionLogoutCallbackListener can also report an
 * invalid login token.
 */
package com.koudai.core;

import com.koudai.model.AccountBean;
import com.koudai.model.AppInfoBean;
import com.koudai.model.ProGroupBean;
import com.koudai.model.TaskDataBean;
import com.koudai.model.UserInfoBean;
import com.koudai.model.VersionBean;

import java.util.List;

public interface AppAction {

    /**
     * Stores the access token that every other request sends; the listener gets null on success.
     */
    void getAccessToken(ActionCallbackListener<Void> listener);

    void getAppList(ActionCallbackListener<List<AppInfoBean>> listener);

    void getProGroupList(String appId, ActionCallbackListener<List<ProGroupBean>> listener);

    void getAccount(ActionLogoutCallbackListener<AccountBean> listener);

    void getTaskListStat(ActionLogoutCallbackListener<TaskDataBean> listener);

    void updateVersion(String version, ActionCallbackListener<VersionBean> listener);

    void login(String phone, String password, ActionCallbackListener<UserInfoBean> listener);

    /**
     * Synchronous: builds the URL locally and makes no request.
     */
    String getUrlByNewId(String newsId);
}
