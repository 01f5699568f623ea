/*
 * Runs a spot-the-picture game: a shuffled order of 24 indices picks a target, its sound clip
 * plays, and the player taps one of 24 images whose view ids equal their array positions. The
 * fields k (round), i (target index num[k]), count (wrong taps) and mp (the one current
 * MediaPlayer) are shared by onCreate's listeners, check and the delayed Runnables. A correct tap
 * or a tapped overlay advances k and, 800 ms later, plays the next prompt. Three wrong taps or the
 * find button show the overlay img1[i] over the target. After the last target, a well-done clip
 * and text end the game.
 */
package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class SpotFlowers extends Activity implements
		android.media.MediaPlayer.OnErrorListener {
	/**
	 * Holds the player in use. New sounds usually replace it only after stopPlaying or release,
	 * and the tap and find listeners ignore input while it is playing.
	 */
	MediaPlayer mp;
	Handler handler, handler1;
	/**
	 * Prompt clips in the same order as img and img1, so audio[i] is the clip for target index i.
	 */
	int[] audio = { R.raw.amaryllis, R.raw.apple, R.raw.banana,
			R.raw.brocouli, R.raw.cabbage, R.raw.calla, R.raw.carnation,
			R.raw.chrysanthemum, R.raw.corn, R.raw.durian, R.raw.garlic,
			R.raw.grapes, R.raw.greenchilli, R.raw.hawaiian, R.raw.lemon,
			R.raw.mango, R.raw.morningglory, R.raw.onion, R.raw.plums,
			R.raw.pomogrante, R.raw.poppysred, R.raw.potato, R.raw.rose,
			R.raw.strawberry };
	int weldon = R.raw.weldone;
	ImageButton find, home, back;
	TextView well;
	int j;
	ImageView amaryllis, apple, banana, broccoli, cabbage, calla, carnation,
			chrysanthemum, corn, durian, garlic, grapes, greenchilly,
			hawaiianflower, lemon, mango, morningglory, onion, plums,
			pomegranate, poppiesred, potato, rose, strawberry;
	ImageView amaryllis1, apple1, banana1, broccoli1, cabbage1, calla1,
			carnation1, chrysanthemum1, corn1, durian1, garlic1, grapes1,
			greenchilly1, hawaiianflower1, lemon1, mango1, morningglory1,
			onion1, plums1, pomegranate1, poppiesred1, potato1, rose1,
			strawberry1;
	/**
	 * Array initializers run while these fields are still null, so every slot starts null and
	 * onCreate fills it after findViewById.
	 */
	ImageView[] img = { amaryllis, apple, banana, broccoli, cabbage, calla,
			carnation, chrysanthemum, corn, durian, garlic, grapes,
			greenchilly, hawaiianflower, lemon, mango, morningglory, onion,
			plums, pomegranate, poppiesred, potato, rose, strawberry };
	ImageView[] img1 = { amaryllis1, apple1, banana1, broccoli1, cabbage1,
			calla1, carnation1, chrysanthemum1, corn1, durian1, garlic1,
			grapes1, greenchilly1, hawaiianflower1, lemon1, mango1,
			morningglory1, onion1, plums1, pomegranate1, poppiesred1, potato1,
			rose1, strawberry1 };
	Animation animation;
	/**
	 * Round order: after the shuffle, num[k] is the target for round k, and each index appears
	 * once over the 24 rounds.
	 */
	Integer[] num={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23};
	/**
	 * count is the wrong taps in the current round, k the round from 0 to num.length-1, and i the
	 * current target index num[k].
	 */
	int count = 0, k = 0, i = 0;
	Typeface custom_font;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_flowers);

		// Look up the AdView as a resource and load a request.
		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		handler1 = new Handler();
		// Even with a zero delay, this runs only after onCreate returns, so its stopPlaying
		// releases the unstarted right player created below before the intro clip starts.
		handler1.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(),
						R.raw.spot_the_element);
				mp.start();
			}
		}, 0);
		
		custom_font= Typeface.createFromAsset(getAssets(), "Chunkfive.otf");
		
		//shuffle the ids
		long seed = System.nanoTime();
		// Arrays.asList is backed by num, so the shuffle reorders num itself; if num becomes {7,
		// 0, 19, ...}, round 0 asks for index 7.
		Collections.shuffle(Arrays.asList(num), new Random(seed));
		
		back = (ImageButton) findViewById(R.id.back);
		home = (ImageButton) findViewById(R.id.home);
		well = (TextView) findViewById(R.id.welldone);
		find = (ImageButton) findViewById(R.id.find);
		// img
		amaryllis = (ImageView) findViewById(R.id.amaryllis);
		apple = (ImageView) findViewById(R.id.apple);
		banana = (ImageView) findViewById(R.id.banana);
		broccoli = (ImageView) findViewById(R.id.broccoli);
		cabbage = (ImageView) findViewById(R.id.cabbage);
		calla = (ImageView) findViewById(R.id.calla);
		carnation = (ImageView) findViewById(R.id.carnation);
		chrysanthemum = (ImageView) findViewById(R.id.chrysanthemum);
		corn = (ImageView) findViewById(R.id.corn);
		durian = (ImageView) findViewById(R.id.durian);
		garlic = (ImageView) findViewById(R.id.garlic);
		grapes = (ImageView) findViewById(R.id.grapes);
		greenchilly = (ImageView) findViewById(R.id.greenchilly);
		hawaiianflower = (ImageView) findViewById(R.id.hawaiianflower);
		lemon = (ImageView) findViewById(R.id.lemon);
		mango = (ImageView) findViewById(R.id.mango);
		morningglory = (ImageView) findViewById(R.id.morningglory);
		onion = (ImageView) findViewById(R.id.onion);
		plums = (ImageView) findViewById(R.id.plums);
		pomegranate = (ImageView) findViewById(R.id.pomegranate);
		poppiesred = (ImageView) findViewById(R.id.poppiesred);
		potato = (ImageView) findViewById(R.id.potato);
		rose = (ImageView) findViewById(R.id.rose);
		strawberry = (ImageView) findViewById(R.id.strawberry);

		// Gives mp a player before any tap, since the image and find listeners call mp.isPlaying()
		// and check calls mp.reset() on it.
		mp = MediaPlayer.create(getApplicationContext(), R.raw.right);
		// find stays off until the first prompt starts, 1500 ms later.
		find.setEnabled(false);

		// imagearray img
		img[0] = amaryllis;
		img[1] = apple;
		img[2] = banana;
		img[3] = broccoli;
		img[4] = cabbage;
		img[5] = calla;
		img[6] = carnation;
		img[7] = chrysanthemum;
		img[8] = corn;
		img[9] = durian;
		img[10] = garlic;
		img[11] = grapes;
		img[12] = greenchilly;
		img[13] = hawaiianflower;
		img[14] = lemon;
		img[15] = mango;
		img[16] = morningglory;
		img[17] = onion;
		img[18] = plums;
		img[19] = pomegranate;
		img[20] = poppiesred;
		img[21] = potato;
		img[22] = rose;
		img[23] = strawberry;
		// img1
		amaryllis1 = (ImageView) findViewById(R.id.amaryllis1);
		apple1 = (ImageView) findViewById(R.id.apple1);
		banana1 = (ImageView) findViewById(R.id.banana1);
		broccoli1 = (ImageView) findViewById(R.id.broccoli1);
		cabbage1 = (ImageView) findViewById(R.id.cabbage1);
		calla1 = (ImageView) findViewById(R.id.calla1);
		carnation1 = (ImageView) findViewById(R.id.carnation1);
		chrysanthemum1 = (ImageView) findViewById(R.id.chrysanthemum1);
		corn1 = (ImageView) findViewById(R.id.corn1);
		durian1 = (ImageView) findViewById(R.id.durian1);
		garlic1 = (ImageView) findViewById(R.id.garlic1);
		grapes1 = (ImageView) findViewById(R.id.grapes1);
		greenchilly1 = (ImageView) findViewById(R.id.greenchilly1);
		hawaiianflower1 = (ImageView) findViewById(R.id.hawaiianflower1);
		lemon1 = (ImageView) findViewById(R.id.lemon1);
		mango1 = (ImageView) findViewById(R.id.mango1);
		morningglory1 = (ImageView) findViewById(R.id.morningglory1);
		onion1 = (ImageView) findViewById(R.id.onion1);
		plums1 = (ImageView) findViewById(R.id.plums1);
		pomegranate1 = (ImageView) findViewById(R.id.pomegranate1);
		poppiesred1 = (ImageView) findViewById(R.id.poppiesred1);
		potato1 = (ImageView) findViewById(R.id.potato1);
		rose1 = (ImageView) findViewById(R.id.rose1);
		strawberry1 = (ImageView) findViewById(R.id.strawberry1);

		// imagearray img1
		img1[0] = amaryllis1;
		img1[1] = apple1;
		img1[2] = banana1;
		img1[3] = broccoli1;
		img1[4] = cabbage1;
		img1[5] = calla1;
		img1[6] = carnation1;
		img1[7] = chrysanthemum1;
		img1[8] = corn1;
		img1[9] = durian1;
		img1[10] = garlic1;
		img1[11] = grapes1;
		img1[12] = greenchilly1;
		img1[13] = hawaiianflower1;
		img1[14] = lemon1;
		img1[15] = mango1;
		img1[16] = morningglory1;
		img1[17] = onion1;
		img1[18] = plums1;
		img1[19] = pomegranate1;
		img1[20] = poppiesred1;
		img1[21] = potato1;
		img1[22] = rose1;
		img1[23] = strawberry1;
		// imgid
		for (int x = 0; x < img1.length; x++) {
			img1[x].setId(x);
		}
		for (int x = 0; x < img.length; x++) {

			// The id doubles as the array index, so the shared listener reads the tapped position
			// back with getId(); tapping broccoli gives j = 3.
			img[x].setId(x);
			img[x].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps made while any sound plays are dropped, so a tap cannot overlap the
					// prompt or the right and wrong feedback.
					if (!mp.isPlaying()) {				
						j = 0;
						j = v.getId();
						boolean result = check(i, j);
						if (result) {
							// k at num.length-1 means this was the last target, so no next prompt
							// is queued and the game ends here.
							if (k == num.length-1) {
								find.setEnabled(false);
								img[j].setVisibility(ImageView.INVISIBLE);
								stopPlaying();
								mp = MediaPlayer.create(getApplicationContext(),
										R.raw.right);
								mp.start();
								mp.setVolume(0.5f, 0.5f);
								// The chime plays on under the well-done clip and releases itself.
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer chime) {
										chime.release();
									}
								});
								mp = MediaPlayer.create(getApplicationContext(),
										weldon);
								mp.start();
								mp.setVolume(0.5f, 0.5f);
								// The text appears 800 ms later, while the well-done clip is
								// playing.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										well.setVisibility(View.VISIBLE);
										well.setTypeface(custom_font);
										well.setText("WELL DONE");
									}
								}, 800);
							} else {
								// The round advances before the Runnable is posted, so the delayed
								// prompt reads the new i; for example, k goes from 4 to 5 and i
								// becomes num[5].
								k++;
								i = num[k];
								img[j].setVisibility(ImageView.INVISIBLE);
								// Every image stays disabled until the next prompt starts, so no
								// tap is judged against a target that has not been heard yet.
								for (int y = 0; y < img.length; y++) {
									img[y].setEnabled(false);
								}
								stopPlaying();
								mp = MediaPlayer.create(getApplicationContext(),
										R.raw.right);
								mp.start();
								mp.setVolume(0.5f, 0.5f);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										stopPlaying();
										mp = MediaPlayer.create(
												getApplicationContext(),
												audio[i]);
										mp.start();
										mp.setVolume(0.5f, 0.5f);
										find.setEnabled(true);
										for (int y = 0; y < img.length; y++) {
											img[y].setEnabled(true);
										}
									}
								}, 800);
								count = 0;
							}
						}
					}
				}
			});
		}
		// Must come after the shuffle and before the first delayed prompt reads audio[i].
		i = num[k];
		animation = AnimationUtils
				.loadAnimation(getApplicationContext(), R.anim.animation);
		handler = new Handler();
		// After 1500 ms the intro clip is cut off, the first target's prompt plays and find is
		// enabled.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(), audio[i]);
				mp.start();
				mp.setVolume(0.5f, 0.5f);
				find.setEnabled(true);
			}
		}, 1500);
		find.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mp.isPlaying()) {
					// Disabling find at once means it cannot be pressed twice for the same target.
					find.setEnabled(false);
					if (k != num.length-1) {

						img1[i].setVisibility(ImageView.VISIBLE);
						img[i].setAnimation(animation);
						// The listener reads the field i when the overlay is tapped, not when the
						// listener is set, so it acts on whatever target is current at that
						// moment.
						img1[i].setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								img1[i].setVisibility(ImageView.INVISIBLE);
								img[i].setVisibility(ImageView.INVISIBLE);
								img[i].clearAnimation();

								// Tapping the revealed overlay counts as finishing the round, just
								// as a correct tap on the image does.
								k++;
								i = num[k];
								System.out.println("i" + i);
								stopPlaying();
								mp = MediaPlayer.create(getApplicationContext(),
										R.raw.right);
								mp.start();
								mp.setVolume(0.5f, 0.5f);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										stopPlaying();
										mp = MediaPlayer.create(
												getApplicationContext(),
												audio[i]);
										mp.start();
										find.setEnabled(true);
									}
								}, 800);
								count = 0;
							}
						});
						// Resetting count means wrong taps made before find do not add toward the
						// three-tap reveal.
						count = 0;
					} else {
						find.setEnabled(false);
						img1[i].setVisibility(ImageView.VISIBLE);
						img[i].setAnimation(animation);
						img1[i].setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								img1[i].setVisibility(ImageView.INVISIBLE);
								img[i].setVisibility(ImageView.INVISIBLE);
								img[i].clearAnimation();
								stopPlaying();
								mp = MediaPlayer.create(getApplicationContext(),
										weldon);
								mp.start();
								mp.setVolume(0.5f, 0.5f);
								well.setVisibility(View.VISIBLE);
								well.setTypeface(custom_font);
								well.setText("WELL DONE");
							}
						});
					}
				}
			}
		});

		home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlaying();
				finish();
				// Clears the prompts queued on handler, so none of them runs after the activity
				// has finished.
				handler.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), Main.class);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlaying();
				finish();
				handler.removeCallbacksAndMessages(null);
				handler1.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(), FlowersHome.class);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});

	}

	/**
	 * Judges one tap: i1 is the target and j1 the tapped index, and both are copied into the
	 * fields. A mismatch plays the wrong sound and raises count. A match resets count and returns
	 * true, and the image listener then advances the round. mp must be non-null on entry, because
	 * it is reset before either branch.
	 */
	boolean check(int i1, int j1) {
		boolean result = false;
		this.i = i1;
		this.j = j1;
		mp.reset();
		if (this.i != this.j) {
			count++;
			// The reset player is released and replaced by the wrong clip, so mp again holds a
			// playing sound and further taps wait for it to finish.
			mp.release();
			mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
			mp.start();
			mp.setVolume(0.5f, 0.5f);
			// after three wrong taps, reveal the answer
			if (count == 3) {
				img1[i].setVisibility(ImageView.VISIBLE);
				img[i].startAnimation(animation);
				img1[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						img1[i].setVisibility(ImageView.INVISIBLE);
						img[i].setVisibility(ImageView.INVISIBLE);
						img[i].clearAnimation();
						// On the last round the overlay ends the game, as it does after find, and k
						// stays at 23.
						if (k != num.length-1) {
							k++;
							i = num[k];
							stopPlaying();
							mp = MediaPlayer.create(getApplicationContext(),
									R.raw.right);
							mp.start();
							mp.setVolume(0.5f, 0.5f);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									stopPlaying();
									mp = MediaPlayer.create(
											getApplicationContext(), audio[i]);
									mp.start();
									mp.setVolume(0.5f, 0.5f);
									find.setEnabled(true);
								}
							}, 800);
							count = 0;
						} else {
							find.setEnabled(false);
							stopPlaying();
							mp = MediaPlayer.create(getApplicationContext(), weldon);
							mp.start();
							mp.setVolume(0.5f, 0.5f);
							well.setVisibility(View.VISIBLE);
							well.setTypeface(custom_font);
							well.setText("WELL DONE");
						}
					}
				});
				// count starts again from zero, so three more wrong taps would reveal the answer
				// again.
				count = 0;
			}
		} else {
			count = 0;
			result = true;
			// A correct tap disables find until the next prompt has started, and takes away a
			// revealed answer so that it cannot move the game on again.
			find.setEnabled(false);
			img1[j].setVisibility(ImageView.INVISIBLE);
		}
		return result;
	}

	/**
	 * Stops and frees the current player and clears mp. A null mp is skipped, so two calls in a
	 * row are harmless.
	 */
	public void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.reset();
			mp.release();
			mp = null;
		}
	}

	public void stopPlaying1() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		System.out.println("what" + what);
		mp.reset();
		mp.release();
		return true;
	}
	@Override
	public void onBackPressed() {
		// The sound and pending prompts stop first.
		stopPlaying();
		handler.removeCallbacksAndMessages(null);
		handler1.removeCallbacksAndMessages(null);
		// super.onBackPressed finishes this activity, and FlowersHome is then started in its place
		// with the same slide transition as the back button.
		super.onBackPressed();
		Intent back = new Intent(getApplication(),FlowersHome.class);
		startActivity(back);
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
