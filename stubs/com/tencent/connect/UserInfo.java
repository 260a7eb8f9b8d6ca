// A stand-in for the QQ Open SDK's profile request (sign-in, not served), plain: there is no QQ
// service here, so it answers with an error, and at once without a signed-in session.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, token.isSessionValid() ? "QQ服务不可用" : "未登录QQ", null));
    }
}
