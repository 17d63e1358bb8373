/*
 * Shows a full-screen exit dialog filled from data held by the ExitTaskHandler singleton. The
 * "showType" field picks between a clickable image and a text body, under the "title" heading. The
 * enter button closes the dialog, calls the handler's open(), then shows the home screen. The
 * close button only dismisses the dialog, and the exit button dismisses it and calls RUtils.close
 * with the shared context. Listeners are bound only when the data exists and every key read
 * succeeds.
 */
package cymezo.ipeaksoft.agent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ipeaksoft.agent.R;

import cymezo.ipeaksoft.agent.taskhandler.ExitTaskHandler;
import cymezo.ipeaksoft.general.RUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出窗口，展示文本或图片
 */
@SuppressLint("NewApi")
public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle mainData) {
        super.onCreate(mainData);
        
        // Window features must be requested before setContentView, which is why this precedes the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(RUtils.getIdByName(this , "layout" , "keng_exit_activity"));
		
		JSONObject data = ExitTaskHandler.getInstance().getData();
		
		// With no data the layout still appears, but no button has a listener, so the Back key is
		// the way out.
		if (data!=null) {
			Log.i("CymeZo" , "展示数据" + data.toString());
			
			//展示基本内容
			try {
				// A missing "showType", "title" or "content" throws here, skipping every listener
				// bound after that point.
				int showType = data.getInt("showType");
				
				((TextView) findViewById(R.id.timu)).setText(data.getString("title"));
				
				// Only 2 selects the image; any other number shows the text. Both views stay in
				// the layout and alpha alone switches which one is seen.
				if (showType==2) {
					findViewById(R.id.iamgeShow).setAlpha(1f);
					findViewById(R.id.txtShow).setAlpha(0f);
					
					((ImageView) findViewById(R.id.iamgeShow)).setImageBitmap(ExitTaskHandler.getInstance().getBitmap());
					// Tapping the image does what the enter button does, except it does not go to
					// the home screen.
					findViewById(R.id.iamgeShow).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
							ExitTaskHandler
							.getInstance()
							.open();
						}
					});
				}else{
					findViewById(R.id.iamgeShow).setAlpha(0f);
					findViewById(R.id.txtShow).setAlpha(1f);
					
					((TextView) findViewById(R.id.txtShow)).setText(data.getString("content"));
				}
				
				findViewById(R.id.keng_enter).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						ExitTaskHandler
						.getInstance()
						.open();
						
						//返回到桌面
						goHome();
					}
				});
				
				//关闭按钮
				findViewById(R.id.exit_close).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				
				//退出按钮
				findViewById(R.id.keng_exit_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						RUtils.close(RUtils.getContext());
					}
				});
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
    }
    
    /**
     * Starts the launcher through the standard MAIN/HOME intent, which moves the user to the home
     * screen.
     */
    public void goHome(){  
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);  
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(mHomeIntent);
     }  
    
    /**
     * 展示窗口
     * @param activity
     */
    
    public static void open(Context activity) {
		// The context passed in must be able to start an activity.
		Intent intent = new Intent(activity, ExitActivity.class);
		activity.startActivity(intent);
	}
    
}
