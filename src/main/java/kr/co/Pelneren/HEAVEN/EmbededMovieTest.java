/*
 * Plays a single movie in a black container sized to the screen, using the URL in
 * Common.SINGLE_MOVIE_URL. After onCreate returns, a posted task adds the container and builds a
 * MovieController. In portrait the video keeps a 4:3 box at full width, centred vertically; in
 * landscape it fills the screen. A rotation reapplies those sizes, and back stops playback before
 * calling Common.popLastActivity.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class EmbededMovieTest extends Activity {

	LinearLayout root;
	CustomLayout cl;
	MovieController mCon;
	ScrollView scroll;

	@Override
	public void onBackPressed() {
		// mCon is only set once the posted setBuild has run, so a back press before then skips
		// stopping playback.
		if(mCon!=null)
		mCon.stop();
		Common.popLastActivity();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch(newConfig.orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
        	// Called before Common.LCD_W and LCD_H are read for the new sizes.
        	Common.setDeviceInfo(this);
            cl.setLayoutParams(new LinearLayout.LayoutParams(Common.LCD_W, Common.LCD_H));
            // Height of a 4:3 box at full width. For a 720 by 1280 screen this gives 720*240/320 =
            // 540, and the last argument gives (1280-540)/2 = 370.
            int m_h=Common.LCD_W * 240 / 320;
            mCon.mPreview.setLayoutParams(new CustomLayout.LayoutParams(Common.LCD_W, m_h, 0, (Common.LCD_H-m_h)/2));
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
        	Common.setDeviceInfo(this);
        	cl.setLayoutParams(new LinearLayout.LayoutParams(Common.LCD_W, Common.LCD_H));
        	mCon.mPreview.setLayoutParams(new CustomLayout.LayoutParams(Common.LCD_W, Common.LCD_H, 0, 0));
        	break;
	    }
		
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.addActivity(this);
		Common.setDeviceInfo(this);
		setContentView(R.layout.movie);
		Common.startProgress(this, "\u5360\uc2ef\uba8c\uc619", "\u5360\uc3d9\uc619\ud2b8\u5360\uc3d9\uc619\u5360\uc3d9\uc619 \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619 \u5360\uc3d9\uc619\u5360\uc3d9\uc619\u5360\uc3d9\uc619!!" );
		root=(LinearLayout) findViewById(R.id.MOVIEW);
	
		// Posting defers the build to a later pass of the UI thread, after onCreate has returned
		// and the progress dialog has been started.
		root.post(new Runnable() {
			
			@Override
			public void run() {
				setBuild(Common.SINGLE_MOVIE_URL);
			}
		});
		
	}
	
	public void setBuild(final String url){
		
		LinearLayout root=(LinearLayout) findViewById(R.id.MOVIEW);
		cl=new CustomLayout(this);
		cl.setBackgroundColor(0xff000000);
		cl.setLayoutParams(new LinearLayout.LayoutParams(Common.LCD_W, Common.LCD_H));
		root.addView(cl,0);

		// Picks the orientation by comparing width with height, matching the two cases in
		// onConfigurationChanged.
		if(Common.LCD_W>Common.LCD_H)
			mCon=new MovieController(this, null, cl, url , Common.LCD_W, Common.LCD_H, 0, 0, true);
		else{
			int m_h=Common.LCD_W*240/320;
			mCon=new MovieController(this, null, cl, url , Common.LCD_W, m_h, 0, (Common.LCD_H-m_h)/2, true);
		}
		mCon.auto=1;
	}
	
}
