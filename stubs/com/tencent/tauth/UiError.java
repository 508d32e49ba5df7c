/*
 * Plain stand-in for Tencent's QQ open SDK (com.tencent.tauth): the error a listener receives.
 */
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
