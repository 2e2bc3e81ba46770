package com.kyzh.sdk2.listener;

/** Stand-in for the Kyzh channel SDK (sign-in and billing): a listener that it calls back. */
public interface PayListener {
    void success(String orderId);

    void error(String msg);
}
