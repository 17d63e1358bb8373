package cymezo.ipeaksoft.general;

import com.ipeaksoft.agent.R;

/**
 * 服务端接口地址
 */
public class API {
	public static String getAppAPI(String name) {
		return RUtils.getContext().getString(R.string.keng_api) + "?action=" + name;
	}
}
