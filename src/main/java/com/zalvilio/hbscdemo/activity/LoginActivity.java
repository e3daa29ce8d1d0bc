/*
 * Signs a user in. It prefills saved credentials, checks that both fields are filled, and posts a
 * login request whose reply returns to handler with what 1. On status 200 it stores login flags,
 * the typed credentials and fields of the returned user through ShareUtil, then opens
 * MainUIActivity with the parsed page data. A timeout or error message shows a failure toast and
 * closes the screen. The two checkboxes are linked so that turning on auto-login also turns on
 * remember-password.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.MainUIActivity;
import com.zalvilio.hbscdemo.bean.MainPageDataHolder;
import com.zalvilio.hbscdemo.bean.UserBean;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    private Button btn_login, btn_forget;
    private EditText et_accout, et_pass;
    private CheckBox rb_auto, rb_remenber;


    @Override
    public String getPageTitle() {
        return "登录";
    }

    @Override
    public void doWork() {
        // Prefills only when remember-password was saved and the saved account differs from the
        // literal compared here.
        if (ShareUtil.getBoolean(LoginActivity.this, false, Mycontent.isSavePass) && !"defaultaccountYC".equals(ShareUtil.getString(this, "", "ACCOUNT_SAVED"))) {
            et_accout.setText(ShareUtil.getString(LoginActivity.this, "", "ACCOUNT_SAVED"));
            et_pass.setText(ShareUtil.getString(LoginActivity.this, "", "ACCOUNT_PASS"));
            rb_remenber.setChecked(true);
        }
        // Auto-login starts checked on every visit, whatever was saved before.
        rb_auto.setChecked(true);
        Log.i("mcm", "rb_auto=" + rb_auto.isChecked());
    }

    @Override
    public int getContentRes() {
        // onLoaded is called here rather than in onPrepare, which is left empty.
        onLoaded();
        return R.layout.login;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String accout = et_accout.getText().toString();
                String pass = et_pass.getText().toString();
                // Only empty fields are rejected; the account and password are sent untrimmed.
                if (TextUtils.isEmpty(accout)) {
                    showToast("用户名不能为空");
                } else if (TextUtils.isEmpty(pass)) {
                    showToast("登录密码不能为空");
                } else {
                    // The what code 1 goes both into the request body and to HttpUtil, and it
                    // selects the success branch of handler.
                    login(1, accout, pass);
                }
            }
        });

        btn_forget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        FindPassActivity.class);
                startActivity(intent);
            }
        });
        // Turning auto-login on forces remember-password on; turning it off leaves
        // remember-password as it is.
        rb_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_remenber.setChecked(true);
                }
            }
        });
    }

    private void login(int what, String accout, String pass) {
        HttpUtil httpUtil = new HttpUtil(LoginActivity.this, MyUploadJson
                .loginRequest(accout, pass, what), "http://203.0.113.10:8082/hbif/loginAction!login2.action", true, handler, what);
        httpUtil.execute();

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    if (msg.obj != null) {
                        JSONObject json = new JSONObject(msg.obj.toString());

                        String status = json.optString("Status");
                        // Status is read as a string; anything other than "200" shows the server's
                        // Message text.
                        if ("200".equals(status)) {
                            // Saved flags and credentials are read from the checkboxes and fields
                            // when the reply arrives, not when the button was pressed.
                            ShareUtil.saveBoolean(LoginActivity.this, true, Mycontent.isLogin);
                            ShareUtil.saveBoolean(LoginActivity.this, rb_auto.isChecked(), Mycontent.isAutoLogin);
                            ShareUtil.saveString(LoginActivity.this, et_pass.getText().toString(), "ACCOUNT_PASS");
                            ShareUtil.saveString(LoginActivity.this, et_accout.getText().toString(), "ACCOUNT_SAVED");
                            ShareUtil.saveBoolean(LoginActivity.this, rb_remenber.isChecked(), Mycontent.isSavePass);
                            // Parses the reply into the holder passed to MainUIActivity. Its
                            // userMode supplies the profile fields saved below.
                            MainPageDataHolder mainPageDataHolder = ResponseJson.paresAndCacheLoginResponse(LoginActivity.this, json);
                            // ACCOUNT first gets the typed account and is then overwritten with
                            // the server's account value a few lines below.
                            ShareUtil.saveString(LoginActivity.this, et_accout.getText().toString(), "ACCOUNT");
                            Intent intent = new Intent(LoginActivity.this, MainUIActivity.class);
                            intent.putExtra("mainPageDataHolder", mainPageDataHolder);
                            UserBean bean = mainPageDataHolder.userMode;

                            ShareUtil.saveString(LoginActivity.this, bean.getGroup_name(), "GROUP_NAME");
                            ShareUtil.saveString(LoginActivity.this, bean.getACCOUNT_NAME(), "ACCOUNT_NAME");
                            ShareUtil.saveString(LoginActivity.this, bean.getACCOUNT_AVATAR_XL(), "ACCOUNT_AVATAR_XL");
                            ShareUtil.saveString(LoginActivity.this, bean.getACCOUNT(), "ACCOUNT");
                            ShareUtil.saveString(LoginActivity.this, bean.getAccess_key(), " ACCESS_KEY");
                            ShareUtil.saveString(LoginActivity.this, bean.getGroup_id(), " GROUP_ID");
                            ShareUtil.saveString(LoginActivity.this, bean.getItv_accout(), " ITV_ACCOUNT_ID");
                            ShareUtil.saveString(LoginActivity.this, bean.getACCOUNT_ADDRESS(), " ACCOUNT_ADDRESS");
                            Log.i("mcm", "bean.getACCOUNT_ADDRESS()=" + bean.getACCOUNT_ADDRESS());
                            // The login screen is not finished on success; only a timeout or error
                            // closes it.
                            LoginActivity.this.startActivity(intent);
                        } else {
                            LoginActivity.this.showToast(json.optString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (msg.what == MyConstant.TIMEOUT) {
                // Timeouts and errors show the same toast and both close the screen.
                LoginActivity.this.showFailed();
                LoginActivity.this.finish();
            } else if (msg.what == MyConstant.ERROR) {
                LoginActivity.this.showFailed();
                LoginActivity.this.finish();
            }
        }
    };

    private void showFailed() {
        Toast.makeText(this, "连接服务器失败,请稍后重试", Toast.LENGTH_LONG).show();
    }

    private void showToast(String txt) {
        Toast.makeText(this, txt, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void initViews() {
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_forget = (Button) findViewById(R.id.btn_forget);
        et_accout = (EditText) findViewById(R.id.et_account);
        et_pass = (EditText) findViewById(R.id.et_pass);
        rb_auto = (CheckBox) findViewById(R.id.rb_auto_login);
        rb_remenber = (CheckBox) findViewById(R.id.rb_remember_password);
    }
}
