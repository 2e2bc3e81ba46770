package com.kyzh.sdk2.listener;

/** Stand-in for the Kyzh channel SDK (sign-in and billing): a listener that it calls back. */
public interface AccountListener {
    void success(String token, String uid);

    void error(String msg);
}
