/*
 * Holds one HTTP reply as filled in by HttpClient.execute: the status, headers, content type and
 * encoding, the declared length, and the unread body stream. BaseResponseHandler.onResponse reads
 * that stream and closes it.
 */
package com.baidu.tts.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
	private InputStream inputStream;
	private String encoding;
	/**
	 * HttpURLConnection reports -1 here when the length is unknown.
	 */
	private long contentLength;
	private String contentType;
	private Map<String, List<String>> headers;
	private int statusCode;
	
	public HttpResponse() {
	}

	public InputStream getInputStream() throws IOException, IllegalStateException {
		// Fails fast with an unchecked exception when no stream was set, rather than returning
		// null.
		if (inputStream == null) {
			throw new IllegalStateException("response getInputstream is null");
		}
		return inputStream;
	}

	public String getEncoding() {
		return encoding;
	}

	public long getContentLength() {
		return contentLength;
	}

	public String getContentType() {
		return contentType;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setHeaders(Map<String, List<String>> headers) {
		this.headers = headers;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
}
