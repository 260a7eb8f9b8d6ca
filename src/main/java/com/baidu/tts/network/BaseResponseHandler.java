/*
 * Turns an HttpResponse into one of two abstract callbacks. onResponse reads the whole body of a
 * 200 response into a byte array and calls onSuccess, and routes any other status or a read error
 * to the five-argument onFailure. The four-argument ResponseHandler variant feeds that same
 * onFailure with a null body. Nothing at all is reported if the calling thread has been
 * interrupted.
 */
package com.baidu.tts.network;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;

import com.baidu.tts.chainofresponsibility.logger.TtsLogger;

public abstract class BaseResponseHandler implements ResponseHandler {
	private static final String TAG = "TtsResponseHandler";
	private URI uri;

	public BaseResponseHandler() {
		this.uri = null;
	}

	@Override
	public void onFailure(int statusCode, Map<String, List<String>> headers, String contentType,
	                      Exception exception) {
		onFailure(statusCode, headers, contentType, null, exception);
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (!Thread.currentThread().isInterrupted()) {
			TtsLogger.log(TAG, "response: " + response.getStatusCode());
			int statusCode = response.getStatusCode();
			Map<String, List<String>> headers = response.getHeaders();
			String contentType = response.getContentType();
			try {
				InputStream inputStream = response.getInputStream();
				if (statusCode == 200) {
					BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					// Copies the stream in 1024-byte chunks until read returns -1; a 2500-byte
					// body takes three reads of 1024, 1024 and 452 bytes.
					while (true) {
						int read = bufferedInputStream.read(buffer);
						if (read == -1)
							break;
						byteArrayOutputStream.write(buffer, 0, read);
					}
					bufferedInputStream.close();
					onSuccess(statusCode, headers, contentType,
							byteArrayOutputStream.toByteArray());
				} else {
					TtsLogger.log(TAG, "request fail statusCode: " + statusCode);
					// Non-200 responses are reported without reading the body and with a null
					// error.
					onFailure(statusCode, headers,
							response.getContentType(),
							null, null);
				}
			} catch (IOException ioException) {
				// A read failure after an interrupt is also swallowed, so cancellation does not
				// surface as an error.
				if (!Thread.currentThread().isInterrupted()) {
					ioException.printStackTrace();
					onFailure(statusCode, response.getHeaders(), response.getContentType(),
							null, ioException);
				}
			}
		}
	}

	@Override
	public void setUri(URI uri) {
		this.uri = uri;
	}

	public URI getUri() {
		return this.uri;
	}

	public abstract void onFailure(int statusCode, Map<String, List<String>> headers,
	                               String contentType, byte[] body, Throwable error);

	public abstract void onSuccess(int statusCode, Map<String, List<String>> headers,
	                               String contentType, byte[] body);
}
