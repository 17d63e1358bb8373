/*
 * Shows a recommendation page in a WebView, choosing a landscape or portrait layout from the
 * orientation this activity requested. The page URL comes from the "url" extra plus an
 * isHorizontal flag. An "imageStyle" of "notice" replaces the page with a static layout. Downloads
 * ending up at an .apk go to ApkHandler, and other downloads are opened by the system. The
 * one-argument open() builds the recommendation URL, while the three-argument form hands a URL to
 * RUtils.openWebView instead.
 */
package cymezo.ipeaksoft.agent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ipeaksoft.agent.R;

import cymezo.ipeaksoft.agent.taskhandler.OnlineTaskHandler;
import cymezo.ipeaksoft.apk.ApkHandler;
import cymezo.ipeaksoft.general.API;
import cymezo.ipeaksoft.general.RUtils;

/**
 * 推荐页，通过WebView展示推荐内容
 */
@SuppressLint("NewApi")
public class IpeakRecommendActivity extends Activity{
	private Boolean isLandScape = false;
	@Override
	protected void onCreate(Bundle mainData) {
		super.onCreate(mainData);
		// 获取横竖屏
		isLandScape =  getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		
		setContentView(isLandScape ? R.layout.ipeak_recommend_l : R.layout.ipeak_recommend_p);

		Intent intent = getIntent();
		// Appends with "&", so the extra must already carry a query string; if the extra is
		// absent, concatenation yields the text "null&isHorizontal=0" or "=1".
		String url = intent.getStringExtra("url")
				+ "&isHorizontal="
				+ (isLandScape ? 1 : 0);
		
		Log.i("CymeZo" , "GET " + url);
		
		// The notice layout replaces the orientation layout, so no WebView, back button or
		// progress bar is set up.
		if ("notice".equals(intent.getStringExtra("imageStyle"))) {
			setContentView(R.layout.ipeak_no_recommend);
		}else{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			WebView webView = findViewById(isLandScape ? R.id.r_l_web : R.id.r_p_web);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.loadUrl(url);
			
			//补充监听
			webView.setDownloadListener(new DownloadListener() {
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {
					// Matches ".apk" anywhere in the URL, so "x/game.apk?v=2" counts. The toast
					// uses the shared context so it still shows after finish().
					if (url.indexOf(".apk") != -1) {
						ApkHandler.download(url);
						finish();
						RUtils.showLongToast(RUtils.getContext(), "正在为您下载...");
					}else{
						// Other downloads are handed to whatever app handles ACTION_VIEW for that
						// URL.
						Uri uri = Uri.parse(url);  
	       				Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	       				startActivity(intent);
					}
				}
			});
			
			// Returning true after loading the URL keeps every link inside this WebView instead of
			// an external browser.
			webView.setWebViewClient(new WebViewClient()  {
			    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
			        view.loadUrl(url);  
			        return true;  
			    }  
			});  
			
			findViewById(isLandScape ? R.id.r_l_backImgBtn : R.id.r_p_backImgBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			final ProgressBar progressBar = findViewById(isLandScape ? R.id.r_l_progressBar : R.id.r_p_progressBar);  
			
			webView.setWebChromeClient(new WebChromeClient() {  
				 @Override  
				 public void onProgressChanged(WebView view, int newProgress) {  
					 // The bar is hidden only at exactly 100 and never shown again for later page
					 // loads.
					 if (newProgress == 100) {  
						 progressBar.setVisibility(View.GONE);  
					 }  
					 super.onProgressChanged(view, newProgress);  
				 }  
			});
		}
	}
	
	public static void open(Context activity) {
		Intent intent = new Intent(activity, IpeakRecommendActivity.class);
		// The API string must already hold a query string, since projectKey is appended with "&".
		intent.putExtra("url", API.getAppAPI("getRecommendsWeb")+"&projectKey="+OnlineTaskHandler.getPkgName());
		activity.startActivity(intent);
	}
	/**
	 * 优先使用webView替代
	 * @param activity
	 * @param token
	 * @param url
	 */
	
	public static void open(Context activity ,String token, String url) {
		try {
			// A ClassNotFoundException is only printed, so nothing opens in that case.
			RUtils.openWebView(activity, url);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void onBackPressed() {
		// Back closes the screen at once rather than stepping back through the WebView's history.
		finish();
	}
}
