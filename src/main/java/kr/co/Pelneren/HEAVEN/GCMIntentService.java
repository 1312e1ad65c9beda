/*
 * Handles GCM callbacks. On registration it keeps the ID in a static field and writes it to a
 * private file if that file is not there yet. On a message it splits the "msg" extra on "|",
 * copies fields 1 to 4 into Common and posts a notification. If the fifth field is longer than
 * three characters, Universal Image Loader fetches it and a big-picture notification opening
 * MainService is posted once loading completes; otherwise a plain notification with the first
 * field is posted at once. In both cases, if checkapp finds a top activity in the app's package,
 * ShowMsgActivityActivity is also started with the first field.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.google.android.gcm.GCMBaseIntentService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Sender ID handed to GCMBaseIntentService by the constructor.
	 */
	static String PROJECT_ID ="YOUR_GCM_SENDER_ID";
	/**
	 * Latest registration ID, set in onRegistered.
	 */
	static String REGI_ID="";
	NotificationManager notiMgr;
	/**
	 * Raw "msg" extra of the latest message, read later by the image listener and by handler when
	 * they run.
	 */
	String gcm_msg=null;
	String message = "";
	public GCMIntentService() {
		super(PROJECT_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d("test", "등록 ID:"+ registrationId);
		REGI_ID=registrationId;
		
		try{
			// The existence check uses a path built by hand from the data directory and the
			// app_pakage string, while the write goes through openFileOutput with the same file
			// name. The file is written only when the check finds nothing, so a later registration
			// leaves an existing file as it is.
			String path=Environment.getDataDirectory().getAbsolutePath();
			path+="/data/";
			path+=getApplicationContext().getString(R.string.app_pakage);
			path+="/files/";
			path+="token_gcm.dat";
			
			File infile = new File(path);
			if(!infile.exists()) {
				FileOutputStream fos=getApplicationContext().openFileOutput("token_gcm.dat", Context.MODE_PRIVATE);
	        	if(REGI_ID!=null)
	        		fos.write(REGI_ID.getBytes());
				fos.flush();
				fos.close();
				Log.d("test", "등록 완료");
			}
		}catch(Exception e){}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("regid", registrationId);
		
		
		
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d("test", "해지 ID:"+ registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		gcm_msg = intent.getExtras().getString("msg");
		
		// The first "|" must be at index 1 or later. Five fields are read: text, BID, PTYPE, PETC
		// and PIMG. Four more separators and the -1 limit make missing or empty trailing fields
		// read as "", so "a|b|c|d|" gives an empty PIMG.
		if(gcm_msg!=null && gcm_msg.indexOf("|")>0) {
			String[] value=(gcm_msg+"||||").split("\\|", -1);
	         // Fields 1 to 4 are stored in Common untrimmed; the text in field 0 is not stored
	         // there.
	         Common.token_msg="";
	         Common.BID=value[1];
	         Common.PTYPE=value[2];
	         Common.PETC=value[3];
	         Common.PIMG=value[4];
	         // Only a fifth field longer than three characters is treated as an image URI: "abcd"
	         // is loaded, while "abc" or "" takes the plain branch.
	         if(value[4].length()>3) {
				// The loader is initialised with default settings for each such message before
				// loading starts.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
				ImageLoader.getInstance().init(config);
				
				ImageLoader.getInstance().loadImage(value[4], new SimpleImageLoadingListener() {
					
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
					
						// Only completion is handled, so if loading fails this branch posts no
						// notification. The whole gcm_msg is passed on and split again there.
						notificationWithBigPicture(context,context.getResources().getString(R.string.app_name),gcm_msg,R.drawable.ic_launcher, loadedImage,MainService.class);
					}
	         	});
				
			} else {			
		        notiMgr = (NotificationManager)context.getSystemService(NOTIFICATION_SERVICE);
		        
		        Intent runs = new Intent(context, MainService.class);
		        runs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        // FLAG_CANCEL_CURRENT with request code 0 cancels any earlier matching
		        // PendingIntent and replaces it with this one.
		        PendingIntent p = PendingIntent.getActivity(context, 0, runs, PendingIntent.FLAG_CANCEL_CURRENT);
		        Notification noti = new Notification(R.drawable.ic_launcher, context.getText(R.string.app_name), System.currentTimeMillis());
		        noti.setLatestEventInfo(context, getString(R.string.str_notice), value[0], p);
		        noti.flags = Notification.FLAG_AUTO_CANCEL;
		        // Notification ID 0 means each plain notification replaces the previous one
		        // instead of stacking.
		        notiMgr.notify(0, noti);
			}
		  
			 // This check runs in addition to the notification, whichever branch was taken.
			 if(checkapp(this))
		    {
				 Intent i = new Intent(context, ShowMsgActivityActivity.class);
				 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 i.putExtra("msg", value[0]);
				 context.startActivity(i);
					
		    }
		}
	}
	
	
	/**
	 * Scans up to 10 running tasks and returns true if any top activity class name contains
	 * "kr.co.Pelneren.HEAVEN".
	 */
	public boolean checkapp(Context context) {
	    boolean flag = false;
	    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tList = manager.getRunningTasks(10);
	    for (ActivityManager.RunningTaskInfo info : tList) {
	        int numActivities = info.numActivities;
	        int id = info.id;
	        int numRunning = info.numRunning;
	        String t = info.topActivity.getClassName();
	        String b = info.baseActivity.getClassName();
	        if (t.trim().indexOf("kr.co.Pelneren.HEAVEN") >= 0) {
	            flag = true;
	            break;
	        }
	    }
	    return flag;
	}
		
	/**
	 * Nothing happens unless the message has a "|" after index 0. The intent carries the five
	 * trimmed fields as extras, and FLAG_UPDATE_CURRENT with request code 0 gives an existing
	 * matching PendingIntent the new extras.
	 */
	void notificationWithBigPicture(Context context,String title, String message, int icon, Bitmap banner, Class<?> activityClass)  {
        if(message.indexOf("|")>0) {
        	Log.d("push", "push msg2");
        	String[] value=message.split("\\|");
        	Intent intent = new Intent(context, activityClass);
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        	intent.putExtra("gcm_msg", value[0].trim());
        	intent.putExtra("bid", value[1].trim());
        	intent.putExtra("ptype", value[2].trim());
        	intent.putExtra("petc", value[3].trim());
        	intent.putExtra("pimg", value[4].trim());
        	
        	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        	
        	NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        			.setSmallIcon(icon).setTicker(title).setContentTitle(title)
        			.setContentText(value[0].trim()).setAutoCancel(true);
        	
        	// Without a bitmap the notification is still posted as plain text with the same
        	// intent.
        	if(banner!=null) {
        		NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        		style.setBigContentTitle(title);
        		style.setSummaryText(value[0].trim());
        		style.bigPicture(banner);
        	
        		builder.setStyle(style);
        	}
        	
        	builder.setContentIntent(pendingIntent);
        	builder.setDefaults(Notification.DEFAULT_VIBRATE);
        	builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        	
        	NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        	// A fixed ID, so each big-picture notification replaces the previous one.
        	notificationManager.notify(4629, builder.build());
        	
        	// The broadcast carries the count as read after plusBadgeCount, so each notification
        	// sent here raises it before it is sent.
        	if(Common.getInstance().useBadge) {
        		Intent badge_intent  = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                badge_intent .putExtra("badge_count_package_name", Common.getInstance().main_package_name);
                badge_intent .putExtra("badge_count_class_name", Common.getInstance().main_class_name);
                Common.getInstance().plusBadgeCount();
                int bc = Common.getInstance().getBadgeCount();
                badge_intent .putExtra("badge_count", bc);
                context.sendBroadcast(badge_intent);
        	}
        }
    }

	@Override
	protected void onError(Context context, String errorId) {
		Log.d("test", errorId);
	}
	
	
	private ResponseHandler<String> mResHandler = new ResponseHandler<String>() {

		public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {

			HttpEntity entity = response.getEntity();

			Message msg = mHandler.obtainMessage();
			Bundle bundle = new Bundle();

			String result = EntityUtils.toString(entity).trim();
			if (result.equals("success"))
				bundle.putString("result", "success");
			else
				bundle.putString("result", "fail");

			msg.setData(bundle);
			mHandler.sendMessage(msg);
			return null;
		}
	};
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
		}
	};
	
	/**
	 * A Handler built with no Looper is bound to the thread that constructs the service.
	 * handleMessage starts the message screen through MainService.mContext with whatever gcm_msg
	 * holds at that moment.
	 */
	private Handler handler = new Handler()
	  {
	    @Override
	    public void handleMessage(Message msg)
	    {
	    	Intent i = new Intent(MainService.mContext, ShowMsgActivityActivity.class);
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        i.putExtra("msg", gcm_msg);
	        MainService.mContext.startActivity(i);
	    }
	    
	  };
	  
	  /**
	   * The worker thread only sends an empty message, so the activity start itself runs in
	   * handler on its looper thread.
	   */
	  public void showMessage() {
	    Thread t = new Thread(new Runnable(){

	    	public void run() {
	    		handler.sendEmptyMessage(0);
	    	}
	    });
	    t.start();
	  }
}
