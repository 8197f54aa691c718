// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare): shares to the chosen platform; the content
// comes from the customizer and the platform reports completion to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizer;

    public void setSilent(boolean silent) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizer) {
        this.customizer = customizer;
    }

    /**
     * If setPlatform was not called, show does nothing here, unlike OnekeyShare, which then shows
     * its list of platforms to choose from.
     */
    public void show(Context context) {
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizer != null) {
            customizer.onShare(plat, params);
        }
        plat.setPlatformActionListener(callback);
        plat.share(params);
    }
}
