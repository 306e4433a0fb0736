// Stand-in for ShareSDK (share platforms, not available here): a platform that never holds an account.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return 0;
    }

    /**
     * Always false here; ShareSDK reports whether authorization is valid.
     */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public static class ShareParams {

        public void setText(String text) {
        }
    }
}
