package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's YouTubeIntents (no registry serves the jar): the
 * intent that asks the YouTube app to play one video.
 */
public class YouTubeIntents {
	public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
				.putExtra("force_fullscreen", fullscreen)
				.putExtra("finish_on_end", finishOnEnd);
	}
}
