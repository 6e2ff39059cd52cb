/*
 * Runs an in-app APK update flow. gotoUpdata stores the URL, message, version, context and
 * mandatory flag in static fields, then shows a confirm dialog. Confirming starts a background
 * thread that compares the saved file's length with the server's Content-Length and posts a result
 * code to the handler. The handler then offers to install the existing file, starts a resumable
 * download or shows a retry dialog. The download thread appends to the file using an HTTP Range
 * request, opens the package installer and kills the process; every method reads the shared static
 * state, so gotoUpdata must run first.
 */
package com.garvivik.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.garvivik.huanliu.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateClient {
	private static final String TAG = "UpdateClient";
	/**
	 * Values for Message.what; background threads post these so that dialogs, toasts and new
	 * downloads are started from the handler's thread rather than from the worker thread.
	 */
	protected static final int UPDATA_CLIENT = 0;
	protected static final int GET_UNDATAINFO_ERROR = 1;
	protected static final int DOWN_ERROR = 2;
	protected static final int DOWN_FILE_ALREADY = 3;
	protected static final int DOWN_FILE_NOTALREADY = 4;
	protected static final int DOWN_FILE_LENGTH_ERROR = 5;
	protected static final int DOWN_CHECK_FILE_ERROR = 6;
	private static final String ALREADY_FLAG = "FILE_ALREAADY";

	private static String updateflageIDStr = null;
	private static String updatetypeIDStr = null;
	private static String updataURLStr = null;
	private static String updataContentStr = null;
	private static String updataVerion = null;
	private static boolean updataIsMust = false;
	/**
	 * Used for dialogs, strings, file paths and starting the installer; every method except the
	 * getters dereferences it, so it must be set by gotoUpdata before anything else is called.
	 */
	private static Activity updataCtx = null;
	private static UpdateClientListener updataListener = null;

	/**
	 * A Handler built with no Looper argument binds to the looper of the thread that first loads
	 * this class, so that thread must be the UI thread for the dialogs and toasts below to work.
	 */
	static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Log.d(TAG, "handleMessage PPID = "+Thread.currentThread().getId());
			switch (msg.what) {
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(updataCtx,
						R.string.updata_info_null, Toast.LENGTH_LONG).show();
				break;
			case DOWN_ERROR:
				Toast.makeText(updataCtx,
						R.string.updata_file_fail, Toast.LENGTH_LONG).show();
				if (updataListener!=null) {
					updataListener.onUpdataFailed();
				}				
				// A failed download shows a toast, notifies the listener and then always offers a
				// retry dialog.
				showDownFailedRetry();
				break;
			case DOWN_FILE_ALREADY:
				showDownFileAlready();
				break;
			case DOWN_FILE_NOTALREADY:
				// Passing false keeps any partial file, so getFileFromServer resumes from its
				// current length.
				downApkFromServer(updataURLStr, false);
				break;
			case DOWN_FILE_LENGTH_ERROR:
				// The local file is longer than the server's copy, so it is deleted and downloaded
				// again from byte zero.
				downApkFromServer(updataURLStr, true);
				break;
			case DOWN_CHECK_FILE_ERROR:
				showDownFailedRetry();
				break;
			case UPDATA_CLIENT:
				break;
			default:
				break;
			}
		};
	};

	// 用于更新
	public static void gotoUpdata(Activity ctx, UpdateClientListener listener,
			String urlStr, boolean isMust, String content, String version) {
		updataCtx = ctx;
		updataListener = listener;
		updataURLStr = urlStr;
		updataIsMust = isMust;
		updataVerion = version;
		updataContentStr = content;

		
		// An empty or missing message falls back to a default text, chosen by whether the update
		// is mandatory.
		if (updataContentStr==null||updataContentStr.length() == 0) {
			if (updataIsMust) {
				updataContentStr = updataCtx.getString(R.string.updata_tip_must);
			}else{
				updataContentStr = updataCtx.getString(R.string.updata_tip);
			}
		}

		Log.d(TAG, "gotoUpdata--> Url " + updataURLStr);
		Log.d(TAG, "gotoUpdata--> IsMust " + isMust);

		// The mandatory dialog has no cancel button, so the user can only proceed.
		if (updataIsMust) {
			showMustUpdateDialog();
		} else {
			showUpdateDialog();
		}
	}

	public static void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(updataCtx);
		String title = updataCtx.getString(R.string.updata_title);
		// The version is appended only when it is non-empty; for example, version "1.2" yields
		// title + "1.2".
		builder.setTitle(updataVerion!=null&&updataVerion.length()>0?
				title+ updataVerion :title);
		builder.setMessage(updataContentStr);
		// Not cancelable, so the back key cannot dismiss the dialog without a choice.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.updata_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming does not download directly; it starts the length check, whose
						// result decides what happens next.
						downLoadApk(updataURLStr);
					}
				});
		builder.setNegativeButton(R.string.updata_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						if (updataListener!=null) {
							updataListener.onUpdataCancelled();
						}
					}
				});
		builder.show();
	}

	/**
	 * Same as showUpdateDialog, but without a negative button, so the update cannot be declined.
	 */
	public static void showMustUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(updataCtx);
		String title = updataCtx.getString(R.string.updata_title);
		builder.setTitle(updataVerion!=null&&updataVerion.length()>0?
				title+ updataVerion :title);
		builder.setMessage(updataContentStr);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.updata_sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downLoadApk(updataURLStr);
					}
				});
		builder.show();
	}

	/**
	 * Shown when the saved file's length equals the server's length, that is, the download already
	 * finished.
	 */
	public static void showDownFileAlready() {
		AlertDialog.Builder builder = new AlertDialog.Builder(updataCtx);
		builder.setTitle(R.string.updata_file_exsit_title);
		builder.setMessage(R.string.updata_file_exsit_tip);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.updata_setup,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.d(TAG, "已经存在更新APK");
						File file = getUpdateAPKpath(updataURLStr);
						// Grants read permission on the file to other users; a failed exec is only
						// printed and installation still proceeds.
						String command = "chmod 644 " + file.getAbsolutePath();
						try {
							Runtime.getRuntime().exec(command);
						} catch (IOException e) {
							e.printStackTrace();
						}
						installApk(file);
						System.out.println("file url = "+updataURLStr);
						if (updataListener!=null) {
							updataListener.onUpdataFinish();
						}
						// The listener is told the update finished before the process is killed,
						// because nothing runs after this call.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
		builder.setNeutralButton(R.string.updata_reload,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reload deletes the saved file and downloads from scratch.
						downApkFromServer(updataURLStr, true);
						dialog.cancel();
					}
				});

		// Cancel is offered only for optional updates.
		if (!updataIsMust) {
			builder.setNegativeButton(R.string.updata_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							if (updataListener!=null) {
								updataListener.onUpdataCancelled();
							}
						}
					});
		}
		Toast.makeText(updataCtx, R.string.updata_file_reload_info, Toast.LENGTH_LONG).show();
		builder.show();
	}

	/**
	 * Confirming restarts the whole sequence through the length check; declining calls
	 * onUpdataRetryCancelled, not onUpdataCancelled.
	 */
	public static void showDownFailedRetry() {

		AlertDialog.Builder builder = new AlertDialog.Builder(updataCtx);
		builder.setTitle(R.string.updata_file_fail);
		builder.setMessage(R.string.updata_file_fail_tip);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.updata_sure,
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downLoadApk(updataURLStr);
					}
				});
		
		if (!updataIsMust) {
			builder.setNegativeButton(R.string.updata_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							if (updataListener!=null) {
								updataListener.onUpdataRetryCancelled();
							}
						}
					});
		}
		builder.show();
	}

	protected static void downLoadApk(String urlStr) {
		checkApkLengthFromServer(urlStr);
	}

	/**
	 * The progress dialog is created on the calling thread, and the worker thread updates it
	 * through getFileFromServer.
	 */
	protected static void downApkFromServer(final String urlStr, boolean reDownLoad) {
		final ProgressDialog pd; // 进度条对话框
		pd = new ProgressDialog(updataCtx);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(false);
		pd.setMessage("正在下载更新");
		pd.show();
		// Deleting the file makes the later Range header start at byte 0.
		if (reDownLoad) {
			Log.d(TAG, "downApkFromServer reDownLoad");
			File file =getUpdateAPKpath(urlStr);
			if (file!=null && file.exists()&&file.isFile()) {
				file.delete();
			}
		}
		
		new Thread() {
			String filepath = null;
			File file = null;

			@Override
			public void run() {
				try {
					Log.d(TAG, "downApkFromServer PPID = "+Thread.currentThread().getId());
					filepath = getFileFromServer(urlStr, pd);
					
					System.out.println("filepath = " + filepath);
					
					file = new File(filepath);
					// Waits three seconds after the download completes before changing permissions
					// and opening the installer.
					sleep(3000);
					String command = "chmod 644 " + file.getAbsolutePath();
					Runtime.getRuntime().exec(command);
					installApk(file);
					pd.dismiss();
					// After the installer intent is sent, the activity is finished and the process
					// is killed.
					updataCtx.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					pd.dismiss();
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	protected static void checkApkLengthFromServer(final String urlStr) {

		new Thread() {
			File file = null;
			String path = urlStr;

			public void run() {
				try {
					Log.d(TAG, "checkApkLengthFromServer PPID = "+Thread.currentThread().getId());
					file = getUpdateAPKpath(path);
					// A missing or empty local file goes straight to a resumable download without
					// contacting the server.
					if (file==null||file.length()==0) {
						Log.d(TAG,
								"checkApkLengthFromServer-->  NotReady FileLength 0");
						Message msg = new Message();
						msg.what = DOWN_FILE_NOTALREADY;
						handler.sendMessage(msg);
						return;
					} 
					
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(path);
					// Requesting from byte 0 makes the reported content length the full file size,
					// which is compared with the local length.
					get.addHeader("Range", "bytes=0-");
					HttpEntity entity = client.execute(get).getEntity();
					// Example: local 500 and server 1000 resumes the download; 1000 and 1000
					// offers install; 1200 and 1000 forces a fresh download. An unknown length of
					// -1 makes any non-empty file count as too long.
					int len = (int) file.length();
					int servLen = (int) entity.getContentLength();
					// The connection is closed without reading the body, since only the length is
					// needed.
					client.getConnectionManager().shutdown();
					if (len == servLen) {
						Log.d(TAG, "checkApkLengthFromServer-->  Already");
						Message msg = new Message();
						msg.what = DOWN_FILE_ALREADY;
						handler.sendMessage(msg);
					}else if (len>servLen) {
						Log.d(TAG, "checkApkLengthFromServer-->  LengthError");
						Message msg = new Message();
						msg.what = DOWN_FILE_LENGTH_ERROR;
						handler.sendMessage(msg);
					}
					else {
						Log.d(TAG,
								"checkApkLengthFromServer-->  NotReady");
						Message msg = new Message();
						msg.what = DOWN_FILE_NOTALREADY;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					Log.d(TAG, "checkApkLengthFromServer-->  CheckFileError");
					Message msg = new Message();
					msg.what = DOWN_CHECK_FILE_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Performs the same length comparison synchronously on the caller's thread, returning true
	 * only for a non-empty local file whose length matches the server's.
	 */
	public static boolean updateAPKisExists(String urlStr) throws Exception {
		HttpClient client = new DefaultHttpClient();
		File file = getUpdateAPKpath(urlStr);
		HttpGet get = new HttpGet(urlStr);
		if (file.length() != 0) {
			get.addHeader("Range", "bytes=0-");
			HttpEntity entity = client.execute(get).getEntity();
			long len = file.length();
			int servLen = (int) entity.getContentLength();
			client.getConnectionManager().shutdown();
			if (len == servLen) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	public static File getUpdateAPKpath(String urlStr) {
		String filepath = "";
		String fileName = urlStr.substring(urlStr.lastIndexOf("/"));
		File file = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileParent = new File(updataCtx
					.getExternalFilesDir(null) + "/heijing/");
			if (!fileParent.exists()) {
				fileParent.mkdir();
			}
			file = new File(fileParent + fileName);
		} else {
			// When external storage is not mounted, the app's internal files directory path is
			// used.
			filepath = "/data/data/" + updataCtx.getPackageName() + "/files/"
					+ fileName;
			file = new File(filepath);
		}

		return file;
	}

	/**
	 * Opens the APK with a VIEW intent carrying the package-archive MIME type and a file Uri.
	 */
	protected static void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		updataCtx.startActivity(intent);
	}

	public static String getFileFromServer(String urlStr, ProgressDialog pd)
			throws Exception {
		HttpClient client = new DefaultHttpClient();
		// 获取文件名
		String fileName = urlStr.substring(urlStr.lastIndexOf("/"));
		RandomAccessFile raf = null;
		String filepath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileParent = new File(updataCtx
					.getExternalFilesDir(null) + "/heijing/");
			if (!fileParent.exists()) {
				fileParent.mkdir();
			}
			raf = new RandomAccessFile(fileParent + fileName, "rw");
			filepath = fileParent + fileName;
		} else {
			filepath = "/data/data/" + updataCtx.getPackageName() + "/files/"
					+ fileName;
			raf = new RandomAccessFile(filepath, "rw");
		}

		byte[] bs = new byte[1024];
		HttpGet get = new HttpGet(urlStr);
		// A non-empty file means this call resumes, so the progress message changes.
		if (raf.length() != 0) {
			pd.setMessage(updataCtx.getString(R.string.updata_continue));
		}
		// 从已下载的长度处续传
		get.addHeader("Range", "bytes=" + raf.length() + "-");
		HttpResponse response = client.execute(get);
		HttpEntity entity = response.getEntity();
		// 服务器不支持续传时返回整个文件，从头写入
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// A 206 partial response keeps the existing bytes, and the body is appended after
			// them.
			raf.setLength(0);
		}

		int servLen = (int) entity.getContentLength();
		// Example: 400 bytes on disk plus a 600-byte remainder gives a maximum of 1000 with
		// progress starting at 400. After truncation the on-disk length is 0, so the maximum is
		// the full length.
		pd.setMax((int) (servLen + raf.length()));
		Log.d(TAG, "getFileFromServer--> servLen = " + servLen);
		Log.d(TAG, "getFileFromServer--> fileLen = " + raf.length());
		int len = 0;
		// Seeking to the end makes every write append after the bytes already saved.
		raf.seek(raf.length());
		if (entity != null) {
			InputStream is = entity.getContent();
			int complete = (int) raf.length();
			while ((len = is.read(bs)) != -1) {
				raf.write(bs, 0, len);
				complete += len;
				pd.setProgress(complete);
			}
			is.close();
		}
		raf.close();

		// Returns the path as a string, which the caller turns into a File for installation.
		return filepath;
	}

	public static String getUpdateflageIDStr() {
		return updateflageIDStr;
	}

	public static String getUpdatetypeIDStr() {
		return updatetypeIDStr;
	}

	// 获取更新文件地址
	public static String getUpdataURLStr() {
		// Holds the URL from the most recent gotoUpdata call, or null before the first one.
		return updataURLStr;
	}
}
