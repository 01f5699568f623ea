package com.dortavik.vegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The host's setting and the reads that the screens' tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** How long every clip plays in the host. */
	static final int CLIP_MS = 500;

	@Before
	public void knowClips() {
		// Like a phone's codecs: the host learns every clip, so MediaPlayer.create finds it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		// Frames run only when a test moves the clock, so running animations do not move it.
		ShadowChoreographer.setPaused(true);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static <T> T field(Object screen, String name) {
		return ReflectionHelpers.getField(screen, name);
	}

	/** The clip of the screen's current player, or 0 when it holds none. */
	static int clip(Activity screen) {
		MediaPlayer mp = field(screen, "mp");
		return mp == null ? 0 : shadowOf(mp).getSourceResId();
	}

	static boolean released(MediaPlayer mp) {
		return shadowOf(mp).getState() == ShadowMediaPlayer.State.END;
	}

	/** The back key on a screen just opened releases its sound, and nothing plays ms later. */
	static void assertBackKeyStopsTheSound(String screen, int ms) throws Exception {
		Activity opened = start(screen);
		MediaPlayer intro = field(opened, "mp");
		opened.onBackPressed();
		assertTrue(released(intro));
		idle(ms);
		assertEquals(0, clip(opened));
	}

	static boolean playing(Activity screen) {
		MediaPlayer mp = field(screen, "mp");
		return mp.isPlaying();
	}

	/** The screen that the last tap or back press opened. */
	static String opened(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		String name = next.getComponent().getClassName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	static Activity start(String screen) throws Exception {
		return Robolectric.buildActivity(
				Class.forName("com.dortavik.vegetable." + screen).asSubclass(Activity.class)).setup().get();
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static int drawable(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
