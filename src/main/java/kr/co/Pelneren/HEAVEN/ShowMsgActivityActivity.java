/*
 * Shows a popup over the lock screen, turning the display on, with the text of the launching
 * intent's "msg" extra. It first scans up to ten running tasks and sets the shared Common.appCnt
 * to 0 if a task's base activity name contains "ShowMsgActivityActivity", else 1. The frame,
 * buttons, icon, title and scrolling message are then placed absolutely, sized from "@"-separated
 * string resources against the screen. The right button is shown only when appCnt is 0; it closes
 * the popup and launches an intent for MainService in a new task.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.List;

public class ShowMsgActivityActivity extends Activity 
{
	/**
	 * Static, so one dialog is shared by all instances; onDestroy dismisses and clears it so it
	 * does not outlive the activity.
	 */
	static AlertDialog alert_external;

	String msg;
	AbsoluteLayout root_base;

	ShowMsgActivityActivity self;

	Common com;


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (alert_external != null) {
			alert_external.dismiss();
			alert_external = null;

		}
	}
	public static void debug(String msg)
	{
	}

	/**
	 * Scales a size meant for a 480-pixel-high screen to the display height in integer math: at
	 * 800 pixels, 30 becomes 800*30/480 = 50. Needs self, which onCreate sets.
	 */
	public int getInt(int value)
	{
		int stanard_value = self.getWindowManager().getDefaultDisplay().getHeight();
		return stanard_value * value / 480;

	}

	/**
	 * Reads text as a percentage of rate, truncated: "12.5" with rate 400 gives 50. Null or
	 * non-numeric text is caught and yields 0, so a bad entry collapses that margin to zero
	 * instead of crashing.
	 */
	public int gInt(String text,int rate)
	{
		int result = 0;
		try
		{
			float sf;
			sf = Float.parseFloat(text);
			result = (int)(rate * sf / 100f);
		}
		catch (Exception e)
		{
		}
		return result;
	}

	boolean onDSAF=false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		com = Common.getInstance();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | 
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// appCnt starts at 1 and drops to 0 only when the task scan below finds a match; it
		// decides whether the right button exists.
		com.onMain = false;
		com.appCnt = 1;
		ActivityManager m = (ActivityManager)getSystemService( ACTIVITY_SERVICE );  
		List<RunningTaskInfo> tList=m.getRunningTasks(10);
		for (RunningTaskInfo info :tList)
		{
			int numActivities = info.numActivities;
			int id = info.id;
			int numRunning = info.numRunning;  
			String cName = info.topActivity.getClassName();
			cName = info.baseActivity.getClassName();
			// The match uses the base activity name, since cName was just overwritten with it.
			if (cName.trim().indexOf("ShowMsgActivityActivity") >=0) {
				com.appCnt=0;
				break;
			}
		}
		super.onCreate(savedInstanceState);
		self = this;
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		//get parents's data in here					
		Intent intent = new Intent(this.getIntent());
		msg= intent.getStringExtra("msg");
		setContentView(R.layout.gcm);
		root_base=(AbsoluteLayout) findViewById(R.id.GCM_BASE);
		// Black at alpha 0x33, roughly 20 percent opaque, lightly dimming what lies behind the
		// popup.
		root_base.setBackgroundColor(0x33000000);
		int screen_w = getWindowManager().getDefaultDisplay().getWidth();
		int screen_h = getWindowManager().getDefaultDisplay().getHeight();

		ImageView iv[] = new ImageView[4];
		CTextView tv[] = new CTextView[2];

		for(int i=0;i<4;i++)
		{
			iv[i]=new ImageView(this);
			// frame, left button and right button use consecutive drawable ids
			if(i<3)
				iv[i].setBackgroundResource(2130837673+i);
			else
				iv[i].setBackgroundResource(R.drawable.ic_launcher);
		}

		for(int i=0;i<2;i++)
		tv[i]=new CTextView(this);

		root_base.addView(iv[0]);
		String[] base_str = getResources().getString(R.string.gcm_popup_base_frame).split("@");
		float b1 = Float.parseFloat(base_str[0]);
		float b2 = Float.parseFloat(base_str[1]);
		int root_base_w = (int)(screen_w * b1);
		int root_base_h = (int)(screen_h * b2);
		int root_base_x = (screen_w - root_base_w) / 2;
		int root_base_y = (screen_h - root_base_h) / 2;
		iv[0].setLayoutParams(new AbsoluteLayout.LayoutParams(root_base_w,root_base_h,root_base_x,root_base_y));

		// Each frame string from here on holds four percentages, left@top@right@bottom, inset from
		// the base frame through gInt. With the 384x400 frame at (48, 200) and "10@20@10@20" the
		// view is 308x240 at x 86, y 280.
		String[] padding = getResources().getString(R.string.gcm_popup_left_btn_frame).split("@");
		root_base.addView(iv[1]);
		iv[1].setLayoutParams(new AbsoluteLayout.LayoutParams(root_base_w - (gInt(padding[0],root_base_w) + gInt(padding[2],root_base_w))
															, root_base_h - (gInt(padding[1],root_base_h) + gInt(padding[3],root_base_h))
															,gInt(padding[0],root_base_w) + root_base_x,gInt(padding[1],root_base_h) + root_base_y));


		padding = getResources().getString(R.string.gcm_popup_right_btn_frame).split("@");
		// The right button is always sized but is added to the layout only when the scan matched.
		if(com.appCnt ==0)
			root_base.addView(iv[2]);
		iv[2].setLayoutParams(new AbsoluteLayout.LayoutParams(root_base_w - (gInt(padding[0],root_base_w) + gInt(padding[2],root_base_w))
															, root_base_h - (gInt(padding[1],root_base_h) + gInt(padding[3],root_base_h))
															,gInt(padding[0],root_base_w) + root_base_x,gInt(padding[1],root_base_h) + root_base_y));

		padding = getResources().getString(R.string.gcm_popup_icon_frame).split("@");
		root_base.addView(iv[3]);
		iv[3].setLayoutParams(new AbsoluteLayout.LayoutParams(root_base_w - (gInt(padding[0],root_base_w) + gInt(padding[2],root_base_w))
															, root_base_h - (gInt(padding[1],root_base_h) + gInt(padding[3],root_base_h))
															,gInt(padding[0],root_base_w) + root_base_x,gInt(padding[1],root_base_h) + root_base_y));

		padding = getResources().getString(R.string.gcm_popup_title_frame).split("@");
		root_base.addView(tv[0]);
		tv[0].setLayoutParams(new AbsoluteLayout.LayoutParams(root_base_w - (gInt(padding[0],root_base_w) + gInt(padding[2],root_base_w))
				, root_base_h - (gInt(padding[1],root_base_h) + gInt(padding[3],root_base_h))
				,gInt(padding[0],root_base_w) + root_base_x,gInt(padding[1],root_base_h) + root_base_y));
		tv[0].setText(getResources().getString(R.string.app_name));
		tv[0].setTextColor(Color.parseColor(getResources().getString(R.string.gcm_popup_title_color)));


		padding = getResources().getString(R.string.gcm_popup_msg_frame).split("@");
		ScrollView sv = new ScrollView(this);
		root_base.addView(sv);
		sv.setLayoutParams(new AbsoluteLayout.LayoutParams(root_base_w - (gInt(padding[0],root_base_w) + gInt(padding[2],root_base_w))
				, root_base_h - (gInt(padding[1],root_base_h) + gInt(padding[3],root_base_h))
				,gInt(padding[0],root_base_w) + root_base_x,gInt(padding[1],root_base_h) + root_base_y));
		sv.addView(tv[1]);
		tv[1].setLayoutParams(new FrameLayout.LayoutParams(root_base_w - (gInt(padding[0],root_base_w) + gInt(padding[2],root_base_w))
				, root_base_h - (gInt(padding[1],root_base_h) + gInt(padding[3],root_base_h))));
		tv[1].setText(msg);
		tv[1].setTextColor(Color.parseColor(getResources().getString(R.string.gcm_popup_msg_color)));
		tv[1].setLines(tv[1].lines);
		// Both branches just finish, so this button always closes the popup.
		iv[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (com.appCnt >= 1) {
					finish();
				} else {
					finish();
				}
			}

		});
		// The listener is attached only when the button was added. appCnt is read again from the
		// shared Common at click time, so MainService is launched only if it is still 0.
		if (com.appCnt == 0) {
			iv[2].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (com.appCnt >= 1) {
						finish();
					} else {
						finish();
						Intent i = new Intent(self, MainService.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						self.startActivity(i);
					}
				}

			});
		}
	}

}
