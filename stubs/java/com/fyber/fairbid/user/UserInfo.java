// Stand-in for the Fyber FairBid SDK (not the real one): the user id is not needed by the stand-in.
package com.fyber.fairbid.user;

public class UserInfo {
    public static void setUserId(String id) {}
}
