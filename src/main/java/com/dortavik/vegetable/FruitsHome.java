package com.dortavik.vegetable;

/**
 * Menu screen that opens the learn, memory and spot activities for fruits.
 */
public class FruitsHome extends VegetablesHome {
	{
		learnScreen = LearnFruits.class;
		memoryScreen = Nextlevel_Fruits.class;
		spotScreen = SpotFruits.class;
	}
}
