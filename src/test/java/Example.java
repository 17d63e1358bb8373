/*
 * Walks through the four SDK screens as a game would and prints what each one shows. It starts the
 * stub server, makes a bare Activity the game context, registers two StubPay channels and starts
 * the exit load. It then opens the exchange, exit, recommend and pay screens in turn. show builds
 * the Activity the game last started and prints its text through texts.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.ipeaksoft.agent.R;

import cymezo.ipeaksoft.agent.activity.*;
import cymezo.ipeaksoft.agent.taskhandler.ExitTaskHandler;
import cymezo.ipeaksoft.event.ProductsListener;
import cymezo.ipeaksoft.general.RUtils;
import cymezo.ipeaksoft.pay.manager.PayManager;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/**
 * 示例：游戏接入SDK，打开四个窗口并打印所见
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void game() throws Exception {
		StubServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		RUtils.setContext(game);
		PayManager.getInstance().addPay("ignore", "sms", new StubPay());
		PayManager.getInstance().addPay("card", "card", new StubPay());
		ExitTaskHandler.getInstance().load();

		ExchangeActivity.show(game, new ProductsListener() {
			public void onFinish(int code, JSONObject object) {
				System.out.println("游戏收到：" + code + object);
			}

			public void onFailure(int code, String msg) {
				System.out.println("游戏收到：" + code + msg);
			}
		});
		Activity screen = show(game, ExchangeActivity.class);
		ScreensTest.redeem(screen, "NEWBIE");
		// await asserts, so the run stops here unless the redeem closes the screen within about
		// five seconds.
		ScreensTest.await(screen::isFinishing);

		// The exit content loads on a worker thread, so wait until it is there before opening the
		// exit screen.
		ScreensTest.await(() -> ExitTaskHandler.getInstance().getData() != null);
		ExitActivity.open(game);
		show(game, ExitActivity.class);

		IpeakRecommendActivity.open(game);
		// Robolectric's WebView only records the URL it is given, so the next line fetches the
		// page itself to print it.
		String url = shadowOf((WebView) show(game, IpeakRecommendActivity.class).findViewById(R.id.r_p_web)).getLastLoadedUrl();
		System.out.println(new String(new URL(url).openStream().readAllBytes(), "UTF-8"));

		PayActivity.start(game, 1, 2, "card", "");
		show(game, PayActivity.class).findViewById(R.id.keng_msg_pay).performClick();
		// Any StubPay that is reached shows its message as a long toast, which is read back here.
		System.out.println("游戏收到：" + ShadowToast.getTextOfLatestToast());
	}

	/**
	 * 打开窗口并打印它的文字
	 */
	static Activity show(Activity game, Class<? extends Activity> type) {
		Activity screen = ScreensTest.next(game, type);
		System.out.println(type.getSimpleName() + "：" + texts(screen.findViewById(android.R.id.content)));
		return screen;
	}

	static String texts(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			return text.getText() + (text.getHint() == null ? "" : "" + text.getHint()) + " ";
		}
		// This is an exact class match, so ImageView subclasses fall through to the child walk,
		// which gives them an empty string.
		if (view.getClass() == ImageView.class && ((ImageView) view).getDrawable() != null) {
			return "[图片] ";
		}
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i));
		}
		return all;
	}
}
