/*
 * Watches the SMS content provider and, on each change, reads the inbox newest first and looks
 * only at the newest message with a non-null body. If that message contains "农村" and "验证码为"
 * followed by six digits, the six digits are sent to the handler as a Message. The same handler
 * both receives the observer callbacks and gets the code.
 */
package com.zalvilio.hbscdemo.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvilio.hbscdemo.util.MyConstant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信内容的改变，并将最新的验证码截取出来
 */
public class SMSContentObserver extends ContentObserver{

	private static final String TAG = "SMSContentObserver";
	private Context context;
	private Handler handler;
	
	public SMSContentObserver(Context context,Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try{
			cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), null, null,
					null, "date desc");//读取收件箱中的短信，最新的在前
			Pattern pattern = Pattern.compile("验证码为[0-9]{6}");//通过正则表达式来匹配短信中的验证码
			if(cursor != null){
				// Both branches below break, so rows with a null body are skipped and only the
				// first row with a body is examined.
				while(cursor.moveToNext()){
					String body = cursor.getString(cursor.getColumnIndex("body"));
					if (body == null) continue;
					Log.d(TAG, "body: " + body);
					Matcher matcher = pattern.matcher(body);
					if(body.contains("农村") && matcher.find()){
						String record = null;
						// find(0) resets the matcher and searches from the start, so record is the
						// first match even though find() above already moved on. substring(4)
						// drops the four-character prefix, so "验证码为123456" gives "123456".
						if(matcher.find(0)){
							record = matcher.group();//获取首次匹配的结果
							record=record.substring(4);
						}
						Log.d(TAG, "验证码：" + record);//将符合条件的字符串输出
						if(handler != null){
							Message msg = new Message();
							// Receivers read the code from a message with what CHECK_CODE_HANDLE_KEY
							// and the Bundle key CHECK_CODE.
							msg.what = MyConstant.CHECK_CODE_HANDLE_KEY;
							Bundle data = new Bundle();
							data.putString(MyConstant.CHECK_CODE, record);
							msg.setData(data);//将Bundle中的数据传入Message对象
							handler.sendMessage(msg);
						}
						break;
					}else{
						Log.d(TAG, "cannot find");
						break;
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}

	}
}
