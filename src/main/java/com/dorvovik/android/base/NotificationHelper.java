/*
 * Static helpers that build, post and cancel status-bar notifications through the system
 * NotificationManager. showNotification builds with buildNotification and posts with notify2. The
 * ByResource variants first turn string resource ids into text through the context's resources and
 * then delegate. showDownloadNotification counts unfinished downloads from the DownloadManager
 * singleton and posts a summary that opens DownLoadListActivity. Posting again under an id
 * replaces what is shown under it, and the cancel methods remove one id or every notification of
 * the app.
 */
package com.dorvovik.android.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.dorvovik.android.R;
import com.dorvovik.android.base.download.DownloadManager;
import com.dorvovik.android.base.download.DownloadState;
import com.dorvovik.android.bean.down.DownloadInfo;
import com.dorvovik.android.module.down.DownLoadListActivity;

import java.util.List;

import org.xutils.x;

public class NotificationHelper {
    /**
     * 通知编号，用于管理通知
     */
    public final static int NOTIFY_DOWNLOAD_ID = 101;
    /**
     * Ids 102 and 103 sit beside 101, so each kind of notification can be replaced or cancelled on
     * its own.
     */
    public final static int NOTIFY_DOWNLOAD_FINISHED_ID = 102;
    public final static int NOTIFY_DOWNLOAD_ERROR_ID = 103;

    /**
     * Flag：默认，持续通知，滑动不能清除，只能设置应用取消
     */
    public final static int FLAG_ONGOING = Notification.FLAG_ONGOING_EVENT;
    /**
     * Flag：通知栏的消息一旦被点击就自动清除
     */
    public final static int FLAG_AUTO_CANCEL = Notification.FLAG_AUTO_CANCEL;

    /**
     * Flag：通知栏的消息不能被清除，除了应用自己使用代码进行删除这一条通知消息 在使用通知栏实现下载的时候可以用到（开启一条不能清除的通知栏）
     */
    public final static int FLAG_NO_CLEAR = Notification.FLAG_NO_CLEAR;
    /**
     * Bitwise OR of the two flags, so the notification is both ongoing and cleared when clicked.
     */
    public final static int FLAGS_ONGOING_AUTO_CANCEL  = FLAG_AUTO_CANCEL|FLAG_ONGOING;

    /**
     * 显示下载的通知.
     */
    public static void showDownloadNotification() {
        // Calculate the number of files that still need to be downloaded...
        List<DownloadInfo> downloadInfos =  DownloadManager.getInstance().getDownloads();
        long remainingCount = 0;
        // Every download not in state FINISHED counts. For example, three downloads with one
        // finished give 2 and the text 正在下载2个声音。, while an empty list gives 0 and the finished
        // text.
        for(int i=0;i<downloadInfos.size();i++){
            if (downloadInfos.get(i).getState()!=DownloadState.FINISHED){
                remainingCount++;
            }
        }

        final String message;
        if (remainingCount>0){
            message = ""+"正在下载"+remainingCount+"个声音。";
        }else{
            message = ""+"下载完成。";
        }

        // Uses the xUtils application context, so no Activity is needed, and posts under id 102.
        showNotification(x.app().getApplicationContext(),NOTIFY_DOWNLOAD_FINISHED_ID,R.drawable.app_icon,""+"开始下载",0,""+"初听FM",message,DownLoadListActivity.class,FLAGS_ONGOING_AUTO_CANCEL);
    }

    /**
     * 根据资源信息显示通知栏
     */
    public static Notification showNotificationByResource(final Context context,
                                                          final int notifyId, final int icon, final int tickerTextId, final int flag,
                                                          final int titleId, final int textId, final Class<?> cls, final int notifyFlag) {

        // The cast throws ClassCastException unless the context is an Activity.
        final Resources r = ((Activity) context).getResources();
        return showNotification(context, notifyId, icon, r.getString(tickerTextId),
                flag, r.getString(titleId), r.getString(textId), cls, notifyFlag);
    }

    /**
     * 显示通知
     */
    public static Notification showNotification(final Context context, final int notifyId,
                                                 final int icon, final String tickerText, final int flag, final String title,
                                                 final String text, final Class<?> cls, final int notifyFlag) {
        final Notification n = buildNotification(context, notifyId, icon, tickerText, flag,
                title, text, cls, notifyFlag);
        notify2(context, notifyId, n);
        return n;
    }

    public static void notify2(final Context context, final int notifyId, final Notification n) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under an id that is already shown replaces that notification instead of adding
        // another.
        nm.notify(notifyId, n);
    }

    /**
     * 根据资源Id生成一个Notification.
     */
    public static Notification buildNotificationByResource(final Context context,
                                                            final int notifyId, final int icon, final int tickerTextId, final int flag,
                                                            final int titleId, final int textId, final Class<?> cls, final int notifyFlag) {

        // This has the same Activity-only cast as showNotificationByResource, but here the
        // notification is only built, not posted.
        final Resources r = ((Activity) context).getResources();
        return buildNotification(context, notifyId, icon, r.getString(tickerTextId), flag,
                r.getString(titleId), r.getString(textId), cls, notifyFlag);
    }

    /**
     * 生成一个Notification.
     */
    public static Notification buildNotification(final Context context, final int notifyId,
                                                  final int icon, final String tickerText, final int flag, final String title,
                                                  final String text, final Class<?> cls, final int notifyFlag) {

        Notification n;
        final CharSequence appName;
        Intent notifyIntent;
        if (cls != null) {
            notifyIntent = new Intent(context, cls);
        } else {
            notifyIntent = null;
        }

        n = new Notification();

            appName = title;


            // Request code 0 with FLAG_CANCEL_CURRENT means each build cancels the earlier
            // PendingIntent for an equal intent. Only the newest notification for a given activity
            // keeps a live click target.
            final PendingIntent pi = PendingIntent.getActivity(context, 0,
                    notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            n.icon = icon;
            n.tickerText = tickerText;
            // notifyFlag replaces the whole flags field, so pass every flag wanted at once, for
            // example FLAGS_ONGOING_AUTO_CANCEL.
            n.flags = notifyFlag;
            // Sets the title, text and click target on the notification's standard layout.
            n.setLatestEventInfo(context, appName, text, pi);

        return n;
    }

    /**
     * 通过消息Id取消一个通知框.
     */
    public static void cancelNotification(final Context context, final int notifyId) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel the notification...
        nm.cancel(notifyId);
    }

    /**
     * 取消所有的通知.
     */
    public static void cancelAllNotifications(final Context context) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancel the notification...
        nm.cancelAll();
    }
}
