/*
 * Checks a server for a newer app version, asks the user, downloads the package and hands it to
 * the system installer. checkUpdate issues an HTTP GET whose reply reaches versionHandler. If the
 * reported version code exceeds the installed one, the URL and file name are stored in
 * downloadParams and a dialog is shown. Its confirm button starts a thread that streams the file
 * to external storage and posts messages to progressHandler, which updates the progress bar and
 * finally calls installApk. The archive is only sent to the installer when its package name and
 * signatures match the installed app.
 */
package com.dorvovik.android.base.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvovik.android.R;
import com.dorvovik.android.base.http.HttpTask;
import com.dorvovik.android.common.util.AppInfoUtil;
import com.dorvovik.android.common.util.JsonUtils;
import com.dorvovik.android.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateManager {
	private Context context;
	/**
	 * Carries the "url" and "name" keys from handleVersionInfo to DownloadThread and installApk,
	 * so both keys must be set before startDownload runs.
	 */
	private Map<String, String> downloadParams = new HashMap<String, String>();

	private String downloadDir;
	/**
	 * Percentage written by the download thread. MSG_PROGRESS carries no payload, so
	 * progressHandler displays this field's current value.
	 */
	private int progress;
	/**
	 * The download loop ends when this is true.
	 */
	private boolean cancelled = false;

	private AlertDialog progressDialog;
	private ProgressBar progressBar;

	private static final int MSG_PROGRESS = 1;
	private static final int MSG_INSTALL = 2;

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the manager. Build
	 * the manager on the UI thread so that the progress bar update and the installer launch run
	 * there.
	 */
	private Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				progressBar.setProgress(progress);
				break;
			case MSG_INSTALL:
				installApk();
				break;
			}
		}
	};

	public AppUpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		requestVersionInfo();
	}

	private void requestVersionInfo() {
		String url = AppPaths.SERVER_URL + "/androidVersion.json";
		HttpTask h = new HttpTask(context, url, versionHandler);
		h.get();
	}

	@SuppressWarnings("unchecked")
	private Handler versionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only msg.what 200 is handled, with the JSON body in msg.obj. Other codes and a null
			// parse result are ignored without notice.
			if (msg.what == 200) {
				@SuppressWarnings("unchecked")
				Map map = JsonUtils.fromJsonMap((String) msg.obj);
				if (map != null) {
					try {
						// Missing or mistyped keys in the reply throw here and are only printed.
						handleVersionInfo(map);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	private boolean handleVersionInfo(Map<String, Object> map) throws Exception {
		String url = (String) map.get("url");
		// Takes the text after the last slash, e.g. "a/b/app-2.apk" gives "app-2.apk". A url with
		// no slash gives the whole string, because lastIndexOf returns -1.
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		// The code value must arrive as a Double, e.g. 12.0 becomes 12. Any other type throws
		// ClassCastException, which is caught in versionHandler.
		int newVersionCode = ((Double) map.get("code")).intValue();
		String newVersionName = (String) map.get("name");

		Logger.logInfoTag("tag_newVersionCode", "" + newVersionCode);
		Logger.logInfoTag("tag_newVersionCode", "" + newVersionCode);

		int currentVersionCode = AppInfoUtil.getVersionCode(context);
		// An update is offered only when the server code is strictly greater. An equal code shows
		// the no-update toast.
		if (currentVersionCode < newVersionCode) {
			downloadParams.put("url", url);
			downloadParams.put("name", fileName);
			showUpdateDialog(newVersionName);
		} else {
			Toast.makeText(context, R.string.app_update_no, Toast.LENGTH_LONG).show();
		}
		return true;
	}

	public void showUpdateDialog(String newVersionName) {
		// The custom layout is set on the window after show(), because the dialog builds its
		// default content when first shown and would otherwise replace it.
		progressDialog = new AlertDialog.Builder(context).create();
		progressDialog.show();
		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.common_alertdialog);

		// Kept in a field so progressHandler can update it once the download starts.
		progressBar = (ProgressBar) window.findViewById(R.id.alertdialog_progressbar);
		TextView title = (TextView) window.findViewById(R.id.alertdialog_title);
		TextView text = (TextView) window.findViewById(R.id.alertdialog_text);
		Button alertdialog_nobtn = (Button) window.findViewById(R.id.alertdialog_nobtn);
		Button alertdialog_yesbtn = (Button) window.findViewById(R.id.alertdialog_yesbtn);

		text.setText("检测到新版本:" + newVersionName + "，请更新到最新版本。");
		progressBar.setVisibility(View.VISIBLE);

		alertdialog_nobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog.dismiss();
			}
		});

		alertdialog_yesbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press starts another download thread. The dialog stays open to show
				// progress.
				startDownload();
			}
		});
	}

	private void startDownload() {
		new DownloadThread().start();
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				// When external storage is not mounted, nothing is downloaded and the dialog is
				// simply dismissed.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory() + "/";
					// The file is saved to a "download" folder at the external storage root, not
					// under AppPaths.ROOT_DIR.
					downloadDir = sdpath + "download";
					URL url = new URL((String) downloadParams.get("url"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file1 = new File(downloadDir);
					if (!file1.exists()) {
						file1.mkdir();
					}
					File apkFile = new File(downloadDir, (String) AppUpdateManager.this.downloadParams.get("name"));
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					do {
						int numRead = is.read(buf);
						count += numRead;
						// Bytes read so far over Content-Length, scaled to 100: for example, 5120
						// of 10240 bytes gives 50.
						progress = (int) (((float) count / length) * 100);
						// 更新进度条 ，UI创建线程
						progressHandler.sendEmptyMessage(MSG_PROGRESS);
						// A read of zero or fewer bytes counts as end of stream. MSG_INSTALL is
						// posted and the loop exits without writing.
						if (numRead <= 0) {
							// 下载完成
							progressHandler.sendEmptyMessage(MSG_INSTALL);
							break;
						} else {
							// 写到下载文件夹
							fos.write(buf, 0, numRead);
						}
					} while (!cancelled);
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 隐藏当前下载对话框
			progressDialog.dismiss();
		}
	};

	private void installApk() {
		// Rebuilds the same path DownloadThread wrote to, and returns quietly if the file is
		// absent.
		File apkFile = new File(downloadDir, this.downloadParams.get("name"));
		if (!apkFile.exists()) {
			return;
		}
		if (!isSignedLikeInstalledApp(apkFile)) {
			// A mismatched archive is deleted rather than offered for installation.
			apkFile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * True only when the archive parses, has signatures, carries this app's package name, and has
	 * a signature array equal, element by element in order, to the installed app's. A
	 * NameNotFoundException gives false.
	 */
	private boolean isSignedLikeInstalledApp(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
