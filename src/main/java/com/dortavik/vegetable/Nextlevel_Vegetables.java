/*
 * Runs a card-matching memory game on a 6 by 2 grid of vegetable pictures. onCreate loads images,
 * sounds and buttons, then calls newGame, which builds rows of image views and shuffles pair
 * values into cards. A click goes to ButtonListener, which shows a card's face; after a second
 * card it posts a delayed task that messages UpdateCardsHandler. checkCards then hides a matching
 * pair or turns both back, and clears firstCard and secondCard so clicks are accepted again. The
 * static lock, the shared MediaPlayer mp and count carry state between these steps.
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

public class Nextlevel_Vegetables extends Activity 
{
	Typeface custom_font;
	int turns;
	/**
	 * Static, yet newGame assigns them through this, so every instance shares the last grid size;
	 * loadCards and createRow read them.
	 */
	private static int ROW_COUNT = -1;
	private static int COL_COUNT = -1;

	MediaPlayer mp;
	Animation centeranimation;
	RelativeLayout tr ;
	Animation animation1,animation2;
	ImageButton back,home;
	TextView welldone ;
	
	/**
	 * Static, so the lock is shared by every instance of this activity. It guards firstCard and
	 * secondCard between clicks and the delayed check.
	 */
	private static Object lock = new Object();
	private Drawable backImage;


	private UpdateCardsHandler handler;
	private ButtonListener buttonListener;

	private List<Drawable> images;
	private Context context;
	private TableLayout mainTable;

	private Card firstCard, secondCard;
	/**
	 * Number of matched pairs; checkCards ends the game when it reaches 6.
	 */
	private int count=0;

	/**
	 * Indexed [column][row]; each value is a pair number and also the index into images of that
	 * card's face.
	 */
	private int[][] cards;
	
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memory_vegetables);
		 handler = new UpdateCardsHandler();
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		loadImages();

		this.backImage = getResources().getDrawable(R.drawable.memory_card);
		
		mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
		custom_font= Typeface.createFromAsset(getAssets(), "tooneynoodle.ttf");

		back = (ImageButton)findViewById(R.id.back);
		welldone = (TextView)findViewById(R.id.well_text);
		
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				
				// Stops and releases mp, then clears the handler so a pending check or the
				// well-done task cannot run after the activity finishes.
				mp.stop();
				mp.release();
				finish();
				 handler.removeCallbacksAndMessages(null);
				 
				Intent intent = new Intent(getApplication(), VegetablesHome.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		home = (ImageButton)findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mp.stop();
				mp.release();
				finish();
				 handler.removeCallbacksAndMessages(null);
				Intent intent = new Intent(getApplication(), Main.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		
		
		
		this.buttonListener = new ButtonListener();

		this.mainTable = (TableLayout) this.findViewById(R.id.TableLayout03);

		this.context = this.mainTable.getContext();
		
		// Six columns and two rows give 12 cards, that is six pairs.
		this.newGame(6, 2);
	}

	private void newGame(int c, int r) 
	{
		this.ROW_COUNT = r;
		this.COL_COUNT = c;

		// cards must be allocated here, before loadCards fills it and before any click reads it.
		this.cards = new int[COL_COUNT][ROW_COUNT];
		tr = (RelativeLayout)findViewById(R.id.TableRow03);

		// Replaces whatever table the container held with a fresh, empty TableLayout.
		tr.removeAllViews();
		this.mainTable = new TableLayout(this.context);
		tr.addView(mainTable);
		for (int y = 0; y < ROW_COUNT; y++) 
	{
			TableRow row = this.createRow(y);
			mainTable.addView(row);
			}
		this.firstCard = null;
		this.loadCards();
	}

	/**
	 * The order of this list fixes the pair numbers: value v shows images.get(v). Seven pictures
	 * are loaded, but a 6 by 2 grid only uses values 0 to 5, because size / 2 is 6.
	 */
	private void loadImages() 
	{
		this.images = new ArrayList<Drawable>();
		this.images.add(getResources().getDrawable(R.drawable.bottlegourd1));
		this.images.add(getResources().getDrawable(R.drawable.tomato2));
		this.images.add(getResources().getDrawable(R.drawable.redchilly1));
		this.images.add(getResources().getDrawable(R.drawable.raddish2));
		this.images.add(getResources().getDrawable(R.drawable.pototo1));
		this.images.add(getResources().getDrawable(R.drawable.pumpkin1));
		this.images.add(getResources().getDrawable(R.drawable.mushroom2));

	}

	private void loadCards() 
	{
		try 
	{
			// Walks the positions from last to first, takes a random number still left in list for
			// each, and maps it to a pair value with t % (size / 2). For size 12, the numbers 3
			// and 9 both give 3, so each value lands on exactly two positions. Position i is
			// column i % COL_COUNT, row i / COL_COUNT; for example, i = 7 gives column 1, row 1.
			int size = ROW_COUNT * COL_COUNT;

			Log.i("loadCards()", "size=" + size);
			
		ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < size; i++) 
		{
				list.add(new Integer(i));
				}
			
			Random r = new Random();
			for (int i = size - 1; i >= 0; i--) 
			{
				int t = 0;
				// list has i + 1 entries at this point, so nextInt(i + 1) picks any of them; when
				// i is 0 only index 0 is left.
				if (i > 0) {
					t = r.nextInt(i + 1);
				}
				
				// remove(int) removes by index and returns the stored number, which becomes the
				// card's source value.
				t = list.remove(t);
				cards[i % COL_COUNT][i / COL_COUNT] = t % (size / 2);
				Log.i("loadCards()", "card[" + i % COL_COUNT + "][" + i / COL_COUNT
						+ "]=" + cards[i % COL_COUNT][i / COL_COUNT]);
			}
		} 
	catch (Exception e) 
		{
			Log.e("loadCards()", e + "");
		}
	}

	private TableRow createRow(int y) 
	{
		int x = 0;
		TableRow row = new TableRow(this.context);
		row.setHorizontalGravity(Gravity.CENTER);
		for (x = 0; x < COL_COUNT; x++) 
	{
			row.addView(this.createImageButton(x, y));
		}
		return row;
	}

	private View createImageButton(int x, int y) 
	{
		ImageView button = new ImageView(context);
		button.setBackgroundDrawable(this.backImage);
		// the id encodes the card position as column * 100 + row
		button.setId(100 * x + y);
		 
		button.setOnClickListener(buttonListener);

		 // Reloaded for every button, so the fields keep the last pair loaded, and all cards share
		 // those two Animation objects.
		 animation1 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		 animation2 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		return button;
	}

	class ButtonListener implements View.OnClickListener 
	{
		@Override
		public void onClick(View v) 
	{
			synchronized (lock) 
			{
				// Accepts a click only while fewer than two cards are face up; once both are set,
				// clicks are ignored until checkCards clears them.
				if (firstCard == null || secondCard == null) 
			{
					int id = v.getId();
					// Reverses the id from createImageButton: for example, 401 gives column 4, row
					// 1. This holds while there are fewer than 100 rows.
					int x = id / 100;
					int y = id % 100;
					this.turnCard((ImageView) v, x, y);
				}
			}
		}

		private void turnCard(ImageView button, int x, int y) 
		{
			button.setImageDrawable(images.get(cards[x][y]));
			button.setBackgroundResource(R.drawable.memory_card_turned);
			button.setPadding(3, 3, 3, 3);
			button.setAnimation(animation1);
			animation1.start();
			if (firstCard == null) 
			{
				firstCard = new Card(button, x, y);
			} 
			else
			{
				// A second click on the first card does nothing, so a card cannot be paired with
				// itself.
				if (firstCard.x == x && firstCard.y == y) 
				{
					return;
					}

				secondCard = new Card(button, x, y);
				turns++;

				// The task only sends a message to handler, which was created on the main thread
				// in onCreate, so checkCards and its view changes run there. Posting the task
				// there too lets back and home drop a pending check.
				TimerTask tt = new TimerTask() 
				{

					@Override
					public void run() 
					{
						try
						{
							synchronized (lock)
							{
								handler.sendEmptyMessage(0);
							}
						} 
						catch (Exception e) 
						{
							Log.e("E1", e.getMessage());
						}

					}
				};

				// The 500 ms delay keeps the second card visible before it is checked.
				handler.postDelayed(tt, 500);
			}

		}
	}


	class UpdateCardsHandler extends Handler 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			synchronized (lock) 
		{
				this.checkCards();
			}
		}

		public void checkCards() 
		{
			// After reset the player is idle, so isPlaying is false and the sound branch below
			// runs.
			mp.reset();
			// Compares pair numbers, not the drawables shown.
			if (cards[secondCard.x][secondCard.y] == cards[firstCard.x][firstCard.y]) 
		{
				 if(!mp.isPlaying())
                 {
					 mp.release();
					 mp = MediaPlayer.create(getApplicationContext(), R.raw.right);
                 	mp.start();

				 
				 Animation zoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
					firstCard.button.setAnimation(zoomOut);
					zoomOut.start();
					// Each matched card is disabled and made invisible; INVISIBLE keeps its space,
					// so the other cards in the row do not shift.
					firstCard.button.setEnabled(false);
					 firstCard.button.setVisibility(View.INVISIBLE);
					 
					 secondCard.button.setAnimation(zoomOut);
						zoomOut.start();
						secondCard.button.setEnabled(false);
						 secondCard.button.setVisibility(View.INVISIBLE);
				 

				count=count+1;

				// Six matches clear every pair in the grid. After 1.5 s the task plays the
				// well-done sound, shows the text and removes the board from its container.
				if(count==6)
				{
				 handler.postDelayed(new Runnable() {
				 public void run() {
				 mp.release();
				 mp = MediaPlayer.create(getApplicationContext(), R.raw.weldone);
				 mp.start();
				 welldone.setText("WELL DONE");
				 welldone.setTypeface(custom_font);
				 welldone.setVisibility(View.VISIBLE);
				 tr.removeAllViews();

				 }
				 }, 1500);
				 }
				 }
				}
			else 
				{
				 mp.reset();
					if(!mp.isPlaying()){
						mp.release();
						mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
						mp.start();

						// On a mismatch, both cards get the back image again and zero padding,
						// which undoes the face image, turned background and padding of 3 that
						// turnCard set.
						secondCard.button.setAnimation(animation2);
						animation2.start();
						secondCard.button.setBackgroundDrawable(backImage);
						secondCard.button.setAnimation(animation1);
					secondCard.button.setPadding(0, 0, 0, 0);

					animation1.start();
					secondCard.button.setImageResource(R.drawable.memory_card);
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
			// Runs for both outcomes, so ButtonListener can start a new pair.
			firstCard = null;
			secondCard = null;
		}
	}
	
	/**
	 * Like the back button, this releases mp, drops pending checks and the well-done task, and
	 * then opens VegetablesHome with the same slide transition.
	 */
	public void onBackPressed() {
		mp.release();
		handler.removeCallbacksAndMessages(null);
		super.onBackPressed();
		Intent back = new Intent(getApplication(),VegetablesHome.class);
		startActivity(back);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
