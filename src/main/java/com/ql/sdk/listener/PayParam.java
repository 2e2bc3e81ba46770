/*
 * All fields are public Strings, money included. The tests see attach echoed as the order id in
 * the pay result.
 */
package com.ql.sdk.listener;

/**
 * An order as the game hands it to pay.
 */
public class PayParam {
    public String attach;
    public String serverid;
    public String money;
    public String roleId;
}
