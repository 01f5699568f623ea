/*
 * Steps a child through a fixed list of fruits: for the current position it shows a picture and a
 * name and plays a spoken clip. Three parallel arrays are read with one index, count, which left
 * swipes and the next button raise and right swipes and the pre button lower. A single MediaPlayer
 * field is shared by every handler, and stopPlaying releases it before most new clips. An intro
 * sound plays first, and a task posted 1200 ms later shows the first fruit. Home, back and the
 * system back key stop the sound and cancel that task before opening another screen.
 */
package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The Class LearnFruits.
 */
public class LearnFruits extends Activity {

	ImageView img;

	TextView text;

	/**
	 * Player for the clip now sounding, shared by every handler below; stopPlaying releases it and
	 * leaves it null until the next create.
	 */
	MediaPlayer mp;

	/**
	 * Holds the delayed first-fruit task, so the leaving handlers can clear it and it cannot fire
	 * after the screen is left.
	 */
	Handler handler;

	Typeface custom_font;

	/**
	 * The image uses animation (move) and the name uses animation1 (left) on every change of
	 * fruit.
	 */
	Animation animation, animation1;

	private GestureDetector gestureDetector;

	ImageButton home, back, pre, next;

	/** Drawables of the fruits, in display order. */
	int[] img_name = { R.drawable.apple, R.drawable.apricot,
			R.drawable.avacado, R.drawable.banana, R.drawable.cashewfruit,
			R.drawable.durian, R.drawable.grapes, R.drawable.kiwi,
			R.drawable.manggis, R.drawable.mango, R.drawable.orange,
			R.drawable.papaya, R.drawable.pears, R.drawable.pineapple,
			R.drawable.plums, R.drawable.pomegranate, R.drawable.starfruit,
			R.drawable.strawberry, R.drawable.watermelon };

	/** Names of the fruits, matching img_name. */
	String[] image = { "APPLE", "APRICOT", "AVACADO", "BANANA",
			"CASHEW FRUIT", "DURIAN", "GRAPES", "KIWI", "MANGGIS", "MANGO",
			"ORANGE", "PAPAYA", "PEARS", "PINEAPPLE", "PLUMS", "POMEGRANATE",
			"STAR FRUIT", "STRAWBERRY", "WATERMELON" };

	/** Spoken names of the fruits, matching img_name. */
	int[] audio = { R.raw.apple, R.raw.apricot, R.raw.avacado, R.raw.banana,
			R.raw.cashewfruit, R.raw.durian, R.raw.grapes, R.raw.kiwi,
			R.raw.manggis, R.raw.mango, R.raw.orange, R.raw.papaya,
			R.raw.pears, R.raw.pineapple, R.raw.plums, R.raw.pomogrante, R.raw.starfruit, R.raw.strawberry, R.raw.watermelon };

