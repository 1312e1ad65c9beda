/*
 * Builds a full-screen WebView inside a CustomLayout and loads Common.SINGLE_WEB_URL with the
 * common parameters appended, with an exit button and a progress spinner laid over it. The web
 * view client routes every clicked URL by substring or prefix. Some open other apps through
 * intents, custom schemes pass values through Common's shared static fields and start other
 * activities, and everything else loads in place. Back navigation walks the page history first,
 * then goes through Common's activity stack. setBuild creates cl, mainWeb, exitBtn and pb, so
 * orientation changes, key presses and menu items depend on it having run.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

public class WebViewEmbededMovieTest extends Activity {

	/**
	 * Holds the activity itself so the inner client classes can start activities and finish it
	 * without qualifying this.
	 */
	WebViewEmbededMovieTest self;
	
	WebView mainWeb;

	CustomLayout cl;
	ScrollView scroll;
	LinearLayout root;
	Button exitBtn;
	ProgressBar pb;
	
	/**
	 * Height of the exit button and size of the spinner; the button is twice as wide. For example,
	 * a status bar height of 50 gives bw 44 and an 88x44 button.
	 */
	int bw = Common.HIGH_DPI_STATUS_BAR_HEIGHT-6;

	/**
	 * Created on the main thread when the activity is constructed, so runnables posted by the
	 * JavaScript bridge, which is called off the main thread, run on the UI thread.
	 */
	private final Handler handler = new Handler();
	
	//--------------------------------- Device Option Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "\ufffd\ufffd\ufffd\ufffd"); 
		menu.add(0, 1, 0, "\ufffd\ufffd\ufffd\ufffd"); 
		menu.add(0, 2, 0, "\ufffd\ufffd\ufffd\ufffd"); 
		return true; 
	} 
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Ids follow the order they were added: 0 acts as the back button, and 1 and 2 step
		// through page history only when that direction has an entry.
		switch(item.getItemId()) { 
		
		case 0:
			onBackPressed();
			break;
			
		case 1:
			if(mainWeb.canGoBack()) mainWeb.goBack();
			break;
			
		case 2:
			if(mainWeb.canGoForward()) mainWeb.goForward();
			break;
		}
		return false; 
	} 

	//--------------------------------- Device Back Button
	@Override
	public void onBackPressed() {

		// While FIRST_ERROR is true, leaving needs confirmation. The positive button closes the
		// app's activities through Common.closeActivity, and the negative one only requests
		// garbage collection and stays. Otherwise this activity is popped from Common's stack.
		if(Common.FIRST_ERROR == true) {
			new AlertDialog.Builder(this)
				.setTitle("\ufffd\u02f8\ufffd")
				.setMessage("\ufffd\ufffd\ufffd\u03b1\u05f7\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\u03fd\u00f0\u06bd\ufffd\ufffd\u03f1\ufffd?")
				.setPositiveButton("\ufffd\ufffd",
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
						Common.closeActivity();
					}
				})
				.setNegativeButton("\ufffd\u01b4\u03ff\ufffd",
				new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int whichButton) {
						System.gc();
					}
				}).show();
		} else {
			Common.popLastActivity();
		}
	}

	// Orientation change
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		
		super.onConfigurationChanged(newConfig); 
		// Recomputes the same geometry as setBuild. The web view subtracts the status bar height a
		// second time, leaving a bottom strip where the button and spinner sit.
		int LCD_W = getWindowManager().getDefaultDisplay().getWidth();
		int LCD_H = getWindowManager().getDefaultDisplay().getHeight()-Common.HIGH_DPI_STATUS_BAR_HEIGHT;

		cl.setLayoutParams(new LinearLayout.LayoutParams(LCD_W, LCD_H));
		mainWeb.setLayoutParams(new CustomLayout.LayoutParams(LCD_W, LCD_H-Common.HIGH_DPI_STATUS_BAR_HEIGHT, 0, 0));

		// The x position keeps a 10 px right margin, and y sits 6 px into the bottom strip. With
		// LCD_W 480 and bw 44, x is 480-88-10 = 382.
		exitBtn.setLayoutParams(new CustomLayout.LayoutParams(bw*2, bw, LCD_W-(bw*2)-10, LCD_H-Common.HIGH_DPI_STATUS_BAR_HEIGHT+6));

	} 
	
	//--------------------------------- Activity LifeSycle
	@Override
	public void onCreate(Bundle icicle) {
		// Set before anything else so the callbacks posted below can already use it.
		self = this;
		super.onCreate(icicle);
		// Registers with Common's activity list, which popLastActivity and closeActivity later act
		// on.
		Common.addActivity(this);
		Common.setDeviceInfo(this);
		setContentView(R.layout.web);
		root = (LinearLayout)findViewById(R.id.MOVIEW);
		// setBuild is posted to the root view so it runs on the main thread after onCreate has
		// finished setting the content view.
		root.post(new Runnable() { public void run() { 
			setBuild(Common.SINGLE_WEB_URL+Common.getCommonParameter(Common.IMG_VERSION, Common.CH_ID, Common.ICON_ID));
		}});				
	} 

	public void setBuild(String url) { 
		
		int LCD_W = getWindowManager().getDefaultDisplay().getWidth();
		int LCD_H = getWindowManager().getDefaultDisplay().getHeight()-Common.HIGH_DPI_STATUS_BAR_HEIGHT;

		cl = new CustomLayout(this);
		cl.setLayoutParams(new LinearLayout.LayoutParams(LCD_W, LCD_H));
		root.addView(cl, 0);
		
		mainWeb = new WebView(this);			

		mainWeb.getSettings().setJavaScriptEnabled(true);
		mainWeb.getSettings().setDatabaseEnabled(true);
		mainWeb.getSettings().setDomStorageEnabled(true);
		
		// The bridge is exposed to page script as HybridApp only on API 17 and later, where script
		// can reach only methods annotated with JavascriptInterface.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) mainWeb.addJavascriptInterface(new AndroidBridge(), "HybridApp");
		
		mainWeb.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		
		mainWeb.getSettings().setSupportZoom(true); 
				
		mainWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		mainWeb.getSettings().setSupportMultipleWindows(true);
		
		mainWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mainWeb.setWebChromeClient(new setChromeClient());
		
		// Every load bypasses the cache and is fetched again.
		mainWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		mainWeb.loadUrl(url);
		
		mainWeb.setLayoutParams(new CustomLayout.LayoutParams(LCD_W, LCD_H-Common.HIGH_DPI_STATUS_BAR_HEIGHT, 0, 0));

		cl.addView(mainWeb);
		
		mainWeb.setWebViewClient(new setWebViewClient());
		mainWeb.requestFocus();
		
		//----------- Navigation Bar
		exitBtn = new Button(this);
		exitBtn.setText("Exit");
		exitBtn.setTextSize(8);
		exitBtn.setLayoutParams(new CustomLayout.LayoutParams(bw*2, bw, LCD_W-(bw*2)-10, LCD_H-Common.HIGH_DPI_STATUS_BAR_HEIGHT+6));
		cl.addView(exitBtn);
		exitBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { 
			onBackPressed(); 
		}});
		
		pb = new ProgressBar(this);
		// The spinner sits at the left of the same strip as the exit button. It starts visible, is
		// hidden by onPageFinished, and is shown again on each intercepted navigation.
		pb.setLayoutParams(new CustomLayout.LayoutParams(bw,bw, 10, LCD_H-Common.HIGH_DPI_STATUS_BAR_HEIGHT+6));
		cl.addView(pb);
		
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean res = false;
    	
    	// Back first consumes web history. Only when none is left does the key get default
    	// handling, which ends in onBackPressed.
    	if (keyCode == KeyEvent.KEYCODE_BACK && mainWeb.canGoBack()) {
    		mainWeb.goBack();
    		res = true;
    	} else {
    		res = super.onKeyDown(keyCode, event);
    	}
    	
    	return res;
    }
    
	class setChromeClient extends WebChromeClient {
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) { 
			super.onProgressChanged(view, newProgress);
		}

		@Override public void onReceivedIcon(WebView view, Bitmap icon) { 
			super.onReceivedIcon(view, icon); 
		} 

		@Override public void onReceivedTitle(WebView view, String title) { 
			super.onReceivedTitle(view, title); 
		} 

		/**
		 * Returning true tells the WebView this dialog handles the alert. Both OK and dismissal
		 * settle the JsResult so the page script can continue.
		 */
		@Override public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(view.getContext())
				.setTitle("\ufffd\u02f8\ufffd").setMessage(message)
				.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				})
				.setCancelable(true)
				.setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } })
				.create()
				.show();
			return true;		
		}
		
		@Override public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) { 
			return super.onJsBeforeUnload(view, url, message, result); 
		} 

		/**
		 * OK resolves the script's confirm to true, while Cancel or dismissing the dialog resolves
		 * it to false.
		 */
		@Override public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) { 
			
			new AlertDialog.Builder(view.getContext())
				.setTitle("\ufffd\u02f8\ufffd").setMessage(message)
				.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				})
				.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) { result.cancel(); } })
				.create()
				.show();

			return true;
		} 

		@Override public boolean onJsTimeout() { 
			return super.onJsTimeout(); 
		} 

	} // end webChromeClient()
	
	private class AndroidBridge {
		@android.webkit.JavascriptInterface
		public void setMessage(final String arg) {

			handler.post(new Runnable() {
				public void run() {
					
				}
			});
			
		}
	} // end AndroidBridge()
	
	class setWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { 
		
			// Checks run in order, so a URL containing youtube anywhere is sent to an external
			// viewer before any scheme test. A .flv match needs the extension after the first
			// character.
			pb.setVisibility(View.VISIBLE);
			boolean res = false;

			if(url.indexOf("youtube") >= 0) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				i.putExtra(Browser.EXTRA_APPLICATION_ID, getPackageName());		
				startActivity(i);
				res = true;
			} else if(url.indexOf(".flv") > 0) {
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), "video/flv");
				startActivity(intent);
				res = true;
				
			} else if (url.startsWith("http://")) {
				view.loadUrl(url);
				res = super.shouldOverrideUrlLoading(view, url);
			} else if (url.startsWith("market:")) { 
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i); 
				res = true;
			} else if (url.startsWith("mailto:")) { 
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				startActivity(i); 
				res = true;
			} else if (url.startsWith("smsto:")) { 
				
				// Format after "smsto:": one digit giving how many digits the length field has,
				// then that length, then the receivers, then the message. For
				// "smsto:2105551234567Hi", size is 2, len is 10, receivers is 5551234567 and the
				// message is Hi. Malformed input throws from parseInt or substring, outside the
				// try.
				int size = Integer.parseInt(url.substring(6,7));							
				int len = Integer.parseInt(url.substring(7,size+7));							
				String receivers = url.substring(size+7, size+7+len);
				String message = url.substring(size+7+len, url.length());
				
				Intent i = new Intent(Intent.ACTION_VIEW);
				try { 
					i.putExtra("sms_body", message);
					i.putExtra("address", receivers);
				} catch (Exception e) { /* smsto error */ }
				i.setType("vnd.android-dir/mms-sms");
				self.startActivity(i); 
				res = true;
				
			} else if(url.startsWith("weblocal:")) {
				
				// "weblocal:" is 9 characters long. For "weblocal:A@B", the app opens WebViewLocal
				// with A if that file exists and otherwise WebViewSingle with B. Without @ it
				// opens WebViewLocal with the rest. The target travels in Common.SINGLE_WEB_URL,
				// not in intent extras.
				int nn = url.indexOf("@");
				if(nn > 0) {
					String url1 = url.substring(9, nn);
					String url2 = url.substring(nn+1, url.length());
						
					if(Common.isFileExist(url1)) {
						Common.SINGLE_WEB_URL = url1;
						Intent intent = new Intent(self, WebViewLocal.class);
						self.startActivity(intent);
					} else {
						Common.SINGLE_WEB_URL = url2;
						Intent intent = new Intent(self, WebViewSingle.class);
						self.startActivity(intent);						
					}
				} else {
					Common.SINGLE_WEB_URL = url.substring(9);
					Intent intent = new Intent(self, WebViewLocal.class);
					self.startActivity(intent);					
				}
				res = true;
			} else if(url.startsWith("webto:")) { 				
				// Drops the "webto:" prefix and hands the remaining URL to an external viewer.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(6)));
				startActivity(i);
				res = true;
			} else if (url.startsWith("tel:")) { 
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(i); 
				res = true;
			} else if (url.startsWith("geo:")) { 
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i); 
				res = true;
			} else if (url.startsWith("appok:")) { 
				// Stores the remainder as the brand URL. Clearing FIRST_ERROR makes later back
				// presses skip the confirmation dialog, and this activity finishes once
				// MainService is started.
				String temp = url.substring(6);							
				
				Common.PPCLUB_BRAND_URL = temp;				
				Common.GOTO_SCEOND = true;
				Common.FIRST_ERROR = false;
				
				Intent i = new Intent(self, MainService.class);
				self.startActivity(i);
				self.finish();
				
				res = true;
			} else if (url.startsWith("menu:")) { 
				
				try {
					String temp = url.substring(5);
					// "&poptitle" is 9 characters, and the +10 also skips the character after it.
					// For "menu:abc&poptitle=Top", idx is 3, the title becomes Top and temp
					// becomes abc. Any exception is swallowed, and the URL still counts as
					// handled.
					int idx = temp.indexOf("&poptitle");
					if(idx >= 0) {
						Common.CD.menu_title = temp.substring(idx+10, temp.length());
						temp = temp.substring(0, idx);
					}
					Common.setNextView(self, "menu", temp, Common.CD.menu_title);
				} catch (Exception e) { /* menu error */}
				
				res = true;
			} else if(url.startsWith("multi:")) { 
				
				String temp = url.substring(6);
				Common.setNextView(self, "multi", temp);

				res = true;
				
			} else if(url.startsWith("apppoweroff:")) {
				Common.closeActivity();
				res = true;
			} else if(url.startsWith("restart:")) {
				
				// Closes the tracked activities first, then starts MainService again.
				Common.closeActivity();
				
				Intent i = new Intent(self, MainService.class);			
				self.startActivity(i);
				
				res = true;
			} else {
				view.loadUrl(url); 
				res = super.shouldOverrideUrlLoading(view, url);
			}

		return res;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Hides the spinner that shouldOverrideUrlLoading showed.
		pb.setVisibility(View.GONE);
	}
	
} // end webViewClient()
}
