// Stand-in for ShareSDK's OnekeyShare module (share platforms, not available here): per-platform content hook.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
