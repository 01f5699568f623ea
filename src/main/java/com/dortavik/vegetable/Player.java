package com.dortavik.vegetable;

import android.media.MediaPlayer;

/**
 * The menu screen's sound; stopPlaying stops and releases it before the menu is left.
 */
public class Player {

	MediaPlayer mp;

	/**
	 * Does nothing when no sound is held, so it can be called on every way out of the menu.
	 */
	public void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
}
