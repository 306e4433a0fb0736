// Stand-in for ShareSDK's OnekeyShare module (share platforms, not available here): show() has no platform
// to share to, so it reports the share as cancelled to the result callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private String platform;
    private PlatformActionListener callback;

    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setFilePath(String filePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    }

    /**
     * No share menu opens and nothing is shared, unlike OnekeyShare, which shows the platforms;
     * every setter except setPlatform and setCallback is ignored.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(new Platform(platform == null ? "" : platform), Platform.ACTION_SHARE);
        }
    }
}
