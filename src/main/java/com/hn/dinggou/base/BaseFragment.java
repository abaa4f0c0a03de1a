/*
 * Base class for the app's fragments. It caches the host Activity and the application, then builds
 * the view by inflating the subclass's layout id and calling findViews, initVariable and
 * setListeners in that order. It reloads data on every resume. While the fragment exists it
 * listens for the in-app login broadcast and hands the user to onLogBackInSuccess. isVisible and
 * isResume track hidden and resumed state for subclasses to check.
 */
package com.hn.dinggou.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.dinggou.utils.RouteUtil;
import com.koudai.model.DataUtils;
import com.koudai.model.UserInfoBean;

/** 页面基类：布局由setContentView给出，之后依次findViews、initVariable、setListeners */
public abstract class BaseFragment extends Fragment {

    /**
     * Intent extra key shared with LoginActivity, which puts the logged-in UserInfoBean under it.
     */
    public static final String EXTRA_USER = "user";

    protected Context mContext;
    protected Activity baseActivity;
    protected MyApplication myApplication;
    /**
     * Starts true because onHiddenChanged fires only on show/hide transitions, not when the
     * fragment is first added.
     */
    protected boolean isVisible = true;
    protected boolean isResume;

    /**
     * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLogBackInSuccess((UserInfoBean) intent.getSerializableExtra(EXTRA_USER));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = getActivity();
        mContext = baseActivity;
        myApplication = MyApplication.getApplication();
        // Registered on the host Activity as not exported, so only this app's broadcasts arrive.
        // It stays active from onCreate until the matching unregister in onDestroy.
        mContext.registerReceiver(mLoginReceiver, new IntentFilter(MyApplication.GO_LOGIN_ACTION),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container attaches the returned view itself. The hooks
        // run after inflation, so findViews can use the view and initVariable and setListeners can
        // use the views found.
        View view = inflater.inflate(setContentView(), container, false);
        findViews(view);
        initVariable();
        setListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        // Runs on every resume, including the return from LoginActivity, so the screen reflects
        // the current login token; setFirstRecharge follows after the refresh.
        refreshDataSource();
        setFirstRecharge();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate and must use the same context.
        mContext.unregisterReceiver(mLoginReceiver);
    }

    protected abstract int setContentView();

    protected abstract void findViews(View view);

    protected abstract void initVariable();

    protected abstract void setListeners();

    protected abstract void refreshDataSource();

    /** 已登录返回true，否则打开登录页面 */
    protected boolean isUserValidLogin() {
        // When not logged in, the login page is opened and false is returned, so callers should
        // stop their action.
        if (DataUtils.isLogin(mContext)) {
            return true;
        }
        RouteUtil.toLoginActivity(baseActivity);
        return false;
    }

    /** 登录失效：清除登录令牌并显示未登录状态 */
    protected void onLogoutStatus() {
        // Overwrites the stored login token, then refreshDataSource redraws the screen in its
        // logged-out form.
        DataUtils.setLoginToken(mContext, "");
        refreshDataSource();
    }

    /**
     * Hook with an empty default, called after refreshDataSource on every resume.
     */
    public void setFirstRecharge() {
    }

    /**
     * Called by the login receiver with the user from LoginActivity; the default does nothing.
     */
    public void onLogBackInSuccess(UserInfoBean userItem) {
    }
}
