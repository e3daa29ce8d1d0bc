/*
 * Posts a product listing to the server as a multipart HTTP POST on a background thread, then
 * hands the parsed reply to a Handler. A constructor stores the form fields and image paths.
 * Calling execute first runs onPreExecute on the UI thread, which shows a progress dialog.
 * doInBackground then calls getData, which checks the network, builds the form and retries the
 * POST. Finally onPostExecute dismisses the dialog and sends the result as a SUBMIT_PRODUCT
 * message. The server replies with Base64 text wrapping JSON, so the message carries a JSONObject,
 * or null on any failure.
 */
package com.zalvilio.hbscdemo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class CommonPublishRequest extends AsyncTask{

	private String tag = "CommonPublishRequest-->";
	private Context context;
	/** 上传URL */
	private String requestURL;
	/** 发送成功标记判断 */
	private boolean isok = false;
	/**
	 * Receives the result in onPostExecute; when it is null, the result is not delivered anywhere.
	 */
	private Handler messageHandler;
	/** 用户名 */
	private String account;
	/**
	 * Sent as PRODUCT_ID only when non-null; the first constructor never sets it, so requests
	 * built that way omit the part.
	 */
	private String id;
	/** 供求商品的产品类型id */
	private String productId;
	/** 供求商品的标题 */
	private String productTitle;
	/** 供求商品的单价 */
	private String productPrice;
	/** 供求商品的单位 */
	private String productUnit;
	/** 供求商品的数量 */
	private String productQuatity;
	/** 供求类型 */
	private String tradeType;
	/** 供求到期时间 */
	private String expireTime;
	/** 联系人 */
	private String name;
	/** 手机号 */
	private String tel;
	/** 联系人地址 */
	private String address;
	/** 供求商品的描述 */
	private String descript;
	/** 是否在EPG栏目显示 */
	private int columnEpgShow;
	/** 是否在WEB栏目显示 */
	private int columnWebShow;
	/** 是否在WAP栏目显示 */
	private int columnWapShow;
	/** 图片路径 */
	private List<String> imgPaths;
	private ProgressDialog progressDlg;
	/** 提交产品的消息标识 */
	public static final int SUBMIT_PRODUCT = 1001;
	private int imgNumber;
	private File productImg1;
	private File productImg2;
	private File productImg3;

	private boolean iSTips=true;
	/**
	 * Builds a request without an id; the date argument is stored as expireTime and sent as
	 * EXPIRE_END_TIME.
	 */
	public CommonPublishRequest(Context context, Handler messageHandler,
			String requestURL,String account, String productId,
			String productTitle, String productPrice, String productUnit,
			String productQuatity, String tradeType, String date,
			String name, String tel, String descript, String address,
			int columnEpgShow, int columnWebShow, int columnWapShow,
			List<String> imgPaths) {
		this.context = context;
		this.requestURL = requestURL;
		this.messageHandler = messageHandler;
		this.account = account;
		this.productId = productId;
		this.productTitle = productTitle;
		this.productPrice = productPrice;
		this.productUnit = productUnit;
		this.productQuatity = productQuatity;
		this.tradeType = tradeType;
		this.expireTime = date;
		this.name = name;
		this.tel = tel;
		this.address = address;
		this.descript = descript;
		this.columnEpgShow = columnEpgShow;
		this.columnWebShow = columnWebShow;
		this.columnWapShow = columnWapShow;
		this.imgPaths = imgPaths;

	}

	
	
	/**
	 * Takes the same fields as the first constructor plus id, which getData sends as PRODUCT_ID.
	 */
	public CommonPublishRequest(Context context, Handler messageHandler,
			String requestURL, String account, String id, String productId,
			String productTitle, String productPrice, String productUnit,
			String productQuatity, String tradeType, String expireTime,
			String name, String tel, String descript, String address,
			int columnEpgShow, int columnWebShow, int columnWapShow,
			List<String> imgPaths) {
		super();
		this.context = context;
		this.requestURL = requestURL;
		this.messageHandler = messageHandler;
		this.account = account;
		this.id = id;
		this.productId = productId;
		this.productTitle = productTitle;
		this.productPrice = productPrice;
		this.productUnit = productUnit;
		this.productQuatity = productQuatity;
		this.tradeType = tradeType;
		this.expireTime = expireTime;
		this.name = name;
		this.tel = tel;
		this.address = address;
		this.descript = descript;
		this.columnEpgShow = columnEpgShow;
		this.columnWebShow = columnWebShow;
		this.columnWapShow = columnWapShow;
		this.imgPaths = imgPaths;
		
	}



	/**
	 * Fills every form field with fixed sample values; only the context, handler, URL and image
	 * paths come from the caller.
	 */
	public CommonPublishRequest(Context context, Handler messageHandler,
			String requestURL, List<String> imgPaths) {
		this.context = context;
		this.requestURL = requestURL;
		this.messageHandler = messageHandler;
		this.account = "demo_user";
		this.productId = "4";
		this.productTitle = "我们都是荷兰豆";
		this.productPrice = "45";
		this.productUnit = "公斤";
		this.productQuatity = "100";
		this.tradeType ="BUY";
		this.expireTime ="2015-04-12";
		this.name = "张三";
		this.tel = "13000000000";
		this.descript = "张三荷兰豆来之西班牙的美国品种";
		this.address = "奓山街星光村";
		this.columnEpgShow = 1;
		this.columnWebShow = 1;
		this.columnWapShow = 1;
		this.imgPaths = imgPaths;

	}
	/**
	 * Returns the Base64 text of the UTF-8 bytes of strInfo, or null if UTF-8 is reported as
	 * unsupported.
	 */
	private static String encode(String strInfo) {

		String encode = null;

		try {

			encode = new String(Base64.encode(strInfo.toString().

			getBytes("UTF-8")));

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}

		return encode;

	}
	private void showToast(String mesg) {
		
	}
	/**
	 * Runs on the background thread. Returns the decoded JSONObject, or null when there is no
	 * network, the URL is empty, every attempt fails, or the reply cannot be decoded and parsed.
	 */
	public Object getData() {

		// 先进行网络判断
		JSONObject object = null;
		if (!AppMethod.isNetworkAvailable(context)) {
			showToast("未找到可用网络");
			if (progressDlg != null) {
				progressDlg.dismiss();
			}

			return null;
		}

		if (requestURL == null || "".equals(requestURL)) {

			return object;

		}

		// connCount starts at 3 and the loop gives up when it reaches REQUEST_TIME - 1. For
		// example, if REQUEST_TIME were 6, attempts run at 3 and 4 and the loop returns null at 5;
		// isok ends the loop after the first successful read.
		int connCount = 3;
		StringBuffer result = null;
		while (!isok && connCount < MyConstant.REQUEST_TIME) {
			if (connCount == MyConstant.REQUEST_TIME - 1) {
				showToast("请求超时");
				if (progressDlg != null) {
					progressDlg.dismiss();
				}
				return null;
			}

			BufferedReader br = null;

			DefaultHttpClient httpclient = null;
			// Any exception while building, sending or reading lands in the catch below, so that
			// attempt counts as failed and the next pass starts with a new client.
			try {
				HttpParams httpParameters = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						MyConstant.CONNECT_TIMEOUT);
				HttpConnectionParams
						.setSoTimeout(httpParameters, MyConstant.TIMEOUT_SOCKET);

				// 创建HttpClient对象
				httpclient = new DefaultHttpClient(httpParameters);
				// 创建Http的POST方式的请求
				HttpPost httpPost = new HttpPost(ServerAddress.resolve(requestURL));
				// 设置请求参数
				MultipartEntity reqEntity = new MultipartEntity();

				for (String string : imgPaths) {
					Log.i("mcm", "图片的位置==" + string);
				}
				// Each path that exists on disk is scaled through UploadSizeUtil.zoomFile and
				// named by its list position. For example, paths [a, missing, c] produce
				// PRODUCT_IMG_1 and PRODUCT_IMG_3 with no PRODUCT_IMG_2. A null imgPaths throws
				// and fails the attempt.
				for (int i = 0; i < imgPaths.size(); i++) {

					Log.i("mcm", "有图有真相  真相数量" + imgPaths.size());
					File img = new File(imgPaths.get(i));
					
					if(img.exists()){
						img = UploadSizeUtil.zoomFile(context, img, 250);
						FileBody file = new FileBody(img);
						reqEntity.addPart("PRODUCT_IMG_" + (i + 1), file);
					}

				}
				// Title, price, unit, contact name, description and address are sent as Base64 of
				// their default-charset bytes; the other fields go as plain text. A null in any
				// Base64-encoded field throws here and fails the attempt.
				StringBody accounts = new StringBody(account);
				StringBody accountId = null;
				if (id != null) {
					 accountId = new StringBody(id);
				}
				StringBody productIds = new StringBody(productId);
				StringBody productTitles = new StringBody(new String(
						Base64.encode(productTitle.getBytes())));
				StringBody productPrices = new StringBody(new String(
						Base64.encode(productPrice.getBytes())));
				StringBody productUnits = new StringBody(new String(
						Base64.encode(productUnit.getBytes())));
				StringBody productQuatitys = new StringBody(productQuatity);
				StringBody tradeTypes = new StringBody(tradeType);
				StringBody expireTimes = new StringBody(expireTime);
				StringBody names = new StringBody(new String(
						Base64.encode(name.getBytes())));
				StringBody tels = new StringBody(tel);
				StringBody contents = new StringBody(new String(
						Base64.encode(descript.getBytes())));
				StringBody addresss = new StringBody(new String(
						Base64.encode(address.getBytes())));
				StringBody epgShow = new StringBody(columnEpgShow + "");
				StringBody webShow = new StringBody(columnWebShow + "");
				StringBody wapShow = new StringBody(columnWapShow + "");

				reqEntity.addPart("ACCOUNT", accounts);
				// PRODUCT_ID carries the id field, while PRODUCT_TYPE_ID below carries productId.
				if (id != null) {
					reqEntity.addPart("PRODUCT_ID", accountId);
				}
				reqEntity.addPart("PRODUCT_TYPE_ID", productIds);
				reqEntity.addPart("PRODUCT_TITLE", productTitles);
				reqEntity.addPart("PRODUCT_PRICE", productPrices);
				reqEntity.addPart("PRODUCT_UNIT", productUnits);
				reqEntity.addPart("PRODUCT_QUANTITY", productQuatitys);
				reqEntity.addPart("TRADE_TYPE", tradeTypes);
				reqEntity.addPart("EXPIRE_END_TIME", expireTimes);
				reqEntity.addPart("CONTACTS", names);
				reqEntity.addPart("CONTACTS_TEL", tels);
				reqEntity.addPart("CONTACTS_ADDRESS", addresss);
				reqEntity.addPart("PRODUCTS_DESCRIPTION", contents);
				reqEntity.addPart("COLUMN_EPG_SHOW", epgShow);
				reqEntity.addPart("COLUMN_WEB_SHOW", webShow);
				reqEntity.addPart("COLUMN_WAP_SHOW", wapShow);
				Log.i(tag, "mcm" + reqEntity.toString());
				httpPost.setEntity(reqEntity);
				// 发送HTTP POST请求
				HttpEntity httpEntity = httpclient.execute(httpPost).getEntity();
				// 读取传输回来的内容
				Log.i(tag, "HttpEntity--->" + httpEntity);
				// The whole body is read line by line into result, which drops the line breaks.
				// isok is set only after the read completes.
				br = new BufferedReader(new InputStreamReader(
						httpEntity.getContent(), "UTF-8"));
				result = new StringBuffer();
				String temp = br.readLine();
				while (temp != null) {
					result.append(temp);
					temp = br.readLine();
				}
				br.close();
				br = null;
				isok = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after every attempt, whether it succeeded or not. It shuts down that
				// attempt's connection manager and closes any reader left open by a failure.
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
				if (br != null) {
					try {
						br.close();
						br = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

			connCount++;

		}
		// The reply body is Base64 text; it is decoded and the resulting string parsed as JSON,
		// and any decode or parse failure returns null.
		if (isok && !"".equals(result) && result != null) {
			try {
				String resulttamp = new String(Base64.decode(result.toString().getBytes("UTF-8")));
				object = new JSONObject(resulttamp);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		Log.i("wxz", object +"");
		return object;

	}
	/**
	 * Ignores params; the entire upload runs here, off the UI thread.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return getData();
	}
	/**
	 * Runs on the UI thread with getData's result and forwards it as a SUBMIT_PRODUCT message
	 * whose obj is the JSONObject or null.
	 */
	@Override
	protected void onPostExecute(Object result) {
		if(iSTips&&progressDlg!=null){
			progressDlg.dismiss();
		}
		if (messageHandler != null) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = SUBMIT_PRODUCT;
			messageHandler.sendMessage(msg);
		}
	}
    /**
     * Shows a cancelable 正在发布... progress dialog before the background work starts. It creates the
     * dialog only once and skips show() if the dialog is already visible.
     */
    protected void onPreExecute() {
    	super.onPreExecute();
		if(iSTips){
			if (progressDlg == null) {
				progressDlg = new ProgressDialog(context);
			}
			if (!progressDlg.isShowing()) {
				progressDlg.setMessage("正在发布...");
				progressDlg.setCancelable(true);
				progressDlg.show();
			}
		}
    }

	
}
