/*
 * A custom View that draws an audio control bar (a track, a green progress fill, a blue thumb and
 * five buttons) and plays the entry at curPos of url with a MediaPlayer. On the first draw, onDraw
 * builds every rectangle and installs the inner Touches_Controller as a TouchDelegate, so touches
 * are handled only after that first draw. Dragging on the track seeks, and the buttons go to the
 * previous or next entry, toggle play and pause, or stop. run is a 200 ms polling loop that posts
 * mp3Run to a Handler, which moves the fill and thumb to the player's current position. onDraw
 * reads the player's position, so the player has to exist before the view is drawn.
 */
package kr.co.Pelneren.HEAVEN;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Toast;

public class Controller extends View implements Runnable,
MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener {

	MediaPlayer mAudioPlayer;
	Thread mp3t;
	boolean isMediaDataGet;
	int myDuration,curPos;
	Object[] title;
	/**
	 * Labels for the five buttons, drawn in order into area[2] through area[6]. While playing,
	 * onDraw draws "||" in place of index 1.
	 */
	String[] playList = {"«","▶","█","»","<->"};
	boolean isPlaying,isAudio;
	RectF fillarea, base;
	/**
	 * In area, index 0 is the track, index 1 is the thumb and indexes 2 to 6 are the buttons.
	 * area_touch uses the same indexes, with the track's hit box widened by 15 px on each side.
	 */
	RectF[] area;
	Rect myViewArea, area_touch[];
	Canvas canvas;
	Resources res;
	Context context;
	Paint paint;
	Touches_Controller touch;
	int decent,type;
	MultiView dia;
	Object[] url;
	/**
	 * curPos is an index into both url and title, so the two arrays must line up entry for entry.
	 */
	public Controller(Context context,int type,Object[] url,int pos,Object[] title) {
		super(context);
		this.context = context;
		this.type = type;
		this.url = url;
		res = context.getResources();
		paint = new Paint();
		paint.setAntiAlias(true); // 안티알리얀싱
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(30);
		decent = (int) paint.descent();
		area = new RectF[7];
		area_touch = new Rect[7];
		isPlaying = false;
		
		curPos = pos;
		this.title = title;
		// With type 0 the player is prepared at once. Any other type leaves isMediaDataGet false,
		// and the play button prepares the player on its first press.
		if(type == 0){
			startProcess();
		}
	}
	public Controller(Context context,int type,Object[] url,int pos,Object[] title,MultiView dia) {
		this(context,type,url,pos,title);
		this.dia = dia;
	}
	public void startProcess(){
		try {

			// The previous player is released before it is replaced, so going to the previous or
			// next entry does not keep two native players alive.
			if(mAudioPlayer != null){
				mAudioPlayer.release();
			}
			mAudioPlayer = new MediaPlayer();
			mAudioPlayer.setOnCompletionListener(this);
			mAudioPlayer.setDataSource(url[curPos].toString());
			// prepare() is synchronous, and getDuration is only meaningful after it. Any exception
			// here (a bad URL, an I/O failure) is swallowed, and isMediaDataGet keeps its old
			// value.
			mAudioPlayer.prepare();
			isMediaDataGet = true;
			mAudioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			myDuration = mAudioPlayer.getDuration();
			mAudioPlayer.setOnPreparedListener(this);
		} catch(Exception e) {
		}
	}
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return true;
	}
	public void onPrepared(MediaPlayer mp) {

	}
	/**
	 * 플레잉 멈춰주는 함수
	 */
	public void stopProcess(){
		// The stop runs only while isPlaying is true. A paused or already stopped player is left
		// as it is.
		if(isPlaying)
		try {
			isMediaDataGet = false;
			isPlaying = false;
			invalidate();

			// The player ends in reset (idle) state. isMediaDataGet is cleared above, so the next
			// press of play calls startProcess to prepare the player again.
			if(mAudioPlayer != null){
				mAudioPlayer.stop();
				mAudioPlayer.prepare();
				mAudioPlayer.seekTo(0);
			}

			if(mp3t != null){
				mp3t.stop();
			}
			mAudioPlayer.stop();
			mAudioPlayer.reset();
			Toast.makeText(context,
					"STOP",
					500).show();
		} catch(Exception e) {
		}
	}
	/**
	 * The end of a track follows the same path as the stop button, so play has to prepare the
	 * player again.
	 */
	public void onCompletion(MediaPlayer mp) {
		stopProcess();
	}
	/**
	 * Time 을 분단위로 바꾸기
	 * 
	 * @param mseconds
	 *            Time
	 * @return 바뀐 분 문자열(초가 붙어있음)
	 */
	private String changeToMinutes(int mseconds) {
		// Integer division already truncates, so floor changes nothing. For example, 125000 ms
		// gives min 2 and sec 5, shown as "02:05". Minutes are not capped, so 100 minutes or more
		// show three digits.
		int min = (int) Math.floor(mseconds / 60000);
		int sec = (int) Math.floor((mseconds - (60000 * min)) / 1000);
		String minStr = "", secStr = "";
		if (min < 10) {
			minStr = "0" + min;
		} else {
			minStr = min + "";
		}
		if (sec < 10) {
			secStr = "0" + sec;
		} else {
			secStr = sec + "";
		}
		return minStr + ":" + secStr;
	}

	private int makePercent(int child, int parent) {
		// For example, 30000 of 120000 gives 25. A parent of 0 throws ArithmeticException, and
		// child*100 overflows int past about 21.4 million ms.
		int per = (int) Math.floor((child * 100) / parent);
		return per;
	}
	/**
	 * The Handler is bound to the looper of the thread that constructs the view, so mp3Run runs
	 * there and not on the polling thread.
	 */
	private final Handler h = new Handler();
	private boolean done = false;
	public void run() {
		while (!done) {
			try {
				// Every 200 ms, one UI update is posted. Sleep interruptions are ignored and the
				// loop continues.
				Thread.sleep(200);
			} catch (Exception ex) {
			}

			h.post(mp3Run);
		}
	}

	private final Runnable mp3Run = new Runnable() {
		public void run() {
			// The percentage maps one-to-one onto pixels. For example, at per 50 the fill ends at
			// left+60 and the thumb spans left+60 to left+90.
			int curDuration = mAudioPlayer.getCurrentPosition();
			int per = makePercent(curDuration, myDuration);
			int left = myViewArea.left;
			fillarea.right = left+(20-10+per);
			area[1].left = left+(20-10)+per;
			area[1].right = left+(20-10)+30+per;
			invalidate();
		}
	};
	@Override
	public void onDraw(Canvas canvas) {
			// The canvas field doubles as a first-draw flag, so the geometry and the touch
			// delegate are built only once.
			if(this.canvas == null){
				this.canvas = canvas;
				getRect(); // 영역 구하기 
				int left = myViewArea.left;
				int top = myViewArea.top;
				int right = myViewArea.right;
				// The track is 10 px tall (y 35 to 45), inset 20 px on each side. The fill starts
				// at zero width.
				area[0] = new RectF(left+20,top+35,right-20,top+45);
				fillarea = new RectF(left+20,top+35,left+20,top+45);
				// The thumb is 30 px wide and spans y 25 to 55, centred vertically on the track.
				area[1] = new RectF(left+20-10,top+35-10,left+20-10+30,top-10+65);
				for(int i=0; i<5; i++){
					// The buttons are 70 px square and 84 px apart. For example, i=0 spans x 25 to
					// 95 and i=4 spans x 361 to 431, with y 80 to 150 for all.
					area[i+2] = new RectF(i*84+25,80,i*84+25+70,150);
				}
				area_touch[0] = new Rect((int)area[0].left-15,(int)area[0].top-15,(int)area[0].right+15,(int)area[0].bottom+15);
				for(int i=1; i<7; i++){
					area_touch[i] = new Rect((int)area[i].left,(int)area[i].top,(int)area[i].right,(int)area[i].bottom);
				}
				// The delegate covers the whole 460x160 area, so every touch inside it goes to
				// Touches_Controller.
				touch = new Touches_Controller(myViewArea, this);
				this.setTouchDelegate(touch);
			}

			paint.setColor(0xFF111111);

			// Draws a translucent dark backdrop behind all the controls.
			paint.setAlpha(100);
			canvas.drawRoundRect(base,8,8,paint);
			paint.setAlpha(255);
			paint.setColor(0xFFDADADA);
			canvas.drawRoundRect(area[0],8,8,paint);
			paint.setColor(Color.GREEN);
			canvas.drawRoundRect(fillarea,8,8,paint);
			paint.setColor(Color.BLUE);
			canvas.drawRoundRect(area[1],30,30,paint);
			int l2 = playList.length;
			paint.setTextSize(30);
			for(int i=0; i<l2; i++){
				paint.setColor(0xFFDADADA);
				canvas.drawRoundRect(area[i+2],8,8,paint);
				paint.setColor(Color.BLACK);
				if(i==1){ // 일시정지
					if(isPlaying){
						// The paint is centre-aligned, so x = left+35 centres the glyph in a 70 px
						// button.
						canvas.drawText("||", area[i+2].left+35, area[i+2].top+35+paint.descent(), paint);
					}else{
						canvas.drawText(playList[i], area[i+2].left+35, area[i+2].top+35+paint.descent(), paint);
					}
				}else{
					canvas.drawText(playList[i], area[i+2].left+35, area[i+2].top+35+paint.descent(), paint);
				}
			}
			paint.setTextSize(15);
			paint.setColor(Color.WHITE);
			// The left label shows the total duration. The right label shows the time left, taken
			// from the live player position.
			canvas.drawText(""+changeToMinutes(myDuration+0),area[0].left+30,area[1].top-10+paint.descent(),paint);
			canvas.drawText(""+changeToMinutes((myDuration-mAudioPlayer.getCurrentPosition())),area[0].right-50,area[1].top-10+paint.descent(),paint);
	}
	/**
	 * 영역 구하기 
	 */
	private void getRect() {
		if (myViewArea == null) {
			// The control area is fixed at 460x160 whatever the view's real size.
			myViewArea = new Rect(0,0,460,160);
			base = new RectF(myViewArea);
		}
	}
	
	class Touches_Controller extends TouchDelegate {
		Rect bounds;
		Controller delegateView;
		public Touches_Controller(Rect bounds, View delegateView) {
			super(bounds, delegateView);
			this.bounds = bounds;
			this.delegateView = (Controller) delegateView;
		}

		/**
		 * The test is inclusive on all four edges.
		 */
		public boolean touchCheck(Rect area, float touchX, float touchY) {
			if (area.left <= touchX && touchX <= area.right
					&& area.top <= touchY && touchY <= area.bottom) {

				return true;
			} else {
				return false;
			}
		}
		@Override
		public boolean onTouchEvent(MotionEvent e) {
			float fx = e.getX();
			float fy = e.getY();
			int action = e.getAction();
			try {
				if (action == MotionEvent.ACTION_MOVE) {// 무브중
					if (touchCheck(area_touch[0], fx, fy)) {
						
						// The accepted x range runs from 15 px left of the track to 15 px short of
						// its right end.
						if (area[0].left-15 <= fx &&  fx <=area[0].right-15) {
							fillarea.right = fx;
							area[1].left = fx;
							area[1].right = fx+30;
							delegateView.invalidate();
							// the thumb's place on the track is the place in the track
							mAudioPlayer.seekTo((int) (Math.max(0, fx - area[0].left) * myDuration / area[0].width()));
						}
					}
				} else if (action == MotionEvent.ACTION_DOWN) {// 눌렸을때 
					// The previous button: at the first entry it only shows a toast.
					if (touchCheck(delegateView.area_touch[2], fx, fy)) {//처음
						if(curPos == 0){
							
							Toast.makeText(context,
									"처음입니다.",
									500).show();
						}else{
							// stopProcess acts only while playing, and startProcess prepares the
							// new entry without starting it. Playback therefore waits for the next
							// press of play.
							curPos--;
							delegateView.invalidate();
							Toast.makeText(context,(String) title[curPos],500).show();
							stopProcess();
							startProcess();
						}
					}else if (touchCheck(delegateView.area_touch[3], fx, fy)) {//플레이
						if(!isPlaying){
							// After a stop the player was reset, so it must be prepared again
							// before start.
							if(!isMediaDataGet){
								startProcess();
							}
							// dia is set only by the six-argument constructor. If it is null, this
							// call throws, the catch below swallows the exception, and playback
							// does not start.
							dia.onMediaStop();
							isPlaying = true;
							delegateView.invalidate();
							Toast.makeText(context,
									"PLAY",
									500).show();
							mAudioPlayer.start();
						}else{
							isPlaying = false;
							delegateView.invalidate();
							mAudioPlayer.pause();
							mp3t.stop();
							Toast.makeText(context,
									"PAUSE",
									500).show();
						}
						
					}else if (touchCheck(delegateView.area_touch[4], fx, fy)) {//스톱
						if(isPlaying){
							stopProcess();
						}
						
					}else if (touchCheck(delegateView.area_touch[5], fx, fy)) {//마지막
						// The next button stops at title.length-1, so url needs at least as many
						// entries as title.
						if(curPos == title.length-1){
							
							Toast.makeText(context,
									"마지막입니다.",
									500).show();
						}else{
							curPos++;
							delegateView.invalidate();
							Toast.makeText(context,(String) title[curPos],500).show();
							stopProcess();
							startProcess();
						}
					}else if (touchCheck(delegateView.area_touch[6], fx, fy)) {//전제 리스트 바로가기
						if(!isAudio){//<->
							delegateView.invalidate();
							
						}
						
					}

				}

			} catch (Exception ex) {
			}

			// Every event is reported as consumed, including moves outside the track and presses
			// between buttons.
			return true;

		}

	}
}
