/*
 * Pauses media playback when a phone call starts and resumes it when the call ends. onReceive
 * turns an outgoing-call broadcast or a ringing call state into action 2, and a return to idle
 * after either of those into action 1. applyCallAction then pauses or resumes PlayService or
 * PlayItemService based on their static playState (1 playing, 2 paused). The flags are static, so
 * they outlive each receiver instance that Android creates per broadcast.
 */
package com.dorvovik.android.base.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dorvovik.android.base.service.PlayItemService;
import com.dorvovik.android.base.service.PlayService;

public class PhoneStatReceiver extends BroadcastReceiver {


    public static boolean isRinging = false;
    public static boolean isOutgoing = false;
    /**
     * Which service this receiver paused: 1 for PlayService, 2 for PlayItemService, 0 before any
     * pause. Resume checks it so that only the service this receiver paused is restarted.
     */
    private static int pausedService = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        //如果是去电
        if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
            isOutgoing = true;
            isRinging=false;
            applyCallAction(2);

        }else{
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any other state, such as off-hook, takes no action.
            switch(tm.getCallState()){
                case TelephonyManager.CALL_STATE_RINGING:
                    intent.getStringExtra(
                            android.telephony.TelephonyManager.EXTRA_INCOMING_NUMBER);
                    isOutgoing = false;
                    isRinging = true;
                    applyCallAction(2);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //如果之前有来电或去电，回到空闲表示通话结束
                    if(isRinging||isOutgoing){
                        isRinging=false;
                        isOutgoing=false;
                        applyCallAction(1);
                    }
                    break;
            }
        }
    }


    /**
     * 应用电话事件
     * @param phoneState 电话状态
     */
    public void applyCallAction(int phoneState){
        //通话结束，恢复之前暂停的播放
        if(phoneState==1){
            if(PlayService.playState==2 && pausedService==1){
                PlayService.resume();
            }else if(PlayItemService.playState==2 && pausedService==2){
                PlayItemService.resume();
            }
        }else if(phoneState==2){
            //来电或去电，暂停正在进行的播放
            if(PlayService.playState==1){
                PlayService.pause();
                pausedService=1;
            }else if(PlayItemService.playState==1){
                PlayItemService.pause();
                pausedService=2;
            }
        }
    }
}
