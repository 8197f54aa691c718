/*
 * Turns a link string into a screen to open. parseUrl splits the string on "/" and takes the
 * third-to-last segment as the type and the second-to-last as a numeric id, storing both with the
 * original string in a map. buildIntent reads that map back and picks an activity by type, falling
 * back to a web view for valid URLs and to a plain text screen for anything else. For "special"
 * and "record" it first asks PlayManager to load the data; for "user" it starts the activity
 * itself and returns null.
 */
package com.dorvovik.android.base;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.play.PlayManager;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.common.util.UrlUtil;
import com.dorvovik.android.module.NullMsgActivity;
import com.dorvovik.android.module.WebViewActivity;
import com.dorvovik.android.module.anchor.AnchorHomeActivity;
import com.dorvovik.android.module.park.ParkDetailActivity;
import com.dorvovik.android.module.play.PlayActivity;
import com.dorvovik.android.module.story.StoryDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class LinkResolver {

    public static Map parseUrl(String urlStr) {
        String[] row = urlStr.split("/");
        Map data = null;
        if (row.length > 0) {
            String type = "";
            Long id = 0L;
            try {
                type = row[row.length - 3];
                id = Long.valueOf(row[row.length - 2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            data = new HashMap();
            data.put("url", urlStr);
            data.put("type", type);
            data.put("id", id);
        }
        return data;
    }

    public static Intent buildIntent(Context context, Map data) {
        if (data != null) {
            String type = (String) data.get("type");
            // Unboxed from the map, so the "id" entry must be a Long; parseUrl always stores one.
            long id = (Long) data.get("id");
            String url = (String) data.get("url");
            Logger.logInfoTag("tag_url_data", type + "@" + id + "@" + url);
            Intent intent;
            // The empty type left by a failed parse matches no case and falls through to the URL
            // checks below.
            switch (type) {
                case "special":
                    PlayManager.loadSpecialRecords(context, id);
                    return new Intent(context, PlayActivity.class);
                case "record":
                    PlayManager.loadRecordInfo(context, "record", id);
                    return new Intent(context, PlayActivity.class);
                case "feel":
                    intent = new Intent(context, ParkDetailActivity.class);
                    intent.putExtra("id", id);
                    return intent;
                case "story":
                    intent = new Intent(context, StoryDetailActivity.class);
                    intent.putExtra("id", id);
                    return intent;
                case "user":
                    intent = new Intent(context, AnchorHomeActivity.class);
                    intent.putExtra("anchorId", id);
                    // This branch opens the screen here and returns null, so callers must accept a
                    // null intent.
                    context.startActivity(intent);
                    return null;
            }
            // 绝对地址本身有效，或拼接服务器地址后有效时，用网页打开
            if ((url.startsWith("http://") || url.startsWith("https://") || url.startsWith("www.")) && UrlUtil.isUrl(url)
                    || UrlUtil.isUrl(AppPaths.SERVER_URL + url)) {
                intent = new Intent();
                // Only the web view intent carries the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, WebViewActivity.class);
                // The title extra is the int resource id of the app name, not the string itself.
                intent.putExtra("title", R.string.app_name);
                // Uses the link as is when it is a valid URL, else prefixes the server address,
                // e.g. "/page/1" becomes SERVER_URL + "/page/1".
                intent.putExtra("url", UrlUtil.isUrl(url) ? url : AppPaths.SERVER_URL + url);
                return intent;
            }
            intent = new Intent();
            intent.setClass(context, NullMsgActivity.class);
            intent.putExtra("title", R.string.app_name);
            // Whatever matched neither a type nor a URL is shown as raw text.
            intent.putExtra("text", url);
            return intent;
        } else {
            Toast.makeText(context, "null", 1000).show();
        }
        return null;
    }

}
