/*
 * Binds a phone number to the stored account, or releases it in unbind mode, through a send-code,
 * verify-code, then bind or unbind sequence. sendTxtSMS stores the typed number in phone and
 * requests an SMS; submit verifies the typed code for that number, and a verified code makes the
 * handler start bindPhone or unbindPhone. Every DataHelper request reports back to the same
 * handler with its own what code. A successful bind or unbind updates the phone saved with
 * Mycontent.binded_phone. onPrepare must run before initViews, which reads title to choose the
 * mode.
 */
package com.zalvilio.hbscdemo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.http.DataHelper;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号码
 *
 *
 */
public class BindingPhoneActivity extends BaseActivity {

    private EditText phone_num_et;
    private EditText code_et;
    /**
     * This holds the launch title, and the value "解除绑定" switches the page into unbind mode.
     */
    private String title;
    /**
     * This stays null until a number is known: sendTxtSMS sets it, or in unbind mode the intent
     * does. submit refuses to verify while it is null.
     */
    private String phone;

    /**
     * Message codes map to requests: 1 verifies the code, 2 sends the SMS, 3 binds, 4 unbinds.
     * MyConstant.ERROR and MyConstant.TIMEOUT report a failed and a timed-out request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MyConstant.ERROR:
                    Toast.makeText(BindingPhoneActivity.this, "请求失败，请重试", Toast.LENGTH_LONG).show();
                    break;
                case MyConstant.TIMEOUT:
                    Toast.makeText(BindingPhoneActivity.this, "网络连接超时，请重试", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String status = jsonObject.optString("Status");
                            // A verified code starts the bind request (what 3), or in unbind mode the
                            // unbind request (what 4), at once. Any other status shows the server's
                            // Message. A null or unparsable reply falls through to the generic failure toast.
                            if ("200".equals(status) && "解除绑定".equals(title)) {
                                unbindPhone();
                            } else if ("200".equals(status)) {
                                bindPhone();
                            } else {
                                String message = jsonObject.optString("Message");
                                Toast.makeText(BindingPhoneActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                            // This break keeps any parsed reply, whatever its status, from also
                            // showing the failure toast below.
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(BindingPhoneActivity.this, "验证码验证失败，请稍后重试", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String status = jsonObject.optString("Status");
                            // Only a 200 breaks early. A non-200 status shows the server's Message
                            // and then falls through to the send-failure toast as well, the same
                            // toast a null or unparsable body gets.
                            if ("200".equals(status)) {
                                Toast.makeText(BindingPhoneActivity.this, "发送成功", Toast.LENGTH_LONG).show();
                                break;
                            } else {
                                String message = jsonObject.optString("Message");
                                Toast.makeText(BindingPhoneActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(BindingPhoneActivity.this, "发送失败，请重试", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String status = jsonObject.optString("Status");
                            if ("200".equals(status)) {
                                Toast.makeText(BindingPhoneActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                // The bound number is saved through ShareUtil with
                                // Mycontent.binded_phone before the dialog opens, because the
                                // dialog's button closes the page.
                                ShareUtil.saveString(BindingPhoneActivity.this, phone, Mycontent.binded_phone);
                                showBindingDialog();
                            } else if ("201".equals(status)) {
                                Toast.makeText(BindingPhoneActivity.this, "手机号码格式不对", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(BindingPhoneActivity.this, "绑定失败，请重试", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the other cases, a null or unparsable bind reply shows no toast.
                    break;
                case 4:
                    if (msg.obj != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            String status = jsonObject.optString("Status");
                            if ("200".equals(status)) {
                                Toast.makeText(BindingPhoneActivity.this, "解除绑定成功", Toast.LENGTH_LONG).show();
                                // Saving an empty string with the same key a bind uses clears the
                                // stored number before the page closes.
                                ShareUtil.saveString(BindingPhoneActivity.this, "",
                                        Mycontent.binded_phone);
                                finish();
                                break;
                            } else {
                                String message = jsonObject.optString("Message");
                                Toast.makeText(BindingPhoneActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This toast appears for a null or unparsable body and, after the server's
                    // Message, for any non-200 status.
                    Toast.makeText(BindingPhoneActivity.this, "发送失败，请重试", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    public void showBindingDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("恭喜您，绑定成功")
                .setMessage("  您可以使用手机号或iTV账号、密码登录网站和手机客户端")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dialog.show();
        // With cancelling turned off, back and outside taps do not dismiss the dialog, so the page
        // closes only when the user presses its button.
        dialog.setCancelable(false);
    }

    @Override
    public void onPrepare() {
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void doWork() {
        onLoaded();
    }

    @Override
    public int getContentRes() {
        return R.layout.person_binding_activity;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        phone_num_et = (EditText) findViewById(R.id.phone_num_et);
        code_et = (EditText) findViewById(R.id.code_et);

        // Unbind mode fixes the number to the one passed in and locks the field, so phone is
        // already set and submit's null check passes without calling sendTxtSMS.
        if ("解除绑定".equals(title)) {
            phone = getIntent().getStringExtra("phone");
            phone_num_et.setText(phone);
            phone_num_et.setEnabled(false);
        }
    }

    @Override
    public String getPageTitle() {
        return "绑定手机号码";
    }

    public void cancel(View v) {
        finish();
    }

    public void submit(View v) {
        if (phone == null) {
            Toast.makeText(this, "还未发送验证码", Toast.LENGTH_LONG).show();
        } else {
            String code = code_et.getText().toString().trim();
            // Only a length of at least 2 is checked: for example "7" is rejected, while "12" goes
            // to the server.
            if (code.length() < 2) {
                Toast.makeText(this, "您输入的验证码格式不正确", Toast.LENGTH_LONG).show();
            } else {
                checkCode(code);
            }
        }
    }

    private void checkCode(String code) {
        DataHelper helper = new DataHelper(this);
        helper.checkCode(phone, code, true, handler, 1);
    }

    private void sendSMS(String phone) {
        DataHelper helper = new DataHelper(this);
        helper.sendSMS(phone, true, handler, 2);
    }

    public void sendTxtSMS(View v) {
        String phoneNum = phone_num_et.getText().toString().trim();
        // The only check here is that the trimmed text has exactly 11 characters.
        if (phoneNum.length() != 11) {
            Toast.makeText(this, "你输入的手机号码格式不正确", Toast.LENGTH_LONG).show();
        } else {
            // The number is stored before the request, so a later submit verifies against it even
            // if the field is edited afterwards.
            this.phone = phoneNum;
            sendSMS(phoneNum);
        }
    }

    public void bindPhone() {
        DataHelper dataHelper = new DataHelper(this);
        // The account is read back through ShareUtil with the "ACCOUNT" key and sent with the
        // verified phone.
        dataHelper.bindingPhone(phone, ShareUtil.getString(this, "", "ACCOUNT"), true, handler, 3);
    }

    public void unbindPhone() {
        DataHelper dataHelper = new DataHelper(this);
        // Unbinding sends only the stored account, not the phone number.
        dataHelper.unBindingPhone(ShareUtil.getString(this, "", "ACCOUNT"), true, handler, 4);
    }


}
