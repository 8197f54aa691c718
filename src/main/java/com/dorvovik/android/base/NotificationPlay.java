/*
 * Shows the player as an ongoing custom notification and turns taps on its buttons into
 * PlayService calls. register must run first, because it stores the context, gets the
 * NotificationManager and registers a receiver for the ACTION broadcast. showNotification fills a
 * RemoteViews layout from UserSession and PlayService and wires broadcast PendingIntents to the
 * play/pause and close buttons. The receiver acts on the button id and, for play/pause, redraws
 * the notification. cancel unregisters the receiver and removes the notification.
 */
package com.dorvovik.android.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.dorvovik.android.R;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.base.service.PlayService;

/**
 * @title 通知栏播放器
 */
public class NotificationPlay {


    public   static final int BUTTON_PREVIOUS = 1;
    public static final int BUTTON_PLAY_PAUSE = 2;
    public static final int BUTTON_NEXT = 3;
    public static final int BUTTON_CLOSE = 4;
    public static final String ACTION = "com.dorvovik.android.base.service.PlayService";
    /*通知栏按钮广播*/
    public ButtonBroadcastReceiver receiver;
    //按键Id的Key标志
    public static final String EXTRA_BUTTON_ID = "ButtonId";
    private Context context;

    public NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public void register(Context context){
        this.context=context;
        //通知栏消息
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         receiver = new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * The id is fixed, so each showNotification call replaces the previous player notification
     * instead of stacking a new one.
     */
    private int notificationId = 101;
    /**
     * The field is static, so every instance shares it; it is set to true when the close button is
     * tapped.
     */
    public static boolean dismissed = false;


    public void showNotification() {
        // Both call chains run without null checks, so a user and a current record must already be
        // loaded.
        String nickName = UserSession.getPlayRecord().getUser().getNickname();
        String songName = PlayService.getCurrentRecordInfo().getRecord().getName();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.view_notification_play);

        // 设置封面、歌曲、歌手名称
        mRemoteViews.setImageViewResource(R.id.custom_song_icon, R.drawable.app_icon);
        mRemoteViews.setTextViewText(R.id.tv_custom_song_singer, nickName);
        mRemoteViews.setTextViewText(R.id.tv_custom_song_name, songName);

        // 设置播放按钮
        if (PlayService.playState == 1) {
            mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.icon_s_stop);
        } else {
            mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.icon_s_player);
        }

        Intent buttonIntent = new Intent(NotificationPlay.ACTION);

        // 播放暂停
        buttonIntent.putExtra(EXTRA_BUTTON_ID, BUTTON_PLAY_PAUSE);
        // Request codes 2 and 4 keep the two button PendingIntents apart. With equal codes and
        // equal actions the system would match them as one, and one button's extras would
        // overwrite the other's.
        PendingIntent intent_play = PendingIntent.getBroadcast(context, BUTTON_PLAY_PAUSE, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, intent_play);

        // 关闭通知（另建Intent，播放按钮的PendingIntent可能仍持有上面那个）
        buttonIntent = new Intent(NotificationPlay.ACTION);
        buttonIntent.putExtra(EXTRA_BUTTON_ID, BUTTON_CLOSE);
        intent_play = PendingIntent.getBroadcast(context, BUTTON_CLOSE, buttonIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_close, intent_play);

        mBuilder.setContent(mRemoteViews).setContentIntent(createContentIntent(BUTTON_PLAY_PAUSE)).setWhen(System.currentTimeMillis()).setTicker("正在播放").setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(true).setSmallIcon(R.drawable.app_icon);
        Notification notify = mBuilder.build();
        // This assignment overwrites every flag the builder set and leaves only
        // FLAG_ONGOING_EVENT, so the user cannot swipe the notification away.
        notify.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(notificationId, notify);
    }

    public PendingIntent createContentIntent(int what) {
        Intent intent = new Intent();
        return PendingIntent.getActivity(context, 1, intent, what);
    }


    public void cancel() {
            // The null check and reset make a second cancel skip unregisterReceiver, which throws
            // for a receiver that is no longer registered.
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            notificationManager.cancel(notificationId);
    }



    //通知栏按钮广播接收器
    public   class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits ACTION; a missing button id reads as 0 and matches no case.
            if (intent.getAction().equals(ACTION)) {
                //通过传递过来的ID判断按钮点击
                int buttonId = intent.getIntExtra(EXTRA_BUTTON_ID, 0);
                switch (buttonId) {
                    case BUTTON_PREVIOUS:
                        Log.d("TAG","上一首");
                        PlayService.playPrevious();
                        break;

                    case BUTTON_PLAY_PAUSE:
                         // State 1 pauses and state 2 resumes. Any other state changes nothing,
                         // but the notification is still redrawn.
                         if(PlayService.playState==1){
                             Log.d("TAG","go暂停");
                             PlayService.pause();
                         }else if(PlayService.playState==2){
                             Log.d("TAG","go开始");
                             PlayService.resume();
                         }
                        showNotification();
                        break;

                    case BUTTON_NEXT:
                        Log.d("TAG","下一首");
                        PlayService.playNext();
                        break;
                    case BUTTON_CLOSE:
                        // Sets the static flag before cancel, which then unregisters this same
                        // receiver and removes the notification.
                        dismissed = true;
                        cancel();
                        break;
                }
            }
        }
    }
}
