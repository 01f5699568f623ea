/*
 * Runs a fruit memory game on a 6 by 2 grid of face-down cards that hides six pairs, where the
 * player turns two cards at a time and matched pairs vanish. onCreate sets up the ad, sounds and
 * navigation buttons, then newGame builds the grid and loadCards deals the values. ButtonListener
 * turns cards under the shared lock and, on a second distinct card, schedules UpdateCardsHandler.
 * The handler compares the pair, plays a sound, hides or flips the cards back, and clears
 * firstCard and secondCard so clicks are accepted again. After six matches a well-done message
 * replaces the grid.
 */
package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

public class Nextlevel_Fruits extends Activity {
	RelativeLayout tr;

	Animation animation1;
	Animation centeranimation;

	Animation animation2;

	ImageButton back;
	ImageButton home;

	/**
	 * Set by newGame; being static, it is shared by every instance of this activity.
	 */
	private static int ROW_COUNT = -1;

	private static int COL_COUNT = -1;

	int turns;

	/**
	 * Serializes card clicks and the pair check in UpdateCardsHandler, which both read and write
	 * firstCard and secondCard.
	 */
	private static Object lock = new Object();

	private TableLayout mainTable;
	private Context context;

	private ButtonListener buttonListener;

	/**
	 * firstCard and secondCard hold the turned-up cards; while both are set, clicks are ignored
	 * until checkCards clears them.
	 */
	private Card firstCard;

	private Card secondCard;

	private UpdateCardsHandler handler;

	private List<Drawable> images;

	/**
	 * Indexed [column][row]; each value is an index into images and appears on exactly two cells.
	 */
	private int[][] cards;

	private Drawable backImage;
	MediaPlayer mp;
	TextView welldone;
	Typeface custom_font;

