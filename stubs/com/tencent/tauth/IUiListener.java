package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK, which is not served: the outcome of a QQ request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
