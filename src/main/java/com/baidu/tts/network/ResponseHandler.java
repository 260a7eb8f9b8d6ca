/*
 * Callback contract that HttpClient drives: setUri comes first, then either onResponse with the
 * open reply or onFailure with the exception that stopped the request.
 */
package com.baidu.tts.network;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;

public abstract interface ResponseHandler {
	public abstract void onFailure(int statusCode,
			Map<String, List<String>> headers, String contentType,
			Exception exception);

	public abstract void onResponse(HttpResponse response)
			throws IOException;

	public abstract void setUri(URI uri);
}
