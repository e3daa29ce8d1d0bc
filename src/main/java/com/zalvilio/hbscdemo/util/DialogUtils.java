/*
 * Builds and immediately shows an AlertDialog with the given title and message, whose 确定 and 取消
 * buttons call the given positive and negative listeners.
 */
package com.zalvilio.hbscdemo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
	
	public static void createConfirmOrCancelDialog(Context context,String title,String content,DialogInterface.OnClickListener postive,DialogInterface.OnClickListener negative){
		AlertDialog.Builder vdialog = new AlertDialog.Builder(context);
		vdialog.setTitle(title);
		vdialog.setMessage(content);
		
		vdialog.setPositiveButton("确定", postive
		).setNegativeButton("取消", negative);
		
		vdialog.show();
	}
}
