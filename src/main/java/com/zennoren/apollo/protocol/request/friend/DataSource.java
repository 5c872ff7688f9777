package com.zennoren.apollo.protocol.request.friend;

/**
 * 请求数据源
 *
 */
public enum DataSource 
{
	/**
	 * 强制使用网络请求数据
	 */
	Net,
	/**
	 * 使用数据库内缓存数据
	 */
	DataBase,
	/**
	 * 使用内存中数据
	 */
	Memory,
}
