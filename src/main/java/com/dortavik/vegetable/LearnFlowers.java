/*
 * Steps through a fixed set of 26 flowers, showing each one's picture and name and playing its
 * spoken clip, with count as the single index shared by three parallel arrays. onCreate wires the
 * views, plays an intro clip and posts a 1200 ms task that stops it and shows the flower at count.
 * The next button and onSwipeLeft move count forward, the pre button and onSwipeRight move it
 * back, and each step redraws the picture and name, restarts both animations and swaps the
 * MediaPlayer through stopPlaying. The home, back and system back paths stop audio and cancel the
 * pending task before starting another activity.
 */
package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LearnFlowers  extends Activity
{

	ImageView img;
	ImageButton home,back,pre,next;
	/**
	 * Entry i of img_name, image and audio all describe the same flower, so the three arrays must
	 * keep the same length and order; navigation checks only img_name.length, so a shorter image
	 * or audio array would fail at its last index.
	 */
	int[] img_name = {R.drawable.amaryllis,R.drawable.birdofparadise,R.drawable.calla,R.drawable.carnation,
			          R.drawable.chrysanthemum,R.drawable.daffodil,R.drawable.dahlia,R.drawable.fireflower,
			          R.drawable.freesia,R.drawable.gerbera,R.drawable.hawaiian,R.drawable.hibiscus,
			          R.drawable.irisspring,R.drawable.lily,R.drawable.lotus,R.drawable.glory,
			          R.drawable.tulip,R.drawable.orchidflower,R.drawable.pinkrose,R.drawable.plumeria,
			          R.drawable.poinsettia,R.drawable.poppiesred,R.drawable.redrose,R.drawable.rose,
			          R.drawable.sunflower,R.drawable.whiterose};
	TextView text;
	Animation animation,animation1;
	Typeface custom_font;
	String[] image = {"AMARYLLIS","BIRD OF PARADISE","CALLA","CARNATION","CHRYSANTHEMUM",
	          "DAFFODIL","DAHLIA","FIRE FLOWER","FREESIA","GERBERA","HAWAIIAN FLOWER","HIBISCUS",
	          "IRIS SPRING","LILY","LOTUS","MORNING GLORY","ORANGE TULIP","ORCHID FLOWER","PINK ROSE",
	          "PLUMERIA","POINSETTIA","POPPIES RED","RED ROSE","ROSE","SUNFLOWER","WHITE ROSE"};
	int[] audio = {R.raw.amaryllis ,R.raw.birdofparadise,R.raw.calla,R.raw.carnation,R.raw.chrysanthemum,
			       R.raw.daffodil,R.raw.dahlia,R.raw.fireflower,R.raw.freesia,R.raw.gerbera,R.raw.hawaiian,
			       R.raw.hibiscus,R.raw.irisspring,R.raw.lily,R.raw.lotus,R.raw.morningglory,R.raw.orangetulip,
			       R.raw.orchidflower,R.raw.pinkrose,R.raw.plumeria,R.raw.poinsettia,R.raw.poppysred,R.raw.redrose,
			       R.raw.rose,R.raw.sunflower,R.raw.whiterose};
	/**
	 * Holds at most one live player, because every path calls stopPlaying, which releases it and
	 * sets it to null, before creating the next one.
	 */
	MediaPlayer mp;
	Handler handler;

	/**
	 * Index of the flower on screen, kept between 0 and img_name.length - 1 by the navigation
	 * handlers; the first flower is drawn by the delayed task, not at creation.
	 */
	int count=0;
	private GestureDetector gestureDetector;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_flowers);
		// mp is still null on a new instance, so this does nothing unless a player is already
		// held.
		stopPlaying();
		// The intro clip plays alone until the 1200 ms task below stops it and plays the clip for
		// count.
		mp = MediaPlayer.create(getApplicationContext(), R.raw.lets_learn);
		mp.start();

		AdView  mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		home = (ImageButton)findViewById(R.id.home);
		back = (ImageButton)findViewById(R.id.back);
		pre = (ImageButton)findViewById(R.id.pre);
		next = (ImageButton)findViewById(R.id.next1);
		img = (ImageView)findViewById(R.id.flowers);
		text=(TextView)findViewById(R.id.text);
		custom_font = Typeface.createFromAsset(getAssets(), "Chunkfive.otf");
		text.setTypeface(custom_font);
		// animation1 is always run on the name text and animation on the picture.
		animation1= (Animation) AnimationUtils.loadAnimation( getApplicationContext(),R.anim.left);
		animation = (Animation) AnimationUtils.loadAnimation( getApplicationContext(),R.anim.move);
		gestureDetector = new GestureDetector(this, new SingleTapConfirm());

		img.setOnTouchListener(new SwipeDetect()
		{
			/*======================Single Tap========================*/  
			@Override
			public void onClick() 
			{
				stopPlaying();

				// Replays the clip of the current flower without moving count.
				mp = MediaPlayer.create(getApplicationContext(), audio[count]);
				mp.start();

			}
			/*=======================Single Tap========================*/  


			/*======================Swipe Left========================*/  

			@Override
			public void onSwipeLeft() 
			{

				// Stepping from 0 to 1 also reveals pre, which stays hidden while the first flower
				// is shown.
				if(count==0)
				{
					count++;
					System.out.println("Count1--->"+count);

					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);

					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();

				}

				else if (count<(img_name.length-1))
				{
					count++; 
					System.out.println("Count2--->"+count);
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);

					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();
					// At the last index, 25 for 26 entries, next is hidden; a further call then
					// matches neither branch and leaves everything unchanged.
					if (count == (img_name.length-1))
					{
						next.setVisibility(View.INVISIBLE);  
					}
				}

			}
			/*======================Swipe Left========================*/

			/*=======================Swipe Right=======================*/

			@Override
			public void onSwipeRight() 
			{
				// There is nothing before index 0, so the first flower is redrawn and replayed and
				// pre stays hidden instead of count going negative.
				if (count==0)
				{
					pre.setVisibility(View.GONE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();
				}
				else if (count<=(img_name.length-1))
				{
					next.setVisibility(View.VISIBLE);
					count--; 
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.startAnimation(animation1);
					text.setTypeface(custom_font);
					next.setVisibility(View.VISIBLE);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();
					if (count==0)
					{
						pre.setVisibility(View.GONE);
					}
				}

				}

			});

		// The task reads count when it runs, so if the user has already moved on it shows that
		// flower rather than the first one.
		handler = new Handler();
		handler.postDelayed(new Runnable() 
		{
			public void run() 
			{
				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(), audio[count]);
				mp.start();
				img.setImageResource(img_name[count]);
				img.startAnimation(animation);
				text.setText(image[count]);
				text.setTypeface(custom_font); 
				text.startAnimation(animation1);

			}
		},1200);
		// When the held player is playing, a fresh player for count is created and started;
		// otherwise the held player is started again.
		img.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(mp.isPlaying()){
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
				}
				mp.start();

			}
		});

		// count starts at 0, so there is no earlier flower to go to yet.
		pre.setVisibility(View.GONE);
		// Same forward step as onSwipeLeft, so the two must be changed together to keep the button
		// and swipe in step.
		next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				System.out.println("Count--->"+count);
				if(count==0)
				{
					count++;
					System.out.println("Count1--->"+count);
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);

					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();

				}

				else if (count<(img_name.length-1))
				{
					count++; 
					System.out.println("Count2--->"+count);
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);

					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();
					if (count == (img_name.length-1))
					{
						next.setVisibility(View.INVISIBLE);
					}

				}

			}
		});

		// Same backward step as onSwipeRight, including hiding pre on reaching 0 and showing next
		// on every step back.
		pre.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				System.out.println("Count--->"+count);

				if (count==0)
				{
					pre.setVisibility(View.GONE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();
				}
				else if (count<=(img_name.length-1))
				{
					next.setVisibility(View.VISIBLE);
					count--; 
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.startAnimation(animation1);
					text.setTypeface(custom_font);
					next.setVisibility(View.VISIBLE);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(), audio[count]);
					mp.start();
					if (count==0)
					{
						pre.setVisibility(View.GONE);
					}
				}

			}
		});     

		home.setOnClickListener(new View.OnClickListener() 
		{     
			@Override     

			public void onClick(View v)     
			{     
				stopPlaying();
				// Clears the pending 1200 ms task so it cannot create a player and touch the views
				// after this screen is left.
				handler.removeCallbacksAndMessages(null);

				// This activity is finished before Main starts, so it is not kept beneath it.
				finish();
				Intent  i = new Intent(getApplicationContext(), Main.class);
				startActivity(i);

				overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});

		back.setOnClickListener(new View.OnClickListener()
		{     
			@Override    
			public void onClick(View v)     
			{     

				stopPlaying();
				handler.removeCallbacksAndMessages(null);
				// Unlike the home path, this one does not call finish before starting FlowersHome.
				Intent  back = new Intent(getApplication(), FlowersHome.class);     
				startActivity(back);     

				overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right);     
			}     
		});

	}
	/**
	 * Safe to call repeatedly: after the first call mp is null and later calls skip the stop and
	 * release.
	 */
	public void stopPlaying()
	{
		if (mp != null) 
		{
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Reports every confirmed single tap as handled by returning true.
	 */
	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener  
	{
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) 
		{
			return true;
		}
	}
	@Override
	public void onBackPressed()
	{
		// The sound and the delayed first flower stop, super finishes this activity, and
		// FlowersHome is then started explicitly.
		stopPlaying();
		handler.removeCallbacksAndMessages(null);
		super.onBackPressed();
		Intent  back = new Intent(getApplication(), FlowersHome.class);     
		startActivity(back);     

		// Uses the same slide pair as the home and back buttons, so every way out of this screen
		// looks alike.
		overridePendingTransition( android.R.anim.slide_in_left, android.R.anim.slide_out_right);  

	}
}
