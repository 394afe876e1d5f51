/*
 * Callback reporting the outcome of a login; success carries the returned code.
 */
package com.ralvetro.tot.wxapi;

public interface IWXLoginCallback {
    void onLoginFail();

    void onLoginSuccess(String code);
}
