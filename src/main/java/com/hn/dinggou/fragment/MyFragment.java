/*
 * Builds the personal account screen: it wires its views and three menus once, then on each data
 * refresh either fills the widgets from account data or resets them to placeholder text. For a
 * logged-in user, refreshDataSource first shows any stored AccountBean, then getAppList fetches
 * the app list and on success calls getAccount. That result goes through setAccountInfo, which
 * saves values via DataUtils and fills the views, while the sign-in task status is fetched
 * alongside. Most clicks on header views, buttons and menu items pass a login check before routing
 * to another screen. A two-entry app picker dialog switches the app id and refetches the account
 * for it.
 */
package com.hn.dinggou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hn.dinggou.R;
import com.hn.dinggou.base.BaseFragment;
import com.hn.dinggou.base.MyApplication;
import com.hn.dinggou.module.my.adapter.MenuAdapter;
import com.hn.dinggou.module.my.adapter.SettingListAdapter;
import com.hn.dinggou.module.my.view.CertificateModule;
import com.hn.dinggou.utils.CustomerUtil;
import com.hn.dinggou.utils.MedalUtils;
import com.hn.dinggou.utils.RouteUtil;
import com.hn.dinggou.utils.ToastUtil;
import com.hn.dinggou.utils.ToolbarUtils;
import com.hn.dinggou.utils.UpdateVersionUtil;
import com.hn.dinggou.view.MyGridView;
import com.hn.dinggou.view.MyListView;
import com.hn.dinggou.view.PromptDialog;
import com.koudai.core.ActionCallbackListener;
import com.koudai.core.ActionLogoutCallbackListener;
import com.koudai.core.AppAction;
import com.koudai.model.AccountBean;
import com.koudai.model.AppInfoBean;
import com.koudai.model.DataUtils;
import com.koudai.model.FormatUtil;
import com.koudai.model.HomeData;
import com.koudai.model.MenuBean;
import com.koudai.model.TaskDataBean;
import com.koudai.model.UserInfoBean;
import com.koudai.model.VersionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的界面
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private View view_title;// title
    private View view_message;// 消息
    private TextView tv_custom_service;// 商城客服电话
    private View ll_money_bg;// 金钱背景
    private View view_customer_service;// 商城客服
    private ImageView iv_message_dot;// 消息点
    private View ll_user_ticket;// 代金券
    private View ll_activity_menu;// 活动广告
    private View view_setting;// 设置

    private ImageView iv_vip_level;// vip等级
    private ImageView iv_header;// 头像
    private TextView tv_experience_desc;// 经验值需要的描述
    private TextView tv_experience;// 经验值
    private TextView tv_nick_name;// 昵称
    private TextView tv_enable_money;// 可用余额
    private TextView tv_ticket_number;// 代金券张数
    private ImageView iv_ticket_tips;// 首充送代金券
    private TextView tv_ticket_sum;// 代金券可用总金额
    private TextView tv_integral;// 积分
    private ImageView iv_great_people;// 大咖
    private View ll_my_welfare;// 我的福利
    private View ll_info_bg;// 头部背景的点击
    private View ll_vip;// vip

    private TextView tv_version;// 版本号
    private TextView tv_app_name;// 应用名称

    private ImageView iv_my_advert;// 广告
    private ImageView iv_sign;// 签到
    private ImageView iv_new_gift;// 代金券
    private MyGridView gv_menu;// 首页菜单
    private MyGridView gv_activity_menu;// 首页活动菜单
    private MyListView lv_top_menu;// 列表类型菜单
    private MyListView lv_bottom_menu;// 设置类型菜单

    private TextView tv_check_more;// 更多福利
    private View tv_money_record;// 资金记录
    private Button btn_recharge;// 充值
    private Button btn_withdraw;// 提现

    /**
     * Created lazily by the first showAppDialog call and reused afterwards, so the click listeners
     * on its two entries are attached only once.
     */
    private Dialog myDialog;
    /**
     * Built and shown on the first goCallCustomService call; later calls reuse it and only show it
     * again when it is not already on screen.
     */
    private PromptDialog callDialog;// 提示是否拨打

    private MenuAdapter menuAdapter;
    private MenuAdapter menuActivityAdapter;
    private MenuAdapter menuBottomAdapter;

    private SettingListAdapter mFucntionAdapter;// 功能列表的适配器
    private SettingListAdapter mSettingAdapter;// 设置列表的适配器

    private AppAction mAppAction;
    private UpdateVersionUtil mUpdateVersionUtil;

    /**
     * Replaced only when the server returns more than one app, so it is either empty or holds at
     * least two entries; showAppDialog and setAppName rely on indexes 0 and 1.
     */
    private List<AppInfoBean> mAppList = new ArrayList<>();// app列表
    private List<Integer> mGuideList = new ArrayList<>();
    private List<MenuBean> menuList = new ArrayList<>();
    private List<MenuBean> menuActivityList = new ArrayList<>();// 首页活动菜单
    private List<MenuBean> menuTopList = new ArrayList<>();
    private List<MenuBean> menuBottomList = new ArrayList<>();// 第二处菜单List

    private boolean mCloseGuide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained here rather than in the view setup methods because the menu handlers, the
        // account and task requests and the version check all call through it.
        mAppAction = MyApplication.getApplication().getAppAction();
    }

    @Override
    protected void initVariable() {
        // Reads view_title and tv_custom_service, so findViews must already have run; otherwise
        // both fields are still null.
        ToolbarUtils.setToolbarHeight(mContext, view_title);
        // setMenuLayout only appends to the menu list fields, which start empty, so a second call
        // would show every menu item twice.
        setMenuLayout();
        tv_custom_service.setText("商城客服电话：400-123-4567");

    }

    @Override
    protected void findViews(View view) {
        view_title = view.findViewById(R.id.view_title);
        view_message = view.findViewById(R.id.view_message);
        ll_money_bg = view.findViewById(R.id.ll_money_bg);
        tv_custom_service = view.findViewById(R.id.tv_custom_service);
        view_customer_service = view.findViewById(R.id.view_customer_service);
        view_setting = view.findViewById(R.id.view_setting);
        iv_message_dot = view.findViewById(R.id.iv_message_dot);
        ll_user_ticket = view.findViewById(R.id.ll_user_ticket);
        ll_activity_menu = view.findViewById(R.id.ll_activity_menu);

        iv_vip_level = view.findViewById(R.id.iv_vip_level);
        iv_header = view.findViewById(R.id.iv_header);
        tv_experience_desc = view.findViewById(R.id.tv_experience_desc);
        tv_experience = view.findViewById(R.id.tv_experience);
        tv_nick_name = view.findViewById(R.id.tv_nick_name);
        tv_enable_money = view.findViewById(R.id.tv_enable_money);
        iv_ticket_tips = view.findViewById(R.id.iv_ticket_tips);
        tv_integral = view.findViewById(R.id.tv_integral);
        tv_ticket_number = view.findViewById(R.id.tv_ticket_number);
        tv_ticket_sum = view.findViewById(R.id.tv_ticket_sum);
        ll_my_welfare = view.findViewById(R.id.ll_my_welfare);
        ll_info_bg = view.findViewById(R.id.ll_info_bg);
        ll_vip = view.findViewById(R.id.ll_vip);

        tv_version = view.findViewById(R.id.tv_version);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        iv_great_people = view.findViewById(R.id.iv_great_people);

        iv_my_advert = view.findViewById(R.id.iv_my_advert);
        iv_sign = view.findViewById(R.id.iv_sign);
        iv_new_gift = view.findViewById(R.id.iv_new_gift);
        gv_menu = view.findViewById(R.id.gv_menu);
        gv_activity_menu = view.findViewById(R.id.gv_activity_menu);
        lv_top_menu = view.findViewById(R.id.lv_top_menu);
        lv_bottom_menu = view.findViewById(R.id.lv_bottom_menu);

        tv_check_more = view.findViewById(R.id.tv_check_more);
        tv_money_record = view.findViewById(R.id.tv_money_record);
        btn_recharge = view.findViewById(R.id.btn_recharge);
        btn_withdraw = view.findViewById(R.id.btn_withdraw);


    }

    @Override
    protected void setListeners() {
        view_message.setOnClickListener(this);
        view_setting.setOnClickListener(this);
        view_customer_service.setOnClickListener(this);
        ll_user_ticket.setOnClickListener(this);
        tv_app_name.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        tv_nick_name.setOnClickListener(this);
        tv_experience_desc.setOnClickListener(this);
        iv_my_advert.setOnClickListener(this);
        tv_check_more.setOnClickListener(this);
        ll_my_welfare.setOnClickListener(this);
        iv_sign.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        tv_money_record.setOnClickListener(this);
        btn_withdraw.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);

    }

    /**
     * Fills the three menus from fixed lists and attaches their click handlers. In each handler
     * the switch cases match the order of the add calls, so reordering or inserting an item also
     * means renumbering the cases.
     */
    private void setMenuLayout() {
        // 第一处菜单
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_01, "新手指南"));
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_02, "履约评级"));
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_03, "在线客服"));
        menuList.add(new MenuBean(R.mipmap.img_my_menu_tab_04, "零售订单"));
        menuAdapter = new MenuAdapter(mContext, menuList, false);
        gv_menu.setAdapter(menuAdapter);
        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does nothing unless isUserValidLogin returns true; every position is gated
                // the same way, including the customer service entry.
                if (isUserValidLogin()) {
                    switch (position) {
                        case 0:// 新手指南
                            RouteUtil.toInvestSchoolNewActivity(baseActivity);
                            break;
                        case 1:// 履约评级
                            // The page address comes from mAppAction by a fixed id, not from a
                            // literal URL in this class.
                            RouteUtil.toWebViewActivity(baseActivity, mAppAction.getUrlByNewId("12405"));
                            break;
                        case 2:// 在线客服
                            CustomerUtil.customerService(baseActivity);
                            break;
                        case 3:// 零售订单
                            RouteUtil.toShoppingMallActivity(baseActivity);
                            break;
                    }
                }
            }
        });

        String clientId = DataUtils.getClientId(mContext);
        // For these three client ids the whole activity menu row is hidden, but its adapter and
        // items below are still set up.
        if (clientId.equals("101") || clientId.equals("104") || clientId.equals("105")) {
            ll_activity_menu.setVisibility(View.GONE);
        }
        // 活动广告菜单
        menuActivityList.add(new MenuBean(R.mipmap.img_my_ggk, "刮刮卡"));
        menuActivityList.add(new MenuBean(R.mipmap.img_my_tkj, "提款机"));
        menuActivityList.add(new MenuBean(R.mipmap.img_my_czd, "猜涨跌"));
        // The fourth item has no case in the click switch below, so tapping it only runs the login
        // check.
        menuActivityList.add(new MenuBean(R.mipmap.icon_my_more, "更多待续"));
        menuActivityAdapter = new MenuAdapter(mContext, menuActivityList, false);
        gv_activity_menu.setAdapter(menuActivityAdapter);
        gv_activity_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isUserValidLogin()) {
                    switch (position) {
                        case 0:// 刮刮卡
                            RouteUtil.routePageByUrl(baseActivity, "http://www.mall.example/scratchcard/");
                            break;
                        case 1:// 提款机
                            RouteUtil.routePageByUrl(baseActivity, "http://www.mall.example/atm/");
                            break;
                        case 2:// 猜涨跌
                            RouteUtil.toGuessActivity(baseActivity);
                            break;
                    }
                }
            }
        });

        // 第二处菜单
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_02, "提货记录"));
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_09, "商城客服"));
        // The third entry carries an extra label built from getVersion; for example a versionName
        // of 1.2 shows as V1.2, and a failed lookup shows as VFail.
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_03, "版本检测", "V" + getVersion()));
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_04, "关于我们"));
        menuBottomList.add(new MenuBean(R.mipmap.icon_my_menu_05, "设置"));
        mFucntionAdapter = new SettingListAdapter(mContext, menuBottomList);
        lv_bottom_menu.setAdapter(mFucntionAdapter);
        lv_bottom_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the five add calls above: 0 pickup records, 1 call dialog, 2
                // version check, 3 about page by id, 4 settings.
                if (isUserValidLogin()) {
                    switch (position) {
                        case 0:
                            RouteUtil.toGetGoodsActivity(baseActivity);
                            break;
                        case 1:
                            goCallCustomService();
                            break;
                        case 2:
                            checkVersion();
                            break;
                        case 3:
                            RouteUtil.toWebViewActivity(baseActivity, mAppAction.getUrlByNewId("21847"));
                            break;
                        case 4:
                            RouteUtil.toSettingActivity(baseActivity);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void refreshDataSource() {
        // Logged-in path: the stored AccountBean is shown at once so the figures are not blank
        // while getAppList and then getAccount fetch fresh values that overwrite them.
        if (DataUtils.isLogin(mContext)) {
            if (DataUtils.getAccountBean(mContext) != null) {
                setAccountInfo(DataUtils.getAccountBean(mContext));
            }
            tv_nick_name.setText(DataUtils.getNickName(mContext));
            // The new-user gift image is only visible while logged out.
            iv_new_gift.setVisibility(View.GONE);
            getAppList();
            getTaskList();
        } else {
            // Logged-out path resets each account figure to placeholder text and the level tag to
            // its first image, so values from a previous session do not stay on screen.
            iv_ticket_tips.setVisibility(View.INVISIBLE);
            tv_enable_money.setText("--");
            tv_integral.setText("--");
            tv_ticket_sum.setText("--");
            tv_ticket_number.setText("代金券(0张)");
            iv_new_gift.setVisibility(View.VISIBLE);
            iv_vip_level.setImageResource(R.mipmap.img_level_tag_1);
            iv_great_people.setVisibility(View.GONE);
            clearUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Settings and the app picker open without the login check; every other routed action
        // below is gated by isUserValidLogin.
        switch (v.getId()) {
            case R.id.view_setting:// 设置
                RouteUtil.toSettingActivity(baseActivity);
                break;
            case R.id.view_message:// 消息
                if (isUserValidLogin()) {
                    RouteUtil.toMessageActivity(baseActivity);
                }
                break;
            case R.id.view_customer_service:// 商城客服
                if (isUserValidLogin()) {
                    CustomerUtil.customerService(baseActivity);
                }
                break;
            case R.id.ll_user_ticket:// 代金券
                if (isUserValidLogin()) {
                    RouteUtil.toTicketNewListActivity(baseActivity);
                }
                break;
            case R.id.tv_app_name:// 切换APP
                showAppDialog();
                break;
            // These two ids belong to views inside myDialog, not the fragment layout; they reach
            // this method because showAppDialog registers this fragment as their listener.
            case R.id.tv_first_app:// 第一项APP
                setAppName(0);
                break;
            case R.id.tv_second_app:// 第二项APP
                setAppName(1);
                break;
            case R.id.iv_header:
                if (isUserValidLogin()) {
                    RouteUtil.toUpdateInfoActivity(baseActivity);
                }
                break;
            case R.id.tv_nick_name:
                // The return value is discarded; the call is made only for what isUserValidLogin
                // does when the user is not logged in, and tapping the nickname while logged in
                // does nothing.
                if (!DataUtils.isLogin(mContext)) {
                    isUserValidLogin();
                }
                break;
            case R.id.iv_my_advert:
                // Uses the same advert slot 2 as setFirstRecharge, so the link opened matches the
                // image shown there; if no advert is set the tap is ignored.
                HomeData homeData = myApplication.getAdvertSetting(2);
                if (homeData != null) {
                    RouteUtil.routePageByUrl(baseActivity, homeData.getLink());
                }
                break;
            case R.id.tv_check_more:// 更多福利
                if (isUserValidLogin()) {
                    RouteUtil.toWelfareActivity(baseActivity);
                }
                break;
            case R.id.iv_sign:
                if (isUserValidLogin()) {
                    RouteUtil.toSignActivity(baseActivity);
                }
                break;
            case R.id.ll_my_welfare:// 我的福利
                if (isUserValidLogin()) {
                    RouteUtil.toWelfareActivity(baseActivity);
                }
                break;
            case R.id.ll_vip:
                if (isUserValidLogin()) {
                    RouteUtil.toUserCenterActivity(baseActivity);
                }
                break;
            case R.id.tv_money_record:// 资金流水
                if (isUserValidLogin()) {
                    RouteUtil.toMoneyRecordActivity(baseActivity, 0);
                }
                break;
            case R.id.btn_recharge: //充值
                if (isUserValidLogin()) {
                    RouteUtil.toBeforeRechargeActivity(baseActivity);
                }
                break;
            case R.id.btn_withdraw:// 提现
                if (isUserValidLogin()) {
                    doWithDraw();
                }
                break;
        }
    }

    // 提现认证逻辑
    private void doWithDraw() {
        // Navigation to the withdraw page happens only when the certificate check passes; on false
        // this method does nothing further.
        if (CertificateModule.getInstance(mContext).isCertificate("page_withdraw")) {
            // The amount 0.0 and the two empty strings are passed as the call's remaining
            // arguments; this screen has no amount to pre-fill.
            RouteUtil.goMoneyModuleActivity(baseActivity, "page_withdraw", 0.0, "", "");
        }
    }

    // 首充广告
    @Override
    public void setFirstRecharge() {
        // When advert slot 2 has no data, the image keeps whatever visibility it already had.
        HomeData homeData = myApplication.getAdvertSetting(2);
        if (homeData != null) {
            // The advert is shown only when both conditions hold: the user is flagged for a first
            // recharge and the advert has a non-empty image address.
            if (DataUtils.isFirstRecharge(mContext) && !TextUtils.isEmpty(homeData.getImg())) {
                Glide.with(mContext).load(homeData.getImg()).apply(MyApplication.mImageOptions).into(iv_my_advert);
                iv_my_advert.setVisibility(View.VISIBLE);
            } else {
                iv_my_advert.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLogBackInSuccess(UserInfoBean userItem) {
        // Refetches only while this fragment is both visible and resumed; otherwise the next
        // refreshDataSource call loads the data.
        if (isVisible && isResume) {
            getAppList();
        }
    }

    /**
     * First step of the account refresh chain: getAccount runs only after this request succeeds,
     * even when the returned list is not stored.
     */
    private void getAppList() {
        myApplication.getAppList(new ActionCallbackListener<List<AppInfoBean>>() {
            @Override
            public void onSuccess(List<AppInfoBean> appInfoBeans) {
                // A list of zero or one app leaves mAppList unchanged, so the picker stays
                // disabled, or keeps showing the previous pair.
                if (appInfoBeans.size() > 1) {
                    mAppList.clear();
                    mAppList.addAll(appInfoBeans);
                }
                getAccount();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // On failure getAccount is never called and only the balance text is reset; the
                // other figures keep the cached values.
                clearAccountInfo();
            }
        });
    }

    // 获取签到状态
    private void getTaskList() {
        mAppAction.getTaskListStat(new ActionLogoutCallbackListener<TaskDataBean>() {
            @Override
            public void onSuccess(TaskDataBean taskDataBean) {
                // Switches the sign-in icon between its signed and unsigned images from the day
                // flag; failure and logout leave the current icon.
                if (taskDataBean.setting.day_is_checked) {
                    iv_sign.setImageResource(R.mipmap.img_my_signed);
                } else {
                    iv_sign.setImageResource(R.mipmap.img_my_sign);
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }

            @Override
            public void onLogout(String errorEvent, String message) {

            }
        });
    }

    private void getAccount() {
        mAppAction.getAccount(new ActionLogoutCallbackListener<AccountBean>() {
            @Override
            public void onSuccess(AccountBean accountBean) {
                // A successful fetch is saved and displayed in one step through setAccountInfo.
                setAccountInfo(accountBean);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                // Resets the balance text before handing the logged-out state to onLogoutStatus.
                clearAccountInfo();
                onLogoutStatus();
            }

            // Left empty, so a failed request keeps the figures already on screen.
            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * Saves the account into DataUtils before touching any view, so refreshDataSource can show the
     * stored copy immediately on the next visit.
     */
    private void setAccountInfo(AccountBean accountBean) {
        // 保存用户资产信息
        DataUtils.setAccountBean(mContext, accountBean);
        DataUtils.setAvailableBalance(mContext, accountBean.getAvailable_balance());
        DataUtils.setHeader(mContext, accountBean.getHeader());
        MedalUtils.setUserCenterLevelTag(accountBean.getLevel(), iv_vip_level);

        // Three cases for the ticket hint: unused tickets show their sum with the unused icon;
        // otherwise a first-recharge user sees the waiting icon with fixed text; otherwise the
        // hint is hidden and the sum is shown.
        if (accountBean.getNo_use_ticket_count() > 0) {
            iv_ticket_tips.setVisibility(View.VISIBLE);
            iv_ticket_tips.setImageResource(R.mipmap.icon_ticket_unuse);
            tv_ticket_sum.setText(accountBean.getPro_ticket_money_sum());
        } else if (DataUtils.isFirstRecharge(mContext)) {
            iv_ticket_tips.setVisibility(View.VISIBLE);
            iv_ticket_tips.setImageResource(R.mipmap.icon_wait_get_tips);
            tv_ticket_sum.setText("121");
        } else {
            iv_ticket_tips.setVisibility(View.INVISIBLE);
            tv_ticket_sum.setText(accountBean.getPro_ticket_money_sum());
        }


        // The count is shown even when zero, e.g. a count of 3 gives 代金券(3张).
        tv_ticket_number.setText("代金券(" + accountBean.getNo_use_ticket_count() + "张)");
        if (accountBean.isIs_great_people()) {
            iv_great_people.setVisibility(View.VISIBLE);
        } else {
            iv_great_people.setVisibility(View.GONE);
        }
        // A positive message count is stored in shared preferences under sp_has_message and
        // broadcast with GO_TO_HOME_MY_DOT, so a receiver registered for that action can show its
        // own dot; a zero count clears the flag but sends no broadcast.
        if (accountBean.getMsg_count() > 0) {//有消息
            DataUtils.setBooleanSPByTag(mContext, "sp_has_message", true);
            iv_message_dot.setVisibility(View.VISIBLE);
            mContext.sendBroadcast(new Intent(MyApplication.GO_TO_HOME_MY_DOT));
        } else {
            DataUtils.setBooleanSPByTag(mContext, "sp_has_message", false);
            iv_message_dot.setVisibility(View.GONE);
        }
        // The balance arrives as a string and is parsed to a double before formatting, so it must
        // hold a number.
        String enableMoney = FormatUtil.formatMoney(Double.valueOf(accountBean.getAvailable_balance()));
        tv_enable_money.setText(enableMoney);
        tv_integral.setText(String.valueOf(accountBean.getIntegral()));

        Glide.with(mContext).load(accountBean.getHeader()).apply(MyApplication.mImageOptions).into(iv_header);
    }

    /**
     * Used only on the logged-out path; account figures are reset separately in refreshDataSource.
     */
    private void clearUserInfo() {
        tv_nick_name.setText("请登录/注册");
        iv_header.setImageResource(R.mipmap.ic_my_header);
    }

    /**
     * Resets only the balance text; ticket, points and level views keep their last values.
     */
    private void clearAccountInfo() {
        tv_enable_money.setText("--");
    }

    private void showAppDialog() {
        // With fewer than two apps the picker is not shown, because both entries below read index
        // 0 and 1.
        if (mAppList.size() < 2) {
            return;
        }
        if (myDialog == null) {
            myDialog = new Dialog(mContext);
            myDialog.setContentView(R.layout.dialog_app_list);
            myDialog.findViewById(R.id.tv_first_app).setOnClickListener(this);
            myDialog.findViewById(R.id.tv_second_app).setOnClickListener(this);
        }
        ((TextView) myDialog.findViewById(R.id.tv_first_app)).setText(mAppList.get(0).getName());
        ((TextView) myDialog.findViewById(R.id.tv_second_app)).setText(mAppList.get(1).getName());
        myDialog.show();
    }

    /**
     * Reachable only from the dialog entries, so myDialog is already created and mAppList holds at
     * least two items when this runs.
     */
    private void setAppName(int position) {
        String appId = mAppList.get(position).getApp_id();
        // The new app id is stored in DataUtils and in the application object before getAccount
        // runs, so the request is made for the chosen app.
        DataUtils.setAppId(mContext, appId);
        myApplication.setAppId(appId);
        clearAccountInfo();
        getAccount();
        myDialog.dismiss();
    }

    /**
     * Returns the installed versionName, or the text Fail when the package lookup throws.
     */
    private String getVersion() {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "Fail";
        }
    }

    private void checkVersion() {
        // Kept final because the callback below compares the server version against this same
        // local value.
        final String ver = getVersion();
        mAppAction.updateVersion(ver, new ActionCallbackListener<VersionBean>() {
            @Override
            public void onSuccess(VersionBean versionBean) {
                String apkUrl = versionBean.getUrl();
                // An update starts only when the server gives a non-empty download address and a
                // newer version; a missing address is reported as already up to date even if the
                // version is higher.
                if (apkUrl != null && !apkUrl.equals("") && isServerVersionNewer(ver, versionBean.getVersion())) {
                    // 检测到新版本,进入升级流程
                    if (UpdateVersionUtil.isUpdating) {
                        ToastUtil.showToast(mContext, "正在下载,下载进度请查看通知栏");
                    } else {
                        // The is_update value is passed to UpdateVersionUtil as a string.
                        mUpdateVersionUtil = new UpdateVersionUtil(mContext, versionBean.getVersion(), apkUrl, versionBean.getContent(), String.valueOf(versionBean.getIs_update()));
                        mUpdateVersionUtil.checkUpdateInfo();
                    }

                } else {
                    ToastUtil.showToast(mContext, "已经是最新版本");
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // Shows the server's failure message as given.
                ToastUtil.showToast(mContext, message);
            }
        });
    }

    /**
     * 判断服务器版本号是否比本地新
     *
     * @param localVersion  本地版本
     * @param serverVersion 服务器上的版本
     * @return true表示服务器上是新版或者判断异常，false表示本地已是最新版
     */
    private boolean isServerVersionNewer(String localVersion, String serverVersion) {
        // Parts are compared as integers in turn, a missing one as 0. A part that is not all
        // digits, such as the "Fail" from getVersion, lands in the catch block and returns true.
        try {
            // 按点分段后逐段按整数比较
            String[] local = localVersion.split("\\.");
            // Worked case: local 1.2 against server 1.10 compares 1 with 1, then 2 with 10, and
            // returns true, where a plain string comparison would rank 1.2 higher.
            String[] server = serverVersion.split("\\.");
            for (int i = 0; i < Math.max(local.length, server.length); i++) {
                int localVer = i < local.length ? Integer.parseInt(local[i]) : 0;
                int serverVer = i < server.length ? Integer.parseInt(server[i]) : 0;
                if (serverVer != localVer) {
                    return serverVer > localVer;
                }
            }
            // Reached only when every part matches, e.g. 1.2 against 1.2.0, so equal versions
            // count as not newer.
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return true;
        }
    }

    private void goCallCustomService() {
        if (callDialog == null) {
            callDialog = new PromptDialog.Builder(mContext).setIcon(false).setTitle("商城客服")
                    .setContent("商城客服：400-123-4567<br/>" + "工作日：9:00-12:00 14:00-17:00")
                    .setButton("取消", "拨打").setCancelAble(true).setGravity(Gravity.CENTER)
                    .setOnConfirmListener(new PromptDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Dashes are removed so the tel URI holds digits only; ACTION_DIAL
                            // opens the dialer with the number filled in and does not place the
                            // call itself.
                            String phone = "400-123-4567".replaceAll("-", "");
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    }).show();
        } else if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }
}
