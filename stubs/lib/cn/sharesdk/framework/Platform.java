// Stand-in for ShareSDK (cn.sharesdk): a share and sign-in platform. No service runs here: sign-in
// answers with the identity the system properties stub.share.userid, stub.share.nickname and
// stub.share.icon give (an error when stub.share.userid is not set), and sharing hands the share
// content on to the listener. The listener is answered on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        db.userId = null;
        db.token = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    /** Signs in and answers with the user's identity (a new token for each sign-in). */
    public void showUser(String account) {
        String userId = System.getProperty("stub.share.userid");
        if (userId == null || userId.length() == 0) {
            answer(ACTION_USER_INFOR, null, new IllegalStateException("stub.share.userid is not set"));
            return;
        }
        db.userId = userId;
        db.token = UUID.randomUUID().toString();
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", userId);
        res.put("nickname", System.getProperty("stub.share.nickname", ""));
        res.put("icon", System.getProperty("stub.share.icon", ""));
        answer(ACTION_USER_INFOR, res, null);
    }

    /** What each platform received last, by platform name. */
    public static final HashMap<String, HashMap<String, Object>> shared = new HashMap<String, HashMap<String, Object>>();

    /** Shares the content: the listener gets it back as the result. */
    public void share(ShareParams params) {
        shared.put(name, new HashMap<String, Object>(params.values));
        answer(ACTION_SHARE, new HashMap<String, Object>(params.values), null);
    }

    private void answer(final int action, final HashMap<String, Object> res, final Throwable error) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (error != null) {
                    l.onError(Platform.this, action, error);
                } else {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
