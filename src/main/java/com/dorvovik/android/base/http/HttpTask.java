/*
 * Wraps one xUtils request and reports its outcome to a Handler as Message codes: 200 with the
 * body, 404 when the body matches one of several empty-result forms, and 500 on error. Every
 * request carries a token body parameter. The constructor encodes the URL, creates both dialogs
 * and builds the request with the token. Callers then add parameters and start it with get or
 * execute, upload or download. All three send a POST, open a dialog in onStarted and close it when
 * the request ends.
 */
package com.dorvovik.android.base.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvovik.android.base.PreferenceHelper;
import com.dorvovik.android.base.app.MyApplication;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.common.util.Logger;
import com.dorvovik.android.module.base.view.CommentLoadingDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 通过xUtils异步请求数据
 * */
public class HttpTask {

    private boolean dialogEnabled;
    private boolean dialogShowing;
    private CommentLoadingDialog loadingDialog;
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Plain instance fields used as constants to tell updateDialog which dialog to show: 1 shows
     * the loading dialog, 2 and 3 the progress dialog.
     */
    private int STATE_LOADING = 1;
    private int STATE_UPLOADING = 2;
    private int STATE_DOWNLOADING = 3;
    private int state;
    private RequestParams request;
    private String fileName;
    /**
     * Application context, used for the stored-token lookup; the dialogs use the context passed to
     * the constructor, which shadows this field there.
     */
    private Context context = MyApplication.getInstance().getApplicationContext();
    private String encodedUrl;

