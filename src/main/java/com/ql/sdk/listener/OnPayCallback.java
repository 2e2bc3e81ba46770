package com.ql.sdk.listener;

public interface OnPayCallback {
}
