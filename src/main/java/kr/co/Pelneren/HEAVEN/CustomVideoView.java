/*
 * An Activity that plays one fixed video stream in a VideoView with a standard MediaController. It
 * registers itself through Common.addActivity on create, and refreshes Common's device info on
 * create and on each orientation change. Back presses are routed to Common.closeActivity.
 */
package kr.co.Pelneren.HEAVEN;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class CustomVideoView extends Activity{
	VideoView player;
	
	@Override
	public void onBackPressed() {
		// super is not called, so the default finish is replaced entirely by Common.closeActivity.
		Common.closeActivity();
		
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations do the same thing. Any other orientation value is ignored.
		switch (newConfig.orientation) {

		case Configuration.ORIENTATION_LANDSCAPE:
			Common.setDeviceInfo(this);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			Common.setDeviceInfo(this);
			break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Common.addActivity(this);
		Common.setDeviceInfo(this);
		this.setContentView(R.layout.video);

		
		VideoView video = (VideoView) findViewById(R.id.videoView1);
		MediaController mc = new MediaController(this);
		video.setMediaController(mc);
		Uri source = Uri.parse("http://media.stream.example/media/clip.MP4");
		video.setVideoURI(source);
		// VideoView defers start until the stream has been prepared.
		video.start();
	}
}
