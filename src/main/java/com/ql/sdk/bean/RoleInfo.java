/*
 * A mutable record of public String fields. Numeric values such as level, balance and VIP level
 * are strings too. The game fills the fields one by one, and any field it skips stays null.
 */
package com.ql.sdk.bean;

/**
 * The game role that updateGameRoleData reports.
 */
public class RoleInfo {
    public String roleName;
    public String roleId;
    public String serverName;
    public String serverId;
    public String roleLevel;
    public String roleBalance;
    public String partyName;
    public String vipLevel;
    public String roleEvent;
}
