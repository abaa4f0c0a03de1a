/*
 * Takes a phone number and password and sends them through the application's AppAction login call.
 * On success it stores the returned login token and nickname, broadcasts the user to every
 * BaseFragment listening for GO_LOGIN_ACTION, and closes itself. On failure it only shows the
 * server message, and the screen stays open so the user can retry.
 */
package com.hn.dinggou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.hn.dinggou.R;
import com.hn.dinggou.base.BaseFragment;
import com.hn.dinggou.base.MyApplication;
import com.hn.dinggou.utils.ToastUtil;
import com.koudai.core.ActionCallbackListener;
import com.koudai.model.DataUtils;
import com.koudai.model.UserInfoBean;

/** 登录 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private EditText et_phone;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the phone is trimmed; the password is sent exactly as typed, surrounding spaces
        // included.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入手机号和密码");
            return;
        }
        MyApplication.getApplication().getAppAction().login(phone, password, new ActionCallbackListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // The token is stored before the broadcast and finish(), so fragments resumed
                // afterwards read the new login state through DataUtils.
                DataUtils.setLoginToken(LoginActivity.this, data.getToken());
                DataUtils.setNickName(LoginActivity.this, data.getNickname());
                // BaseFragment reads the user back under EXTRA_USER with getSerializableExtra and
                // a cast, so the key and the bean type must stay in step on both sides.
                sendBroadcast(new Intent(MyApplication.GO_LOGIN_ACTION).putExtra(BaseFragment.EXTRA_USER, data));
                finish();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // The message is whatever the server or AppActionImpl supplied; for a network
                // failure that is the generic retry text.
                ToastUtil.showToast(LoginActivity.this, message);
            }
        });
    }
}