	/**
	 * Number of matched pairs; the game ends when it reaches six, half of the 12 cards.
	 */
	private int count = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_fruits);
		// Created first because the back and home listeners and ButtonListener all post to it or
		// clear it.
		handler = new UpdateCardsHandler();

		final AdView mAdView = (AdView) findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		loadImages();

		backImage = getResources().getDrawable(R.drawable.memory_card);

		mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);

		custom_font = Typeface.createFromAsset(getAssets(),
				"tooneynoodle.ttf");
		back = (ImageButton) findViewById(R.id.back);

		welldone = (TextView) findViewById(R.id.well_text);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The sound is stopped and released before leaving, and pending checks are removed
				// so none runs after finish.
				mp.stop();
				mp.release();
				finish();
				handler.removeCallbacksAndMessages(null);
				final Intent intent = new Intent(getApplication(),
						FruitsHome.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);

			}
		});

		home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mp.stop();
				mp.release();
				finish();
				handler.removeCallbacksAndMessages(null);
				Intent intent1 = new Intent(getApplication(), Main.class);
				startActivity(intent1);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);

			}
		});
		// Must exist before newGame, since createImageButton attaches it to every card.
		buttonListener = new ButtonListener();
		mainTable = (TableLayout) findViewById(R.id.TableLayout03);
		context = mainTable.getContext();

		// Six columns and two rows give 12 cards, that is, six pairs.
		newGame(6, 2);
	}

	private void newGame(final int c, final int r) {

		ROW_COUNT = r;
		COL_COUNT = c;

		cards = new int[COL_COUNT][ROW_COUNT];

		tr = (RelativeLayout) findViewById(R.id.TableRow03);
		tr.removeAllViews();
		// A fresh table replaces the one inside the container, so a later call to newGame discards
		// the old grid.
		mainTable = new TableLayout(context);
		tr.addView(mainTable);

		for (int y = 0; y < ROW_COUNT; y++) {
			mainTable.addView(createRow(y));
		}

		firstCard = null;

		loadCards();

	}

	private void loadImages() {
		images = new ArrayList<Drawable>();
		images.add(getResources().getDrawable(R.drawable.watermelon2));
		images.add(getResources().getDrawable(R.drawable.strawberry1));
		images.add(getResources().getDrawable(R.drawable.starfruit1));
		images.add(getResources().getDrawable(R.drawable.pomegranate1));
		images.add(getResources().getDrawable(R.drawable.plums1));
		images.add(getResources().getDrawable(R.drawable.manggis1));
		images.add(getResources().getDrawable(R.drawable.papaya2));
		images.add(getResources().getDrawable(R.drawable.cashewfruit2));
		images.add(getResources().getDrawable(R.drawable.grapes2));
		images.add(getResources().getDrawable(R.drawable.kiwi2));
		images.add(getResources().getDrawable(R.drawable.durian2));
		images.add(getResources().getDrawable(R.drawable.banana2));

	}

	/**
	 * Deals the grid by drawing each number from 0 to size-1 once at random and storing it modulo
	 * size/2, so every value from 0 to size/2-1 lands on exactly two cells.
	 */
	private void loadCards() {
		try {

			final int size = ROW_COUNT * COL_COUNT;

			Log.i("loadCards()", "size=" + size);

			final ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) {
				list.add(new Integer(i));
			}

			final Random random = new Random();
			int r;

			// Counting down, the list holds i+1 numbers, so nextInt(i+1) can pick any remaining
			// one; at i equal to 0 only one is left and index 0 is taken.
			for (int i = size - 1; i >= 0; i--) {
				r = 0;
				if (i > 0)
					r = random.nextInt(i + 1);
				r = list.remove(r);

				// Cell i goes to column i % COL_COUNT and row i / COL_COUNT: with 6 columns, i=8
				// lands in column 2, row 1, and a drawn 7 or 1 both become value 1.
				cards[i % COL_COUNT][i / COL_COUNT] = r % (size / 2);

				Log.i("loadCards()", "card[" + (i % COL_COUNT) + "]["
						+ (i / COL_COUNT) + "]="
						+ cards[i % COL_COUNT][i / COL_COUNT]);

			}

		} catch (Exception e) {
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(final int y) {

		final TableRow row = new TableRow(context);
		row.setHorizontalGravity(Gravity.CENTER);

		for (int x = 0; x < COL_COUNT; x++) {
			row.addView(createImageButton(x, y));
		}

		return row;
	}

	private View createImageButton(final int x, final int y) {
		final ImageView button = new ImageView(context);

		button.setBackgroundDrawable(backImage);
		// the view id encodes the grid position, decoded in ButtonListener
		button.setId(100 * x + y);
		button.setOnClickListener(buttonListener);

		// Each call reloads both animations, so once the grid is built all cards share the
		// instances loaded for the last card.
		animation1 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.to_middle);

		return button;
	}

	class ButtonListener implements View.OnClickListener {

		public void onClick(final View view) {

			synchronized (lock) {
				// A further click while a pair awaits its check is dropped.
				if (firstCard != null && secondCard != null) {
					return;
				}

				final int id = view.getId();
				// Reverses 100*x+y: id 301 gives column 3, row 1; this holds while rows stay under
				// 100.
				final int x = id / 100;
				final int y = id % 100;
				turnCard((ImageView) view, x, y);

			}
		}

		private void turnCard(final ImageView button, final int x, final int y) {

			// With 12 cards the values run from 0 to 5, so only the first six images are shown.
			button.setImageDrawable(images.get(cards[x][y]));
			button.setBackgroundResource(R.drawable.memory_card_turned);
			button.setPadding(3, 3, 3, 3);
			button.setAnimation(animation1);

			animation1.start();

			if (firstCard == null) {
				firstCard = new Card(button, x, y);
			} else {
				// Clicking the already turned first card again changes nothing, and the game keeps
				// waiting for a different card.
				if (firstCard.x == x && firstCard.y == y) {
				} else {
					secondCard = new Card(button, x, y);
					turns++;

					// The task is only posted to handler as a Runnable; its run sends message 0,
					// which reaches handleMessage and so checkCards.
					final TimerTask tt = new TimerTask() {
						@Override
						public void run() {
							try {
								synchronized (lock) {
									handler.sendEmptyMessage(0);
								}
							} catch (final Exception e) {
								Log.e("E1", e.getMessage());
							}
						}
					};

					// The 500 ms delay keeps the second card visible before checkCards runs. The
					// message goes through handler, so the check runs on the thread that created
					// it in onCreate, and back and home can drop it while it is pending.
					handler.postDelayed(tt, 500);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The player is released and pending checks are dropped, so no delayed task touches them
		// after leaving.
		mp.release();
		handler.removeCallbacksAndMessages(null);
		super.onBackPressed();
		Intent back = new Intent(getApplication(), FruitsHome.class);
		startActivity(back);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	class UpdateCardsHandler extends Handler {

		public void handleMessage(final Message msg) {
			synchronized (lock) {
				checkCards();
			}
		}

		/**
		 * Runs on the handler's thread under lock, with firstCard and secondCard both set by
		 * turnCard.
		 */
		public void checkCards() {

			// The previous player is reset, and released before mp is replaced with a new sound
			// below.
			mp.reset();
			if (cards[secondCard.x][secondCard.y] == cards[firstCard.x][firstCard.y]) {
				if (!mp.isPlaying()) {
					mp.release();
					mp = MediaPlayer.create(getApplicationContext(),
							R.raw.right);
					mp.start();
					Animation zoomOut = AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.zoom_out);
					firstCard.button.setAnimation(zoomOut);
					zoomOut.start();

					// Once disabled and invisible, matched cards can no longer be clicked.
					firstCard.button.setEnabled(false);
					firstCard.button.setVisibility(android.view.View.INVISIBLE);
					secondCard.button.setAnimation(zoomOut);
					zoomOut.start();
					secondCard.button.setEnabled(false);
					secondCard.button
							.setVisibility(android.view.View.INVISIBLE);

					count++;
					// Six pairs cover all 12 cards.
					if (count == 6) {

						// A posted Runnable runs directly rather than through handleMessage, so
						// this end-of-game step does not call checkCards again; the 1500 ms delay
						// lets the last match sound and zoom play first.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								mp.release();
								mp = MediaPlayer.create(
										getApplicationContext(), R.raw.weldone);
								mp.start();
								welldone.setText("WELL DONE");
								welldone.setTypeface(custom_font);
								welldone.setVisibility(android.view.View.VISIBLE);
								// Removing the grid leaves only the well-done text on screen.
								tr.removeAllViews();

							}
						}, 1500);

					}
				}
			} else {
				mp.reset();
				if (!mp.isPlaying()) {
					mp.release();
					mp = MediaPlayer.create(getApplicationContext(),
							R.raw.wrong);
					mp.start();

					// Both cards get the back image and zero padding again, undoing what turnCard
					// set.
					secondCard.button.setAnimation(animation2);
					animation2.start();
					secondCard.button.setBackgroundDrawable(backImage);
					secondCard.button.setAnimation(animation1);
					secondCard.button.setPadding(0, 0, 0, 0);
					animation1.start();
					secondCard.button
							.setImageResource(R.drawable.memory_card);

					firstCard.button.setAnimation(animation2);
					secondCard.button.setPadding(0, 0, 0, 0);
					animation2.start();
					firstCard.button.setBackgroundDrawable(backImage);
					firstCard.button.setAnimation(animation1);
					firstCard.button.setPadding(0, 0, 0, 0);
					animation1.start();
					firstCard.button.setImageResource(R.drawable.memory_card);

					firstCard.button.setPadding(0, 0, 0, 0);
				}
			}

			// Clearing both cards lets ButtonListener accept clicks again.
			firstCard = null;
			secondCard = null;
		}
	}
}
