/*
 * Pay outcome: success carries an order id and failure carries a message.
 */
package com.ql.sdk.listener;

public interface OnPayCallback {
    void onPaySuccess(String orderId);

    void onPayFailed(String msg);
}
