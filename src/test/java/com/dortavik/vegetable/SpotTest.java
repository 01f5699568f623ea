/*
 * Tests run each spot screen through its fields: num holds the order of items, k the position in
 * it, img the pictures, img1 the views that reveal an answer and audio the name clips. asked gives
 * num[k], the item wanted now. open checks that find stays disabled through the intro and that the
 * first prompt plays after 1500 ms. miss and assertPrompt each wait CLIP_MS so the next tap is not
 * held back, and a right answer leaves 800 ms before the next prompt.
 */
package com.dortavik.vegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** SpotVegetables, SpotFruits and SpotFlowers: a name is spoken and the child taps its picture. */
public class SpotTest extends AppTest {

	static final String[] SCREENS = { "SpotVegetables", "SpotFruits", "SpotFlowers" };

	/** The item asked for now. */
	static int asked(Activity spot) {
		// With num {3, 0, ...} and k 1, item 0 is asked.
		return ((Integer[]) field(spot, "num"))[(int) field(spot, "k")];
	}

	/** After the intro, the first prompt has played. */
	static Activity open(String screen) throws Exception {
		Activity spot = start(screen);
		View find = spot.findViewById(R.id.find);
		assertFalse(find.isEnabled());
		idle(1500);
		assertTrue(find.isEnabled());
		assertPrompt(spot);
		return spot;
	}

	/** The asked item's name is played, and taps wait until it ends. */
	static void assertPrompt(Activity spot) {
		assertEquals(((int[]) field(spot, "audio"))[asked(spot)], clip(spot));
		idle(CLIP_MS);
	}

	/** A wrong tap releases the clip before it and plays its own. */
	static void miss(Activity spot) {
		ImageView[] img = field(spot, "img");
		MediaPlayer before = field(spot, "mp");
		// The picture after the asked one, wrapping from the last to 0, is always another picture
		// while there are at least two.
		img[(asked(spot) + 1) % img.length].performClick();
		assertTrue(released(before));
		assertEquals(R.raw.wrong, clip(spot));
		idle(CLIP_MS);
	}

	@Test
	public void theThirdMissOrFindRevealsTheAnswerWhoseTapMovesOn() throws Exception {
		for (String screen : SCREENS) {
			Activity spot = open(screen);
			ImageView[] img = field(spot, "img"), img1 = field(spot, "img1");
			View find = spot.findViewById(R.id.find);

			int first = asked(spot);
			miss(spot);
			miss(spot);
			// Two misses leave the answer hidden; the third shows img1 over it and animates the
			// picture.
			assertFalse(shown(img1[first]));
			miss(spot);
			assertTrue(shown(img1[first]));
			assertNotNull(img[first].getAnimation());
			// Tapping the revealed answer hides it and its picture and moves k to 1; find comes
			// back with the next prompt.
			img1[first].performClick();
			assertFalse(shown(img1[first]) || shown(img[first]));
			assertEquals(1, (int) field(spot, "k"));
			idle(800);
			assertTrue(find.isEnabled());
			assertPrompt(spot);

			int second = asked(spot);
			// find reveals the answer at once and disables itself until the next prompt.
			find.performClick();
			assertFalse(find.isEnabled());
			assertTrue(shown(img1[second]));
			img1[second].performClick();
			assertFalse(shown(img[second]));
			idle(800);
			assertEquals(2, (int) field(spot, "k"));
			assertPrompt(spot);

			// A right tap on the picture itself also takes the revealed answer away.
			int third = asked(spot);
			find.performClick();
			img[third].performClick();
			assertFalse(shown(img1[third]));
			assertEquals(3, (int) field(spot, "k"));
		}
	}

	/** Right taps until the last item is asked for. */
	static void answerUntilLast(Activity spot) {
		ImageView[] img = field(spot, "img");
		// Stops with k at img.length - 1, so the last item is the one asked.
		while ((int) field(spot, "k") < img.length - 1) {
			img[asked(spot)].performClick();
			idle(800);
			assertPrompt(spot);
		}
	}

	@Test
	public void theLastAnswerRevealedByFindOrThreeMissesEndsTheGame() throws Exception {
		for (String screen : SCREENS) {
			for (boolean byFind : new boolean[] { true, false }) {
				Activity spot = open(screen);
				ImageView[] img1 = field(spot, "img1");
				TextView well = (TextView) spot.findViewById(R.id.welldone);
				answerUntilLast(spot);
				int last = asked(spot);
				if (byFind) {
					spot.findViewById(R.id.find).performClick();
				} else {
					miss(spot);
					miss(spot);
					miss(spot);
				}
				// A revealed last answer ends the game at once: the old player is released and
				// WELL DONE shows without waiting, unlike a plain right tap on the last item,
				// whose text appears only after 800 ms.
				MediaPlayer before = field(spot, "mp");
				img1[last].performClick();
				assertTrue(released(before));
				assertEquals(R.raw.weldone, clip(spot));
				assertTrue(shown(well));
				assertEquals("WELL DONE", well.getText().toString());
			}
		}
	}

	@Test
	public void theBackKeyReleasesTheSoundAndDropsThePendingPrompt() throws Exception {
		for (String screen : SCREENS) {
			// 1500 ms matches the intro wait in open, so the first prompt must not come after the
			// back key.
			assertBackKeyStopsTheSound(screen, 1500);

			Activity spot = open(screen);
			((ImageView[]) field(spot, "img"))[asked(spot)].performClick();
			spot.onBackPressed();
			idle(800);
			assertEquals(0, clip(spot));
		}
	}

	@Test
	public void rightTapsMoveOnAndTheLastShowsWellDone() throws Exception {
		for (String screen : SCREENS) {
			Activity spot = open(screen);
			ImageView[] img = field(spot, "img"), img1 = field(spot, "img1");
			TextView well = (TextView) spot.findViewById(R.id.welldone);

			for (int k = 0; k < img.length; k++) {
				int item = asked(spot);
				// A miss before each right answer: two more on the next item do not reveal it.
				miss(spot);
				if (k > 0) {
					miss(spot);
					assertFalse(shown(img1[item]));
				}
				img[item].performClick();
				assertFalse(shown(img[item]));
				if (k < img.length - 1) {
					assertEquals(R.raw.right, clip(spot));
					// The pictures stay disabled for the 800 ms before the next prompt.
					assertFalse(img[asked(spot)].isEnabled());
					idle(800);
					assertTrue(img[asked(spot)].isEnabled());
					assertPrompt(spot);
				}
			}
			assertEquals(R.raw.weldone, clip(spot));
			// On the last right tap the weldone clip starts at once, but the text stays empty
			// until 800 ms later.
			assertEquals("", well.getText().toString());
			idle(800);
			assertTrue(shown(well));
			assertEquals("WELL DONE", well.getText().toString());
		}
	}
}
