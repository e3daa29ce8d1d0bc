/*
 * Drives a sign-up screen. The user picks a place from cascading city, district and village
 * spinners, then a service group for that place, and enters a phone number, SMS code, password and
 * an optional inviter before submitting. Every server call is built by DataHelper or HttpUtil and
 * answers through the shared handler, keyed by message what: 1 is the code check, 2 code sending,
 * 3 the place tree, 4 groups, SUBMIT registration and 5 login. doWork loads the place tree and
 * starts watching the SMS store so an arriving code can be filled in. A successful registration
 * logs in at once with the same phone and password, saves the account in preferences and opens the
 * main screen.
 */
package com.zalvilio.hbscdemo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.MainUIActivity;
import com.zalvilio.hbscdemo.bean.DistrictBean;
import com.zalvilio.hbscdemo.bean.GroupINFOBean;
import com.zalvilio.hbscdemo.bean.MainPageDataHolder;
import com.zalvilio.hbscdemo.bean.UserBean;
import com.zalvilio.hbscdemo.http.DataHelper;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.http.ResponseJson;
import com.zalvilio.hbscdemo.observer.SMSContentObserver;
import com.zalvilio.hbscdemo.util.AppMethod;
import com.zalvilio.hbscdemo.util.Base64;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.Mycontent;
import com.zalvilio.hbscdemo.util.RegisterRequest;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscycdemo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private Spinner vCitySpinner;
    private Spinner vDistantSpinner;
    private Spinner vVillageSpinner;
    private Spinner vGroupSpinner;
    private EditText vNum;
    private EditText vCode;
    private EditText vInvent;
    private Button vGetNum;
    private Button vGetCode;
    private Button vReg;
    private EditText vPassword;
    /**
     * Place tree from the server, with one extra leading entry per level added by addUnselect;
     * districtList and villageList are the children of whatever is selected one level up.
     */
    private List<DistrictBean> cityList;
    private List<DistrictBean> districtList;
    private List<DistrictBean> villageList;
    /**
     * Groups for the current districtID; MyGroupAdapter holds this same list object, so its
     * delData empties this list too.
     */
    private List<GroupINFOBean> groupInfo;
    private MyAdapter cityAdapter;
    private MyAdapter districAdpater;
    private MyAdapter villageAdpater;
    private MyGroupAdapter groupAdpater;
    /**
     * These start empty rather than null, so the SUBMIT branch can call equals on phone and
     * password safely; checkData overwrites them before each registration.
     */
    private String phone="";
    private String code="";
    private String password="";
    private String inventer = "";
    /**
     * groupID and districtID stay null until a group or place is chosen; districtID always holds
     * the most specific real level selected and is what group lookups and registration send.
     */
    private String groupID;
    private String districtID;
    /**
     * Registered in doWork, then removed either when a code is read or in onDestroy.
     */
    private SMSContentObserver smsContentObserver;

    /**
     * Runs on the thread that created the activity, so every branch may touch views directly;
     * msg.obj carries the raw JSON reply text, which each branch reads for Status and Message.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                //验证验证码结果响应
                case 1:

                    // Status 200 shows nothing and returns, and any other status shows the server
                    // Message and returns, so the generic failure toast below is reached only when
                    // the reply is null or not valid JSON.
                    if (msg.obj != null) {

                        try {

                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            //获取状态码
                            String status = jsonObject.optString("Status");

                            if (!"200".equals(status)) {

                                String message = jsonObject.optString("Message");

                                Toast.makeText(RegisterActivity.this, message,Toast.LENGTH_LONG).show();

                            }

                            return;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Toast.makeText(RegisterActivity.this, "验证码验证失败，请稍后重试",Toast.LENGTH_LONG).show();

                    break;
                //获取手机验证码结果响应
                case 2:

                    // Only status 200 returns early, so a reply with another status shows the
                    // server Message and then the generic failure toast as well; a null or
                    // unparsable reply shows only the generic one.
                    if (msg.obj != null) {

                        try {

                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            //获取状态码
                            String status = jsonObject.optString("Status");


                            if ("200".equals(status)) {
                                Toast.makeText(RegisterActivity.this, "发送成功至: " + vNum.getText().toString(),Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                String message = jsonObject.optString("Message");

                                Toast.makeText(RegisterActivity.this, message,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Toast.makeText(RegisterActivity.this, "发送失败，请重试",Toast.LENGTH_LONG).show();
                    break;
                //地市数据响应
                case 3:

                    // On status 200 the List array becomes the place tree, every level gets its
                    // leading entry through addUnselect, and the city spinner gets a fresh
                    // adapter; other statuses show the server Message.
                    if (msg.obj != null) {

                        try {

                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            //获取状态码
                            String status = jsonObject.optString("Status");

                            if ("200".equals(status)) {
                                Log.e("mcm", "jsonObject.optString(Status)=" + jsonObject.optString("Status"));

                                JSONArray jsonArray = jsonObject.optJSONArray("List");

                                Gson gson = new Gson();

                                // Gson builds mutable lists here, which addUnselect needs in order
                                // to insert at index 0.
                                cityList = gson.fromJson(jsonArray.toString(),
                                        new TypeToken<List<DistrictBean>>() {
                                        }.getType());

                                if (cityList != null) {
                                    addUnselect(cityList);
                                    Log.i("mcm", "district=" + cityList);
                                    cityAdapter = new MyAdapter(RegisterActivity.this, cityList);
                                    vCitySpinner.setAdapter(cityAdapter);
                                } else {
                                    Log.i("mcm", "district=null");
                                }
                            } else {
                                String message = jsonObject.optString("Message");
                                Toast.makeText(RegisterActivity.this, message,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                //获取某地市分组数据
                case 4:

                    // Replaces the group spinner's adapter with the groups of the last requested
                    // districtID; an empty or missing list clears the current adapter so no stale
                    // group stays shown, and a non-200 status is ignored.
                    if (msg.obj != null) {
                        try {

                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            //获取状态码
                            String status = jsonObject.optString("Status");

                            if ("200".equals(status)) {

                                JSONArray jsonArray = jsonObject.optJSONArray("List");

                                Gson gson = new Gson();

                                groupInfo = gson.fromJson(jsonArray.toString(),
                                        new TypeToken<List<GroupINFOBean>>() {
                                        }.getType());

                                if (groupInfo != null && !groupInfo.isEmpty()) {
                                    Log.i("mcm", "groupInfo=" + groupInfo);
                                    Log.i("mcm", "  =districtID=  " + districtID);

                                    if (groupInfo != null && !groupInfo.isEmpty()) {
                                        groupAdpater = new MyGroupAdapter(RegisterActivity.this, groupInfo);
                                        vGroupSpinner.setAdapter(groupAdpater);
                                    }
                                } else {

                                    Log.i("mcm", "groupInfo=null");

                                    if (groupAdpater != null) {
                                        groupAdpater.delData();
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                // Login reply: with status 200 the login flags and credentials are saved, the
                // reply is parsed and cached into a MainPageDataHolder, the user fields are stored
                // and the main screen starts; a null reply closes this screen, and any other
                // status does nothing.
                case 5:
                    try {
                        if (msg.obj != null) {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            String status = json.optString("Status");
                            if ("200".equals(status)) {

                                ShareUtil.saveBoolean(RegisterActivity.this, true,
                                        Mycontent.isLogin);
                                ShareUtil.saveBoolean(RegisterActivity.this, true,
                                        Mycontent.isAutoLogin);
                                ShareUtil.saveString(RegisterActivity.this,
                                        password, "ACCOUNT_PASS");

                                ShareUtil.saveString(RegisterActivity.this,
                                        phone, "ACCOUNT_SAVED");
                                ShareUtil.saveBoolean(RegisterActivity.this, true,
                                        Mycontent.isSavePass);

                                MainPageDataHolder mainPageDataHolder = ResponseJson
                                        .paresAndCacheLoginResponse(
                                                RegisterActivity.this,
                                                json);
                                // This ACCOUNT value is replaced a few lines below by the account
                                // the server returned.
                                ShareUtil.saveString(RegisterActivity.this,
                                        phone, "ACCOUNT");

                                // The parsed holder is passed on to the main screen as the
                                // mainPageDataHolder extra.
                                Intent intent = new Intent(RegisterActivity.this,
                                        MainUIActivity.class);
                                intent.putExtra(
                                        "mainPageDataHolder",
                                        mainPageDataHolder);
                                // userMode supplies the group, name, avatar, account, key and ITV
                                // values written to preferences next.
                                UserBean bean = mainPageDataHolder.userMode;
                                ShareUtil.saveString(RegisterActivity.this,
                                        bean.getGroup_name(), "GROUP_NAME");
                                ShareUtil.saveString(RegisterActivity.this,
                                        bean.getACCOUNT_NAME(),
                                        "ACCOUNT_NAME");
                                ShareUtil.saveString(RegisterActivity.this,
                                        bean.getACCOUNT_AVATAR_XL(),
                                        "ACCOUNT_AVATAR_XL");
                                ShareUtil.saveString(RegisterActivity.this,
                                        bean.getACCOUNT(), "ACCOUNT");
                                ShareUtil.saveString(RegisterActivity.this,
                                        bean.getAccess_key(),
                                        " ACCESS_KEY");
                                ShareUtil.saveString(RegisterActivity.this,
                                        bean.getGroup_id(), " GROUP_ID");
                                ShareUtil.saveString(RegisterActivity.this,
                                        bean.getItv_accout(),
                                        " ITV_ACCOUNT_ID");
                                startActivity(intent);
                            }
                        } else {
                            RegisterActivity.this.finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // Registration reply: on success it logs in with the phone and password that
                // checkData captured, or just closes if either is empty; on failure it shows and
                // logs the server Message.
                case RegisterRequest.SUBMIT:
                    if (msg.obj != null) {

                        try {

                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            //获取状态码
                            String status = jsonObject.optString("Status");

                            if ("200".equals(status)) {

                                Toast.makeText(RegisterActivity.this, "注册成功",Toast.LENGTH_LONG).show();

                                Log.i("mcm", "  =注册成功=  ");

                                if (phone.equals("") || password.equals("")) {
                                    finish();
                                    return;
                                }

                                // Type 1 is passed through to MyUploadJson.loginRequest, and the
                                // reply returns as what 5.
                                login(1, phone, password);

                            } else {

                                String message = jsonObject.optString("Message");

                                Toast.makeText(RegisterActivity.this, message,Toast.LENGTH_LONG).show();

                                Log.i("mcm", "  =注册失败=  " + message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                
          //读取短信验证码返回
          case MyConstant.CHECK_CODE_HANDLE_KEY:
        	  // The observer posts this once it finds a code; unregistering first stops later
        	  // messages from overwriting the code now shown in the field.
        	  getContentResolver().unregisterContentObserver(smsContentObserver);
        	  String checkCode = msg.getData().getString(MyConstant.CHECK_CODE);
        	  vCode.setText(checkCode);
          	  break;
          default:
          	  break;
            }

            ;
        }
    };

    /**
     * 登录
     */
    private void login(int type, String accout, String pass) {

        // Posts the login body built from account, password and type, and HttpUtil hands the reply
        // to the handler as what 5, where the account is saved and the main screen opened.
        HttpUtil httpUtil = new HttpUtil(this, MyUploadJson.loginRequest( accout, pass,type), "http://203.0.113.10:8082/hbif/loginAction!login2.action", true, handler, 5);

        httpUtil.execute();
    }

    @Override
    public int getContentRes() {
        return R.layout.layout_register;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    public void doWork() {
        // Place loading and SMS watching both start here; the tree reply arrives later as what 3.
        getDistrict();
        smsContentObserver = new SMSContentObserver(RegisterActivity.this,handler);
        // The true flag also matches descendant URIs, so the observer hears about messages stored
        // anywhere under the SMS provider.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
				true, smsContentObserver);
    }

    @Override
    public String getPageTitle() {
        return "注册";
    }

    @Override
    protected void onDestroy() {
        // Unregisters here even if the handler already removed the observer after reading a code.
        getContentResolver().unregisterContentObserver(smsContentObserver);
        super.onDestroy();
    }

    /**
     * 校验手机收码
     */
    private void checkCode(String code) {

        // The check uses the phone field rather than a parameter, so it validates against the
        // number last stored by sendTxtSMS or checkData; the reply arrives as what 1.
        DataHelper dataHelper = new DataHelper(this);

        dataHelper.checkCode(phone, code, true, handler, 1);

    }

    /**
     * 发送手机验证码
     */
    private void sendSMS(String phone) {

        DataHelper dataHelper = new DataHelper(this);

        // The reply arrives as what 2, which reports success or the server Message.
        dataHelper.sendSMS(phone, true, handler, 2);

    }

    /**
     * 获取地市分组
     */
    private void getDistrict() {

        DataHelper dataHelper = new DataHelper(this);

        // Asks for the full place tree; the reply, handled as what 3, fills the city spinner.
        dataHelper.getDistrict( true, handler, 3);

    }

    /**
     * 获取某地区服务队分组
     */
    private void getDistrictINFO(String districtID) {

        DataHelper dataHelper = new DataHelper(this);

        // Requests groups for the given place id; the reply, handled as what 4, replaces the group
        // spinner contents.
        dataHelper.getDistrictINFO(districtID, true, handler, 4);

    }

    /**
     * 注册
     */
    private void register() {
        // Without a network it only shows a toast; otherwise it posts six fields gathered by
        // checkData and the spinner listeners.
        if (!AppMethod.isNetworkAvailable(this)) {
            Toast.makeText(this,"未找到可用网络",Toast.LENGTH_LONG).show();
        } else {

            JSONObject obj = new JSONObject();

            try {

                // JSONObject.put drops a key whose value is null, so an unset districtID or
                // groupID is simply absent from the body.
                obj.put("DISTRICT_ID", districtID);
                obj.put("GROUP_ID", groupID);
                obj.put("ACCOUNT_MOBILE", phone);
                obj.put("ACCOUNT_PASSWORD", password);
                obj.put("VERIFY_CODE", code);
                obj.put("ACCOUNT_INVITER", inventer);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply comes back as RegisterRequest.SUBMIT, which logs in on success.
            HttpUtil httpUtil = new HttpUtil(this, obj.toString(), "http://203.0.113.10:8082/hbif/loginAction!registerUser.action", true, handler, RegisterRequest.SUBMIT);
            httpUtil.execute();
        }
    }

    @Override
    protected void initViews() {
        vCitySpinner = (Spinner) findViewById(R.id.spinner_city);
        vDistantSpinner = (Spinner) findViewById(R.id.spinner_distant);
        vVillageSpinner = (Spinner) findViewById(R.id.spinner_village);
        vGroupSpinner = (Spinner) findViewById(R.id.spinner_group);
        vGetNum = (Button) findViewById(R.id.btn_get_num);
        // The button that reads the device number is made visible whatever the layout sets.
        vGetNum.setVisibility(View.VISIBLE);
        vGetCode = (Button) findViewById(R.id.btn_get_code);
        vReg = (Button) findViewById(R.id.btn_reg);
        vNum = (EditText) findViewById(R.id.et_num);
        vCode = (EditText) findViewById(R.id.et_code);
        vPassword = (EditText) findViewById(R.id.et_password);
        vInvent = (EditText) findViewById(R.id.et_invent);
        onLoaded();
    }

    @Override
    protected void initListener() {
        // The buttons read the device number, send a code and validate then register; the spinner
        // listeners below keep the place cascade and districtID in step.
        vGetNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetNumber();
            }
        });
        vGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTxtSMS();
            }
        });
        vReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
        vCitySpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // Takes the chosen city's children as the district list, and empty
                        // children clear both lower spinners; a reused adapter gets setData and is
                        // set on the spinner again so it redraws from the new list.
                        if (cityList != null && !cityList.isEmpty()) {
                            districtList = cityList.get(position).getCHILDREN();

                            if (districtList != null && !districtList.isEmpty()) {
                                if (districAdpater == null) {
                                    districAdpater = new MyAdapter(RegisterActivity.this, districtList);
                                    vDistantSpinner.setAdapter(districAdpater);

                                } else {
                                    districAdpater.setData(districtList);
                                    vDistantSpinner.setAdapter(districAdpater);
                                }
                            } else {
                                if (districAdpater != null) {
                                    districAdpater.delData();
                                }
                                if (villageAdpater != null) {
                                    villageAdpater.delData();
                                }
                            }

                            // Choosing the 未选 entry clears the group list; any other city becomes
                            // districtID and its groups are requested.
                            if (cityList.get(position).getDISTRICT_NAME().equals("未选")) {

                                if (groupAdpater != null) {
                                    groupAdpater.delData();
                                }

                            } else {

                                districtID = cityList.get(position).getID();
                                Log.i("mcm", "市请求");
                                getDistrictINFO(districtID);
                            }

                        }
                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        vDistantSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // Same cascade one level down: the chosen district's children fill the
                        // village spinner, and empty children clear it.
                        if (districtList != null && !districtList.isEmpty()) {
                            villageList = districtList.get(position).getCHILDREN();
                            if (villageList != null && !villageList.isEmpty()) {

                                if (villageAdpater == null) {
                                    villageAdpater = new MyAdapter(RegisterActivity.this, villageList);
                                    vVillageSpinner.setAdapter(villageAdpater);
                                } else {
                                    villageAdpater.setData(villageList);
                                    vVillageSpinner.setAdapter(villageAdpater);
                                }
                            } else {
                                if (villageAdpater != null) {
                                    villageAdpater.delData();
                                }
                            }


                            // When the district is 未选, the group lookup falls back to the city
                            // selected in the city spinner; for example, city A with district 未选
                            // asks for the groups of city A.
                            if (districtList.get(position).getDISTRICT_NAME().equals("未选")) {
                                districtID = cityList.get(vCitySpinner.getSelectedItemPosition())
                                        .getID();
                                Log.i("mcm", "市请求");
                                getDistrictINFO(districtID);
                            } else {

                                districtID = districtList.get(position).getID();
                                Log.i("mcm", "县请求");
                                getDistrictINFO(districtID);

                            }


                        }


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
        vVillageSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // Village 未选 falls back to the selected district's id, and any other
                        // village id is used directly, so the most specific real choice decides
                        // which groups load.
                        if (villageList.get(position).getDISTRICT_NAME().equals("未选")) {

                            districtID = districtList
                                    .get(vDistantSpinner
                                            .getSelectedItemPosition())
                                    .getID();
                            Log.i("mcm", "县请求");
                            getDistrictINFO(districtID);

                        } else {

                            districtID = villageList.get(position).getID();
                            Log.i("mcm", "村请求");
                            getDistrictINFO(districtID);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        vGroupSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Indexes groupInfo by spinner position, which lines up because the group
                        // adapter shows that same list in the same order.
                        groupID = groupInfo.get(position).getGROUP_ID();
                        Log.i("mcm", "groupID==" + groupID);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

    }

    /**
     * Works in place and recursively: a fresh DistrictBean goes to index 0 of the given list and
     * of every child list below it, so each spinner opens on that entry. The loop also visits the
     * inserted bean and passes its children on like any other. Null lists are skipped.
     */
    private void addUnselect(List<DistrictBean> list) {
        if (list != null) {
            DistrictBean bean = new DistrictBean();
            list.add(0, bean);
            for (DistrictBean districtBean : list) {
                addUnselect(districtBean.getCHILDREN());
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem with one toast: password,
     * phone, SMS code, then group.
     */
    protected void checkData() {
        // 检查注册页面各项输入是否为空
        password = vPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
        } else {
            phone = vNum.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_LONG).show();
            } else {
                code = vCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                } else {
                    // Both checks are needed: after the group list is cleared, groupID keeps its
                    // last value while the selected item becomes null, so a cleared list is still
                    // rejected.
                    if (TextUtils.isEmpty(groupID)
                            || vGroupSpinner.getSelectedItem() == null) {
                        Toast.makeText(this, "请选择分组", Toast.LENGTH_LONG).show();
                    } else {

                        inventer = vInvent.getText().toString();
                        // The inviter text is sent Base64-encoded from its bytes in the platform
                        // default charset.
                        inventer = new String(Base64.encode(inventer.getBytes()));
                        register();
                    }
                }
            }
        }
    }

    /**
     * 获取本机号码
     */
    private void GetNumber() {
        try {
            // getLine1Number can return null or an empty string when the SIM does not expose the
            // number, which leads to the manual-entry toast; any exception, such as a missing
            // permission, is caught and only printed.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephonyManager.getLine1Number();
            if (!TextUtils.isEmpty(number)) {
                Log.i("mcm", "phoneMgr.getLine1Number()=" + number);
                vNum.setText(number);
            } else {
                Toast.makeText(this, "获取号码失败,请手动输入号码", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送短信 発信ショットメール;
     */
    private void sendTxtSMS() {

        String phoneNum = vNum.getText().toString().trim();
        // Only the trimmed length is checked, so exactly 11 characters passes and a 14-character
        // entry with a country prefix is rejected.
        if (phoneNum.length() != 11) {
            Toast.makeText(this, "你输入的手机号码格式不正确", Toast.LENGTH_LONG).show();
        } else {
            // The accepted number is kept in phone, which checkCode also reads.
            phone = phoneNum;
            sendSMS(phone);
        }

    }

    /**
     * Spinner adapter over one place level that keeps its own copy of the list, so clearing it
     * never empties cityList, districtList or villageList.
     */
    private class MyAdapter extends BaseAdapter {
        private Context context;
        private List<DistrictBean> list;

        public MyAdapter(Context context, List<DistrictBean> list) {
            this.context = context;

            this.list = new ArrayList<>(list);
        }

        /**
         * Replaces the copy's contents without notifying the spinner; the callers set the adapter
         * on the spinner again so it redraws.
         */
        public void setData(List<DistrictBean> list) {

            if (this.list != null && !this.list.isEmpty()) {
                this.list.clear();

            }

            this.list.addAll(list);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public DistrictBean getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return list != null ? position : 0;
        }

        /**
         * Empties the copy and notifies the spinner; an already empty list is left as it is and no
         * notification is sent.
         */
        public void delData() {

            if (list != null && !list.isEmpty()) {
                this.list.clear();

                notifyDataSetChanged();

            }
        }

        /**
         * Parses the item's ID as a long, which throws NumberFormatException for a null or
         * non-numeric ID.
         */
        public long getId(int position) {
            return list != null ? Long.parseLong(list.get(position).getID()) : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView, and the row
            // shows the place name.
            convertView = View.inflate(context, R.layout.spinner_item, null);
            TextView textView = (TextView) convertView
                    .findViewById(R.id.spinner_item_text);
            textView.setText(getItem(position).getDISTRICT_NAME());
            return convertView;
        }

    }

    /**
     * Group spinner adapter that keeps the caller's list object itself rather than a copy.
     */
    private class MyGroupAdapter extends BaseAdapter {
        private Context context;
        private List<GroupINFOBean> list;

        public MyGroupAdapter(Context context, List<GroupINFOBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public GroupINFOBean getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return list != null ? position : 0;
        }

        /**
         * Because the list is shared, clearing it here also empties groupInfo in the activity.
         */
        public void delData() {

            if (list != null && !list.isEmpty()) {
                this.list.clear();

                notifyDataSetChanged();

            }
        }


        /**
         * Parses GROUP_ID as a long, which throws NumberFormatException for a null or non-numeric
         * id.
         */
        public long getId(int position) {
            return list != null ? Long.parseLong(list.get(position)
                    .getGROUP_ID()) : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows the group name in the same row layout the place spinners use.
            convertView = View.inflate(context, R.layout.spinner_item, null);
            TextView textView = (TextView) convertView
                    .findViewById(R.id.spinner_item_text);
            textView.setText(getItem(position).getGROUP_NAME());
            return convertView;
        }

    }

}
