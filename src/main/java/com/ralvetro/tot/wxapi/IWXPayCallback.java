/*
 * Callback reporting whether a payment succeeded or failed, with no further detail.
 */
package com.ralvetro.tot.wxapi;

public interface IWXPayCallback {
    void onPayFail();

    void onPaySuccess();
}
