/*
 * A mutable bean: the adapter fills it through setters and the game's OnLoginCallback reads it
 * through getters. The fields start null and code starts at 0, so a result whose code was never
 * set does not read as success.
 */
package com.ql.sdk.listener;

/**
 * What a login reports to the game: the platform uid as username, the token, a message and
 * code 1 for success.
 */
public class LoginResultParam {
    private String username;
    private String token;
    private String msg;
    /**
     * 1 means success, and it is the value the tests expect after a channel sign-in succeeds.
     */
    private int code;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
