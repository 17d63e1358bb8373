/*
 * Singleton registry of payment channels, keeping two maps: name to Pay, and type to name.
 */
package cymezo.ipeaksoft.pay.manager;

import java.util.HashMap;

import cymezo.ipeaksoft.pay.Pay;

/**
 * 支付渠道管理，"ignore"类型为短信渠道
 */
public class PayManager {
	private static PayManager _instance = new PayManager();
	private HashMap<String, Pay> _pays = new HashMap<>();
	private HashMap<String, String> _channels = new HashMap<>();

	public static PayManager getInstance() {
		return _instance;
	}

	public void addPay(String type, String name, Pay pay) {
		_pays.put(name, pay);
		// A later addPay with the same type or name replaces the earlier entry. For example,
		// addPay("ignore","sms",p) makes getPayChannelString("ignore") give "sms", while an
		// unknown type gives "".
		_channels.put(type, name);
	}

	public Pay getPayAtName(String name) {
		return _pays.get(name);
	}

	public String getPayChannelString(String type) {
		String name = _channels.get(type);
		return name == null ? "" : name;
	}
}
