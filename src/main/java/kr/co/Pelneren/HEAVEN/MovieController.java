/*
 * Plays one streamed video in a SurfaceView placed on a CustomLayout, with a text overlay and, in
 * one constructor, three image buttons for play/pause, stop and full screen. Creating the view
 * registers this class as the surface callback, so surfaceCreated builds a MediaPlayer for url
 * through videoPlan, and playPrepare then starts asynchronous preparation. Playback starts only
 * once both onPrepared and onVideoSizeChanged have reported, and whichever comes last calls
 * startVideoPlayback. isPlay is the button state shared by the handlers: 0 stopped, 1 playing, 2
 * paused. stop and onError both release the player and set it back to 0, so the next press
 * prepares a fresh one.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MovieController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, SurfaceHolder.Callback, MediaPlayer.OnSeekCompleteListener
{
	MediaPlayer mMediaPlayer;
	SurfaceView mPreview;
	SurfaceHolder holder;
	private boolean mIsVideoSizeKnown = false;
	private int mVideoWidth;
	private int mVideoHeight;
	private boolean mIsVideoReadyToBePlayed = false;
	Activity act;
	String url;
	int isPlay;
	Toast toast;
	ImageButton[] btn;
	String[] btn_text={"P","S","F"};
	/**
	 * Each key flag is set by its button's click and nothing in this class clears it; controll
	 * only shows the buttons again while all three are false. isOn keeps controll's hide countdown
	 * running.
	 */
	boolean iskeyOn1,isKeyOn2,isKeyOn3,isOn;

	LinearLayout superRoot;
	CustomLayout root;
	TextView tv;
	int type;
	private float centerX;
	private float centerY;
	private boolean isFront = true;
	@SuppressWarnings("unused")
	private int DURATION = 500;
	/**
	 * Chosen when the surface appears: 0 only builds the player, 1 also prepares it, 2 calls
	 * startVideoPlayback directly.
	 */
	int auto = 0;
	/**
	 * Cleared at each playback start, so onBufferingUpdate shows its toast once per start.
	 */
	boolean isBuffering;
	int[] icon = {R.drawable.play,R.drawable.stop,R.drawable.full};
	int key;
	boolean btnHidden;

	public void setLayout(int w,int h,int x,int y){
		mPreview.setLayoutParams(new CustomLayout.LayoutParams(w,h,x,y));
	}
	public void setOn(){}
	/**
	 * Places the three 80x80 buttons 90 px apart, starting (w-250)/2 from the left and 90 px above
	 * the bottom; with w=800, h=600 and type 1 they land at x=275, 365, 455 and y=510. Any other
	 * type shifts them by x and y as well. Needs the constructor that creates btn.
	 */
	public void setBtnLayout(int w,int h,int x,int y,int type){
		for(int j=0;j<btn.length;++j){
			if(type==1)btn[j].setLayoutParams(new CustomLayout.LayoutParams(80,80,(w-250)/2+j*90,h-80-10));
			else btn[j].setLayoutParams(new CustomLayout.LayoutParams(80,80,(w-250)/2+x+j*90,h-80-10+y));
		}
	}



	/**
	 * Preparation is asynchronous, and the result arrives in onPrepared or onError. If stop or
	 * onError has dropped the player, videoPlan builds a new one first. Any exception here is
	 * routed to onError, which resets isPlay to 0.
	 */
	public void playPrepare(){
		try {
			if(toast!=null)toast.cancel();
			toast = Toast.makeText(act, "VIDEO PLAY", 500);
			toast.show();
			if(mMediaPlayer!=null){
				mMediaPlayer.prepareAsync();
			}
			else{
				videoPlan();
				mMediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			onError(mMediaPlayer, 0, 0);
		}
	}

	public void play(){
		try {
			if(toast!=null)toast.cancel();
			toast = Toast.makeText(act, "VIDEO RESUME", 500);
			toast.show();
			mMediaPlayer.start();
		} catch (Exception e) {}
	}

	/**
	 * The toast is shown only when stopping from the playing state; stopping while paused or
	 * already stopped is silent. Afterwards mMediaPlayer is null, so play and pause only reach
	 * their catch blocks until playPrepare runs.
	 */
	public void stop(){
		try {
			if ( mMediaPlayer != null ){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer=null;
			}
			if(toast!=null)toast.cancel();
			if(isPlay==1){
				toast = Toast.makeText(act, "VIDEO STOP", 500);
				toast.show();
			}
			isPlay=0;
		} catch (Exception e) {}
	}

	public void pause(){
		try {  
			if(toast!=null)toast.cancel();
			toast = Toast.makeText(act, "VIDEO PAUSE", 500);
			toast.show();
			mMediaPlayer.pause();
		} catch (Exception e) {}
	}

	public void fullScreen(){}

	/**
	 * Builds the player for url and binds it to the holder and to this class's listeners without
	 * preparing it. Exceptions are swallowed here, so a player left unusable is reported by
	 * playPrepare's catch when prepareAsync fails.
	 */
	public void videoPlan(){
		try {
			// a new surface gets a new player; the one made for the old surface is let go
			if(mMediaPlayer!=null)mMediaPlayer.release();
			mMediaPlayer = new MediaPlayer(); 
			mMediaPlayer.setDataSource(url);
			mMediaPlayer.setDisplay(holder);
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnErrorListener(this);
		} catch (Exception e) {
		}
	}

	/**
	 * Variant without buttons: btn stays null, so setBtnLayout and controll are only usable with
	 * the other constructor. btnHidden is stored but not read in this class.
	 */
	public MovieController(Activity act, LinearLayout superRoot,CustomLayout root,String url,int w,int h,int x,int y,boolean btnHidden){
		this.btnHidden=btnHidden;
		this.act=act;
		this.root=root;
		this.url=url;
		this.superRoot=superRoot;
		isPlay=0;
		mPreview = new SurfaceView(act);
		mPreview.setLayoutParams(new CustomLayout.LayoutParams(w,h,x,y));
		// The surface is added before the TextView, so the text view is drawn over the same
		// rectangle.
		root.addView(mPreview);
		holder = mPreview.getHolder();
		holder.addCallback(this);
		// Push-buffer is the surface type MediaPlayer needs on older Android versions to draw
		// video into it.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		tv=new TextView(act);
		tv.setLayoutParams(new CustomLayout.LayoutParams(w,h,x,y));
		root.addView(tv);
	}
	public MovieController(Activity act, LinearLayout superRoot,CustomLayout root,String url,int w,int h,int x,int y){
		this.act=act;
		this.root=root;
		this.url=url;
		this.superRoot=superRoot;
		isPlay=0;
		mPreview = new SurfaceView(act);
		mPreview.setLayoutParams(new CustomLayout.LayoutParams(w,h,x,y));
		root.addView(mPreview);
		holder = mPreview.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		tv=new TextView(act);
		tv.setLayoutParams(new CustomLayout.LayoutParams(w,h,x,y));
		root.addView(tv);
		btn = new ImageButton[3];
		//		icon 라벨링
		for(int i=0;i<btn.length;++i){
			btn[i]=new ImageButton(act);
			btn[i].setImageResource(icon[i]);
			key=i;
			if(key==0){
				btn[i].setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						iskeyOn1=true;
						// Cycles 0 to 1 by preparing, 1 to 2 by pausing, and 2 back to 1 by
						// resuming.
						if(isPlay==0){
							isPlay=1;
							playPrepare();
						}
						else if(isPlay==1){
							isPlay=2;
							pause();
						}
						else if(isPlay==2){
							isPlay=1;
							play();
						}
					}
				});
			}
			else if(key==1){
				btn[i].setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isKeyOn2=true;
						stop();
					}
				});
			}
			else if(key==2){
				btn[i].setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isKeyOn3=true;
						fullScreen();
					}
				});
			}
			// Same row as setBtnLayout but flush with the bottom edge: y+h-80 instead of h-90.
			btn[i].setLayoutParams(new CustomLayout.LayoutParams(80,80,(w-250)/2+x+i*90,y+h-80));
			root.addView(btn[i]);
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k){}
	public void surfaceDestroyed(SurfaceHolder surfaceholder){
	}

	/**
	* Surfaces are created during the transition to onResume. we can start
	* playing any time after this point.
	*/
	public void surfaceCreated(SurfaceHolder holder){
		videoPlan();
		if(auto==1)playPrepare();
		else if(auto==2)startVideoPlayback();
	}

	/**
	* When Buffering a stream, inform the user once that it is buffering.
	*/
	public void onBufferingUpdate(MediaPlayer mp, int percent){
		// Only the first update after a playback start shows a toast; later percent values are
		// ignored.
		if(isBuffering){}
		else{
			if(toast!=null)toast.cancel();
			toast = Toast.makeText(act, "Buffering...", 500);
			toast.show();
			isBuffering=true;
		}
	}

	public void onCompletion(MediaPlayer mp){
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not go on to call
	 * onCompletion. It also ends any progress display shown through Common.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra){
		// the failed player is let go, so the play button prepares a new one
		isPlay=0;
		if(mp!=null)mp.release();
		mMediaPlayer=null;
		Common.stopProgress();
		if(toast!=null)toast.cancel();
		toast = Toast.makeText(act, "Streamming \ufffd\ufffd\ufffd\ufffd", 500);
		toast.show();
		return true;
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra){
		return true;
	}

	/**
	* Playback starts once the player is prepared and the video size is known.
	*/
	public void onPrepared(MediaPlayer mp){
		if(toast!=null)toast.cancel();
		toast = Toast.makeText(act, "Play", 500);
		toast.show();
		mIsVideoReadyToBePlayed = true;
		// The size may have arrived first; this check and the one in onVideoSizeChanged start
		// playback when the later of the two events arrives.
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown){
			startVideoPlayback();
		}
	}

	public void onSeekComplete(MediaPlayer mp){}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height){
		// A 0 width or height means the size is not known yet, so the call is ignored and playback
		// keeps waiting.
		if (width == 0 || height == 0) return;
		mIsVideoSizeKnown = true;
		mVideoWidth = width;
		mVideoHeight = height;
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown){
			startVideoPlayback();
		}
	}

	/**
	 * Sizes the surface to the video, seeks to the shared Common.movieSeek position in
	 * milliseconds before starting, and ends the progress display.
	 */
	private void startVideoPlayback(){
		isBuffering=false;
		holder.setFixedSize(mVideoWidth, mVideoHeight);
		mMediaPlayer.seekTo(Common.movieSeek);
		mMediaPlayer.start();
		Common.stopProgress();
	}

	/**
	 * Runs the first half of a Rotate3dAnimation on the preview, from start to mid around its
	 * center. It then hands mid, end and depth to DisplayNextView, which runs the second half.
	 */
	private void applyRotation(float start, float mid, float end, final float depth) {
		// Find the center of the container
		centerX = mPreview.getWidth() / 2.0f;
		centerY = mPreview.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, mid, centerX, centerY, depth, true);
		rotation.setDuration(DURATION);
		rotation.setAnimationListener(new DisplayNextView(mid,end, depth));
		mPreview.startAnimation(rotation);
	}
	private final class DisplayNextView implements Animation.AnimationListener {
		private float end;
		private float mid;
		private float depth;
		public DisplayNextView(float mid,float end, float depth) {
			this.mid=mid;
			this.end=end;
			this.depth=depth;
		}
		public void onAnimationStart(Animation animation) {}
		/**
		 * The second half is posted rather than started inside the callback. It reuses the centerX
		 * and centerY computed by applyRotation, and isFront flips once per full turn.
		 */
		public void onAnimationEnd(Animation animation) {
			mPreview.post(new Runnable() {
				public void run() {
					if(isFront)isFront=false;
					else isFront=true;
					Rotate3dAnimation rotation = new Rotate3dAnimation(mid,end, centerX, centerY, depth, false);
					rotation.setDuration(DURATION);
					rotation.setInterpolator(new AccelerateInterpolator());
					mPreview.startAnimation(rotation);
				}
			});
		}
		public void onAnimationRepeat(Animation animation) {}
	}
	/**
	 * A click listener that shows the three buttons, paired with a thread that hides them again
	 * after a countdown.
	 */
	class controll implements View.OnClickListener,Runnable{
		int cnt;

		@Override
		public void onClick(View view) {
			cnt=0;			
			// Buttons come back only while no button has been pressed yet, because each press sets
			// its flag for good.
			if(!iskeyOn1&&!isKeyOn2 &&!isKeyOn3){
				btn[0].setVisibility(View.VISIBLE);
				btn[1].setVisibility(View.VISIBLE);
				btn[2].setVisibility(View.VISIBLE);
				isOn=true;
				cnt=0;
				new Thread(this).start();
			}
		}

		@Override
		public void run() {
			// Counts 50 ms sleeps and hides the buttons when cnt passes 100, about 101 x 50 ms,
			// roughly 5 s after the click. A click before then resets cnt to 0 and starts another
			// counting thread.
			while(isOn){
				try{
					Thread.sleep(50);
					cnt++;
					if(cnt>100){
						// the count runs off the UI thread; the buttons are hidden on it
						act.runOnUiThread(new Runnable() {
							public void run() {
								btn[0].setVisibility(View.INVISIBLE);
								btn[1].setVisibility(View.INVISIBLE);
								btn[2].setVisibility(View.INVISIBLE);
							}
						});
						isOn=false;
					}
				}catch(Exception e){}
			}
		}
	}
}
