package com.dortavik.vegetable;

import android.widget.ImageView;

/**
 * A card turned face up in the memory games: its view and its column x and row y on the board.
 */
public class Card {

	public ImageView button;
	public int x;
	public int y;

	public Card(ImageView button, int x, int y) {
		this.button = button;
		this.x = x;
		this.y = y;
	}
}
