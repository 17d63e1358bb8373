/*
 * Tests the four SDK screens as a game drives them, against a stub server started once per class.
 * Each test makes a fresh bare Activity the game context and opens screens from the intents that
 * Activity records. The listener and the pay lambdas append their results to got.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;
import android.widget.*;

import com.ipeaksoft.agent.R;

import cymezo.ipeaksoft.agent.activity.*;
import cymezo.ipeaksoft.agent.taskhandler.ExitTaskHandler;
import cymezo.ipeaksoft.event.ProductsListener;
import cymezo.ipeaksoft.general.*;
import cymezo.ipeaksoft.pay.manager.PayManager;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/**
 * 四个窗口，按游戏接入的方式使用
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private Activity game;
	/**
	 * Each entry joins a code or channel name with a message, product or id, e.g. "200金币x1000".
	 */
	private List<String> got = new ArrayList<>();
	private ProductsListener listener = new ProductsListener() {
		public void onFinish(int code, JSONObject object) {
			got.add(code + object.optString("product"));
		}

		public void onFailure(int code, String msg) {
			got.add(code + msg);
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		RUtils.setContext(game);
	}

	/**
	 * 等后台线程的结果回到主线程
	 */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Runs at most 500 rounds of 10 ms, about five seconds. idle runs the runnables that
		// worker threads posted to the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * 打开游戏刚启动的窗口
	 */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Consumes the game's next started intent and builds that Activity through its full
		// lifecycle.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private Intent started() {
		// Each call pops one recorded intent, so two calls in a row read two different starts.
		return shadowOf(game).getNextStartedActivity();
	}

	static void redeem(Activity screen, String code) {
		((EditText) screen.findViewById(R.id.a_exchange_input)).setText(code);
		screen.findViewById(R.id.a_exchange_doY).performClick();
	}

	@Test
	public void exchange() throws Exception {
		ExchangeActivity.show(game, listener);
		ExchangeActivity screen = next(game, ExchangeActivity.class);
		// A blank code is rejected locally with a toast, and the screen stays open.
		redeem(screen, " ");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNotNull(screen.findViewById(R.id.a_exchange_input));
		redeem(screen, "NOPE");
		// An unknown code comes back from the server as 404 and is shown only as a toast, since
		// got ends with just two entries.
		await(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(screen.findViewById(R.id.a_exchange_input));
		redeem(screen, " VIP 888");
		// A good code closes the screen and reaches onFinish as 200 with its product.
		await(screen::isFinishing);

		ExchangeActivity.show(game, listener);
		screen = next(game, ExchangeActivity.class);
		// Cancelling reports onFailure with 404 and 取消.
		screen.findViewById(R.id.a_exchange_doN).performClick();
		assertEquals("[200金币x1000, 404取消]", got.toString());
	}

	@Test
	public void exit() throws Exception {
		ExitTaskHandler.getInstance().load();
		await(() -> ExitTaskHandler.getInstance().getData() != null);
		ExitActivity.open(game);
		ExitActivity screen = next(game, ExitActivity.class);
		assertEquals("再玩一会儿吧", ((TextView) screen.findViewById(R.id.timu)).getText().toString());
		assertNotNull(((ImageView) screen.findViewById(R.id.iamgeShow)).getDrawable());
		screen.findViewById(R.id.keng_enter).performClick();
		// Enter starts two activities: first the home screen, then the viewer for the exit url.
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
		assertEquals("https://example.com/games", started().getDataString());

		ExitActivity.open(game);
		screen = next(game, ExitActivity.class);
		screen.findViewById(R.id.exit_close).performClick();
		// Close only finishes the exit screen; the game and the process keep running.
		assertTrue(screen.isFinishing() && !game.isFinishing() && !ShadowProcess.wasKilled(Process.myPid()));
		assertNull(started());

		ExitActivity.open(game);
		next(game, ExitActivity.class).findViewById(R.id.keng_exit_btn).performClick();
		// Exit ends the game: the game Activity finishes and the process is killed.
		assertTrue(game.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void recommend() {
		String page = "https://example.com/a.html";
		IpeakRecommendActivity.open(game);
		ShadowWebView web = shadowOf((WebView) next(game, IpeakRecommendActivity.class).findViewById(R.id.r_p_web));
		// The page URL carries the test app's package as projectKey.
		assertEquals(API.getAppAPI("getRecommendsWeb") + "&projectKey=com.ipeaksoft.agent&isHorizontal=0", web.getLastLoadedUrl());
		web.getDownloadListener().onDownloadStart(page, "", "", "", 0);
		// A non-apk download link is started as an intent carrying that URL.
		assertEquals(page, started().getDataString());
		web.getDownloadListener().onDownloadStart("https://example.com/a.apk", "", "", "", 0);
		// An .apk link goes to DownloadManager instead.
		assertEquals(1, shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

		Intent notice = new Intent(game, IpeakRecommendActivity.class).putExtra("imageStyle", "notice");
		assertNull(Robolectric.buildActivity(IpeakRecommendActivity.class, notice).setup().get().findViewById(R.id.r_p_web));

		IpeakRecommendActivity.open(game, "token", page);
		// open with a url passes it on as the url extra.
		assertEquals(page, started().getStringExtra("url"));
	}

	@Test
	public void pay() {
		PayManager.getInstance().addPay("ignore", "sms", id -> got.add("sms" + id));
		PayManager.getInstance().addPay("other", "card", id -> got.add("card" + id));
		PayActivity.start(game, 1, 2, "sms", "");
		// Starting with the sms channel opens no pay screen.
		assertNull(started());

		PayActivity.start(game, 1, 2, "card", "");
		next(game, PayActivity.class).findViewById(R.id.keng_other_pay).performClick();
		PayActivity.start(game, 1, 2, "card", "");
		next(game, PayActivity.class).findViewById(R.id.keng_msg_pay).performClick();

		PayActivity.start(game, 1, 2, "none", "");
		next(game, PayActivity.class).findViewById(R.id.keng_other_pay).performClick();
		// The four starts yield three pay calls, recorded in call order.
		assertEquals("[sms2, card2, sms1]", got.toString());
	}
}
