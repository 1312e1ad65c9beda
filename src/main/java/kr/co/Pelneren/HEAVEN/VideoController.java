/*
 * Builds an on-screen media player for a list of audio addresses or video entries inside a
 * caller's AbsoluteLayout, with a surface, a preview image, a play button, a seek bar, time
 * labels, a full-view button and optional ad banners. The constructor places every control in
 * units scaled from a 480-pixel-wide base. A tap on play runs onPlayAsyncTask, which builds a
 * MediaPlayer in videoPlan and prepares it asynchronously; onPrepared then starts it along with
 * AddStringTask, which polls the position every 200 ms. onCompletion releases the player and
 * advances curID and ad_cur, rewinding to the first item after the last. mediaState, playKeyOn,
 * isThreadOn and the task fields are shared by the listeners and tasks, and AsyncTask progress
 * callbacks carry view updates onto the UI thread.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

/**
 * Registers itself in videoPlan as the buffering, completion, prepared, video-size and error
 * listener; info and seek-complete are never set on a player, and the empty callbacks only satisfy
 * the interfaces.
 */
public class VideoController 
				implements 	SurfaceHolder.Callback,
							MediaPlayer.OnBufferingUpdateListener,
							MediaPlayer.OnCompletionListener,
							MediaPlayer.OnErrorListener,
							MediaPlayer.OnInfoListener,
							MediaPlayer.OnPreparedListener,
							MediaPlayer.OnSeekCompleteListener,
							MediaPlayer.OnVideoSizeChangedListener{

	SurfaceView mPreview;
	View base,scroll;
	SurfaceHolder holder;
	ImageView preView,play,full;
	AbsoluteLayout playView,pauseView,al;
	TextView tv[]=new TextView[2];
	/**
	 * mediaState is 0 when idle, 1 while playing and 2 while paused, as onClickView switches it.
	 * curID indexes the next entry videoPlan reads from url, so during video playback it already
	 * points past the playing item. totaNum is url's size, taken once at construction.
	 */
	int mediaState,totaNum,curID;
	Vector url,ad;
	/**
	 * playKeyOn is set when a start is requested and cleared in onPrepared; onPlayAsyncTask only
	 * builds a player while it is set. isPlaying picks which bar controllerHidden shows.
	 * isThreadOn keeps the polling loops of AddStringTask and timeCheck running.
	 */
	boolean playKeyOn,isPlaying,isThreadOn;
	MediaPlayer mMediaPlayer;
	ProgressBar pb;
	SeekBar seekbar,seekBar;
	/**
	 * moveOn is true while the user drags the seek bar, so AddStringTask stops moving the thumb.
	 */
	boolean isMediaTypeAudio,moveOn;
	int x,y,w,h,LCD_W; // AbsoluteLayout의 위치
	Activity ac;
	onPlayAsyncTask pat;
	onToastAsyncTask tat;
	VideoController self;
	boolean isToolbarShow;
	ShowingTask sTask;
	AddStringTask asTask;
	String adType,adUrl,cur_url;
	/**
	 * ad_num is the ad count; ad_cur is the index of the next ad to take, one past the entry held
	 * in ads.
	 */
	int ad_num,ad_cur;
	ImageView adView;
	ImageButton btn;
	ContentsData.MovieSrc cdm;
	/**
	 * Set only for audio, when the current address contains "rtsp"; a pause then fully stops the
	 * player instead.
	 */
	boolean cur_media_rtsp=false;
	
	public VideoController(boolean b,Activity ac,AbsoluteLayout al,int x,int y,int w,int h,Vector url,Vector ad){
		Log.i("C2DM","초기화해");
		this.al=al;
		this.isMediaTypeAudio=b;
		this.x=x;this.y=y;this.w=w;this.h=h;
		// Display width in pixels; getInt scales every base-480 size by it.
		LCD_W=((Activity) al.getContext()).getWindowManager().getDefaultDisplay().getWidth();
		int rate_h=h;
		int re_x=x;
		// Only the local h changes: for audio the surface is 30 pixels tall, while this.h and
		// rate_h keep the height that was passed in.
		if(b)h=30;
			this.ac=ac;
			mediaState=0;
			
			this.url=url;
			this.ad=ad;
			// With a null url, totaNum stays 0 and no thumbnail is loaded.
			if(url!=null)
				totaNum=url.size();
			curID=0;
			if(ad!=null)
			ad_num=ad.size();
			ad_cur=0;
			
			mPreview=new SurfaceView(ac);
			mPreview.setLayoutParams(new AbsoluteLayout.LayoutParams(w,h,x,y));
			al.addView(mPreview);
			
			scroll=new View(ac);
			scroll.setLayoutParams(new AbsoluteLayout.LayoutParams(w,h,x,y));
			al.addView(scroll);
			
			holder = mPreview.getHolder();
			holder.addCallback(this);
			// Push-buffer surface type, which older Android versions need for a MediaPlayer to
			// draw into the surface.
			holder.setType(android.view.SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Only video gets a tap handler on the surface; it toggles the toolbar through
			// ShowingTask.
			if(!b)mPreview.setOnClickListener(new SurfaceViewOnClick());
			
			if(!b){
				preView=new ImageView(ac);
				preView.setLayoutParams(new AbsoluteLayout.LayoutParams(w,h,x,y));
				if(totaNum>0){
					ContentsData.MovieSrc cd=(ContentsData.MovieSrc) url.elementAt(curID);
					if(cd.thumbnail!=null)
						preView.post(new NetworkImage2(preView.getContext(), cd.thumbnail, preView, 1, true));
				}
				al.addView(preView);
			}
			// 광고 위치를 460 폭 기준으로 가운데 맞춤
			if(w<460){
				// With w=400 the ad starts 30 pixels left of x; with w=480 the branch below moves
				// it 10 pixels right.
				re_x-=(460-w)/2;
			}else if(w!=460){
				re_x+=(w-460)/2;
			}
		// From here on, audio bars use x=0, so their width LCD_W - x*2 spans the whole display.
		if(b)x=0;
		playView=new AbsoluteLayout(ac);
		playView.setBackgroundColor(Color.RED);
		// First placement only; this bar is placed again below, once rate_h and move_y are known.
		playView.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W - x*2, rate_h, x, y+h-rate_h));
		al.addView(playView);
		playView.setVisibility(View.GONE);
			
		pauseView=new AbsoluteLayout(ac);
		pauseView.setBackgroundColor(Color.YELLOW);
		pauseView.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W - x*2, rate_h, x, y+h-rate_h));
		al.addView(pauseView);
			
		tv[0]=new TextView(ac);
		tv[0].setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(38,LCD_W),getInt(15,LCD_W),getInt(38,LCD_W)+x,y+h-getInt(33,LCD_W)));
		al.addView(tv[0]);
		tv[0].setTextColor(Color.BLACK);
		tv[0].setText("00:00");
		tv[0].setTextSize(TypedValue.COMPLEX_UNIT_PX,getInt(14,LCD_W));
		tv[0].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);//시간
		tv[0].setBackgroundColor(Color.RED);
		
		tv[1]=new TextView(ac);
		tv[1].setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(38,LCD_W),getInt(15,LCD_W),LCD_W - x*2+x-getInt(45,LCD_W)-getInt(38,LCD_W),y+h-getInt(33,LCD_W)));
		tv[1].setGravity(Gravity.LEFT);
		al.addView(tv[1]);
		tv[1].setTextSize(TypedValue.COMPLEX_UNIT_PX,getInt(14,LCD_W));
		tv[1].setTextColor(Color.BLACK);
		tv[1].setText("00:00");
		tv[1].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);//시간
		tv[1].setBackgroundColor(Color.RED);
		
		play=new ImageView(ac);
		play.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(35,LCD_W),getInt(35,LCD_W),getInt(10,LCD_W) + x, y+h-rate_h));
		al.addView(play);
		// onClickView(0) drives play, pause and resume; onClickView(1) on full opens the external
		// viewer.
		play.setOnClickListener(new onClickView(0));
		
		full=new ImageView(ac);
		al.addView(full);
		full.setOnClickListener(new onClickView(1));
		
		pb=new ProgressBar(ac);
		// Centred over the surface for now; moved into the bar further down.
		pb.setLayoutParams(new AbsoluteLayout.LayoutParams(50,50,(w-getInt(50,LCD_W))/2+x,(h-getInt(50,LCD_W))/2+y));
			al.addView(pb);
		pb.setVisibility(View.GONE);
		
		// 광고
		if(ad_num>0&&!b){
			// ad_cur becomes 1 here, so the first completion takes the second ad. For audio or an
			// empty ad list, ads stays null.
			ads=(ContentsData.UrlInView) ad.elementAt(ad_cur++);
			adType=ads.type;adUrl=ads.url;
			adView=new ImageView(ac);
			adView.setLayoutParams(new AbsoluteLayout.LayoutParams(w,ads.h,re_x,ads.y+y));
			adView.setBackgroundColor(Color.RED);
			al.addView(adView);
			// An image address of two characters or fewer is treated as absent.
			if(ads.imgUrl.length()>2)
				adView.post(new NetworkImage2(adView.getContext(), ads.imgUrl, adView, 1, true));
			
			
			btn=new ImageButton(ac);
			btn.setImageResource(R.drawable.stop);
			btn.setLayoutParams(new AbsoluteLayout.LayoutParams(30,30,re_x+1,y+1));
			al.addView(btn);
			
			// The banner and its close button stay hidden until onPlayAsyncTask shows them when
			// playback starts.
			adView.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
			
			// The listener gets the type and url, but its navigation reads the outer adType and
			// adUrl fields.
			adView.setOnClickListener(new adViewOnClick(adView,btn,ads.type,ads.url));
			btn.setOnClickListener(new adBtnOnClick(adView,btn));
		}
		
			seekBar =new SeekBar(ac);
			seekBar.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(280,LCD_W),rate_h,getInt(90,LCD_W)+x,y+h-rate_h+5));
			seekBar.setBackgroundColor(0xffdfdfdf);
			seekBar.setBackgroundResource(R.drawable.player_bg);
			seekBar.setPadding(getInt(10,LCD_W), getInt(7,LCD_W), getInt(10,LCD_W), getInt(7,LCD_W));
			seekBar.setProgress(0);
			seekBar.setProgressDrawable(ac.getResources().getDrawable(R.drawable.progress_horizontal_custom)); 
			seekBar.setThumb(ac.getResources().getDrawable(R.drawable.seekbar));
			seekBar.setOnSeekBarChangeListener(new onSeekBar());
			al.addView(seekBar);
			
		// The toolbar starts out shown; SurfaceViewOnClick flips this flag and ShowingTask applies
		// it.
		isToolbarShow=true;
		int move_y=0;
		if(b){
			full.setVisibility(View.GONE);
			Log.i("C2DM","음성이야");
		}else{
			// For video the bar is 50 base units high and sits at the bottom of the surface, which
			// starts at y. For audio move_y stays 0 and the bar keeps the original height.
			rate_h=getInt(50,LCD_W);
			// Example: with LCD_W=480, y=0 and h=270, rate_h is 50 and move_y is 220, so the bar
			// covers the bottom 50 pixels of the surface.
			move_y=y+h-rate_h;
		}
				
		playView.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W - x*2, rate_h, x, move_y));
		pauseView.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W - x*2, rate_h, x, move_y));
		
		playView.setBackgroundColor(0xffdfdfdf);
		pauseView.setBackgroundColor(0xffdfdfdf);
		
		// Both labels share x = LCD_W - getInt(50) - getInt(76); at 480 wide that is 354, with
		// width 76. tv[0] fills the top half of the bar and tv[1] the bottom half, each 25 pixels
		// high when rate_h is 50.
		tv[0].setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(38,LCD_W)*2,rate_h/2,LCD_W-getInt(50,LCD_W)-getInt(76,LCD_W),move_y));
		tv[0].setBackgroundResource(R.drawable.timeback);
		tv[0].setTextColor(Color.WHITE);
		
		tv[1].setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(38,LCD_W)*2,rate_h/2,LCD_W-getInt(50,LCD_W)-getInt(76,LCD_W),rate_h/2+move_y));
		tv[1].setBackgroundResource(R.drawable.timebackgray);
		tv[1].setTextColor(Color.WHITE);
		
		// The progress bar moves to the right end of the bar, vertically centred; at 480 wide it
		// sits at x=432.
		pb.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(38,LCD_W),getInt(38,LCD_W),LCD_W-getInt(38,LCD_W)-10,(rate_h - getInt(38,LCD_W))/2 + move_y));
			pb.setBackgroundColor(0xffdfdfdf);
		// At 480 wide the seek bar is 480-190-10 = 280 pixels wide and starts at 62+x.
		seekBar.setLayoutParams(new AbsoluteLayout.LayoutParams(	LCD_W-getInt(95,LCD_W)*2-10,rate_h
																,getInt(100,LCD_W)+x-getInt(38,LCD_W),move_y));
				
			
			// On displays at least 800 wide with Common.sdkVersion 11 to 13, the seek bar gets a
			// fixed 50-pixel height, since getInt(50,480) is 50, centred in the bar. With
			// LCD_W=800, rate_h is 83, so the bar sits 16 pixels below move_y.
			if(LCD_W>=800){
				if(Common.sdkVersion>=11&&Common.sdkVersion<=13)
				{// 11~13 버그 
					int new_h=getInt(50,480);
					Log.i("EQ","LCD_H="+((Activity) al.getContext()).getWindowManager().getDefaultDisplay().getHeight()+"/LCD_W="+LCD_W+"/new_h="+new_h);
					seekBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LCD_W-getInt(90,LCD_W)*2,new_h,getInt(52,LCD_W)+x+10,(rate_h - new_h)/2+move_y));
				}
							
			}
			// The play button sits at the left edge of the bar and the full-view button at the
			// right edge, both on the bar's grey background.
			play.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(78,LCD_W), rate_h, x-10, move_y));
			play.setBackgroundColor(0xffdfdfdf);
			play.setImageResource(R.drawable.play_yellow);
			full.setImageResource(R.drawable.full_white);
			full.setLayoutParams(new AbsoluteLayout.LayoutParams(getInt(78,LCD_W),getInt(68, LCD_W),LCD_W-getInt(78,LCD_W)-20,(rate_h - getInt(78,LCD_W))/2 + move_y));
			full.setBackgroundColor(0xffdfdfdf);
	}
	
	/**
	 * Starts playback as the play button does from the idle state, but does not check mediaState
	 * or playKeyOn and leaves the play image unchanged.
	 */
	public void autoPlay(){
		mediaState=1;
		playView.setVisibility(View.VISIBLE);
		pauseView.setVisibility(View.GONE);
		playKeyOn=true;
		tat=new onToastAsyncTask("play");
		tat.execute();
		pat=new onPlayAsyncTask();
		pat.execute();
	}
	/**
	 * Scales a size given for a 480-pixel-wide screen using integer math: getInt(50,720) is
	 * 50*720/480 = 75, and getInt(50,800) is 83 after truncation.
	 */
	public int getInt(int arg,int LCD_W){
		return arg*LCD_W/480;
	}
		
	/**
	 * false hides every control. true shows them again, using playView when isPlaying and
	 * pauseView otherwise.
	 */
	public void controllerHidden(boolean b){
		if(b==false){
			playView.setVisibility(View.GONE);play.setVisibility(View.GONE);
			pauseView.setVisibility(View.GONE);
			tv[0].setVisibility(View.GONE);tv[1].setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
			full.setVisibility(View.GONE);
		}else{
			if(isPlaying){
				playView.setVisibility(View.VISIBLE);play.setVisibility(View.VISIBLE);
			}
			else{ 
				pauseView.setVisibility(View.VISIBLE);play.setVisibility(View.VISIBLE);
			}
			tv[0].setVisibility(View.VISIBLE);tv[1].setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			full.setVisibility(View.VISIBLE);
		}
	}

		
		@Override public void surfaceChanged(SurfaceHolder holder, int format,
				int width, int height) { 
		}

		@Override public void surfaceCreated(SurfaceHolder holder) {  
		 }

		@Override public void surfaceDestroyed(SurfaceHolder holder) {  
		}

		@Override public void onBufferingUpdate(MediaPlayer mp, int percent) {  
		}
		
		/**
		 * Runs at the end of each item, and also after onError returns false. It ends
		 * AddStringTask's loop through isThreadOn, releases the player, then either starts the
		 * next item or rewinds to idle with the first thumbnail. Any exception, such as a null
		 * asTask, is logged through Common and skips the remaining steps.
		 */
		@Override public void onCompletion(MediaPlayer mp) {  
			try{
			isThreadOn=false;
			pb.setVisibility(View.GONE);
			// AddStringTask's onCancelled is empty; its loop stops because isThreadOn is now
			// false.
			asTask.onCancelled();asTask=null;
			isPlaying=false;
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer=null;
			new onToastAsyncTask("change media").execute();

			// videoPlan has already advanced curID. With totaNum=2: after the first item curID is
			// 1, so the second item plays; after the second, curID is 2, so the list rewinds.
			if(curID<totaNum){
				playKeyOn=true;
				pat=new onPlayAsyncTask();
				pat.execute();
			}else{
				curID=0;
				mediaState=0;
				if(totaNum>0){
				ContentsData.MovieSrc cd=(ContentsData.MovieSrc) url.elementAt(curID);
					if(cd.thumbnail!=null)
						preView.post(new NetworkImage2(preView.getContext(), cd.thumbnail, preView, 1, true));
				}
			}
			seekBar.setProgress(0);
			tv[0].setText("0:00");
			tv[1].setText("0:00");
			// adView and btn exist only when the constructor found ads for video.
			if(adView!=null){adView.setVisibility(View.GONE);btn.setVisibility(View.GONE);}
			preView.setVisibility(View.VISIBLE);
			// Takes the next ad if one is left; once ad_cur reaches ad_num, the last ad loaded
			// stays.
			if(ad_cur<ad_num){
				ads=(ContentsData.UrlInView) ad.elementAt(ad_cur++);
				adType=ads.type;adUrl=ads.url;
				
				if(adUrl!=null){
					if(adUrl.length()>2)
					adView.post(new NetworkImage2(adView.getContext(), ads.imgUrl, adView, 1, true));
				}
			}
		}catch(Exception e){
			Common.getInstance().print("onCompletion()"+e.getMessage());
		}
	 }
		
		/**
		 * Shows a toast about the unstable network. Returning false makes MediaPlayer call
		 * onCompletion next, so an error also moves on to the next item or rewinds.
		 */
		@Override public boolean onError(MediaPlayer mp, int what, int extra) {   
			tat=new onToastAsyncTask("네트워크가 불안정합니다. 풀화면 보기를 누르시거나, 잠시후에 다시 이용해 주세요.");
			tat.execute();
			return false;
		}
		
		@Override public boolean onInfo(MediaPlayer mp, int what, int extra) {  
			return false;
		}
		
		@Override public void onPrepared(MediaPlayer mp) {
				if(!isMediaTypeAudio){
					if(curID<totaNum){
						// curID already points at the following item, so its thumbnail is loaded
						// into the hidden preview, ready for when onCompletion shows it again.
						ContentsData.MovieSrc cd=(ContentsData.MovieSrc) url.elementAt(curID);
						if(cd.thumbnail!=null){
							if(cd.thumbnail.length()>2)
							preView.post(new NetworkImage2(preView.getContext(), cd.thumbnail, preView, 1, true));
						}
					}
					preView.setVisibility(View.GONE);
					pb.setVisibility(View.GONE);
				}
				mMediaPlayer.start();
				isPlaying=true;
				asTask=new AddStringTask(true); 
				// Runs on the thread pool so its long loop does not hold the default serial
				// executor that onToastAsyncTask and onPlayAsyncTask use through execute().
				asTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				playKeyOn=false;
		}
		
		@Override public void onSeekComplete(MediaPlayer mp) { 
		}
		
		@Override public void onVideoSizeChanged(MediaPlayer mp, int width,int height) { 
		}
		
		/**
		 * Creates a fresh MediaPlayer for the entry at curID and wires this object's listeners,
		 * without preparing it; onPlayAsyncTask calls prepareAsync right after. Audio lists hold
		 * address strings and video lists hold ContentsData.MovieSrc entries, so the casts depend
		 * on the constructor's audio flag.
		 */
		public void videoPlan(){
			try{
				pb.setVisibility(View.VISIBLE);
				mMediaPlayer = new MediaPlayer();
				if(isMediaTypeAudio){
					String url1 = null;
					// With 3 audio addresses, curID goes 0 to 1 and 1 to 2, then stays at 2, so
					// the last address is reused and curID never reaches totaNum.
					if(curID<url.size()-1)
					{
						url1 = (String)url.elementAt(curID++);
					}else{
						url1 = (String)url.elementAt(curID);
					}
					// Matches "rtsp" anywhere in the address, not only as the scheme.
					if(url1.indexOf("rtsp")>=0){
						cur_media_rtsp=true;
					}else{
						cur_media_rtsp=false;
					}
					mMediaPlayer.setDataSource(url1);
				}
				else
				{
					// Video always advances curID. Only video sets cur_url, which the full-view
					// button opens.
					cdm = (ContentsData.MovieSrc) url.elementAt(curID++);
					cur_url=cdm.src;
					mMediaPlayer.setDataSource(cdm.src);
				}
				mMediaPlayer.setDisplay(holder);
				mMediaPlayer.setOnBufferingUpdateListener(this);
				mMediaPlayer.setOnCompletionListener(this);
				mMediaPlayer.setOnPreparedListener(this);
				mMediaPlayer.setOnVideoSizeChangedListener(this);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnErrorListener(this);
			}catch(Exception e){
				// Failures are only logged; the new player stays assigned without a data source.
				Common.getInstance().print("error : "+e.getMessage());
			}
	}
	
	/**
	 * Tears down the player and tasks and drops the mPreview reference; the surface view stays in
	 * the layout. With no player, it only clears mPreview.
	 */
	public void stop(){
		if(mMediaPlayer!=null){
			try{
			mMediaPlayer.stop();
			tat.onCancelled();pat.onCancelled();
			isThreadOn=false;
			// Only the onCancelled call depends on the null check; sTask=null runs either way. The
			// same holds for asTask below.
			if(sTask!=null)
				sTask.onCancelled();sTask=null;
			if(asTask!=null)
				asTask.onCancelled();asTask=null;
			isPlaying=false;
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
			mPreview=null;
			System.gc();
			}catch(Exception e){
				Common.getInstance().print("사운드 종료 실패: " + e.getMessage());
			}
			
		}
		mPreview=null;
		System.gc();
	}
	/**
	 * Same teardown as stop, but it keeps mPreview and ignores any exception.
	 */
	public void mediaReset(){
		
		if(mMediaPlayer!=null){
			try{
				
			mMediaPlayer.stop();
			tat.onCancelled();
			pat.onCancelled();
			isThreadOn=false;
			if(sTask!=null)sTask.onCancelled();sTask=null;
			if(asTask!=null)asTask.onCancelled();asTask=null;
			isPlaying=false;
			mMediaPlayer.reset();   
			mMediaPlayer.release();
			mMediaPlayer = null;
			}
			catch(Exception e)
			{}
		}
		System.gc();
	}
	
	/**
	 * Returns the controls to idle. For video it also rewinds curID and ad_cur to the first item
	 * and ad, and shows the preview and banner again.
	 */
	public void restore(){
		if(isMediaTypeAudio){
			mediaState=0;
			playKeyOn=false;
			playView.setVisibility(View.GONE);
			pauseView.setVisibility(View.VISIBLE);
			seekBar.setProgress(0);
			pb.setVisibility(View.GONE);
			tv[0].setText("0:00");
			tv[1].setText("0:00");
			if(sTask!=null)sTask.onCancelled();
		}else{
			if(!isMediaTypeAudio){
				curID=0;
				if(totaNum>0){
					ContentsData.MovieSrc cd=null;
					cd=(ContentsData.MovieSrc) url.elementAt(curID);
					if(cd.thumbnail!=null)
						preView.post(new NetworkImage2(preView.getContext(), cd.thumbnail, preView, 1, true));	
				}
				ad_cur=0;
				if(ad_cur<ad_num){
					// ad_cur ends at 1 again, matching the state right after construction.
					ads=(ContentsData.UrlInView) ad.elementAt(ad_cur++);
					adType=ads.type;adUrl=ads.url;
					
					if(adUrl!=null){
						if(adUrl.length()>2)
							adView.post(new NetworkImage2(adView.getContext(), ads.imgUrl, adView, 1, true));
					}
				}
			}
			mediaState=0;
			playKeyOn=false;
			playView.setVisibility(View.GONE);
			pauseView.setVisibility(View.VISIBLE);
			preView.setVisibility(View.VISIBLE);
			if(ad_num>0&&!isMediaTypeAudio)
				adView.setVisibility(View.VISIBLE);
			seekBar.setProgress(0);
			tv[0].setText("0:00");
			tv[1].setText("0:00");
			// sTask is cancelled but not cleared here; ShowingTask.onCancelled clears it itself.
			if(sTask!=null)sTask.onCancelled();
		}
	}
	
	/**
	 * Polls the player every 200 ms, writing total time to tv[1] and remaining time to tv[0], and
	 * stops once the remaining time reads 00:00. Constructing it sets the shared isThreadOn, which
	 * AddStringTask's loop also reads.
	 */
	class timeCheck implements Runnable{
		
		String check="00:00";
		public timeCheck(boolean b){
			isThreadOn=b;
		}
		@Override public void run() {
			try{
				while(isThreadOn){
					Thread.sleep(200);
					tv[1].setText(changeToMinutes(mMediaPlayer.getDuration()));
					// 남은 시간
					tv[0].setText(changeToMinutes(mMediaPlayer.getDuration()-mMediaPlayer.getCurrentPosition()));
					if(tv[0].getText().equals(check))
						isThreadOn=false;
				}
			}catch(Exception e){}
		}
		
		/**
		 * Formats milliseconds as zero-padded mm:ss. For 125000, that is 2 minutes and
		 * (125000-120000)/1000 = 5 seconds, so 02:05. Minutes are not capped: 6000000 gives
		 * 100:00.
		 */
		private String changeToMinutes(int mseconds){
			String str="";
			String min,sec;
			int tmpsec,tmpmin;
			
			tmpmin=(int) Math.floor(mseconds/60000);
			
			tmpsec=(int) Math.floor((mseconds-(tmpmin*60000))/1000);

			if(tmpmin<10)min="0"+tmpmin;
			else min=""+tmpmin;
			if(tmpsec<10)sec="0"+tmpsec;
			else sec=""+tmpsec;
			str=min+":"+sec;

			return str;
		}
	}
		
	/**
	 * Auto-hides the toolbar. The background loop ticks every 200 ms and each tick reapplies
	 * isToolbarShow; after 100 ticks, about 20 seconds with no initCnt, the toolbar is hidden and
	 * the task cancels itself.
	 */
	class ShowingTask extends AsyncTask<Void, Void, Void> {

		boolean cancel;
		int cnt;
		
		public ShowingTask(){
			cnt=0;
			cancel=false;
		}
		/**
		 * Restarts the countdown; SurfaceViewOnClick calls it on every tap.
		 */
		public void initCnt(){
			cnt=0;
		}
		@Override protected Void doInBackground(Void... params) {
			while(cancel==false){
			cnt++;
			SystemClock.sleep(200);
			publishProgress();}
			return null;
		}
		@Override protected void onProgressUpdate(Void... unused) {
			if(cancel){
				// a tick still pending after the task ended keeps what is shown
				controllerHidden(isToolbarShow);
			}
			else if(cnt>=100){
				isToolbarShow=false;
				controllerHidden(isToolbarShow);
				onCancelled();
			}else{
				controllerHidden(isToolbarShow);
				// A tap that hid the toolbar ends the task at once; the next tap creates a new
				// task, because onCancelled clears sTask.
				if(isToolbarShow==false){
					onCancelled();
					cnt=100;
				}
			}
		}
		@Override protected void onPostExecute(Void unused) {
			if(!cancel){
				isToolbarShow=!isToolbarShow;
				controllerHidden(isToolbarShow);
			}
		}
		/**
		 * Called directly, not through cancel(): the flag ends the loop in doInBackground, and
		 * clearing sTask lets SurfaceViewOnClick start a fresh task.
		 */
		@Override protected void onCancelled() {
			cancel=true;
			sTask=null;
		}
	}
	/**
	 * Feeds the seek bar and time labels from the player every 200 ms while isThreadOn holds. Any
	 * exception while reading the player, such as after it is released and set to null, ends the
	 * loop.
	 */
	class AddStringTask extends AsyncTask<Void, String, Void>{
			
			String time,total;
			int totalTime,curTime;
			String check="00:00";
			public AddStringTask(boolean b){
				isThreadOn=b;
			}
			@Override protected Void doInBackground(Void... unused) {
				while(isThreadOn){
					try{
					
					totalTime=mMediaPlayer.getDuration();
					curTime=mMediaPlayer.getCurrentPosition();
					}catch(Exception e){
						return null;
					}
					time=changeToMinutes(curTime);
					total=changeToMinutes(totalTime);
	               
	                SystemClock.sleep(200);
	                publishProgress(time);
	                
	           }
				return null;
			}

	        /**
	         * Seek bar units are milliseconds: max is the duration and progress is the position,
	         * which onSeekBar later passes straight to seekTo. Here tv[0] shows elapsed time,
	         * unlike in timeCheck.
	         */
	        protected void onProgressUpdate(String... item) {
	           if(!moveOn&&mMediaPlayer!=null){
	        	   seekBar.setMax(totalTime);
	        	   seekBar.setProgress(curTime);
	           }
	           tv[0].setText(time);
	           tv[1].setText(total);
	           // When the elapsed time reads 00:00, the bar is set back to 0.
	           if(tv[0].getText().equals(check)&&mMediaPlayer!=null)
				{
					seekBar.setProgress(0);
				}
	        }

	        protected void onPostExecute(Void unused) {
	        }

	        protected void onCancelled() {
	         }  

			private String changeToMinutes(int mseconds){
				String str="";
				String min,sec;
				int tmpsec,tmpmin;
				
				tmpmin=(int) Math.floor(mseconds/60000);
				
				tmpsec=(int) Math.floor((mseconds-(tmpmin*60000))/1000);

				if(tmpmin<10)min="0"+tmpmin;
				else min=""+tmpmin;
				if(tmpsec<10)sec="0"+tmpsec;
				else sec=""+tmpsec;
				str=min+":"+sec;

				return str;
			}
			
		}

		/**
		 * Handles the play button (id 0) and the full-view button (id 1); any exception is
		 * ignored.
		 */
		class onClickView implements View.OnClickListener{

			int id;
			public onClickView(int i){
				id=i;
			}
			@Override
			public void onClick(View v) { 
				try{
					
				switch(id){
				case 0:
					// Idle with no start pending: request a start, which onPlayAsyncTask carries
					// out.
					if(mediaState==0&&!playKeyOn){
						mediaState=1;
						playView.setVisibility(View.VISIBLE);
						pauseView.setVisibility(View.GONE);
						playKeyOn=true; 
						tat=new onToastAsyncTask("play");
						tat.execute();
						pat=new onPlayAsyncTask();
						pat.execute();
						play.setImageResource(R.drawable.pause_yellow);
					}else if(mediaState==1){
						if(isMediaTypeAudio){
							pb.setVisibility(View.GONE);
						}
						mediaState=2;
						isPlaying=false;
						// RTSP audio is stopped and released instead of paused, and returns to
						// idle, so the next tap builds a new player through videoPlan.
						if(cur_media_rtsp){
							stop();
							mediaState=0;
							playKeyOn=false;
						}else{
						mMediaPlayer.pause();
						}
						playView.setVisibility(View.GONE);
						pauseView.setVisibility(View.VISIBLE);
						new onToastAsyncTask("pause").execute(); 
						play.setImageResource(R.drawable.play_yellow);
					}else if(mediaState==2){
						// Resumes the paused player from its current position.
						mediaState=1;
						if(isMediaTypeAudio)
							pb.setVisibility(View.VISIBLE);
						mMediaPlayer.start();
						isPlaying=true;
						
						playView.setVisibility(View.VISIBLE);
						pauseView.setVisibility(View.GONE);
						new onToastAsyncTask("play").execute(); 
						play.setImageResource(R.drawable.pause_yellow);
					}
					break; 
				case 1: 
					if(adView!=null){adView.setVisibility(View.GONE);btn.setVisibility(View.GONE);}
					// the other app plays the video, so this player is let go
					mediaReset();
					// restore rewinds to the first item and shows the preview; cur_url keeps the
					// address that was last played.
					restore();
					new onToastAsyncTask("full view change").execute();
					
					// Opens the current video address in whatever app handles ACTION_VIEW. cur_url
					// is set only for video items; before any has played, it is the first one.
					if(cur_url==null)cur_url=((ContentsData.MovieSrc) url.elementAt(0)).src;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(cur_url));
					ac.startActivity(i);
					break;
				default:
					break;
				}
				}catch(Exception e){}
			}
			
		}
		
		/**
		 * Remembers the last progress during a drag and seeks only on release; moveOn keeps
		 * AddStringTask from moving the thumb meanwhile.
		 */
		class onSeekBar implements SeekBar.OnSeekBarChangeListener{

			int progress;
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {   
				this.progress=progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { 
				moveOn=true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {  
				if(mMediaPlayer!=null)
					mMediaPlayer.seekTo(progress);
				moveOn=false;
			}
			
		}
		class onPlayAsyncTask extends AsyncTask<Void, Void, Void>{

			/**
			 * doInBackground only publishes, so videoPlan and prepareAsync() run in onProgressUpdate on
			 * the UI thread, where the views they touch live.
			 */
			@Override protected Void doInBackground(Void... unused) {
				publishProgress();
				return null;
			}
			
			@Override protected void onProgressUpdate(Void... unused) {
				try{
					// If playKeyOn was cleared before this runs, no player is built.
					if(playKeyOn){
					videoPlan();
					// prepareAsync() starts before the ad check, so a failure while reading ads is
					// caught only after preparing has begun; onPrepared starts playback.
					mMediaPlayer.prepareAsync();
					if(ads.imgUrl.length()>2)
					{// 광고 있을 때 하는 것이다.
						adView.setVisibility(View.VISIBLE);btn.setVisibility(View.VISIBLE);
					}
					}
				}catch(Exception e){}
			}

			@Override protected void onPostExecute(Void unused) {
				onCancelled();
			}
			
			@Override protected void onCancelled() {
			}
		}
		
		/**
		 * Shows msg as a short toast from onProgressUpdate, which runs on the UI thread.
		 */
		class onToastAsyncTask extends AsyncTask<Void, Void, Void>{
			String msg;
			public onToastAsyncTask(String msg) {
				this.msg=msg;
			}
			@Override protected Void doInBackground(Void... unused) {
				publishProgress();
				return null;
			}
			@Override protected void onProgressUpdate(Void... unused) {
				Toast.makeText(ac, msg, Toast.LENGTH_SHORT).show();
			}
			@Override protected void onPostExecute(Void unused) {
				onCancelled();
			}
			@Override protected void onCancelled() {
			}
			
		}

		/**
		 * Each tap flips isToolbarShow and restarts the countdown. When no ShowingTask exists, a
		 * tap starts one, and its next tick applies the new state.
		 */
		class SurfaceViewOnClick implements View.OnClickListener{

			boolean isShow;
			@Override public void onClick(View view) {  
				if(sTask==null){
				sTask=new ShowingTask();
				sTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				isToolbarShow=!isToolbarShow;
				sTask.initCnt();
			}
			
			
		}
	
		/**
		 * Current ad entry, set in the constructor, onCompletion and restore, and read by
		 * onPlayAsyncTask.
		 */
		ContentsData.UrlInView ads;
		/**
		 * Hides the banner and close button, then navigates using the outer adType and adUrl,
		 * which track the ad loaded most recently.
		 */
		class adViewOnClick implements android.view.View.OnClickListener{
			ImageView v;ImageButton btn;
			String type,url;
			public adViewOnClick(ImageView v,ImageButton btn,String type,String url) {
				this.v=v;this.btn=btn;
				this.type=type;this.url=url;
			}
			@Override public void onClick(View view) {  
				v.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				if(mMediaPlayer!=null){
					if(mMediaPlayer.isPlaying()){
						
					}
				}
				Common.setNextView(ac, adType, adUrl);
			}
			
		}
		/**
		 * Close button: hides the banner and itself, with no other effect.
		 */
		class adBtnOnClick implements android.view.View.OnClickListener{
			
			ImageView v;ImageButton btn;
			public adBtnOnClick(ImageView v,ImageButton btn) {
				this.v=v;this.btn=btn;
			}
			@Override public void onClick(View view) {  
				v.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
			}
			
		}
}
