/*
 * Callback pair that ProductsTaskHandler calls on the main thread.
 */
package cymezo.ipeaksoft.event;

import org.json.JSONObject;

/**
 * 兑换结果回调
 */
public interface ProductsListener {
	void onFinish(int code, JSONObject object);

	void onFailure(int code, String msg);
}
