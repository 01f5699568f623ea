/*
 * Each test runs all three Learn screens, pairing SCREENS[s] with the picture id PICTURES[s]. open
 * waits out the intro so the first item is current. assertItem reads the screen's count, img_name,
 * image and audio fields and matches them against the picture's drawable, the text and the current
 * player's clip. touch feeds a gesture straight to the picture for SwipeDetect to judge.
 */
package com.dortavik.vegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** LearnVegetables, LearnFruits and LearnFlowers: one item at a time, stepped by buttons and swipes. */
public class LearnTest extends AppTest {

	static final String[] SCREENS = { "LearnVegetables", "LearnFruits", "LearnFlowers" };
	static final int[] PICTURES = { R.id.vegetables, R.id.fruits, R.id.flowers };

	/** Shows the item after the intro clip. */
	static Activity open(int screen) throws Exception {
		Activity learn = start(SCREENS[screen]);
		assertEquals(R.raw.lets_learn, clip(learn));
		assertTrue(playing(learn));
		// 1200 ms lets the intro end and the first item's sound start, which the tests then check
		// with assertItem at 0.
		idle(1200);
		return learn;
	}

	/** The count, picture, name and sound all name item n. */
	static void assertItem(Activity learn, int screen, int n) {
		assertEquals(n, (int) field(learn, "count"));
		assertEquals(((int[]) field(learn, "img_name"))[n], drawable((ImageView) learn.findViewById(PICTURES[screen])));
		assertEquals(((String[]) field(learn, "image"))[n], ((TextView) learn.findViewById(R.id.text)).getText());
		assertEquals(((int[]) field(learn, "audio"))[n], clip(learn));
		assertTrue(playing(learn));
	}

	/** A touch on the view that goes from fromX to toX in 40 ms; a tap where both are the same. */
	static void touch(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// From 100 to 400 moves 300 px in 40 ms with no vertical movement, well past the 100 px
		// and 100 px a second that a swipe needs. Equal ends give dx 0, so onFling refuses the
		// gesture and the up counts as a single tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void nextAndPreStepThroughTheListAndStopAtItsEnds() throws Exception {
		for (int s = 0; s < 3; s++) {
			Activity learn = open(s);
			View pre = learn.findViewById(R.id.pre), next = learn.findViewById(R.id.next1);
			assertItem(learn, s, 0);
			// At item 0 pre is GONE, while next at the last item is only INVISIBLE.
			assertEquals(View.GONE, pre.getVisibility());

			next.performClick();
			assertItem(learn, s, 1);
			assertTrue(shown(pre));
			pre.performClick();
			assertItem(learn, s, 0);
			assertEquals(View.GONE, pre.getVisibility());

			int last = ((int[]) field(learn, "img_name")).length - 1;
			for (int n = 1; n <= last; n++) {
				assertTrue(shown(next));
				next.performClick();
				assertItem(learn, s, n);
			}
			assertEquals(View.INVISIBLE, next.getVisibility());
			// performClick runs the listener even on an invisible view, so this checks that the
			// screen itself keeps the count at last.
			next.performClick();
			assertItem(learn, s, last);
			pre.performClick();
			assertItem(learn, s, last - 1);
			assertTrue(shown(next));
		}
	}

	@Test
	public void swipesStepAndATapReplaysTheItem() throws Exception {
		for (int s = 0; s < 3; s++) {
			Activity learn = open(s);
			View picture = learn.findViewById(PICTURES[s]);

			// A right swipe on the first item shows it again and keeps the count on it.
			touch(picture, 100, 400);
			assertItem(learn, s, 0);
			touch(picture, 400, 100);
			assertItem(learn, s, 1);
			assertTrue(shown(learn.findViewById(R.id.pre)));
			touch(picture, 100, 400);
			assertItem(learn, s, 0);
			assertEquals(View.GONE, learn.findViewById(R.id.pre).getVisibility());

			// Once the clip has ended, a tap must make a new player for the same item.
			idle(CLIP_MS);
			MediaPlayer before = field(learn, "mp");
			touch(picture, 200, 200);
			assertNotSame(before, field(learn, "mp"));
			assertItem(learn, s, 0);
		}
	}

	@Test
	public void theBackKeyReleasesTheSoundAndDropsTheFirstItem() throws Exception {
		for (String screen : SCREENS) {
			assertBackKeyStopsTheSound(screen, 1200);
		}
	}
}
