/*
 * Serves as the process-wide hub that the rest of the app reaches through the static
 * getApplication. On startup it installs global refresh and image defaults, stores client
 * credentials, and then loads the app list, either directly or after getting an access token. It
 * keeps shared caches of apps, product groups and latest quotes. setTcpJson turns raw quote JSON
 * into the price map and broadcasts TCP_PRICE_CHANGE_ACTION, and refreshProPrice copies those
 * quotes into the cached groups. It also tracks a list of temporary activities that can be
 * finished in bulk, and an isAppResume flag that is cleared when the screen turns off or the UI is
 * hidden.
 */
package com.hn.dinggou.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bun.miitmdid.core.JLibrary;
import com.hn.dinggou.R;
import com.hn.dinggou.utils.CrashHandler;
import com.hn.dinggou.utils.UpdateVersionUtil;
import com.koudai.core.ActionCallbackListener;
import com.koudai.core.AppAction;
import com.koudai.core.AppActionImpl;
import com.koudai.core.BBSAppAction;
import com.koudai.model.AppInfoBean;
import com.koudai.model.ClientBean;
import com.koudai.model.DataUtils;
import com.koudai.model.HomeData;
import com.koudai.model.LatestProPriceBean;
import com.koudai.model.LogUtil;
import com.koudai.model.ProGroupBean;
import com.koudai.model.ProInfoItemBean;
import com.koudai.model.PushMessage;
import com.koudai.model.XAGModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Assigned as the first step of onCreate, so getApplication returns null until the process has
     * created this application.
     */
    private static MyApplication mApplication;
    /**
     * Static and built in onCreate: center-crop, automatic disk caching, memory cache kept;
     * showImageByUrl applies it to every plain image load.
     */
    public static RequestOptions mImageOptions;
    /**
     * Rebuilt on every getImageRoundOptions call, so it only ever holds the options for the last
     * corner radius requested.
     */
    private RequestOptions mRoundOptions;

    /**
     * These static values start empty, and nothing in this class writes them.
     */
    public static String LIVE_ORDER_NO = "";
    public static String LIVE_USER_ID = "";
    public static String LIVE_VERSION = "";
    public static String LIVE_SIGN_TICKET = "";
    public static String LIVE_NONCE_TICKET = "";
    public static String LIVE_LICENSE = "";
    public static String LIVE_NONCE = "";
    public static String LIVE_WBAPPID = "";

    public static int M_GOODS_POSITION;
    public PushMessage pushMessage;
    public boolean isPushMsgReceived = false;
    public boolean isAppRunning = false;

    public static MyApplication getApplication() {
        return mApplication;
    }

    public static final String APP_ID_AI_TAO = "5";
    public static final String APP_ID_ZHONG_JIN = "4";

    public static final String GO_TO_LOGOUT = "HNiu_go_to_logout_action";
    public static final String GO_TO_PUSH_MESSAGE = "HNiu_push_action";
    public static final String GUIDE_NOVICE_TICKET_ACTION = "HNiu_guide_novice_ticket_action";
    public static final String GO_TO_CREATE_ORDER_ACTION = "HNiu_go_to_create_order_action";
    public static final String GO_TO_PREPAY_ORDER_ACTION = "HNiu_go_to_prepay_order_action";
    public static final String GO_TO_ORDER_ACTION = "HNiu_go_to_order_action";
    public static final String GO_TO_MAIN_WELFARE = "HNiu_go_to_main_welfare_action";
    public static final String GO_TO_NEW_TEACHER = "HNiu_go_to_new_teacher";
    public static final String GO_TO_MY = "HNiu_go_to_my";
    public static final String GO_TO_HOME_ACTION = "HNiu_go_to_home_action";
    public static final String DISABLE_USER_ACTION = "HNiu_disable_user_action";
    public static final String GO_LOGIN_ACTION = "HNiu_login_action";
    public static final String GO_TO_BBS = "HNiu_go_to_bbs";
    public static final String TCP_PRICE_CHANGE_ACTION = "HNiu_tcp_price_change_action";
    public static final String GO_TO_REFRESH_ACCOUNT = "HNiu_refresh_account";
    //登录注册
    public static final String GO_TO_HOME_REGISTER = "HNiu_register";
    //主页消息标红
    public static final String GO_TO_HOME_MY_DOT = "HNiu_my_home_dot";
    public static final String GO_TO_HOME_WELFATE_DOT = "HNiu_welfare_home_dot";
    //主页跳转
    public static final String GO_TO_PAGE = "HNiu_go_to_home_page";
    /**
     * Created once and reused for every quote broadcast; setTcpJson recreates it if it has become
     * null.
     */
    private Intent tcpIntent = new Intent(TCP_PRICE_CHANGE_ACTION);
    private MyReceiver myReceiver;

    /**
     * Stays null until setAdvertSetting is called, and getAdvertSetting returns null in that
     * state.
     */
    public List<HomeData> mHomeDataList;

    /**
     * Keyed by product code; a later quote with the same code replaces the earlier one, and this
     * class never removes entries.
     */
    private Map<String, LatestProPriceBean> mPriceMap = new HashMap<>();
    /**
     * 需要显示在首页的分组列表
     */
    private List<ProGroupBean> mGroupList = new ArrayList<>();
    /**
     * Filled by the first successful app-list fetch; while it is non-empty, getAppList answers
     * from it without a request.
     */
    private List<AppInfoBean> mAppList = new ArrayList<>();

    private BBSAppAction bbsAppAction;
    private AppAction appAction;

    /**
     * Starts true and is set back to false by a screen-off broadcast or TRIM_MEMORY_UI_HIDDEN;
     * only setAppResume turns it on again.
     */
    private boolean isAppResume = true;
    /**
     * Holds the last raw quote text, which setTcpJson compares against so that an identical push
     * causes no reparse and no broadcast.
     */
    private String mTcpJson = "";
    /**
     * Stays at "0" until the app list loads; formatGroupList treats "0" as a request for every
     * cached group.
     */
    private String mAppId = "0";
    private String mAppName = "";

    /**
     * Only read or changed inside the synchronized methods below, which share this instance's
     * lock.
     */
    private volatile ArrayList<Activity> mTempActivity = new ArrayList<>();


    static {
        // Runs once at class load, before any SmartRefreshLayout is built, so every refresh layout
        // in the app gets these header and footer defaults.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.screen_bg, R.color.text_gray);//全局设置主题颜色
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that code run later in this method, and callbacks it starts, can already
        // reach the instance through getApplication.
        mApplication = this;

        JLibrary.InitEntry(this);
        CrashHandler.getInstance().init(this);

        // The filter matches screen-off only, which is the single action MyReceiver handles.
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, screenOffFilter);

        LogUtil.isShowingLog = false;

        DataUtils.setHost(this, "https://quotes-api.example/");
        DataUtils.setApiKMapHost(this,"https://chart-api.example/");
        // Client id and sign key are written before the first request below, whether that request
        // is the token call or the app-list call.
        setClientSignKey();
        appAction = new AppActionImpl(this);
        // For a logged-in user, the register and welcome flags are forced to true and the app list
        // loads at once; otherwise the app list loads from the token callback.
        if (DataUtils.isLogin(this)) {
            DataUtils.setRegister(this, true);
            DataUtils.setWelcomeShowed(this, true);
            getAppList(null);
        } else {
            getAccessToken();
        }
        mImageOptions =
                RequestOptions.centerCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false);

    }


    /**
     * Creates fresh options on every call: full disk caching, center crop, then rounded corners of
     * the given radius, for example 12 gives corners of radius 12.
     */
    public RequestOptions getImageRoundOptions(int mCorner) {
        mRoundOptions =
                new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop();
        mRoundOptions = mRoundOptions.transform(new RoundedCorners(mCorner));
        return mRoundOptions;
    }

    public void showImageRoundOptions(Context context, String url, ImageView imageView, int mCorner) {
        Glide.with(context).load(url).apply(getImageRoundOptions(mCorner)).into(imageView);
    }

    public void showImageByUrl(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(mImageOptions)
                .into(imageView);
    }

    /**
     * 获取渠道号，并设置ClientId、SignKey
     */
    private void setClientSignKey() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getApplicationContext().getPackageManager()
                    .getApplicationInfo(getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The channel name comes from application meta-data; if ClientUtil has no bean for it, the
        // client id and sign key already stored are left unchanged.
        String channel = appInfo.metaData.getString("UMENG_CHANNEL");
        Log.e("art",channel);
        ClientBean bean = ClientUtil.getInstance().getClientBean(channel);
        if (bean != null) {
            DataUtils.setClientId(this, String.valueOf(bean.client_id));
            DataUtils.setSignKey(this, bean.sign_key);
            Log.e("art",String.valueOf(bean.client_id));
        }
    }

    /**
     * Walks the running processes and returns the name of the one whose pid matches this process.
     * It returns null when the list is null or nothing matches, and a fixed name if any exception
     * is thrown.
     */
    private String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : runningApps) {
                if (appProcess.pid == pid) {
                    if (appProcess.processName != null) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "com.tenglong.dinggou";
        }

        return null;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI-hidden level clears the flag; other trim levels leave it unchanged.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isAppResume = false;
        }
    }


    /**
     * 监听屏幕
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only screen-off is handled, matching the filter the receiver was registered with in
            // onCreate.
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    isAppResume = false;
                    break;
            }
        }
    }


    public void getAccessToken() {
        appAction.getAccessToken(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                getAppList(null);
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    public void getAppList(final ActionCallbackListener<List<AppInfoBean>> listener) {
        // On a cache hit the listener is called synchronously, before this method returns, and no
        // request is made.
        if (mAppList != null && !mAppList.isEmpty()) {
            if (listener != null) {
                listener.onSuccess(mAppList);
            }
            return;
        }

        appAction.getAppList(new ActionCallbackListener<List<AppInfoBean>>() {
            @Override
            public void onSuccess(List<AppInfoBean> data) {
                if (data != null && !data.isEmpty()) {
                    mAppList.clear();
                    mAppList.addAll(data);
                    // The first app in the response becomes the current app; for apps with ids
                    // ["4","5"], mAppId becomes "4" and is also saved through DataUtils.
                    mAppId = mAppList.get(0).getApp_id();
                    mAppName = mAppList.get(0).getName();
                    DataUtils.setAppId(MyApplication.this, mAppId);
                    // When a caller supplied a listener, it gets the list and group loading is
                    // skipped; only the listener-less startup path goes on to load groups.
                    if (listener != null) {
                        listener.onSuccess(data);
                        return;
                    }

                    getProGroupList(mAppId, false, null);
                } else {
                    // An empty or null response is reported as a failure with empty event and
                    // message strings.
                    if (listener != null) {
                        listener.onFailure("", "");
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                if (listener != null) {
                    listener.onFailure(errorEvent, message);
                }
            }
        });
    }

    /**
     * 如果列表为空，[从服务器获取(根据应用Id、组类型与组Id获取分组列表)]并分割出来
     */
    public void getCurrentProGroupList(final ActionCallbackListener<List<ProGroupBean>> listener) {
        // Uses refresh false, so cached groups are reused and only have their prices updated.
        getProGroupList(mAppId, false, listener);
    }

    public void getAllProGroupList(final ActionCallbackListener<List<ProGroupBean>> listener) {
        getProGroupList(mAppId, false, listener);
    }

    /**
     * 刷新分组列表
     */
    public void refreshGroupList() {
        // Forces a reload with no listener, so the result only ends up in mGroupList.
        getProGroupList(mAppId, true, null);
    }

    public void getProGroupList(final String appId, boolean refresh,
                                final ActionCallbackListener<List<ProGroupBean>> listener) {
        // On the cache path, quotes are copied into the groups before they are returned, so
        // callers see the latest prices.
        if (!refresh && !mGroupList.isEmpty()) {
            refreshProPrice();
            if (listener != null) {
                listener.onSuccess(formatGroupList(appId));
            }
            return;
        }
        // 根据应用Id分开获取
        getAppList(new ActionCallbackListener<List<AppInfoBean>>() {
            @Override
            public void onSuccess(final List<AppInfoBean> appList) {
                appAction.getProGroupList(appId, new ActionCallbackListener<List<ProGroupBean>>() {
                    @Override
                    public void onSuccess(List<ProGroupBean> data) {
                        // 按照应用列表的顺序添加
                        mGroupList.clear();
                        for (AppInfoBean appInfoBean : appList) {
                            for (ProGroupBean proGroupBean : data) {
                                if (proGroupBean.getApp_id().equals(appInfoBean.getApp_id())) {
                                    //给每个分组list设置默认选中
                                    List<ProInfoItemBean> proInfoItemBeans = proGroupBean.getGoods_list();
                                    // Marks the first goods item checked so each group has a
                                    // default selection; a group with an empty goods list has no
                                    // item marked.
                                    if (proInfoItemBeans.size() > 0) {
                                        proGroupBean.getGoods_list().get(0).setChecked(true);
                                    }
                                    mGroupList.add(proGroupBean);
                                }
                            }
                        }

                        // Prices are not copied on this fetch path; groups get quotes on the next
                        // cached call or on refreshProPrice.
                        if (listener != null) {
                            listener.onSuccess(formatGroupList(appId));
                        }
                    }

                    @Override
                    public void onFailure(String errorEvent, String message) {
                        if (listener != null) {
                            listener.onFailure(errorEvent, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                if (listener != null) {
                    listener.onFailure(errorEvent, message);
                }
            }
        });
    }

    /**
     * 根据应用Id确定组列表
     */
    public List<ProGroupBean> formatGroupList(String appId) {
        // For "0" the live cached list itself is returned, so changes a caller makes affect the
        // cache.
        if (appId.equals("0")) {
            return mGroupList;
        }

        List<ProGroupBean> beanList = new ArrayList<>();

        for (ProGroupBean proGroupBean : mGroupList) {
            if (proGroupBean.getApp_id().equals(appId)) {
                beanList.add(proGroupBean);
            }
        }
        // Only for a specific app id is the filtered list passed through XAGModule's
        // changeProGroupList before it is returned.
        return XAGModule.getInstance(getApplication()).changeProGroupList(beanList);
    }

    /**
     * 更新所有产品最新价格信息
     */
    public void refreshProPrice() {
        for (ProGroupBean bean : mGroupList) {
            if (bean != null) {
                try {
                    // 寻找对应产品信息
                    LatestProPriceBean priceBean = mPriceMap.get(bean.getPro_code());
                    // Groups whose code has no quote yet keep their old price fields; an exception
                    // on one group is logged and the loop continues.
                    if (priceBean != null) {
                        bean.setLatest_price(priceBean.getLatest_price());
                        bean.setPrice_beginning(priceBean.getPrice_beginning());
                        bean.setPrice_end_lastday(priceBean.getPrice_end_lastday());
                        bean.setHigh_price(priceBean.getHigh_price());
                        bean.setLowwest_price(priceBean.getLowwest_price());
                        bean.setDuring_type(priceBean.getDuring_type());
                        bean.setUpdate_time(priceBean.getUpdate_time());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置报价hashMap
     */
    public void setPriceMap() {
        try {
            // Empty text skips parsing. A parse error stops the rest of the array, but entries
            // added before the error stay in the map.
            if (!mTcpJson.equals("")) {
                JSONArray jsonArray = new JSONArray(mTcpJson);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Each element is read as a string and parsed again. With org.json, missing
                    // keys give NaN from optDouble, 0 from optInt and an empty string from
                    // optString.
                    JSONObject data = new JSONObject(jsonArray.getString(i));
                    LatestProPriceBean bean = new LatestProPriceBean();
                    bean.setLatest_price(data.optDouble("d"));
                    bean.setPrice_beginning(data.optDouble("b"));
                    bean.setPrice_end_lastday(data.optDouble("la"));
                    bean.setHigh_price(data.optDouble("h"));
                    bean.setLowwest_price(data.optDouble("lw"));
                    bean.setDuring_type(data.optInt("dt"));
                    bean.setUpdate_time(data.optString("t"));
                    bean.setPro_code(data.optString("pc"));
                    bean.setApp_id(data.optString("a"));
                    // Indexed by the "pc" value, so when two elements share a code, the later one
                    // wins.
                    mPriceMap.put(bean.getPro_code(), bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, LatestProPriceBean> getPriceMap() {
        // Returns the live map, so callers see later updates and can change the cache.
        return mPriceMap;
    }

    public synchronized void addTempActivityInBackStack(Activity activity) {
        mTempActivity.add(activity);
    }

    public synchronized void removeTempActivityInBackStack(Activity activity) {
        mTempActivity.remove(activity);
    }

    public synchronized void clearTempActivityInBackStack() {
        // Finishes every tracked activity, then empties the list, so activities remove themselves
        // from it afterwards without harm.
        for (Activity activity : mTempActivity) {
            activity.finish();
        }
        mTempActivity.clear();
    }

    public synchronized void clearTempActivityInBackStack(Class<?> exceptCls) {
        // A null class does nothing: nothing is finished and nothing is cleared.
        if (exceptCls != null) {
            for (Activity activity : mTempActivity) {
                if (!activity.getClass().getName().equals(exceptCls.getName())) {
                    activity.finish();
                }
            }

            Activity existActivity = null;
            // Keeps the last tracked instance whose class name matches; for [A1, B, A2] with class
            // A excepted, B is finished, and the list becomes [A2] while A1 stays open but is no
            // longer tracked.
            for (Activity activity : mTempActivity) {
                if (activity.getClass().getName().equals(exceptCls.getName())) {
                    existActivity = activity;
                }
            }
            mTempActivity.clear();
            if (existActivity != null) {
                // This re-enters the same lock, which is allowed because Java monitors are
                // reentrant.
                addTempActivityInBackStack(existActivity);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate and the static block run.
        MultiDex.install(this);
    }

    public AppAction getAppAction() {
        return appAction;
    }

    public BBSAppAction getBBSAppAction() {
        return bbsAppAction;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
        // The name only changes when the id is found in the cached app list; otherwise the id
        // changes but the previous name remains.
        for (AppInfoBean bean : mAppList) {
            if (bean.getApp_id().equals(appId)) {
                mAppName = bean.getName();
            }
        }
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public boolean isAppResume() {
        return isAppResume;
    }

    public void setAppResume(boolean appResume) {
        isAppResume = appResume;
    }

    public void setTcpJson(String tcpJson) {
        LogUtil.d("TCP=====" + tcpJson);
        // tcpJson must be non-null because equals is called on it. Only text that differs from the
        // last push is parsed and broadcast, so receivers are signalled once per real change.
        if (!tcpJson.equals(mTcpJson)) {
            mTcpJson = tcpJson;

            setPriceMap();
            if (tcpIntent == null) {
                tcpIntent = new Intent(TCP_PRICE_CHANGE_ACTION);
            }
            sendBroadcast(tcpIntent);
        }
    }

    /**
     * Set by whoever calls setResumeContext; this class only stores and returns it and never
     * clears it itself.
     */
    private Context mResumeContext;

    /**
     * 获取打开状态下的Context
     */
    public Context getResumeContext() {
        return mResumeContext;
    }

    public void setResumeContext(Context context) {
        mResumeContext = context;
    }

    /**
     * 分组列表是否为空
     */
    public boolean isGroupEmpty() {
        return mGroupList.isEmpty();
    }

    /**
     * 应用列表是否为空
     */
    public boolean isAppEmpty() {
        return mAppList.isEmpty();
    }

    /**
     * 获取对应产品信息
     */
    public ProGroupBean getProGroupBeanByCode(String code) {
        // Returns the first cached group with the given product code, or null when there is none
        // or the list is empty.
        for (ProGroupBean bean : mGroupList) {
            if (bean.getPro_code().equals(code)) {
                return bean;
            }
        }
        return null;
    }

    public void setAdvertSetting(List<HomeData> homeDatas) {
        mHomeDataList = homeDatas;
    }

    public HomeData getAdvertSetting(int type) {
        // Returns the first entry whose type matches, or null when advert settings were never set
        // or no type matches.
        if (mHomeDataList == null) {
            return null;
        }
        for (HomeData data : mHomeDataList) {
            if (type == data.getType()) {
                return data;
            }
        }
        return null;
    }

    public void dowloadApk(String url) {
        // Passes this application as the context, so the download dialog is not tied to any one
        // activity's context.
        new UpdateVersionUtil(MyApplication.this,url).showDownloadDialog();
    }

    public void clearCache(){

    }
}
