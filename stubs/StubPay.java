import android.util.Log;

import cymezo.ipeaksoft.general.RUtils;
import cymezo.ipeaksoft.pay.Pay;

/**
 * 计费渠道的替身：总是未支付，从不报告支付成功
 */
public class StubPay implements Pay {
	@Override
	public void pay(int id) {
		String msg = "支付" + id + "未支付";
		Log.i("CymeZo", msg);
		// Shows a toast instead of completing payment.
		RUtils.showLongToast(RUtils.getContext(), msg);
	}
}
