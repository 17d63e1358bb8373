/*
 * Shows a code-redemption screen and reports the outcome to a caller-supplied listener. show()
 * stores the listener in a static field and starts the activity. Confirm strips spaces from the
 * input and swaps to a loading layout. ProductsTaskHandler.products then runs the query: success
 * forwards its result to the stored listener and closes, while failure restores the input layout
 * and shows the message. Cancel reports a failure to the same listener. The listener is cleared
 * after success or cancel, so show() must run before each new redemption.
 */
package cymezo.ipeaksoft.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ipeaksoft.agent.R;

import cymezo.ipeaksoft.agent.taskhandler.OnlineTaskHandler;
import cymezo.ipeaksoft.agent.taskhandler.ProductsTaskHandler;
import cymezo.ipeaksoft.agent.util.Utils;
import cymezo.ipeaksoft.event.ProductsListener;
import cymezo.ipeaksoft.general.RUtils;

import org.json.JSONObject;

/**
 * 兑换窗口
 */
public class ExchangeActivity extends Activity implements View.OnClickListener {
	/**
	 * Both buttons are looked up again in update(), because every setContentView call replaces the
	 * views they point to.
	 */
	private ImageButton _do = null;
	private ImageButton _no = null;
	/**
	 * 本地缓存
	 */
	private String _code = "";
	/**
	 * 监听回调
	 */
	private static ProductsListener _listener = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RUtils.getIdByName(this, "layout", "vector_activity_exchange"));
		// Type 0 binds the buttons and hides the keyboard without showing a toast.
		update(0, "");
	}
	
	/**
	 * 提供外部调用并传入监听
	 * 
	 * @param activity 主activity
	 * @param listener 监听回调
	 */
	
	public static void show(Context activity, ProductsListener listener) {
		// Held statically so the activity instance the system creates can reach it; a second
		// show() before this one finishes replaces the first listener.
		_listener = listener;
		Intent intent = new Intent(activity, ExchangeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Must run after each time the input layout is set, to rebind the buttons; type 1 shows msg as
	 * a toast, and any other type shows nothing.
	 */
	public void update(int type, String msg) {
		_do = findViewById(R.id.a_exchange_doY);
		_do.setOnClickListener(this);
		_no = findViewById(R.id.a_exchange_doN);
		_no.setOnClickListener(this);
		
		if (type==1) {
			Utils.showToast(this, msg);
		}
		
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the input field's window token to close the keyboard for this window.
		imm.hideSoftInputFromWindow(findViewById(R.id.a_exchange_input).getWindowToken(),0) ;  
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.a_exchange_doY) {
			_code = ((TextView) findViewById(R.id.a_exchange_input)).getText().toString();
			// Only plain spaces are removed, so " 12 3 " becomes "123" while tabs or line breaks
			// stay.
			_code = _code.replace(" ", "");
			
			// Input that was only spaces ends here too; the field is cleared and the screen stays
			// on the input layout.
			if (_code.equals("")) {
				Utils.showToast(this, "内容不能为空");
				((TextView) findViewById(R.id.a_exchange_input)).setText("");
				return;
			}
			
			//切换加载页
			setContentView(RUtils.getIdByName(this , "layout" , "vector_activity_exchange_loading"));
			
			//开始查询
			ProductsTaskHandler.products(this, _code, new ProductsListener() {
				@Override
				public void onFinish(int code, JSONObject object) {
					if (OnlineTaskHandler.isCanDebug()) {
						Log.i("CymeZo" , "兑换成功");
					}
					
					// Passes the query's code and object through unchanged, then drops the
					// reference so a finished screen no longer points at its caller.
					_listener.onFinish(code, object);
					_listener = null;
					finish();
				}
				@Override
				public void onFailure(int code, String msg) {
					if (OnlineTaskHandler.isCanDebug()) {
						Log.i("CymeZo" , "兑换失败，" + msg);
					}
					
					//切换回输入页
					setContentView(RUtils.getIdByName(ExchangeActivity.this , "layout" , "vector_activity_exchange"));
					// The loading layout replaced the input views, so update() rebinds the new
					// buttons and toasts the failure message.
					update(1, msg);
				}
			});
			// Returning here keeps the cancel check below from running for the confirm button.
			return;
		}
		
		if (v.getId()==R.id.a_exchange_doN) {
			// Cancelling is reported as a failure with code 404 and a cancel message.
			_listener.onFailure(404, "取消");
			_listener = null;
			finish();
		}
	}

	/**
	 * Consumes every key, Back included, so the screen closes only through a button or a finished
	 * query.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
}
