/*
 * Tests run each memory screen and read its cards field, a 6x2 array of face numbers 0 to 5
 * indexed by column and row, to find both cards of each face. card looks a card up under
 * TableRow03 by the id 100 times column plus row. waitFor pins the check to exactly 500 ms after
 * the second card. The tests match all six pairs, make a mismatch and sample twenty deals.
 */
package com.dortavik.vegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Nextlevel_Vegetables, Nextlevel_Fruits and Nextlevel_Flowers: six pairs on a 6x2 board. */
public class MemoryTest extends AppTest {

	static final String[] SCREENS = { "Nextlevel_Vegetables", "Nextlevel_Fruits", "Nextlevel_Flowers" };

	static ImageView card(Activity game, int[] at) {
		// Column 5, row 1 gives id 501, the card that FitTest turns.
		return (ImageView) game.findViewById(R.id.TableRow03).findViewById(100 * at[0] + at[1]);
	}

	/** The column and row of each face's two cards: pairs[face][0 or 1]. */
	static int[][][] pairs(Activity game) {
		int[][] cards = field(game, "cards");
		int[][][] pairs = new int[6][2][];
		int[] found = new int[6];
		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 2; y++) {
				// found both counts a face's cards and picks its slot, so a face on three cards
				// overflows the array here and a face on one card fails below.
				pairs[cards[x][y]][found[cards[x][y]]++] = new int[] { x, y };
			}
		}
		for (int face = 0; face < 6; face++) {
			assertEquals(2, found[face]);
		}
		return pairs;
	}

	/** The check comes half a second after the second card and releases the player before it. */
	static void waitFor(Activity game, BooleanSupplier done) {
		MediaPlayer before = field(game, "mp");
		// 499 ms leaves the cards as they are; the next millisecond must finish the check.
		idle(499);
		assertFalse(done.getAsBoolean());
		idle(1);
		assertTrue(done.getAsBoolean());
		assertTrue(released(before));
	}

	@Test
	public void everyFaceIsOnTwoCardsAndTheSixthPairEndsTheGame() throws Exception {
		for (String screen : SCREENS) {
			Activity game = start(screen);
			ViewGroup board = (ViewGroup) ((ViewGroup) game.findViewById(R.id.TableRow03)).getChildAt(0);
			assertEquals(2, board.getChildCount());
			assertEquals(6, ((ViewGroup) board.getChildAt(0)).getChildCount());
			assertEquals(6, ((ViewGroup) board.getChildAt(1)).getChildCount());

			int[][][] pairs = pairs(game);
			TextView well = (TextView) game.findViewById(R.id.well_text);
			for (int face = 0; face < 6; face++) {
				idle(1500);
				assertFalse(shown(well));
				ImageView first = card(game, pairs[face][0]), second = card(game, pairs[face][1]);
				first.performClick();
				second.performClick();
				assertEquals(R.drawable.memory_card_turned, shadowOf(second.getBackground()).getCreatedFromResId());
				waitFor(game, () -> !shown(first) && !shown(second));
				assertFalse(first.isEnabled() || second.isEnabled());
				assertEquals(R.raw.right, clip(game));
			}
			// After the sixth pair the board is emptied, and the well-done text and clip appear.
			idle(1500);
			assertTrue(shown(well));
			assertEquals(R.raw.weldone, clip(game));
			assertEquals("WELL DONE", well.getText().toString());
			assertEquals(0, ((ViewGroup) game.findViewById(R.id.TableRow03)).getChildCount());
		}
	}

	@Test
	public void aMismatchTurnsBackAndTheSameCardTwiceIsNoTurn() throws Exception {
		for (String screen : SCREENS) {
			Activity game = start(screen);
			int[][][] pairs = pairs(game);
			ImageView a = card(game, pairs[0][0]), b = card(game, pairs[1][0]), c = card(game, pairs[2][0]);

			// Tapping the same card twice is no turn: after 700 ms, past the 500 ms check, turns
			// is still 0 and the card stays up.
			a.performClick();
			a.performClick();
			idle(700);
			assertEquals(0, (int) field(game, "turns"));
			assertEquals(R.drawable.memory_card_turned, shadowOf(a.getBackground()).getCreatedFromResId());

			b.performClick();
			assertEquals(1, (int) field(game, "turns"));
			// Two cards are up: a third tap waits for the check.
			c.performClick();
			// c shows no drawable, so the third tap did not turn it; the waitFor condition below
			// tests a for a drawable before reading it.
			assertNull(c.getDrawable());
			waitFor(game, () -> a.getDrawable() != null && drawable(a) == R.drawable.memory_card);
			assertEquals(R.drawable.memory_card, drawable(b));
			assertTrue(shown(a) && shown(b) && a.isEnabled() && b.isEnabled());
			assertEquals(R.raw.wrong, clip(game));

			// After the mismatch c can still start a turn, and its own pair then matches.
			c.performClick();
			card(game, pairs[2][1]).performClick();
			waitFor(game, () -> !shown(c));
		}
	}

	@Test
	public void anyFaceCanLieOnTheFirstCard() throws Exception {
		for (String screen : SCREENS) {
			Set<Integer> faces = new HashSet<>();
			for (int game = 0; game < 20; game++) {
				// Twenty deals must put more than one face on column 0, row 0; a fixed deal would
				// fail.
				faces.add(((int[][]) field(start(screen), "cards"))[0][0]);
			}
			assertTrue(faces.size() > 1);
		}
	}
}
