/*
 * Declares no methods; the callers shown pass null where updateGameRoleData takes one.
 */
package com.ql.sdk.listener;

public interface OnUploadCallback {
}
