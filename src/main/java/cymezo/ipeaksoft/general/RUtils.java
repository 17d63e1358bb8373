/*
 * Holds the game's context for the whole SDK and wraps a few Android calls; getContext returns
 * null until setContext runs.
 */
package cymezo.ipeaksoft.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.Toast;

/**
 * 资源与通用工具
 */
public class RUtils {
	/**
	 * 游戏的context，启动时由游戏传入
	 */
	private static Context _context = null;

	public static void setContext(Context context) {
		_context = context;
	}

	public static Context getContext() {
		return _context;
	}

	public static int getIdByName(Context context, String type, String name) {
		// Android returns 0 when no resource of that type and name exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * 结束游戏
	 */
	public static void close(Context context) {
		((Activity) context).finish();
		// Finishing the Activity and then killing the process ends the game outright; the context
		// must be an Activity for the cast above.
		Process.killProcess(Process.myPid());
	}

	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 用SDK的推荐页打开网址
	 */
	public static void openWebView(Context context, String url) throws ClassNotFoundException {
		Class<?> web = Class.forName("cymezo.ipeaksoft.agent.activity.IpeakRecommendActivity");
		context.startActivity(new Intent(context, web).putExtra("url", url));
	}
}
