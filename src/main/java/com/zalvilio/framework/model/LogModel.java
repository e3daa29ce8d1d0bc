package com.zalvilio.framework.model;

/**
 * 记录日志所需的model
 */
public interface LogModel {
	/**
	 * 将该model中的内容转换为String[]
	 * @return {@link String[]}
	 */
	public String[] toStringArray();
}
