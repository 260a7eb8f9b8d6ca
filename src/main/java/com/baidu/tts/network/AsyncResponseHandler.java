/*
 * Wraps the response callbacks with Android threading state: a looper, taken from the caller or
 * the constructing thread, and a handler on that looper that forwards each message to
 * dispatchMessage. setSynchronous and setCancelled keep the looper, the handler and the flags
 * consistent. The looper must therefore be set before setSynchronous runs, which the constructor
 * does.
 */
package com.baidu.tts.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.URI;
import java.util.List;
import java.util.Map;

public class AsyncResponseHandler extends BaseResponseHandler {
	private static final String LOG_TAG = "AsyncHttpRH";
	private Handler handler;
	private URI uri = null;
	private Looper looper = null;
	private boolean synchronous;
	private boolean cancelled;

	public boolean isCancelled() {
		return this.cancelled;
	}

	public void dispatchMessage(Message message) {
		try {
			int what = message.what;
			return;
		} catch (Throwable throwable) {
			throw new RuntimeException(throwable);
		}
	}

	/**
	 * Cancelling discards the looper and the handler for good; a later setCancelled(false)
	 * restores neither.
	 */
	public void setCancelled(boolean cancelled) {
		if (cancelled) {
			this.looper = null;
			this.handler = null;
		}
		this.cancelled = cancelled;
	}

	/**
	 * Switching to asynchronous creates the handler only if none exists, and switching to
	 * synchronous drops it. Example: after setCancelled(true) clears the looper,
	 * setSynchronous(false) still ends up synchronous.
	 */
	public void setSynchronous(boolean synchronous) {
		// without a looper there is nothing to post to, so fall back to synchronous mode
		if ((!synchronous) && (this.looper == null))
			synchronous = true;
		if ((!synchronous) && (this.handler == null))
			this.handler = new LooperMessageHandler(this, this.looper);
		else if (synchronous && (this.handler != null))
			this.handler = null;
		this.synchronous = synchronous;
	}

	public AsyncResponseHandler() {
		this(null);
	}

	/**
	 * On a thread without a looper, myLooper yields null, so the handler starts in synchronous
	 * mode.
	 */
	public AsyncResponseHandler(Looper looper) {
		if (looper == null)
			looper = Looper.myLooper();
		this.looper = looper;
		setSynchronous(false);
		setCancelled(false);
	}

	@Override
	public void onSuccess(int statusCode, Map<String, List<String>> headers, String contentType, byte[] body) {
	}

	@Override
	public void onFailure(int statusCode, Map<String, List<String>> headers, String contentType, byte[] body, Throwable error) {
	}

	public static class LooperMessageHandler extends Handler {
		private final AsyncResponseHandler parent;

		public LooperMessageHandler(AsyncResponseHandler parent, Looper looper) {
			super(looper);
			this.parent = parent;
		}

		@Override
		public void handleMessage(Message message) {
			this.parent.dispatchMessage(message);
		}
	}
}
