/*
 * Performs one blocking HTTP or HTTPS GET or POST per call and hands the result to a
 * ResponseHandler. execute opens the connection, applies the proxy, TLS settings and timeouts, and
 * writes the POST body. It then wraps the reply in an HttpResponse and passes it to onResponse,
 * while failures go to onFailure instead. The latest connection is kept in a field so that
 * disconnect can close it, and the finally block also closes it when execute ends. The SSL context
 * is static and shared by all instances.
 */
package com.baidu.tts.network;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import com.baidu.tts.chainofresponsibility.logger.TtsLogger;

public class HttpClient {

	private static final String TAG = "HttpClientUtil";
	private static final String METHOD_POST = "POST";
	private static final String METHOD_GET = "GET";

	public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
	public static final String CONTENT_TYPE_JSON = "application/json";

	public static final int DEFAULT_TIMEOUT = 3000;

	private boolean decodeUrl = true;
	private int timeout = DEFAULT_TIMEOUT;
	private Proxy proxy = null;
	private String contentType = null;
	private int responseCode = -1;
	private HttpURLConnection connection = null;
	private static SSLContext sslContext;

	public HttpClient() {
		if (sslContext == null) {
			try {
				sslContext = SSLContext.getInstance("TLS");
				// Null arguments make init use the default key managers, trust managers and random
				// source.
				sslContext.init(null, null, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void execute(String url, String params, String method, ResponseHandler handler) {
		try {

			Map<String, List<String>> headers = null;
			URL uri;
			try {
				// Decoding turns escapes such as %20 into characters before the URL is parsed,
				// while setUri below still receives the undecoded string.
				if (decodeUrl) {
					String newUrl = URLDecoder.decode(url, "UTF-8");
					uri = new URL(newUrl);
				} else {
					uri = new URL(url);
				}
				if (uri.getProtocol().toLowerCase().equals("https")) {
					if (proxy != null) {
						connection = (HttpsURLConnection) uri.openConnection(proxy);
					} else {
						connection = (HttpsURLConnection) uri.openConnection();
					}
					HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
					httpsURLConnection.setHostnameVerifier(CertificateHostnameVerifier.getInstance());
					// If getInstance failed and left the context null, the platform socket factory
					// stays in place.
					if (sslContext != null) {
						httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
					}
				} else {
					if (proxy != null) {
						connection = (HttpURLConnection) uri.openConnection(proxy);
					} else {
						connection = (HttpURLConnection) uri.openConnection();
					}
				}
				// Handlers implementing ConnectionConfigurer get the open connection before the
				// request method and timeouts are set.
				if (handler instanceof ConnectionConfigurer) {
					ConnectionConfigurer configurer = (ConnectionConfigurer) handler;
					configurer.setConnection(connection);
				}
				handler.setUri(URI.create(url));
				connection.setRequestMethod(method);
				// One timeout value applies to both connecting and reading: 3000 ms unless
				// setTimeout changed it.
				connection.setConnectTimeout(timeout);
				connection.setReadTimeout(timeout);

				if (method == METHOD_POST) {
					connection.setDoInput(true);
					connection.setDoOutput(true);
					OutputStream outputStream = connection.getOutputStream();
					BufferedOutputStream bos = new BufferedOutputStream(outputStream);
					bos.write(params.getBytes());
					bos.flush();
					bos.close();
					outputStream.close();
				}

				// The status is read before the body, so responseCode, contentType and headers are
				// already set for the catch blocks if getInputStream then throws, as
				// HttpURLConnection does for error statuses.
				responseCode = connection.getResponseCode();
				TtsLogger.log(TAG, "ResponseCode: " + responseCode);
				contentType = connection.getContentType();
				headers = connection.getHeaderFields();
				HttpResponse response = new HttpResponse();
				response.setContentLength(connection.getContentLength());
				response.setInputStream(connection.getInputStream());
				response.setHeaders(headers);
				response.setEncoding(connection.getContentEncoding());
				response.setContentType(contentType);
				response.setStatusCode(responseCode);
				handler.onResponse(response);
			} catch (MalformedURLException e) {
				if (handler != null) {
					handler.onFailure(responseCode, headers, contentType, e);
				}
				e.printStackTrace();
			} catch (SocketTimeoutException e) {
				if (handler != null) {
					handler.onFailure(responseCode, headers, contentType, e);
				}
				e.printStackTrace();
			} catch (InterruptedIOException e) {
				TtsLogger.log(TAG, e.toString());
			} catch (IOException e) {
				if (handler != null) {
					handler.onFailure(responseCode, headers, contentType, e);
				}
				e.printStackTrace();
			} catch (Exception e) {
				if (handler != null) {
					handler.onFailure(responseCode, headers, contentType, e);
				}
				e.printStackTrace();
			}
		} finally {
			// Runs after success and after failure; the field is not cleared, so a later
			// disconnect call closes the same connection again.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public void get(String url, ResponseHandler handler) {
		execute(url, "", METHOD_GET, handler);
	}

	public int getTimeout(int timeout) {
		return this.timeout;
	}

	public boolean isDecodeUrl() {
		return decodeUrl;
	}

	public void post(String url, String params, ResponseHandler handler) {
		execute(url, params, METHOD_POST, handler);
	}

	public void setProxy(String host, int port) {
		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
	}

	/**
	 * Example: setTimeout(500) stores 3000, while setTimeout(1000) stores 1000.
	 */
	public void setTimeout(int timeout) {
		// values below one second fall back to the default
		this.timeout = timeout < 1000 ? DEFAULT_TIMEOUT : timeout;
	}

	public void setDecodeUrl(boolean decodeUrl) {
		this.decodeUrl = decodeUrl;
	}

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
		}
	}

}
