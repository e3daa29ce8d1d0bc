/*
 * An Android screen for creating or editing one publication whose kind comes from the launching
 * intent: buying or selling produce, logistics or job listings, or a question to an expert.
 * getTitleByType stores that kind in currentType, initViews shows the matching form sections, and
 * for buy or sell it asks the server for the produce category tree. The handler fills two linked
 * spinners from that tree and, in edit mode, then copies the passed model into the form. On
 * submit, doSumbit checks the form and sends a CommonPublishRequest or AskQuestionRequest, and the
 * same handler closes the screen with RESULT_OK once the reply's Status is 200.
 */
package com.zalvilio.hbscdemo.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvilio.hbscdemo.BaseActivity;
import com.zalvilio.hbscdemo.bean.MyPublishItemModel;
import com.zalvilio.hbscdemo.bean.ProduceTypeModel;
import com.zalvilio.hbscdemo.bean.SpinnerItemModel;
import com.zalvilio.hbscdemo.http.HttpUtil;
import com.zalvilio.hbscdemo.http.MyUploadJson;
import com.zalvilio.hbscdemo.util.AppMethod;
import com.zalvilio.hbscdemo.util.AskQuestionRequest;
import com.zalvilio.hbscdemo.util.CommonPublishRequest;
import com.zalvilio.hbscdemo.util.ImageUtils;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.ShareUtil;
import com.zalvilio.hbscdemo.util.Utils;
import com.zalvilio.hbscycdemo.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class CommonPublishActivity extends BaseActivity {

	/** 创建*/
	public final static int CREATE_MODE = 0;
	/** 修改发布*/ /**编辑*/
	public final static int EDIT_MODE = 1;
	/** 发布方式:拍照*/ /**照片*/
	public final static int PHOTO_MODE = 0;
	/** 发布方式:录象*/ /**视频*/
	public final static int VIDEO_MODE = 1;
	/**
	 * Message code that the handler matches for the category-list reply. It is used as a case
	 * label next to CommonPublishRequest.SUBMIT_PRODUCT and AskQuestionRequest.ASK_QUESTION, so it
	 * must stay different from both or the switch will not compile.
	 */
	private final static int requestProduceList = 1000;
	/**
	 * 发布的类型(在首页的类型,如买家,卖家)
	 */
	private int currentType;
	/**
	 * 发布的类型当前的模式(创建或者编辑)
	 */
	private int createOrEdit = 0;
	/**
	 * ID of the chosen product entry, set by the product spinner listener or by initData, and sent
	 * as the product id by every publish and edit request.
	 */
	private String currentProductId;
	private List<SpinnerItemModel> produceItem;
	/**
	 * Category tree parsed from the server reply in the handler; each entry may carry its own
	 * sub-list that feeds the second spinner.
	 */
	private List<ProduceTypeModel> produceTypeList;
	private List<SpinnerItemModel> typeItem;
	private MyAdapter typeAdapter; //蔬菜类型的List适配器
	private MyAdapter produceAdapter;//选中的蔬菜类型对应的蔬菜品类型的List适配器
	/**
	 * 拍照照片OR视频
	 */
	private int currentModel;
	private ImageView vSwitchPhoto;
	private ImageView vSwitchVideo;
	private EditText vProduceTitle; //产品标题
	private EditText vPrice; //产品单价
	private EditText vQuantity; //产品数量
	private TextView vDate;
	private EditText vProduceContent;
	private ImageView vTakeAction;
	private ImageView vChooseAction;


	private View vLayoutPhoto;
	private ImageView vPhotoTips;

	private EditText vName;
	private EditText vPhoneNum;
	
	private EditText vLocation;
	private ImageView vTV;
	private ImageView vWeb;
	private ImageView vClient;
	private ImageView vSms;
	private ImageView vSubmit;
	private ImageView vCancel;
	private Spinner vTypeSpinner;
	private Spinner vProduceSpinner; 
	private TextView vTextUnit;
	private EditText vEditUnit;
	private View vLayoutPublisherInfo; //用于隐藏询问专家的发布者信息
	private View vNMJY_PART; //农贸交易单独区域
	private View vWULIU_PART;//物流的单独区域
	/**
	 * 编辑时传入的发布数据
	 */
	private MyPublishItemModel model; 
	private ImageUtils imageUtils;
	
	/**
	 * Lets the type spinner skip its first onItemSelected callback, because the handler has
	 * already built the product adapter for entry 0 when it sets the type adapter.
	 */
	private boolean isFisrt = true;
	@Override
	public String getPageTitle() {

		return getTitleByType();
	}

	/**
	 * Reads the "type" extra into currentType as a side effect; this is the only place currentType
	 * is assigned, so initViews and doSumbit rely on it having run first. An unknown type leaves
	 * the title null.
	 */
	private String getTitleByType() {
		currentType = getIntent().getIntExtra("type", 0);
		String name = null;
		switch (currentType) {
		case MyConstant.TYPE_WO_YAO_MAI:
			name = "我要买";
			break;
		case MyConstant.TYPE_CHE_ZHAO_HUO:
			name = "车找货";
			break;
		case MyConstant.TYPE_ZHAO_PIN:
			name = "招聘";
			break;
		case MyConstant.TYPE_WO_YAO_SELL:
			name = "我要卖";
			break;
		case MyConstant.TYPE_HUO_ZHAO_CHE:
			name = "货找车";
			break;
		case MyConstant.TYPE_QIU_ZHI:
			name = "求职";
			break;
		case MyConstant.TYPE_ZI_XUN_ZHUAN_JIA:
			name = "咨询专家";
			break;
		case MyConstant.TYPE_BAN_SHI_YU_YUE:
			name = "办事预约";
			break;
		case MyConstant.TYPE_ZHUAN_JIA_DA_FU:
			name = "专家答复";
			break;
		case MyConstant.TYPE_YU_YUE_DA_FU:
			name = "办事预约答复";
			break;
		}
		return name;
	}

	@Override
	public void doWork() {

	}

	@Override
	public int getContentRes() {
		return R.layout.layout_common_publish;
	}

	@Override
	protected void onPrepare() {

	}
	
	@Override
	protected void initListener() {
		vSwitchPhoto.setOnClickListener(switchModeListener);
		vSwitchVideo.setOnClickListener(switchModeListener);
		vSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doSumbit();

			}
		});
		vCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		vTakeAction.setOnClickListener(actionListener);
		vChooseAction.setOnClickListener(actionListener);
		vTV.setOnClickListener(publishFunctionListener);
		vWeb.setOnClickListener(publishFunctionListener);
		vClient.setOnClickListener(publishFunctionListener);
		vSms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast("短信功能尚未开通，敬请期待");
			}
		});
		vDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the picker at the year, month and day fields set by initailDate, not at
				// the date now shown in vDate, so a date loaded from an edited model is not the
				// picker's start value.
				Utils.showDatePicker(CommonPublishActivity.this, ondate, year, month, day);
			}
		});
	}
	/**
	 * Chooses the request by publication kind and by createOrEdit: buy and sell use the produce
	 * form with price, unit and quantity, the four logistics and job kinds use the simpler form,
	 * and asking an expert only ever creates. Any other kind does nothing on submit.
	 */
	protected void doSumbit() {
		switch (currentType) {
		case MyConstant.TYPE_WO_YAO_MAI://买
		case MyConstant.TYPE_WO_YAO_SELL://卖
			if (createOrEdit == CREATE_MODE) {
				Log.i("mcm", "创建新发布");
				requestProducePublish();
			} else if (createOrEdit == EDIT_MODE) {
				Log.i("mcm", "修改发布");
				requestProduceEdit();
			}
			break;
		case MyConstant.TYPE_CHE_ZHAO_HUO:
		case MyConstant.TYPE_ZHAO_PIN:
		case MyConstant.TYPE_HUO_ZHAO_CHE:
		case MyConstant.TYPE_QIU_ZHI:
			if (createOrEdit == CREATE_MODE) {
				Log.i("mcm", "创建新发布");
				requestProducePublish2();
			} else if (createOrEdit == EDIT_MODE) {
				Log.i("mcm", "修改发布");
				requestProduceEdit2();
			}
			break;
		case MyConstant.TYPE_ZI_XUN_ZHUAN_JIA:
			requestAskQuestion();
			break;
		}
	}

	/**
	 * Toggles a channel button's selected state; the submit methods later turn each state into a 1
	 * or 0 flag.
	 */
	private View.OnClickListener publishFunctionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			v.setSelected(!v.isSelected());
		}
	};
	/**
	 * Clearing both buttons before selecting the tapped one keeps exactly one mode shown as
	 * active.
	 */
	private View.OnClickListener switchModeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.switch_photo:
				vSwitchPhoto.setSelected(false);
				vSwitchVideo.setSelected(false);
				v.setSelected(true);
				switchModel(PHOTO_MODE);
				break;
			case R.id.switch_video:
				// 点击录像不切换模式
				break;
			}
		}
	};
	private View.OnClickListener actionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_action:
				imageUtils.takePhoto();
				break;
			case R.id.choose_action:
				imageUtils.getAlbumPhoto();
				break;
			}
		}
	};
	/**
	 * Records the media mode and swaps the two action buttons' icons; any value other than the two
	 * mode constants changes nothing.
	 */
	private void switchModel(int model) {
		switch (model) {
		case PHOTO_MODE:
			currentModel = PHOTO_MODE;
			vTakeAction.setBackgroundResource(R.drawable.ic_take_photo);
			vChooseAction.setBackgroundResource(R.drawable.ic_local_photo);
			break;
		case VIDEO_MODE:
			currentModel = VIDEO_MODE;
			vTakeAction.setBackgroundResource(R.drawable.ic_take_video);
			vChooseAction.setBackgroundResource(R.drawable.ic_local_video);
			break;
		}

	}

	/**
	 * The three channel buttons start selected, so a new publication is sent on all three unless
	 * the user turns one off. The SMS button is hidden.
	 */
	@Override
	protected void initViews() {
		//隐藏加载框
		onLoaded();
		model = (MyPublishItemModel) getIntent().getSerializableExtra("model");
		createOrEdit = getIntent().getIntExtra("mode", CREATE_MODE);//0:创建 1.编辑
		Log.i("mcm", "CommonPublishActivity currentType==" + currentType);
		vProduceTitle = (EditText) findViewById(R.id.et_title);
		vSwitchPhoto = (ImageView) findViewById(R.id.switch_photo);
		vSwitchPhoto.setSelected(true);
		vSwitchVideo = (ImageView) findViewById(R.id.switch_video);
		vProduceContent = (EditText) findViewById(R.id.et_content);
		vTakeAction = (ImageView) findViewById(R.id.take_action);
		vChooseAction = (ImageView) findViewById(R.id.choose_action);
		vLayoutPhoto = findViewById(R.id.layout_photo);
		vPhotoTips = (ImageView) findViewById(R.id.photo_tips);
		vName = (EditText) findViewById(R.id.et_name);
		vPhoneNum = (EditText) findViewById(R.id.et_phone_num);
		vLocation = (EditText) findViewById(R.id.et_location);
		vTV = (ImageView) findViewById(R.id.publish_tv);
		vTV.setSelected(true);
		vWeb = (ImageView) findViewById(R.id.publish_web);
		vWeb.setSelected(true);
		vClient = (ImageView) findViewById(R.id.publish_client);
		vClient.setSelected(true);
		vSms = (ImageView) findViewById(R.id.publish_sms);
		vSms.setVisibility(View.INVISIBLE);
		vSubmit = (ImageView) findViewById(R.id.publish_submit);
		vCancel = (ImageView) findViewById(R.id.publish_cancel);
		vDate = (TextView) findViewById(R.id.tx_date);
		vNMJY_PART = findViewById(R.id.layout_part_nmjy);
		vWULIU_PART = findViewById(R.id.layout_part_wuliu);
		
		imageUtils = new ImageUtils(this);
		vLayoutPublisherInfo = findViewById(R.id.layout_publisher_info);
		switchModel(PHOTO_MODE);
		// Shows the type-specific sections before the category request starts, because the handler
		// later writes into the spinners that initDetialViewByType binds.
		initDetialViewByType(currentType);
		requestDetial(currentType);
		initailDate();
		vLocation.setText(ShareUtil.getString(this, "", " ACCOUNT_ADDRESS"));
		// Buy and sell are left out here because their form can only be filled after the category
		// list arrives; the handler calls initData for them instead.
		if (createOrEdit == EDIT_MODE && (currentType!=MyConstant.TYPE_WO_YAO_MAI && currentType!=MyConstant.TYPE_WO_YAO_SELL)) {
			initData(currentType);
		}
	}
	/**
	 * Default expiry date from initailDate, kept so the date picker opens on it.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * 设置发布日期为一个月后
	 */
	private void initailDate() {
		final Calendar time = Calendar.getInstance();

		// Moves one month ahead. In December (month 11) the month wraps to January (0) of the next
		// year. Example: 10 December becomes 10 January of the following year.
		if(time.get(Calendar.MONTH)!=11){
			year=time.get(Calendar.YEAR);
			month=time.get(Calendar.MONTH)+1;
			day=time.get(Calendar.DAY_OF_MONTH);
		}else{
			year=time.get(Calendar.YEAR)+1;
			month=0;
			day=time.get(Calendar.DAY_OF_MONTH);
		}
		// Calendar is lenient by default, so a day past the end of the target month rolls forward.
		// For example, 31 January becomes "31 February", which is shown as 3 March in a non-leap
		// year.
		time.set(year, month, day);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		vDate.setText(sdf.format(time.getTime()));
	}
	/**
	 * Writes the picked date into vDate in yyyy-MM-dd form. The listener's monthOfYear is
	 * zero-based like Calendar's, so it is passed to set unchanged.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			Log.i("mcm",
					"date" + String.valueOf(dayOfMonth) + "-"
							+ String.valueOf(monthOfYear + 1) + "-"
							+ String.valueOf(year));
			Calendar time = Calendar.getInstance();
			// Only the text view is updated; the year, month and day fields keep their first
			// values.
			time.set(year, monthOfYear, dayOfMonth);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			vDate.setText(sdf.format(time.getTime()));
		}
	};
	/**
	 * 向服务器发起请求，请求细节视图的数据
	 * @param currentType
	 */
	private void requestDetial(int currentType) {
		Log.e("mcm","requestDetial");
		switch (currentType) {
		case MyConstant.TYPE_WO_YAO_MAI:// 买
		case MyConstant.TYPE_WO_YAO_SELL:
			requestProductList();//请求农产品分类列表
			break;
		}
	}
	/**
	 * 初始化细节视图
	 */
	private void initDetialViewByType(int currentType) {
		// Only buy and sell bind the spinners, price, quantity and unit views. For every other
		// kind those fields stay null, so code that reads them must only run for buy and sell.
		Log.e("mcm","initDetialViewByType");
		switch (currentType) {
		case MyConstant.TYPE_WO_YAO_MAI:// 买
		case MyConstant.TYPE_WO_YAO_SELL:
			vNMJY_PART.setVisibility(View.VISIBLE);
			vTypeSpinner = (Spinner) findViewById(R.id.spinner_type);
			vProduceSpinner = (Spinner) findViewById(R.id.spinner_produce);
			vPrice = (EditText) findViewById(R.id.et_single_price);
			vQuantity = (EditText) findViewById(R.id.et_number);
			vTextUnit = (TextView) findViewById(R.id.tx_unit);
			vEditUnit = (EditText) findViewById(R.id.et_unit);
			// Copies each non-empty unit entry into the unit label. Clearing the field leaves the
			// label showing the last non-empty value.
			vEditUnit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					if (!vEditUnit.getText().toString().equals("")) {
						vTextUnit.setText(vEditUnit.getText().toString());
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			Log.e("mcm","vTypeSpinner out");
			// After the first callback, choosing a category rebuilds the product spinner from that
			// category's sub-list. A category without a sub-list leaves the previous product
			// adapter in place.
			vTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					Log.e("mcm","vTypeSpinner in");
					if (isFisrt) {
						isFisrt = false;

					} else {
						//联动setAdapter
						if (typeAdapter!=null) {
							if (typeAdapter.getItem(position).getSUB_PRODUCT_TYPE()!=null) {
								for(ProduceTypeModel m :typeAdapter.getItem(position).getSUB_PRODUCT_TYPE()){
									Log.i("mcm","sub title="+m);
								}
								produceAdapter = new MyAdapter(CommonPublishActivity.this, typeAdapter.getItem(position).getSUB_PRODUCT_TYPE());
								vProduceSpinner.setAdapter(produceAdapter);
							}
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			// Saves the chosen product's ID as currentProductId; this is the only value the submit
			// methods take from the product spinner.
			vProduceSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							if (produceAdapter!=null) {
								Log.i("mcm","current id = "+produceAdapter.getID(position));
								currentProductId = produceAdapter.getID(position);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});
			break;
		// Both logistics kinds hide the logistics section and preload kind-specific hint text into
		// the description box.
		case MyConstant.TYPE_CHE_ZHAO_HUO:
			vWULIU_PART.setVisibility(View.GONE);
			vProduceContent.setText(R.string.huozhaoche_tips);
			break;
		case MyConstant.TYPE_ZHAO_PIN:
			vProduceContent.setText(R.string.zhaopin_tips);
			break;
		case MyConstant.TYPE_HUO_ZHAO_CHE:
			vWULIU_PART.setVisibility(View.GONE);
			vProduceContent.setText(R.string.chezhaohuo_tips);
			break;
		case MyConstant.TYPE_QIU_ZHI:
			vProduceContent.setText(R.string.qiuzhi_tips);
			break;
		// Expert questions hide the publisher contact block; requestAskQuestion does not read
		// those fields.
		case MyConstant.TYPE_ZI_XUN_ZHUAN_JIA:
			vLayoutPublisherInfo.setVisibility(View.GONE);
			break;
		}
	}
	/**
	 * 根据传递进来的Model,初始化数据
	 * 特指：edit时的数据填充
	 * @param type
	 */
	private void initData(int type){
		// Fills the form from the model passed for editing. For buy and sell it must run after the
		// handler has set typeAdapter, because it looks up spinner positions through it.
		Log.e("mcm","initData");
		switch (type) {
		case MyConstant.TYPE_WO_YAO_MAI:// 买
		case MyConstant.TYPE_WO_YAO_SELL:
			try {
				if (model!=null) {
					Log.i("mcm","携带model"+model.toString());
					vProduceTitle.setText(model.getPRODUCT_TITLE());
					vPrice.setText(String.valueOf(model.getPRODUCT_PRICE()));
					vQuantity.setText(model.getPRODUCT_QUANTITY());
					vProduceContent.setText(model.getPRODUCTS_DESCRIPTION());
					vProduceContent.setTextColor(getResources().getColor(android.R.color.black));
					vTextUnit.setText(model.getPRODUCT_UNIT());
					vEditUnit.setText(model.getPRODUCT_UNIT());
					vName.setText(model.getCONTACTS());
					vPhoneNum.setText(model.getCONTACTS_TEL());
					vDate.setText(model.getEXPIRE_END_TIME());
					vLocation.setText(model.getCONTACTS_ADDRESS());
					Log.i("mcm","model.getPARENT_PRODUCT_TYPE_ID()="+model.getPARENT_PRODUCT_TYPE_ID());
					Log.i("mcm","model.getPRODUCT_TYPE_ID()="+model.getPRODUCT_TYPE_ID());
					// getSelectionID returns 0 when no ID matches, so an unknown parent ID selects
					// the first category.
					if (model.getPARENT_PRODUCT_TYPE_ID()!=null && vTypeSpinner.getAdapter()!=null) {
						Log.i("mcm","恢复type");
						//恢复type
						vTypeSpinner.setSelection(typeAdapter.getSelectionID(model.getPARENT_PRODUCT_TYPE_ID()));
					}
					// Rebuilds the product adapter from the restored category's sub-list so that
					// the product selection below can be looked up in it.
					if (typeAdapter.getItem(typeAdapter.getSelectionID(model.getPARENT_PRODUCT_TYPE_ID())).getSUB_PRODUCT_TYPE()!=null) {
						Log.i("mcm","有子列表");
						//恢复produce
						//初始化下一级列表
						produceAdapter = new MyAdapter(CommonPublishActivity.this, typeAdapter.getItem(typeAdapter.getSelectionID(model.getPARENT_PRODUCT_TYPE_ID())).getSUB_PRODUCT_TYPE());
						vProduceSpinner.setAdapter(produceAdapter);
					}
					// Selects the product entry matching the model's type ID and records that ID
					// as currentProductId.
					if (model.getPRODUCT_ID()!=null && vProduceSpinner.getAdapter()!=null) {
						Log.i("mcm","恢复produce");
						vProduceSpinner.setSelection(produceAdapter.getSelectionID(model.getPRODUCT_TYPE_ID()));
						currentProductId = model.getPRODUCT_TYPE_ID();
					}
				}
			} catch (Exception e) {
				// Any failure while restoring leaves the fields filled so far and is only logged.
				e.printStackTrace();
			}
			break;
		case MyConstant.TYPE_CHE_ZHAO_HUO:
		case MyConstant.TYPE_ZHAO_PIN:
		case MyConstant.TYPE_HUO_ZHAO_CHE:
		case MyConstant.TYPE_QIU_ZHI:
			// The other kinds have no spinners, so only the text fields and the date are restored.
			// The description color is set again because the box may hold hint text in another
			// color.
			if (model != null) {
				Log.i("mcm","携带model"+model.toString());
				vProduceTitle.setText(model.getPRODUCT_TITLE());
				Log.i("mcm","model.getPRODUCTS_DESCRIPTION()"+model.getPRODUCTS_DESCRIPTION());
				vProduceContent.setText(model.getPRODUCTS_DESCRIPTION());
				vProduceContent.setTextColor(getResources().getColor(R.color.black1));
				vName.setText(model.getCONTACTS());
				vPhoneNum.setText(model.getCONTACTS_TEL());
				vDate.setText(model.getEXPIRE_END_TIME());
				vLocation.setText(model.getCONTACTS_ADDRESS());
			}
			break;
		}
	}
	
	/** 
	 * 异步发起请求，获得蔬菜类型的列表 
	 * */
	private void requestProductList() {
		// Runs in the background. The reply reaches the handler with what equal to
		// requestProduceList, and the market type is always the one returned by
		// getProduceMaketTypeByType.
		HttpUtil httpUtil = new HttpUtil(this, MyUploadJson.produceList(getProduceMaketTypeByType()), "http://203.0.113.10:8082/hbif/productLaunchInfo!getProductType.action", false, handler, requestProduceList);
		httpUtil.execute();
	}
	/**
	 * == ================
	 *  发布：车找货、招聘、货找车、求职
	 *  ================ 
	 */
	private void requestProducePublish2() {
		// Each check shows a toast and returns on the first failure, so the user sees one problem
		// at a time and nothing is sent until all checks pass.
		if (!AppMethod.isNetworkAvailable(this)) {
			showToast("未找到可用网络");
			return;
		}
		// 用户名称
		String id = ShareUtil.getString(this, "", "ACCOUNT");
		/**
		 * 发布的产品Id
		 */
		String produceid = String.valueOf(currentProductId);
		if (produceid.equals("")) {
			showToast("请选择产品");
			return;
		}
		// 产品标题
		String produceTitle = vProduceTitle.getText().toString();
		if (produceTitle.equals("")) {
			showToast("请输入标题");
			return;
		}
		/**
		 * 根据不同的currentType确定交易类型
		 */
		String type =null;  
		// Maps the kind to the server's trade code: "BUY", "SELL", or "1" to "4" for the logistics
		// and job kinds. Any other kind leaves it null.
		if (currentType==MyConstant.TYPE_WO_YAO_MAI) {
			type ="BUY";
		}else if (currentType==MyConstant.TYPE_WO_YAO_SELL) {
			type ="SELL";
		}else if (currentType==MyConstant.TYPE_CHE_ZHAO_HUO) {
			type = "1";
		}else if (currentType==MyConstant.TYPE_HUO_ZHAO_CHE) {
			type = "2";
		}else if (currentType==MyConstant.TYPE_ZHAO_PIN) {
			type = "3";
		}else if (currentType==MyConstant.TYPE_QIU_ZHI) {
			type = "4";
		}
		// 发布的截止日期
		String date = vDate.getText().toString();
		// 联系人昵称
		String nickName = vName.getText().toString();
		if (nickName.equals("")) {
			showToast("请输入姓名");
			return;
		}
		// 联系人电话
		String tellNum = vPhoneNum.getText().toString();
		if (tellNum.equals("")) {
			showToast("请输入电话");
			return;
		}
		if (!Utils.isNumber(tellNum)) {
			showToast("请输入正确的电话号码");
			return;
		}
		// 产品描述
		String produceContent = vProduceContent.getText().toString();
		if (produceContent.equals("")) {
			showToast("请添加描述");
			return;
		}
		// 供求有效期
		String timeout = vDate.getText().toString();
		if (timeout.equals("")) {
			showToast("请选择有效日期");
			return;
		}
		// 所在地区
		String address = vLocation.getText().toString();
		if (address.equals("")) {
			showToast("填写地区信息");
			return;
		}
		// Turns each channel button's selected state into the 1 or 0 flag the request expects.
		int publishByTV = vTV.isSelected() ? 1 : 0;
		int publishByWeb = vWeb.isSelected()? 1:0;
		int publishByClient = vClient.isSelected() ? 1 : 0;

		// Price, unit and quantity go as empty strings because these kinds have no produce fields;
		// the picked image paths from imageUtils are sent as well.
		CommonPublishRequest request = new CommonPublishRequest(this,
				handler,
				"http://203.0.113.10:8082/hbif/productLaunchInfo!publishProductInfo.action",
				id, produceid, produceTitle, "", "", "", type,
				date, nickName, tellNum, produceContent, address,
				publishByTV, publishByWeb, publishByClient, imageUtils.getImageFilePaths());
		request.execute();

	}
	/**
	 * == ================
	 *  发布：1.农贸交易 
	 *  ================ 
	 * 
	 * 发布项目(买,卖)->产品分类(蔬菜)->产品名(番茄)
	 */
	private void requestProducePublish() {
		// Same check order as the other publish methods, plus price, unit and quantity, which only
		// the produce form has.
		if (!AppMethod.isNetworkAvailable(this)) {
			showToast("未找到可用网络");
			return;
		}
		// 用户名称
		String account = ShareUtil.getString(this, "", "ACCOUNT");
		/**
		 * 发布的产品Id
		 */
		String produceid = String.valueOf(currentProductId);
		if (produceid.equals("")) {
			showToast("请选择产品");
			return;
		}
		// 产品标题
		String produceTitle = vProduceTitle.getText().toString();
		if (produceTitle.equals("")) {
			showToast("请输入标题");
			return;
		}
		// 产品单价
		String price = vPrice.getText().toString();
		if (price.equals("")) {
			showToast("请输入单价");
			return;
		}
		/**
		 * 产品单位
		 */
		String unitid = vEditUnit.getText().toString();
		if (unitid.equals("")) {
			showToast("请输入单位");
			return;
		}
		
		/**
		 * 产品数量
		 */
		String quatity = vQuantity.getText().toString();
		if (quatity.equals("")) {
			showToast("请输入数量");
			return;
		}
		/**
		 * 根据不同的currentType确定交易类型
		 */
		String type =null;
		// This method is only reached for buy or sell, so only those two codes are mapped here.
		if (currentType==MyConstant.TYPE_WO_YAO_MAI) {
			type ="BUY";
		}else if (currentType==MyConstant.TYPE_WO_YAO_SELL) {
			type ="SELL";
		}
		// 发布的截止日期
		String date = vDate.getText().toString();
		// 联系人昵称
		String nickName = vName.getText().toString();
		if (nickName.equals("")) {
			showToast("请输入姓名");
			return;
		}
		// 联系人电话
		String tellNum = vPhoneNum.getText().toString();
		if (tellNum.equals("")) {
			showToast("请输入电话");
			return;
		}
		if (!Utils.isNumber(tellNum)) {
			showToast("请输入正确的电话号码");
			return;
		}
		// 产品描述
		String produceContent = vProduceContent.getText().toString();
		if (produceContent.equals("")) {
			showToast("请添加描述");
			return;
		}
		// 供求有效期
		String timeout = vDate.getText().toString();
		if (timeout.equals("")) {
			showToast("请选择有效日期");
			return;
		}
		// 所在地区
		String address = vLocation.getText().toString();
		if (address.equals("")) {
			showToast("填写地区信息");
			return;
		}
		int publishByTV = vTV.isSelected() ? 1 : 0;
		int publishByWeb = vWeb.isSelected()? 1:0;
		int publishByClient = vClient.isSelected() ? 1 : 0;

		// Sends the unit as typed into vEditUnit, together with price and quantity, as plain
		// strings.
		CommonPublishRequest request = new CommonPublishRequest(this,
				handler,
				"http://203.0.113.10:8082/hbif/productLaunchInfo!publishProductInfo.action",
				account, produceid, produceTitle, price, unitid, quatity, type,
				date, nickName, tellNum, produceContent, address,
				publishByTV, publishByWeb, publishByClient, imageUtils.getImageFilePaths());
		request.execute();

	}
	/**
	 * == ================
	 *  编辑发布(编辑保持原来的发布标识)：1.农贸交易 
	 *  ================ 
	 * 
	 * 发布项目(买,卖)->产品分类(蔬菜)->产品名(番茄)
	 */
	private void requestProduceEdit() {
		// Edit version of the produce publish. It runs the same checks but posts to the edit
		// action.
		if (!AppMethod.isNetworkAvailable(this)) {
			showToast("未找到可用网络");
			return;
		}
		
		// 用户名称
		String account = ShareUtil.getString(this, "", "ACCOUNT");
		/**
		 * 发布的产品Id
		 */
		String produceid = String.valueOf(currentProductId);
		if (produceid.equals("")) {
			showToast("请选择产品");
			return;
		}
		// 产品标题
		String produceTitle = vProduceTitle.getText().toString();
		if (produceTitle.equals("")) {
			showToast("请输入标题");
			return;
		}
		// 产品单价
		String price = vPrice.getText().toString();
		if (price.equals("")) {
			showToast("请输入单价");
			return;
		}
		/**
		 * 产品单位
		 */
		String unitid = vEditUnit.getText().toString();
		if (unitid.equals("")) {
			showToast("请输入单位");
			return;
		}
		
		/**
		 * 产品数量
		 */
		String quatity = vQuantity.getText().toString();
		if (quatity.equals("")) {
			showToast("请输入数量");
			return;
		}
		/**
		 * 根据不同的currentType确定交易类型
		 */
		String type =null;  
		if (currentType==MyConstant.TYPE_WO_YAO_MAI) {
			type ="BUY";
		}else if (currentType==MyConstant.TYPE_WO_YAO_SELL) {
			type ="SELL";
		}
		// 发布的截止日期
		String date = vDate.getText().toString();
		// 联系人昵称
		String nickName = vName.getText().toString();
		if (nickName.equals("")) {
			showToast("请输入姓名");
			return;
		}
		// 联系人电话
		String tellNum = vPhoneNum.getText().toString();
		if (tellNum.equals("")) {
			showToast("请输入电话");
			return;
		}
		if (!Utils.isNumber(tellNum)) {
			showToast("请输入正确的电话号码");
			return;
		}
		// 产品描述
		String produceContent = vProduceContent.getText().toString();
		if (produceContent.equals("")) {
			showToast("请添加描述");
			return;
		}
		// 供求有效期
		String timeout = vDate.getText().toString();
		if (timeout.equals("")) {
			showToast("请选择有效日期");
			return;
		}
		// 所在地区
		String address = vLocation.getText().toString();
		if (address.equals("")) {
			showToast("填写地区信息");
			return;
		}
		int publishByTV = vTV.isSelected() ? 1 : 0;
		int publishByWeb = vWeb.isSelected()? 1:0;
		int publishByClient = vClient.isSelected() ? 1 : 0;

		// model.getPRODUCT_ID() comes before the product ID to name the publication being edited,
		// so edit mode needs a non-null model from the intent.
		CommonPublishRequest request = new CommonPublishRequest(this,
				handler,
				"http://203.0.113.10:8082/hbif/productLaunchInfo!editProductInfo.action",
				account, model.getPRODUCT_ID(), produceid, produceTitle, price, unitid, quatity,
				type, date, nickName, tellNum, produceContent, address, publishByTV, publishByWeb,
				publishByClient, imageUtils.getImageFilePaths());
		request.execute();

	}
	/**
	 * == ================
	 *  编辑发布(编辑保持原来的发布标识)：车找货、招聘、货找车、求职
	 *  ================ 
	 */
	private void requestProduceEdit2() {
		if (!AppMethod.isNetworkAvailable(this)) {
			showToast("未找到可用网络");
			return;
		}
		
		// 用户名称
		String account = ShareUtil.getString(this, "", "ACCOUNT");
		/**
		 * 发布的产品Id
		 */
		String produceid = String.valueOf(currentProductId);
		if (produceid.equals("")) {
			showToast("请选择产品");
			return;
		}
		// 产品标题
		String produceTitle = vProduceTitle.getText().toString();
		if (produceTitle.equals("")) {
			showToast("请输入标题");
			return;
		}
		
		// Uses the same kind-to-code mapping as requestProducePublish2, so an edit keeps the trade
		// code of the original kind.
		String type = null;
		if (currentType==MyConstant.TYPE_WO_YAO_MAI) {
			type ="BUY";
		}else if (currentType==MyConstant.TYPE_WO_YAO_SELL) {
			type ="SELL";
		}else if (currentType==MyConstant.TYPE_CHE_ZHAO_HUO) {
			type = "1";
		}else if (currentType==MyConstant.TYPE_HUO_ZHAO_CHE) {
			type = "2";
		}else if (currentType==MyConstant.TYPE_ZHAO_PIN) {
			type = "3";
		}else if (currentType==MyConstant.TYPE_QIU_ZHI) {
			type = "4";
		}
		// 发布的截止日期
		String date = vDate.getText().toString();
		// 联系人昵称
		String nickName = vName.getText().toString();
		if (nickName.equals("")) {
			showToast("请输入姓名");
			return;
		}
		// 联系人电话
		String tellNum = vPhoneNum.getText().toString();
		if (tellNum.equals("")) {
			showToast("请输入电话");
			return;
		}
		if (!Utils.isNumber(tellNum)) {
			showToast("请输入正确的电话号码");
			return;
		}
		// 产品描述
		String produceContent = vProduceContent.getText().toString();
		if (produceContent.equals("")) {
			showToast("请添加描述");
			return;
		}
		// 供求有效期
		String timeout = vDate.getText().toString();
		if (timeout.equals("")) {
			showToast("请选择有效日期");
			return;
		}
		// 所在地区
		String address = vLocation.getText().toString();
		if (address.equals("")) {
			showToast("填写地区信息");
			return;
		}
		int publishByTV = vTV.isSelected() ? 1 : 0;
		int publishByWeb = vWeb.isSelected()? 1:0;
		int publishByClient = vClient.isSelected() ? 1 : 0;

		// Like requestProducePublish2, it sends empty price, unit and quantity but adds the
		// existing publication's ID from the model.
		CommonPublishRequest request = new CommonPublishRequest(this,
				handler,
				"http://203.0.113.10:8082/hbif/productLaunchInfo!editProductInfo.action",
				account, model.getPRODUCT_ID(), produceid, produceTitle, "", "", "",
				type, date, nickName, tellNum, produceContent, address, publishByTV, publishByWeb,
				publishByClient, imageUtils.getImageFilePaths());
		request.execute();

	}
	/**
	 * 获取请求的农贸市场类型，目前固定为NMJY
	 * 
	 * @return
	 */
	private String getProduceMaketTypeByType() {
		String type = "NMJY";
		switch (currentType) {
		default:
			type = "NMJY";
			break;
		}
		return type;
	}

	/**
	 * 提问专家
	 */
	private void requestAskQuestion() {
		// Only the title and description are required here, because the publisher contact block is
		// hidden for this kind.
		if (!AppMethod.isNetworkAvailable(this)) {
			showToast("未找到可用网络");
			return;
		}
		// 提问者账户
		String account = ShareUtil.getString(this, "", "ACCOUNT");
		String ACCESS_KEY = ShareUtil.getString(this, "", " ACCESS_KEY");
		String produceid = String.valueOf(currentProductId);


		// 提问标题
		String produceTitle = vProduceTitle.getText().toString();
		if (produceTitle.equals("")) {
			showToast("请输入标题");
			return;
		}

		// 问题描述
		String produceContent = vProduceContent.getText().toString();
		if (produceContent.equals("")) {
			showToast("请添加描述");
			return;
		}
		int publishByTV = vTV.isSelected() ? 1 : 0;
		int publishByWeb = vWeb.isSelected()? 1:0;
		int publishByClient = vClient.isSelected() ? 1 : 0;

		// Sends the account, the stored access key, the text fields, the three channel flags and
		// the picked image paths.
		AskQuestionRequest request = new AskQuestionRequest(this,
				handler,
				"http://203.0.113.10:8082/hbif/ycHdzxInfo!askQuestion.action",
				account,ACCESS_KEY, produceTitle, produceContent, publishByTV, publishByWeb,
				publishByClient, imageUtils.getImageFilePaths());
		request.execute();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed to imageUtils, which decides from the request and result codes
		// whether an image was added. The photo hint is hidden after any result.
		imageUtils.addImage(requestCode, resultCode, data, 3);
		vPhotoTips.setVisibility(View.GONE);
	}

	/**
	 * Runs on the main thread and receives both the submit replies and the category-list reply,
	 * told apart by message.what.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case CommonPublishRequest.SUBMIT_PRODUCT:
			case AskQuestionRequest.ASK_QUESTION:
				// A null reply object is ignored, so the screen stays open with no message shown.
				if (message.obj != null) {
					try {
						JSONObject json = new JSONObject(message.obj.toString());
						Log.i("mcm", "msg.obj.toString()"
								+ message.obj.toString());
						// Only a Status of exactly 200 closes the screen; optInt gives 0 when the
						// field is missing, which counts as failure.
						if (json.optInt("Status") == 200) {
							CommonPublishActivity.this.setResult(RESULT_OK);
							CommonPublishActivity.this.finish();
						} else {
							showToast("提交失败，请稍后再试");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showToast("提交失败，请稍后再试");
					}

				}
				break;
			// The category reply is parsed from its "List" array into ProduceTypeModel entries
			// with Gson.
			case requestProduceList:
				if (message.obj != null) {
					Gson gson = new Gson();
					try {
						JSONObject jsonObj = new JSONObject(message.obj
								.toString());
						if (jsonObj.optInt("Status") == 200) {

							JSONArray jsonArray = jsonObj.optJSONArray("List");
							produceTypeList = gson.fromJson(String.valueOf(jsonArray),
									new TypeToken<List<ProduceTypeModel>>() {}.getType());
							// An empty or missing list leaves both spinners without adapters and
							// skips the edit-mode fill.
							if (produceTypeList != null && produceTypeList.size() > 0) {
								for(ProduceTypeModel model:produceTypeList){
									Log.i("mcm","model=="+model.toString());
								}
								typeAdapter = new MyAdapter(CommonPublishActivity.this,produceTypeList);
								vTypeSpinner.setAdapter(typeAdapter);
								//初始化下一级列表
								if (typeAdapter!=null && typeAdapter.getItem(0).getSUB_PRODUCT_TYPE()!=null) {
									// Seeds the product spinner with the first category's
									// sub-list, matching the type spinner's starting position 0.
									produceAdapter = new MyAdapter(CommonPublishActivity.this, typeAdapter.getItem(0).getSUB_PRODUCT_TYPE());
									vProduceSpinner.setAdapter(produceAdapter);
								}
								// Edit-mode restore for buy and sell happens here, once the
								// adapters exist for initData to search.
								if (createOrEdit==EDIT_MODE) {
									initData(currentType);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
			}
		}
	};
	
	/**
	 * 显示Toast
	 * @param mesg
	 */
	private void showToast(String mesg){
		Toast toast = Toast.makeText(this,mesg,(Toast.LENGTH_LONG));
		toast.show();
	}
	/**
	 * 
	 *<br>功能简述:Spinner的适配器
	 *<br>功能详细描述:农产品类型的适配器
	 *<br>注意:该类没有数组边界检查,调用时请注意
	 */
	private class MyAdapter extends BaseAdapter {
		private List<ProduceTypeModel> list;
		private Context context;

		/**
		 * Backs both spinners: the top level shows the categories, the second level shows one
		 * category's sub-list. It keeps the list it is given rather than making its own.
		 */
		public MyAdapter(Context context, List<ProduceTypeModel> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {

			return list != null ? list.size() : 0;
		}

		@Override
		public ProduceTypeModel getItem(int position) {

			// A null list gives a null item, and callers then dereference it, so they must pass a
			// non-null list.
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {

			return list != null ? position : 0;
		}
		/**
		 * 获取该position处对应的ID值
		 * @param position
		 * @return
		 */
		public String getID(int position){
			// Returns an empty string when there is no list; an empty string is what the submit
			// methods reject as "no product chosen".
			return list != null ? list.get(position).getID(): "";
		}
		/**
		 * 根据ID获取条目对应的position
		 * @param id
		 * @return
		 */
		public int getSelectionID(String id){
			// Linear search that returns the first position whose ID equals the given one. It
			// reads list.size() directly, so the list must be non-null.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getID().equals(id)) {
					Log.i("mcm","list.get(i).getID()=="+list.get(i).getID());
					Log.i("mcm","id=="+id);
					Log.i("mcm","i=="+i);
					return i;
				}
			}
			// No match gives position 0, so an unmatched ID falls back to the first entry.
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on each call and shows the entry's PRODUCT_TYPE_NAME.
			View view = View.inflate(context, R.layout.spinner_item, null);
			TextView text = (TextView) view.findViewById(R.id.spinner_item_text);
			text.setText(this.getItem(position).getPRODUCT_TYPE_NAME());
			return view;
		}

	}
}
