/*
 * Process-wide mutable state in one static field, which stays null until something first writes
 * it.
 */
package com.vellalor.sdk.util;

public class Constants {
    /**
     * The device OAID, written by OaidManager.onSupportHandle; empty when the device gave none.
     */
    public static String oaid;
}
