/*
 * Callback that receives the untyped result of work on a started thread.
 */
package com.zalvilio.hbscdemo.util;

/**
 * 启动线程 的异步处理结果回调接口
 */
public interface UICallBack {
	void callBack(Object data);
}
