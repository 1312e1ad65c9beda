/*
 * Builds a small audio player panel from plain views placed on the given AbsoluteLayout and drives
 * one MediaPlayer through the track paths in list, starting at index 0. Four buttons route through
 * onClickView to previous, play or pause, stop and next. Each of these either prepares a track,
 * after which onPrepared starts playback and launches this object's run loop, or resets the player
 * to idle. The polling thread and the callbacks share isThreadRun, which keeps the loop alive, and
 * isPause, which tells a paused track from an idle player.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Vector;

public class AudioController implements Runnable, OnPreparedListener, OnCompletionListener, OnErrorListener{
	
	/**
	 * Entries are cast to String and passed to setDataSource, so each must be a path or URL that
	 * MediaPlayer can open.
	 */
	Vector list;
	AudioController self;
	Activity ac;
	AbsoluteLayout al;
	View base;
	View base2;
	SeekBar seekbar;
	MediaPlayer audio_player;
	ImageButton [] btn = new ImageButton [4];
	TextView []tv = new TextView[2];
	ProgressBar pb;
	
	/**
	 * True only between a pause and the next resume, stop or prepare; the play button uses it to
	 * resume instead of loading the track again.
	 */
	boolean isPause;
	/**
	 * Loop condition for run; onPrepared sets it true, and stop, completion and error set it
	 * false, which ends the loop within one 200 ms sleep.
	 */
	boolean isThreadRun;
	
	int LCD_W;
	int LCD_H;
	
	/**
	 * Index into list of the current track; the previous and next buttons keep it between 0 and
	 * list.size()-1.
	 */
	int curIdx;
	
	public AudioController(Activity ac, AbsoluteLayout al, Vector list)
	{
		this.ac=ac;
		this.al=al;
		self=this;
		this.list=list;
		LCD_W=ac.getWindowManager().getDefaultDisplay().getWidth();
		LCD_H=ac.getWindowManager().getDefaultDisplay().getHeight();
		
		base=new View(ac);
		// The 460 by 160 panel is centred horizontally: on a 720 pixel wide screen x is
		// (720-460)/2 = 130.
		base.setLayoutParams(new AbsoluteLayout.LayoutParams(460,160,(LCD_W-460)/2,10));
		base.setBackgroundColor(0xFFFFFFFF);
		al.addView(base);
		
		base2=new View(ac);
		base2.setLayoutParams(new AbsoluteLayout.LayoutParams(456,156,(LCD_W-460)/2+2,12));
		base2.setBackgroundColor(0xFF000000);
		al.addView(base2);
		
		seekbar=new SeekBar(ac);
		seekbar.setLayoutParams(new AbsoluteLayout.LayoutParams(440,40,(LCD_W-460)/2+10,50));
		al.addView(seekbar);
		seekbar.setPadding(20, 0, 20, 0);

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek, because the polling thread's setProgress calls also fire
				// this listener and must not feed back into seekTo. Progress is in milliseconds
				// because the maximum is set to the duration.
				if(fromUser==true){
					audio_player.seekTo(progress);
				}else{/*doNothing*/}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
		});
		
		try{
			audio_player=new MediaPlayer();
			audio_player.setOnCompletionListener(this);
			audio_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			audio_player.setOnPreparedListener(this);
			audio_player.setOnErrorListener(this);
			
		}catch(Exception e){}
		
		for(int i=0;i<4;i++){
			btn[i]=new ImageButton(ac);
			// Buttons 0 to 3 are previous, play or pause, stop and next; on a 720 pixel screen x
			// comes out as 210, 290, 370 and 450, each 70 wide with 10 pixel gaps.
			btn[i].setLayoutParams(new AbsoluteLayout.LayoutParams(70,70,LCD_W/2-150+i*80,100));
			al.addView(btn[i]);
			
			btn[i].setOnClickListener(new onClickView(i));
		}
		
		tv[0]=new TextView(ac);
		tv[0].setLayoutParams(new AbsoluteLayout.LayoutParams(100,40,(LCD_W-460)/2+10,20));
		al.addView(tv[0]);
		tv[0].setText("00:00");
		
		tv[1]=new TextView(ac);
		tv[1].setLayoutParams(new AbsoluteLayout.LayoutParams(100,40,(LCD_W-460)/2+460-110,20));
		tv[1].setGravity(Gravity.RIGHT);
		al.addView(tv[1]);
		tv[1].setText("00:00");
		
		pb=new ProgressBar(ac);
		pb.setLayoutParams(new AbsoluteLayout.LayoutParams(30,30,(LCD_W-460)/2+30,110));
		al.addView(pb);
		pb.setVisibility(View.GONE);
		
	}
	
	/**
	 * Unlike the stop button, this also clears the time labels; it resets rather than releases the
	 * player, so play can load the track again.
	 */
	public void stopProcess()
	{
		try{
			pb.setVisibility(View.GONE);
			audio_player.stop();
			isPause=false;
			isThreadRun=false;
			tv[0].setText("00:00");
			tv[1].setText("00:00");
			audio_player.reset();
			seekbar.setProgress(0);
		}catch(Exception e){}
	}
	
	class onClickView implements OnClickListener{
		
		int id;
		
		public onClickView(int id)
		{
			this.id=id;
		}

		@Override
		public void onClick(View v) {
			try{
				switch(id){
					case 0:
						if(curIdx==0){
							
						}else{
							// The old player is released and replaced, since a released
							// MediaPlayer cannot be reused; the new one needs the same three
							// listeners before prepare.
							pb.setVisibility(View.VISIBLE);
							audio_player.stop();
							audio_player.reset();
							audio_player.release();
							curIdx--;
							audio_player=new MediaPlayer();
							audio_player.setOnCompletionListener(self);
							audio_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							audio_player.setOnPreparedListener(self);
							audio_player.setOnErrorListener(self);
							audio_player.setDataSource((String) list.elementAt(curIdx));
							audio_player.prepare();
						}
					break;
					case 1:
						if(audio_player.isPlaying()){
							audio_player.pause();
							isPause=true;
						}else{
							if(isPause){
								pb.setVisibility(View.VISIBLE);
								audio_player.start();
								isPause=false;
							}else{
								pb.setVisibility(View.VISIBLE);
								audio_player.setDataSource((String) list.elementAt(curIdx));
								audio_player.prepare();
							}
						}
					break;
					case 2:
						pb.setVisibility(View.GONE);
						audio_player.stop();
						isPause=false;
						isThreadRun=false;
						audio_player.reset();
						seekbar.setProgress(0);
					break;
					case 3:
						if(curIdx<list.size()-1){
							pb.setVisibility(View.VISIBLE);
							audio_player.stop();
							audio_player.reset();
							audio_player.release();
							curIdx++;
							audio_player=new MediaPlayer();
							audio_player.setOnCompletionListener(self);
							audio_player.setAudioStreamType(AudioManager.STREAM_MUSIC);
							audio_player.setOnPreparedListener(self);
							audio_player.setOnErrorListener(self);
							audio_player.setDataSource((String) list.elementAt(curIdx));
							audio_player.prepare();
						}else{}
					break;
				}
			}catch(Exception e){
				// A track that cannot be opened hides the spinner and leaves the player idle again
				pb.setVisibility(View.GONE);
				audio_player.reset();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		pb.setVisibility(View.GONE);
		isThreadRun=false;
		// Back to idle, so play can set the track again
		audio_player.reset();
		seekbar.setProgress(0);
		tv[0].setText("00:00");
		tv[1].setText("00:00");
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		pb.setVisibility(View.GONE);
		seekbar.setMax(audio_player.getDuration());
		isPause=false;
		audio_player.start();
		isThreadRun=true;
		// A new poller thread is started on every prepare; it runs until isThreadRun goes false.
		new Thread(self).start();
	}
	
	private String changeToMinutes(int mseconds)
	{
		// Integer division already truncates, so 59999 gives 0 minutes and 59 seconds, shown as
		// 00:59; padding is only to two digits, so 6000000 shows as 100:00.
		int min = (int)Math.floor(mseconds/60000);
		int sec = (int)Math.floor((mseconds-(60000*min))/1000);
		
		String minStr = "";
		String secStr = "";
		
		if(min < 10){ minStr = "0"+min; }
		else{ minStr = ""+min; }
		
		if(sec < 10){ secStr = "0"+sec; }
		else{ secStr = ""+sec; }
		
		String retStr = minStr+":"+secStr;
		return retStr;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		pb.setVisibility(View.GONE);
		try{
			audio_player.stop();
		}catch(IllegalStateException e){/* a player in its error state cannot stop; reset below clears it */}
		isPause=false;
		isThreadRun=false;
		tv[0].setText("00:00");
		tv[1].setText("00:00");
		audio_player.reset();
		seekbar.setProgress(0);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void run() {
		// Exceptions in the loop body are swallowed, so a failed read skips one update and the
		// loop keeps polling.
		while(isThreadRun){
			try{
				Thread.sleep(200);
				
				seekbar.setProgress(audio_player.getCurrentPosition());
				
				// tv[0] shows the total duration and tv[1] the time remaining. With a duration of
				// 185000 and a position of 60000 they read "03:05" and "02:05".
				// The labels are views, so they are set on the UI thread
				ac.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						tv[0].setText(self.changeToMinutes(audio_player.getDuration()));
						tv[1].setText(self.changeToMinutes(audio_player.getDuration()-audio_player.getCurrentPosition()));
					}
				});
			}catch(Exception e){}
		}
	}
}
