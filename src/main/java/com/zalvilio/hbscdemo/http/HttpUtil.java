/*
 * Runs one POST request off the main thread and hands the decoded reply to a Handler. onPreExecute
 * may show a non-cancelable progress dialog. doInBackground calls getData, which posts to the
 * resolved address and decodes the reply. onPostExecute dismisses the dialog and sends the text
 * with the caller's what code, or MyConstant.ERROR when the result is null. Each instance carries
 * one request.
 */
package com.zalvilio.hbscdemo.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvilio.hbscdemo.util.Base64;
import com.zalvilio.hbscdemo.util.MyConstant;
import com.zalvilio.hbscdemo.util.ServerAddress;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil extends AsyncTask {

	private Context context;
	private Handler handler;
	private ProgressDialog progressDlg;
	private String tag = "app";
	private String requestXML;
	private boolean isok;
	private String SERVICE_URL;
	private int what;
	private boolean isTips;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param request
	 *            请求包体
	 * @param url
	 *            请求地址
	 * @param isTips
	 *            是否显示进度对话框
	 */
	public HttpUtil(Context context, String request, String url, boolean isTips,
			Handler handler, int what) {
		this.context = context;
		this.handler = handler;
		this.requestXML = request;
		this.SERVICE_URL = ServerAddress.resolve(url);
		this.what = what;
		this.isTips = isTips;

		// 请求包体可能含有账号密码，只记录地址
		Log.i("netlog", "url=" + url);
	}

	/**
	 * Returns false for a null context or when there is no active network; getData then returns
	 * null, and the handler gets ERROR without any TIMEOUT message.
	 */
	public static boolean isNetworkAvailable(Context context) {

		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	// 获取数据：请求体以Base64编码发送，返回内容以Base64解码
	public String getData() {
		if (requestXML == null) {
			return null;
		}

		if (HttpUtil.isNetworkAvailable(context)) {
			int connCount = 0;
			StringBuffer result = null;
			BufferedReader reader = null;

			// connCount < 1 limits this to a single attempt; isok, set only after a full read,
			// also stops the loop.
			while (!isok && connCount < 1) {
				DefaultHttpClient httpClient = null;
				try {
					// 设置http连接超时10秒
					HttpParams httpParameters = new BasicHttpParams();
					// The same constant bounds both the connection setup and each wait for data.
					HttpConnectionParams.setConnectionTimeout(httpParameters, MyConstant.CONNECT_TIMEOUT);
					HttpConnectionParams.setSoTimeout(httpParameters, MyConstant.CONNECT_TIMEOUT);

					httpClient = new DefaultHttpClient(
							httpParameters);
					// 发请求
					HttpPost httpRequest = new HttpPost(SERVICE_URL);
					String requsestBase = new String(Base64.encode(requestXML
							.toString().getBytes("UTF-8")));
					StringEntity se = new StringEntity(requsestBase, "UTF-8");

					httpRequest.setEntity(se);

					HttpResponse httpResponse = httpClient.execute(httpRequest);

					HttpEntity httpEntity = httpResponse.getEntity();

					reader = new BufferedReader(new InputStreamReader(
							httpEntity.getContent(), "UTF-8"));

					// Lines are appended without separators, so line breaks in the reply are
					// dropped before it is decoded.
					result = new StringBuffer();
					String textLine = reader.readLine();
					while (textLine != null) {

						result.append(textLine);
						textLine = reader.readLine();

					}
					reader.close();
					reader = null;
					isok = true;

				} catch (Exception e) {
					e.printStackTrace();
					// Sent from the background thread as soon as the request fails. getData then
					// returns null, so onPostExecute sends ERROR too, and the handler sees TIMEOUT
					// followed by ERROR.
					handler.sendEmptyMessage(MyConstant.TIMEOUT);
					if (reader != null) {
						try {
							reader.close();
							reader = null;
						} catch (IOException ioe) {
							ioe.printStackTrace();
							return null;
						}
					}
					return null;

				} finally {
					if (httpClient != null) {
						// Runs on success and on failure, shutting down this request's client and
						// its connections.
						httpClient.getConnectionManager().shutdown();
					}
					if (reader != null) {
						try {
							reader.close();
							reader = null;
						} catch (IOException ioe) {
							ioe.printStackTrace();
							return null;
						}
					}
				}
				connCount++;

			}

			// An empty reply counts as failure: null is returned, and the handler gets ERROR.
			if (isok && result != null && result.length() > 0) {
				String resultJson = null;
				try {
					resultJson = new String(Base64.decode(result.toString().getBytes(
							"UTF-8")));
					Log.i("netlog", "resultJson==" + resultJson);
				} catch (Exception e) {
					e.printStackTrace();

					handler.sendEmptyMessage(MyConstant.TIMEOUT);
					return null;
				}

				return resultJson;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getData();
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			if (progressDlg != null) {
				progressDlg.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null covers no network, a null body, a failed request, and an empty or undecodable
		// reply; all of these reach the handler as ERROR with obj null.
		if (result != null) {
			try {
				Message msg = handler.obtainMessage();
				msg.obj = result;
				msg.what = what;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = handler.obtainMessage();
				msg.obj = result;
				msg.what = MyConstant.ERROR;
				handler.sendMessage(msg);
			}
		} else {
			Message msg = handler.obtainMessage();
			msg.obj = result;
			msg.what = MyConstant.ERROR;
			handler.sendMessage(msg);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Because the dialog is not cancelable, the back key cannot close it, so it stays up until
		// onPostExecute dismisses it.
		if (isTips) {
			progressDlg = new ProgressDialog(context);
			progressDlg.setMessage("正在请求数据，请稍后");
			progressDlg.setCancelable(false);
			progressDlg.show();
		}
	}
}
