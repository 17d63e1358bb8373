/*
 * Loads the exit-window content on a background thread into a singleton. getData stays null until
 * the request succeeds, and stays null for good if the request throws. open hands the loaded url
 * to the system viewer, so it needs the data first.
 */
package cymezo.ipeaksoft.agent.taskhandler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.net.URL;

import cymezo.ipeaksoft.general.API;
import cymezo.ipeaksoft.general.RUtils;

import org.json.JSONObject;

/**
 * 退出窗口的内容，showType 1为文本，2为图片
 */
public class ExitTaskHandler {
	private static ExitTaskHandler _instance = new ExitTaskHandler();
	/**
	 * Volatile and assigned after _bitmap, so a thread that reads it as non-null also sees the
	 * bitmap.
	 */
	private volatile JSONObject _data = null;
	private Bitmap _bitmap = null;

	public static ExitTaskHandler getInstance() {
		return _instance;
	}

	/**
	 * 游戏启动时在后台线程加载内容
	 */
	public void load() {
		new Thread() {
			@Override
			public void run() {
				try {
					JSONObject data = API.getJSON(API.getAppAPI("getExit") + "&projectKey=" + OnlineTaskHandler.getPkgName());
					if (data.getInt("showType") == 2) {
						_bitmap = BitmapFactory.decodeStream(new URL(data.getString("image")).openStream());
					}
					_data = data;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 内容，未加载完为null
	 */
	public JSONObject getData() {
		return _data;
	}

	public Bitmap getBitmap() {
		return _bitmap;
	}

	public void open() {
		RUtils.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(_data.optString("url"))));
	}
}
