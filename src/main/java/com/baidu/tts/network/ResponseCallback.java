package com.baidu.tts.network;

import java.util.List;
import java.util.Map;

/**
 * Callback for request results. Unlike ResponseHandler, failure carries an Exception and no body.
 */
public interface ResponseCallback {
	/**
	 * 返回结果成功
	 * 
	 * @param statusCode
	 * @param headers
	 * @param contentType
	 * @param body
	 */
	public void onSuccess(int statusCode, Map<String, List<String>> headers,
			String contentType, byte[] body);

	/**
	 * 返回结果失败
	 * 
	 * @param statusCode
	 * @param headers
	 * @param contentType
	 * @param exception
	 */
	public void onFailure(int statusCode, Map<String, List<String>> headers,
			String contentType, Exception exception);

}