    public HttpTask(Context context, String url, Handler handler) {
        // Example: for .../music/中.mp3, fileName is "中.mp3". The encoding keeps ':' '/' '?' '='
        // '&' ',' and ''' but turns 中 into %E4%B8%AD. A space becomes %20, because URLEncoder
        // gives '+' and "+" is then replaced. A literal '+' comes back from %2B, and '#' ends as
        // %23.
        try {
        	//提取url中文件名
            this.fileName = url.substring(url.lastIndexOf("/")+1, url.length());
            //对url中汉字、特殊字符转16进制字符
            this.encodedUrl = URLEncoder.encode(url, "UTF-8")
                    .replace("%3A", ":").replace("%2F", "/").replace("%3F", "?")
                    .replace("%3D", "=").replace("%26", "&").replace("%2C", ",")
                    .replace("%20", " ").replace("+", "%20").replace("%2B", "+")
                    .replace("%23", "#").replace("#", "%23").replace("%27", "'");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.handler = handler;
        this.dialogEnabled = true;//对话框服务默认开启
        this.progressDialog = new ProgressDialog(context);
        this.loadingDialog = new CommentLoadingDialog(context, "正在加载...");
        // attachToken reads encodedUrl, so it must run after the encoding above.
        attachToken();
    }
    
    //附加token参数到请求
    private void attachToken(){
    	request = new RequestParams(encodedUrl);//URL
        // The session token is used when non-empty, otherwise the one stored in preferences under
        // "token" with an empty default. The stored one is copied into the session only for a
        // logged-in user.
        String token = UserSession.token;
        if(token == null || token.length() == 0){
        	token = (String)PreferenceHelper.get(context, "token", "");
        	if(UserSession.loggedIn){
        		UserSession.token = token;
        	}
        }
        request.addBodyParameter("token", token+"");//添加token参数
        Logger.logInfoTag("tag_token", token+"");
    }

    /**
	 * 添加请求的数据的key-value参数
	 */
    public void addParam(String key, Object value) {
        // Values are sent as text through value + "", so a null value arrives as "null".
        request.addBodyParameter(key, value + "");
    }

    public void addParams(String[][] params) {
        // Each row supplies the key at [0] and the value at [1]; a row with fewer than two entries
        // throws ArrayIndexOutOfBoundsException.
        for(int i=0; i<params.length; i++){
        	request.addBodyParameter(params[i][0], params[i][1]);
        }
    }
    
    /**
	 * 添加文件参数
	 */
    public void addFile(String paramName, File file) {
        request.addBodyParameter(paramName, file);
    }
	
	/**
	 * 设置对话框是否启用
	 * */
    private void setDialogEnabled(boolean enabled) {
        this.dialogEnabled = enabled;
    }
    
    /**
     * 更新对话框显示状态，根据3种不同的状态
     * */
    private void updateDialog(int state) {
    	this.state = state;
    	try{
	        // dialogShowing is never cleared, so at most one dialog is shown in this task's life,
	        // whichever state asks first; exceptions from showing are printed and ignored.
	        if (dialogEnabled && !dialogShowing) {
	            if (state == STATE_LOADING) {
	                loadingDialog.show();
	                dialogShowing = true;
	            } else if (state == STATE_UPLOADING || state == STATE_DOWNLOADING) {
	                progressDialog.setTitle("文件加载中，请稍等...");
	                progressDialog.setCancelable(false);
	                progressDialog.setCanceledOnTouchOutside(false);
	                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	                progressDialog.show();
	                dialogShowing = true;
	            }
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    private void handleResponse(String response) {
    	Logger.logInfoTag("tag_http_result", response+"");
    	Message message = Message.obtain();
    	message.obj = response;

        // Classification uses the trimmed text. An empty body, "<classes/>", [{"totalRows":0}] or
        // a response or items element with totalRows='0' gives 404. Any other body gives 200, and
        // the raw response is in obj either way.
        if ("".equals(response.trim())
        	|| response.trim().startsWith("<response totalRows='0'>")
        	|| response.trim().contains("<items totalRows='0'>")
        	|| response.trim().contains("<items totalRows='0'")
        	|| "<classes/>".equals(response.trim())
        	|| "[{\"totalRows\":0}]".equals(response.trim())
        		){
        	//404表示未找到服务器资源
        	message.what = 404;
        }else{
        	//200表示正常加载服务器资源
        	message.what = 200;
        }
    	if(handler != null){
    	    handler.sendMessage(message);
    	}
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    
    private void handleException(Throwable ex) {
        // Failures are logged or shown as a toast, and the handler then receives what = 500 with
        // an empty body, so that a caller waiting for the reply learns of the failure.
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            int code = httpEx.getCode();
            String msg = httpEx.getMessage();
            String result = httpEx.getResult();
            Logger.logInfoTag("tag_XUtils_HttpException", code+":"+msg+"&&"+result);
        } else {
            Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 500;//500表示请求出错
            message.obj = "";
            handler.sendMessage(message);
        }
    }
    
    //使用Get方式
    public void execute() {
        get();
    }

    /**
     * Sends the request with x.http().post, and the response arrives as a String on the callback.
     */
    public void get() {
        // The dialog opens in onStarted() and closes in handleResponse or handleException. The handler is
        // told through either of them.
        x.http().post(request, new Callback.ProgressCallback<String>() {
        	
            @Override
            public void onStarted() {
                updateDialog(STATE_LOADING);
            }
            
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {//请求异常后的回调方法
                handleException(ex);
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation only shows a toast; the handler gets no message from this callback.
                Toast.makeText(x.app(), "取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // 没有下载
            }
        });
    }
    
    //上传
    public void upload() {
        // Multipart, so file parameters added through addFile are sent as file parts.
        request.setMultipart(true);
        x.http().post(request, new Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                updateDialog(STATE_UPLOADING);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handleException(ex);
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onSuccess(String result) {
                handleResponse(result);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is shown only while the progress dialog is up; total and current are
                // cast to int, so sizes above Integer.MAX_VALUE bytes do not fit.
                if (progressDialog.isShowing()) {
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax((int) total);
                    progressDialog.setProgress((int) current);
                }
            }
        });
    }
    
    //下载
    public void download(String saveDir, String fileName, final boolean needToast) {
        // The fileName parameter, not the field, names the saved file at saveDir + "/" + fileName;
        // mkdirs also creates any missing parent directories.
        File saveF = new File(saveDir);
        if (!saveF.exists() && !saveF.isDirectory()) {
            Logger.logInfoTag("tag_mkdirs", "创建文件目录：" + saveDir);
            saveF.mkdirs();// 如果保存目录没有就创建一个
        }
        // Auto-resume lets xUtils continue a partly downloaded file instead of starting over.
        request.setAutoResume(true);
        request.setSaveFilePath(saveDir + "/" + fileName);// 添加保存目录+文件名
        x.http().post(request, new Callback.ProgressCallback<File>() {
            @Override
            public void onStarted() {
                updateDialog(STATE_DOWNLOADING);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handleException(ex);
            }

            @Override
            public void onWaiting() {
            }

            // The success message carries only what = 200, with no obj. The dialog is closed in
            // onFinished(), not here.
            @Override
            public void onSuccess(File result) {// 目标下载文件
                if(needToast){
                	Toast.makeText(x.app(), "下载完成", Toast.LENGTH_SHORT).show();
                }
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 200;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFinished() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (progressDialog.isShowing()) {
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMax((int) total);
                    progressDialog.setProgress((int) current);
                }
            }
        });
    }
}
