/*
 * Checks how the screens join through opened, which takes the next intent a screen started. Each
 * CATEGORIES row lists a menu and then its learn, memory and spot games, in the order of the
 * menu's buttons learn, memory and spot.
 */
package com.dortavik.vegetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start and how the screens join: Main, Learn, the category menus and their games. */
public class StartTest extends AppTest {

	static final String[][] CATEGORIES = {
			{ "VegetablesHome", "LearnVegetables", "Nextlevel_Vegetables", "SpotVegetables" },
			{ "FruitsHome", "LearnFruits", "Nextlevel_Fruits", "SpotFruits" },
			{ "FlowersHome", "LearnFlowers", "Nextlevel_Flowers", "SpotFlowers" } };

	@Test
	public void launcherStartsMainWhoseStartOpensLearn() throws Exception {
		// The package manager builds the launch intent from the manifest's launcher activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dortavik.vegetable");
		assertEquals(".Main", launch.getComponent().getShortClassName());
		Activity main = start("Main");
		tap(main, R.id.start);
		assertEquals("Learn", opened(main));
	}

	@Test
	public void learnOpensEachMenuWhichOpensItsGamesLearnAndMain() throws Exception {
		int[] choices = { R.id.vegetables, R.id.fruits, R.id.flowers };
		for (int c = 0; c < 3; c++) {
			String[] category = CATEGORIES[c];
			Activity learn = start("Learn");
			tap(learn, choices[c]);
			assertEquals(category[0], opened(learn));

			int[] games = { R.id.learn, R.id.memory, R.id.spot };
			for (int g = 0; g < 3; g++) {
				Activity menu = start(category[0]);
				tap(menu, games[g]);
				assertEquals(category[g + 1], opened(menu));
				// Opening a game finishes the menu, which is why a game's back starts its menu
				// again.
				assertTrue(menu.isFinishing());
			}
			Activity menu = start(category[0]);
			tap(menu, R.id.back);
			assertEquals("Learn", opened(menu));
			// opened takes each started intent in turn, so the back and home taps on one menu are
			// checked one after another.
			tap(menu, R.id.home);
			assertEquals("Main", opened(menu));
			// The back key on a menu starts Learn rather than only closing.
			menu.onBackPressed();
			assertEquals("Learn", opened(menu));
		}
	}

	@Test
	public void eachGameGoesBackToItsMenuAndHomeToMain() throws Exception {
		for (String[] category : CATEGORIES) {
			for (int g = 1; g < 4; g++) {
				Activity game = start(category[g]);
				tap(game, R.id.back);
				assertEquals(category[0], opened(game));
				game = start(category[g]);
				tap(game, R.id.home);
				assertEquals("Main", opened(game));
				game = start(category[g]);
				game.onBackPressed();
				assertEquals(category[0], opened(game));
			}
		}
	}
}
