// A stand-in for the QQ Open SDK's answer listener (sign-in, not served): how a QQ request
// reports back.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
