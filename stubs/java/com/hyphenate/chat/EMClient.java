// Stand-in for the Hyphenate (Easemob) chat SDK (chat server, not available here): login answers onError
// (no server to reach), logout answers onSuccess, messages go nowhere and none arrive.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Always answers SERVER_NOT_REACHABLE at once, while the real SDK logs in to its server.
     */
    public void login(String username, String password, EMCallBack callback) {
        callback.onError(EMError.SERVER_NOT_REACHABLE, "chat server not reachable");
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        callback.onSuccess();
    }

    /**
     * Ignores the listener, so it is never called.
     */
    public void addConnectionListener(EMConnectionListener listener) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public static class EMChatManager {

        public void sendMessage(EMMessage message) {
        }

        public void loadAllConversations() {
        }

        public void addMessageListener(EMMessageListener listener) {
        }

        public void removeMessageListener(EMMessageListener listener) {
        }
    }

    public static class EMGroupManager {

        public void loadAllGroups() {
        }
    }
}
