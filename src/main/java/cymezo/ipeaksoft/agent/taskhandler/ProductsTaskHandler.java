/*
 * Queries a redeem code on a worker thread and reports the result on the context's main looper.
 * Code 200 goes to onFinish with the JSON; anything else goes to onFailure with the server msg or
 * the exception text.
 */
package cymezo.ipeaksoft.agent.taskhandler;

import android.content.Context;
import android.os.Handler;

import java.net.URLEncoder;

import cymezo.ipeaksoft.event.ProductsListener;
import cymezo.ipeaksoft.general.API;

import org.json.JSONObject;

/**
 * 兑换码查询
 */
public class ProductsTaskHandler {
	/**
	 * 在后台线程查询兑换码，结果回到主线程
	 */
	public static void products(final Context context, final String code, final ProductsListener listener) {
		new Thread() {
			@Override
			public void run() {
				JSONObject object = null;
				String msg;
				try {
					object = API.getJSON(API.getAppAPI("products") + "&projectKey=" + OnlineTaskHandler.getPkgName()
							+ "&code=" + URLEncoder.encode(code, "UTF-8"));
					msg = object.optString("msg");
				} catch (Exception e) {
					msg = e.toString();
				}
				final JSONObject answer = object;
				final String reason = msg;
				new Handler(context.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// -1 marks a request that threw; a reply without a code field gives 0 and
						// so also fails.
						int result = answer == null ? -1 : answer.optInt("code");
						if (result == 200) {
							listener.onFinish(result, answer);
						} else {
							listener.onFailure(result, reason);
						}
					}
				});
			}
		}.start();
	}
}
