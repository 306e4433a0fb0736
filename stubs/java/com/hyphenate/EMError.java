// Stand-in for the Hyphenate (Easemob) chat SDK (chat server, not available here): the error codes in use.
package com.hyphenate;

public class EMError {

    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int SERVER_NOT_REACHABLE = 300;
}
