package com.dortavik.vegetable;

/**
 * Menu screen that opens the learn, memory and spot activities for flowers.
 */
public class FlowersHome extends VegetablesHome {
	{
		learnScreen = LearnFlowers.class;
		memoryScreen = Nextlevel_Flowers.class;
		spotScreen = SpotFlowers.class;
	}
}
