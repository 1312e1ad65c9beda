/*
 * Exercises the media players in detail pages and in the movie and clip screens, under
 * Robolectric's shadow media player, which AppTestBase feeds with sources and durations from the
 * local server. Video and audio blocks are VideoController objects reached through the page's
 * audioCon array. The tests press their buttons and seek bar and read fields such as mediaState,
 * isPlaying, cur_url and mMediaPlayer. Playback time in the shadow player moves on only as waitFor
 * idles the main looper.
 */
package kr.co.Pelneren.HEAVEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaTest extends AppTestBase {
	@Test
	public void videoBlockPlaysPausesSeeksAndGoesOnToTheNextVideo() throws Exception {
		actViewFlipper detail = DetailTest.openDetail(0);
		// Block 3 of the first detail item holds the video controller; block 4, used below, holds
		// an audio stream.
		VideoController video = detail.mContent.audioCon[3];
		// the control bar sits on the surface's bottom edge
		AbsoluteLayout.LayoutParams bar = (AbsoluteLayout.LayoutParams) video.playView.getLayoutParams();
		AbsoluteLayout.LayoutParams surface = (AbsoluteLayout.LayoutParams) video.mPreview.getLayoutParams();
		// The bottom edges must match: a surface at y 100 with height 200 and a bar at y 260 with
		// height 40 both end at 300.
		assertEquals(surface.y + surface.height, bar.y + bar.height);
		video.play.performClick();
		waitFor(() -> video.isPlaying);
		assertEquals("http://media.stream.example/media/video1.mp4", video.cur_url);
		assertEquals(View.VISIBLE, video.adView.getVisibility());
		// tv[1] shows elapsed time, which reaches 00:05 only as the looper is idled forward.
		waitFor(() -> "00:05".equals(video.tv[1].getText().toString()));

		video.play.performClick();
		// Across these tests mediaState is 2 after a pause, 1 while a stream plays and 0 after a
		// stream stops.
		assertEquals(2, video.mediaState);
		assertFalse(video.mMediaPlayer.isPlaying());
		SeekBar.OnSeekBarChangeListener seek = shadowOf(video.seekBar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(video.seekBar);
		// Progress 3000 is a position in milliseconds; the waitFor then checks that the player
		// reaches it.
		seek.onProgressChanged(video.seekBar, 3000, true);
		seek.onStopTrackingTouch(video.seekBar);
		waitFor(() -> video.mMediaPlayer.getCurrentPosition() == 3000);
		assertFalse(video.moveOn);
		video.play.performClick();
		assertTrue(video.mMediaPlayer.isPlaying());

		// the first video ends: the second plays
		MediaPlayer first = video.mMediaPlayer;
		// Holding the first player lets the test see that a new MediaPlayer replaced it when the
		// second video began.
		waitFor(() -> video.mMediaPlayer != first && video.isPlaying);
		assertEquals("http://media.stream.example/media/video2.mp4", video.cur_url);

		video.full.performClick();
		Intent full = next(detail);
		assertEquals(Intent.ACTION_VIEW, full.getAction());
		assertEquals("http://media.stream.example/media/video2.mp4", full.getDataString());
		// the other app plays it: this player is let go
		assertNull(video.mMediaPlayer);
	}

	@Test
	public void adOpensItsLinkOrClosesAndAudioStreamsPlayByThemselves() throws Exception {
		actViewFlipper detail = DetailTest.openDetail(0);
		VideoController audio = detail.mContent.audioCon[4];
		waitFor(() -> audio.isPlaying);
		// cur_media_rtsp marks the source as a stream. Streams start playing by themselves, and
		// pressing play on one releases its player instead of pausing it.
		assertTrue(audio.cur_media_rtsp);
		assertEquals(1, audio.mediaState);
		// pausing a stream stops it
		audio.play.performClick();
		assertNull(audio.mMediaPlayer);
		assertEquals(0, audio.mediaState);

		VideoController video = detail.mContent.audioCon[3];
		// full view before anything has played opens the first video
		video.full.performClick();
		// Before anything has played, full view already hands out the first video's address.
		assertEquals("http://media.stream.example/media/video1.mp4", next(detail).getDataString());
		video.play.performClick();
		waitFor(() -> video.isPlaying);
		// btn hides the ad overlay; the ad view still takes a click and opens its page.
		video.btn.performClick();
		assertEquals(View.GONE, video.adView.getVisibility());
		video.adView.performClick();
		assertEquals("http://www.app-host.example/pages/events.html", Common.SINGLE_WEB_URL);
		assertEquals(WebViewSingle.class.getName(), next(detail).getComponent().getClassName());
		// leaving the screen releases the player
		detail.mediaReset();
		assertNull(video.mMediaPlayer);
	}

	@Test
	public void movieAndVideoRoutesPlayTheirClips() throws Exception {
		MainTitleAct home = launchHome();
		HomeTest.icon(home, 1, 3).performClick();
		Intent intent = next(home);
		assertEquals(EmbededMovieTest.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://media.stream.example/media/sermon.mp4", Common.SINGLE_MOVIE_URL);
		EmbededMovieTest movie = open(intent);
		waitFor(() -> movie.mCon != null);
		// the system creates the surface and reports the video's size
		for (SurfaceHolder.Callback callback : shadowOf(movie.mCon.mPreview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(movie.mCon.holder);
		}
		MediaPlayer player = movie.mCon.mMediaPlayer;
		// the stream prepares in the background
		assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
		// The test reports a 320×240 video size itself; playback is then expected to start.
		movie.mCon.onVideoSizeChanged(player, 320, 240);
		waitFor(() -> player.isPlaying());
		waitFor(() -> player.getCurrentPosition() > 500);
		movie.mCon.pause();
		int at = player.getCurrentPosition();
		movie.mCon.play();
		assertTrue(player.isPlaying());
		// Resuming continues from the paused position instead of starting again from zero.
		assertTrue(player.getCurrentPosition() >= at);
		// a new surface lets the old player go
		movie.mCon.surfaceCreated(movie.mCon.holder);
		// END is the shadow player's state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		movie.onBackPressed();
		assertNull(movie.mCon.mMediaPlayer);
		assertTrue(movie.isFinishing());

		HomeTest.icon(home, 1, 4).performClick();
		CustomVideoView clip = open(next(home));
		ShadowVideoView view = shadowOf((VideoView) clip.findViewById(R.id.videoView1));
		// The clip address keeps its upper-case extension as given.
		assertEquals("http://media.stream.example/media/clip.MP4", view.getVideoURIString());
		assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
	}
}
