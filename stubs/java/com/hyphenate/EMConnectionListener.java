// Stand-in for the Hyphenate (Easemob) chat SDK (chat server, not available here): connection callback.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
