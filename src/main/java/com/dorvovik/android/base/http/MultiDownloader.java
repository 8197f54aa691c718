/*
 * Downloads a list of URLs into one directory, each request carrying the session or stored token
 * as a body parameter. downloadAll derives each save path, and downloadFile percent-encodes the
 * URL and hands it to buildRequest. startRequest then posts it with the shared progress dialog.
 * The outcome is gathered in the fields finishedCount and failed, which the callbacks update.
 */
package com.dorvovik.android.base.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.common.util.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Starts a request for every URL without waiting for the others. All requests share one progress
 * dialog. A single what = 200 is sent once the finished count reaches urls.length, or what = 500
 * when any of the requests failed.
 */
public class MultiDownloader {

    /**
     * Used for the preference lookup of the stored token and to create the progress dialog.
     */
    private Context context;
    private boolean dialogShowing;
    private boolean dialogEnabled;
    private ProgressDialog progressDialog;
    private Handler handler;
    private String[] urls;
    /**
     * Shared by all callbacks of one batch; only onFileFinished changes the count and only onError
     * sets failed.
     */
    private int finishedCount;
    private boolean failed;

    public MultiDownloader(Context context, String[] urls, Handler handler) {
        this.context = context;
        this.urls = urls;
        this.handler = handler;
        this.dialogEnabled = true;
        this.progressDialog = new ProgressDialog(context);
    }

    public void downloadAll(String saveDir) {
        File saveF = new File(saveDir);
        if (!saveF.exists() && !saveF.isDirectory()) {
            Logger.logInfoTag("tag_mkdirs", "创建文件目录：" + saveDir);
            saveF.mkdirs();// 如果保存目录没有就创建一个
        }
        for(int i = 0; i < urls.length; i++){
        	String url = urls[i];
        	Logger.logInfoTag("tag_url", url+"");
        	// lastIndexOf keeps the leading '/', so ".../a/song.mp3" with saveDir "/sdcard/d"
        	// saves to "/sdcard/d/song.mp3"; a URL without '/' gives index -1 and substring
        	// throws.
        	String fileName = url.substring(url.lastIndexOf("/"), url.length());
        	String savePath = saveDir + fileName;
        	Logger.logInfoTag("tag_savePath", savePath+"");
        	downloadFile(url, savePath);
        }
    }
    
    public void downloadFile(String url, String savePath) {
        try {
        	// Same encoding as HttpTask: a space ends up as %20 and '#' as %23, while ':' '/' '?'
        	// '=' '&' ',' ''' and '+' are kept.
        	String encodedUrl = URLEncoder.encode(url, "UTF-8").replace("%3A", ":").replace("%2F", "/")
        			.replace("%3F", "?").replace("%3D", "=").replace("%26", "&").replace("%2C", ",")
                    .replace("%20", " ").replace("+", "%20").replace("%2B", "+")
        			.replace("%23", "#").replace("#", "%23").replace("%27", "'");
        	startRequest(buildRequest(encodedUrl, savePath));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
    private RequestParams buildRequest(String url, String savePath) {
        RequestParams request = new RequestParams(url);//URL
        
        request.setAutoResume(true);
        request.setSaveFilePath(savePath);//添加保存路径+目标文件名
        
        // Same token choice as HttpTask.attachToken: the session token first, else the stored one,
        // copied into the session only when logged in.
        String token = UserSession.token;
        if(token == null || token.length() == 0){
        	token = (String)PreferenceHelper.get(context, "token", "");
        	if(UserSession.loggedIn){
        		UserSession.token = token;
        	}
        }
        request.addBodyParameter("token", token+"");//添加token参数
        Logger.logInfoTag("tag_token", token+"");
        return request;
    }

    public void setDialogEnabled(boolean dialogEnabled) {
        this.dialogEnabled = dialogEnabled;
    }

    private void showDialog() {
        // Opens once per batch: startRequest calls this for every URL, and dialogShowing, never
        // cleared, keeps later calls from reopening it.
        if (dialogEnabled && !dialogShowing) {
            progressDialog.setTitle("上传文件中，请稍等...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            dialogShowing = true;
        }
    }

    // 所有文件请求结束后通知handler并关闭进度条
    private void onFileFinished() {
        // Called from each request's onFinished() callback. With an empty urls array no request starts, so
        // no message is ever sent. The count is not reset, so one instance serves one batch.
        finishedCount++;
        if (finishedCount == urls.length) {
            if (handler != null) {
                Message message = Message.obtain();
                // Example: with three URLs where the second fails, the third onFinished brings the
                // count to 3 and the handler receives 500.
                message.what = failed ? 500 : 200;
                handler.sendMessage(message);
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
    
    public void startRequest(RequestParams request) {
        showDialog();
        x.http().post(request, new Callback.ProgressCallback<File>() {
            @Override
            public void onStarted() {
            	
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only marks the batch; the failure is reported when the last request finishes.
                failed = true;
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onSuccess(File result) {//目标下载文件
            	
            }

            @Override
            public void onFinished() {
                onFileFinished();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // All requests write to the one dialog, so it shows the max and progress of
                // whichever request reported last, not the batch total.
                if (progressDialog.isShowing()) {
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax((int) total);
                    progressDialog.setProgress((int) current);
                }
            }
        });
    }
    
}