	/** Index of the fruit currently shown. */
	int count = 0;

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_fruits);
		// In a new instance mp is still null, so this call does nothing here.
		stopPlaying();
		// Intro clip; the delayed task below stops and replaces it.
		mp = MediaPlayer.create(getApplicationContext(), R.raw.lets_learn);
		mp.start();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		home = (ImageButton) findViewById(R.id.home);
		back = (ImageButton) findViewById(R.id.back);
		pre = (ImageButton) findViewById(R.id.pre);
		next = (ImageButton) findViewById(R.id.next1);
		img = (ImageView) findViewById(R.id.fruits);
		text = (TextView) findViewById(R.id.text);
		// Loaded once from assets and reapplied each time the name text changes.
		custom_font = Typeface.createFromAsset(getAssets(), "Chunkfive.otf");
		text.setTypeface(custom_font);
		animation1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.left);
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		gestureDetector = new GestureDetector(this, new SingleTapConfirm());

		// Touch handling on the picture; a tap replays the clip for the current count through a
		// fresh player.
		img.setOnTouchListener(new SwipeDetect() {
			@Override
			public void onClick() {
				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(), audio[count]);
				mp.start();

			}

			@Override
			public void onSwipeRight() {

				// A right swipe moves backwards; at the first fruit count stays 0, the first fruit
				// is shown and voiced again, and pre stays hidden.
				if (count == 0) {
					pre.setVisibility(View.GONE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
				} else if (count <= img_name.length - 1) {
					next.setVisibility(View.VISIBLE);
					--count;
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.startAnimation(animation1);
					text.setTypeface(custom_font);
					next.setVisibility(View.VISIBLE);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
					if (count == 0) {
						pre.setVisibility(View.GONE);
					}
				}
			}

			@Override
			
			/** Called when LEFT Swipe is detected. */
			public void onSwipeLeft() {

				// A left swipe moves forward; from 0 it goes to 1 and reveals pre, and with 19
				// entries index 1 cannot be the last, so no end check is needed here.
				if (count == 0) {
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
				} else if (count < img_name.length - 1) {
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
					// With 19 fruits, a swipe from 17 lands on 18 and next is hidden; INVISIBLE
					// keeps its layout space, unlike pre, which uses GONE.
					if (count == img_name.length - 1) {
						next.setVisibility(View.INVISIBLE);
					}
				}

			}

		});

		// Show the first fruit once the intro sound has had time to play
		handler = new Handler();
		// Runs 1200 ms later and shows whatever count is at that moment, so a swipe made before
		// then is honoured.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(), audio[count]);
				mp.start();
				img.setImageResource(img_name[count]);
				img.startAnimation(animation);
				text.setText(image[count]);
				text.setTypeface(custom_font);
				text.startAnimation(animation1);

			}
		}, 1200);
		// When a clip is playing, a new player for the current fruit is created and started;
		// otherwise the existing player is started again.
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mp.isPlaying()) {
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
				}
				mp.start();
			}
		});

		// The list opens at index 0, where there is nothing before it.
		pre.setVisibility(View.GONE);
		// Same steps as onSwipeLeft: advance, reveal pre, and hide next on reaching the last
		// index.
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (count == 0) {
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
				} else if (count < img_name.length - 1) {
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
					if (count == img_name.length - 1) {
						next.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		// Same steps as onSwipeRight: step back unless already at 0, show next, and hide pre on
		// reaching 0.
		pre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (count == 0) {
					pre.setVisibility(View.GONE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
				} else if (count <= img_name.length - 1) {
					next.setVisibility(View.VISIBLE);
					--count;
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.startAnimation(animation1);
					text.setTypeface(custom_font);
					next.setVisibility(View.VISIBLE);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),
							audio[count]);
					mp.start();
					if (count == 0) {
						pre.setVisibility(View.GONE);
					}
				}
			}
		});

		// Ends this screen and opens Main with a slide transition, after silencing audio and
		// clearing the pending task.
		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlaying();
				handler.removeCallbacksAndMessages(null);
				finish();
				Intent i = new Intent(getApplicationContext(), Main.class);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}

		});
		// Opens FruitsHome but does not call finish, so this activity stays on the back stack.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stopPlaying();
				handler.removeCallbacksAndMessages(null);
				Intent back = new Intent(getApplication(), FruitsHome.class);
				startActivity(back);
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});

	}

	/**
	 * Stop playing.
	 */
	public void stopPlaying() {
		// The null check lets this run when no player exists; nulling the field marks the released
		// player as gone.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Gesture listener that confirms single taps.
	 */
	private class SingleTapConfirm extends SimpleOnGestureListener {
		

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.view.GestureDetector.SimpleOnGestureListener#onSingleTapConfirmed
		 * (android.view.MotionEvent)
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			// Returning true reports the confirmed single tap as handled.
			return true;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Stops the sound and the delayed start, as the back button does.
		stopPlaying();
		// Without this, the delayed task could start a clip after the screen is left.
		handler.removeCallbacksAndMessages(null);
		// The default behaviour finishes this activity, and FruitsHome is then started in its
		// place.
		super.onBackPressed();
		Intent back = new Intent(getApplication(), FruitsHome.class);
		startActivity(back);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

}
