/*
 * Builds action URLs from the keng_api string resource; callers append their own &key=value pairs.
 */
package cymezo.ipeaksoft.general;

import com.ipeaksoft.agent.R;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 服务端接口的地址与应答
 */
public class API {
	public static String getAppAPI(String name) {
		return RUtils.getContext().getString(R.string.keng_api) + "?action=" + name;
	}

	/**
	 * 读取接口应答的JSON
	 */
	public static JSONObject getJSON(String url) throws Exception {
		// The \A delimiter makes the whole body a single token; an empty body makes next() throw.
		return new JSONObject(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
	}
}
