/*
 * Callback that receives the untyped result of background-thread work; callers cast data.
 */
package com.zalvilio.hbscdemo.util;

/**
 * 后台线程 的异步处理结果回调接口
 */
public interface UICallBackDao {
	void callBack(Object data);
}
