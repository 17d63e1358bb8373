/*
 * Reads the host app's package name and debuggable flag from the context set in RUtils, so both
 * need RUtils.setContext first.
 */
package cymezo.ipeaksoft.agent.taskhandler;

import android.content.pm.ApplicationInfo;

import cymezo.ipeaksoft.general.RUtils;

/**
 * 游戏信息
 */
public class OnlineTaskHandler {
	/**
	 * 游戏包名，即服务端的projectKey
	 */
	public static String getPkgName() {
		return RUtils.getContext().getPackageName();
	}

	public static boolean isCanDebug() {
		return (RUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
