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
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dortavik.vegetable");
		assertEquals(".Main", launch.getComponent().getShortClassName());
		Activity main = start("Main");
		tap(main, R.id.start);
		assertEquals("Learn", opened(main));
	}
}
