/*
 * Passes the url to the system DownloadManager with a default request; the returned download id is
 * not kept.
 */
package cymezo.ipeaksoft.apk;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import cymezo.ipeaksoft.general.RUtils;

/**
 * 交给系统下载apk
 */
public class ApkHandler {
	public static void download(String url) {
		DownloadManager manager = (DownloadManager) RUtils.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(new DownloadManager.Request(Uri.parse(url)));
	}
}
