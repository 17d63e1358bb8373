/*
 * Offers a choice between paying through a named channel and paying by SMS. start() skips the
 * screen when the channel equals the "ignore" channel name and pays at once with backid; otherwise
 * it passes the ids and channel as extras. The other-pay button pays through the channel in the
 * extras with "paybackid". The SMS button pays through the "ignore" channel with "payid", unless
 * that is the channel already requested. A successful start of either payment closes the screen.
 */
package cymezo.ipeaksoft.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cymezo.ipeaksoft.general.RUtils;
import cymezo.ipeaksoft.pay.Pay;
import cymezo.ipeaksoft.pay.manager.PayManager;

public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RUtils.getIdByName(this, "layout", "keng_pay_activity"));
		Log.i("CymeZo", "KengSDK支付页面启动");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		findViewById(RUtils.getIdByName(this, "id", "keng_other_pay")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the channel up by the "paychannel" extra; an unknown name logs an error
				// and leaves the screen open.
				Pay pPay = PayManager.getInstance().getPayAtName(getIntent().getStringExtra("paychannel"));
				if (pPay==null) {
					Log.e("CymeZo" , "\u6307\u5b9a\u6e20\u9053\u652f\u4ed8\u5931\u8d25\uff0c\u652f\u4ed8\u6e20\u9053\u4e0d\u5b58\u5728");	
					return;
				}
				// A missing "paybackid" extra defaults to 0.
				pPay.pay(getIntent().getIntExtra("paybackid", 0));
				finish();
			}
		});

		findViewById(RUtils.getIdByName(this, "id", "keng_msg_pay") ).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "ignore" channel name is treated as the SMS route.
				String pName = PayManager.getInstance().getPayChannelString("ignore");
				Log.i("CymeZo" , "短信支付请求：" + pName);
				// When the requested channel already is the SMS route, a toast is shown and the
				// screen stays open.
				if (pName.equals(getIntent().getStringExtra("paychannel"))) {
					RUtils.showLongToast(PayActivity.this, "抱歉，暂不支持短信支付");
				}else{
					// Uses "payid" rather than "paybackid", unlike the other button.
					PayManager.getInstance().getPayAtName(pName).pay(getIntent().getIntExtra("payid", 0));
					finish();
				}
			}
		});
		
	}
	
	public static void start(Context activity ,int payid ,int backid ,String channel , String payTitle){
		// Example: if channel equals the "ignore" channel name, pay(backid) runs directly and no
		// screen appears.
		if (PayManager.getInstance().getPayChannelString("ignore").equals(channel)) {
			PayManager.getInstance().getPayAtName(channel).pay(backid);
		}else{
			Intent intentPay = new Intent(activity, PayActivity.class);
			intentPay.putExtra("payid", payid);
			intentPay.putExtra("paychannel", channel);
			intentPay.putExtra("paytitle", payTitle);
			intentPay.putExtra("paybackid", backid);
			activity.startActivity(intentPay);
		}
	}
}
