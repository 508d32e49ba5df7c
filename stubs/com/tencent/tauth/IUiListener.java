/*
 * Plain stand-in for Tencent's QQ open SDK (com.tencent.tauth): the listener a share reports to.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
