/*
 * Runs a listen-and-tap game over 21 pictures. A shuffled order of indices picks each round's
 * item, its sound plays, and the player taps the matching picture. Picture taps go through check,
 * which plays a wrong or right clip and counts misses; three misses, or the find button, reveal an
 * overlay on the answer that ends the round when tapped. The fields k (position in the order), i
 * (current item), count (misses this round) and the single MediaPlayer mp are shared by every
 * listener and delayed runnable, and each new clip is put on a fresh player assigned to mp. After
 * the last item a well done clip and text end the game.
 */
package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

public class SpotVegetables extends Activity implements MediaPlayer.OnErrorListener{

	ImageView watermelon,watermelon1,raddish,raddish1,tomato,tomato1,
	pears,pears1,starfruit,starfruit1,pineapple,pineapple1,plumeria,
	plumeria1,irisspring,irisspring1,redrose,redrose1,yam,yam1,spinach,spinach1,redchilly,redchilly1,
	lily,lily1,pinkrose,pinkrose1,poinsettia,poinsettia1,fireflower,fireflower1,orchidflower,orchidflower1,sunflower,sunflower1,grapes4,
	grapes5,mango4, mango5,whiterose,whiterose1;
	
	MediaPlayer mp;
	Handler handler, handler1;
	Animation animation;
	ImageButton home, back, find;
	Typeface custom_font;
	TextView well;
	/**
	 * Prompt sounds indexed like img and img1: entry x is the sound for picture x, so a tap on
	 * img[x] is right exactly when x equals the current item i.
	 */
	int[] audio={R.raw.fireflower,R.raw.grapes,R.raw.irisspring,R.raw.lily,R.raw.mango,R.raw.orchidflower,
					R.raw.pears,R.raw.pineapple,R.raw.pinkrose,R.raw.plumeria,R.raw.poinsettia,R.raw.raddish, 
					R.raw.redchilli,R.raw.redrose,R.raw.spinach,R.raw.starfruit,R.raw.sunflower,R.raw.tomato,
					R.raw.watermelon,R.raw.whiterose,R.raw.yam};
	int weldon=R.raw.weldone;
	/**
	 * This initializer runs before onCreate, while every view field is still null, so these slots
	 * start null and onCreate fills them after findViewById.
	 */
	ImageView[] img= {fireflower,grapes4,irisspring,lily,mango4,orchidflower,pears,pineapple,pinkrose,plumeria,
					poinsettia,raddish,redchilly,redrose,spinach,starfruit,sunflower, tomato,watermelon,whiterose, yam};
	/**
	 * Answer overlays, one per picture at the same index, shown when the miss limit or the find
	 * button reveals the answer.
	 */
	ImageView[] img1= {fireflower1,grapes5,irisspring1,lily1,mango5,orchidflower1,pears1,pineapple1,pinkrose1,plumeria1,
			poinsettia1,raddish1,redchilly1,redrose1,spinach1,starfruit1,sunflower1, tomato1,watermelon1,whiterose1, yam1};
	/**
	 * Integer rather than int so Arrays.asList wraps this very array and the shuffle reorders it
	 * in place; num[k] is the item of round k.
	 */
	Integer[] num ={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};
	
	/**
	 * k is the round from 0 to 20, i is the current item num[k], count is the misses in this round
	 * and j is the last tapped index.
	 */
	int count=0,k=0,i=0, j;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_vegetable);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		// Even with a zero delay, the runnable runs only after onCreate returns, so it releases and
		// replaces the player created further down.
		handler1 = new Handler();
		handler1.postDelayed(new Runnable() {
		  @Override
		  public void run() {
			  stopPlaying();
			  mp=MediaPlayer.create(getApplicationContext(), R.raw.spot_the_element);
			  mp.start();
		  }
		}, 0);
		
		
		// CUSTOM FONT
		custom_font = Typeface.createFromAsset(getAssets(), "Chunkfive.otf");
		
		// A new seed per launch gives a new order each time; for example num may become {7, 0, 13,
		// ...}, making pineapple (index 7) the first item.
		long seed = System.nanoTime(); 
		Collections.shuffle(Arrays.asList(num), new Random(seed));
		
		back=(ImageButton)findViewById(R.id.back);
		home=(ImageButton)findViewById(R.id.home);
		well=(TextView)findViewById(R.id.welldone);
		find =(ImageButton)findViewById(R.id.find);
		
		fireflower=(ImageView)findViewById(R.id.fireflower);
		grapes4=(ImageView)findViewById(R.id.grapes4);
		irisspring=(ImageView)findViewById(R.id.irisspring);
		lily=(ImageView)findViewById(R.id.lily);
		mango4=(ImageView)findViewById(R.id.mango4);
		orchidflower=(ImageView)findViewById(R.id.orchidflower);
		pears=(ImageView)findViewById(R.id.pears);
		pineapple=(ImageView)findViewById(R.id.pineapple);
		pinkrose=(ImageView)findViewById(R.id.pinkrose);
		plumeria=(ImageView)findViewById(R.id.plumeria);
		poinsettia=(ImageView)findViewById(R.id.poinsettia);
		raddish=(ImageView)findViewById(R.id.raddish);
		redchilly=(ImageView)findViewById(R.id.redchilly);
		redrose=(ImageView)findViewById(R.id.redrose);
		spinach=(ImageView)findViewById(R.id.spinach);
		starfruit=(ImageView)findViewById(R.id.starfruit);
		sunflower=(ImageView)findViewById(R.id.sunflower);
		tomato=(ImageView)findViewById(R.id.tomato);
		watermelon=(ImageView)findViewById(R.id.watermelon);
		whiterose=(ImageView)findViewById(R.id.whiterose);
		yam=(ImageView)findViewById(R.id.yam);
		
		// Gives mp a player before any click or runnable can run; it is not started here.
		mp = MediaPlayer.create(getApplicationContext(),R.raw.right);
		
		
		// Find stays off until the runnable below has started the first prompt.
		find.setEnabled(false);
		
		// Fills the null slots from the field initializer; the order must match audio so index x
		// pairs a picture with its sound.
		img[0]=fireflower;
		img[1]=grapes4;
		img[2]=irisspring;
		img[3]=lily;
		img[4]=mango4;
		img[5]=orchidflower;
		img[6]=pears;
		img[7]=pineapple;
		img[8]=pinkrose;
		img[9]=plumeria;
		img[10]=poinsettia;
		img[11]=raddish;
		img[12]=redchilly;
		img[13]=redrose;
		img[14]=spinach;
		img[15]=starfruit;
		img[16]=sunflower;
		img[17]=tomato;
		img[18]=watermelon;
		img[19]=whiterose;
		img[20]=yam;
		
		
		fireflower1=(ImageView)findViewById(R.id.fireflower1);
		grapes5=(ImageView)findViewById(R.id.grapes5);
		irisspring1=(ImageView)findViewById(R.id.irisspring1);
		lily1=(ImageView)findViewById(R.id.lily1);
		mango5=(ImageView)findViewById(R.id.mango5);
		orchidflower1=(ImageView)findViewById(R.id.orchidflower1);
		pears1=(ImageView)findViewById(R.id.pears1);
		pineapple1=(ImageView)findViewById(R.id.pineapple1);
		pinkrose1=(ImageView)findViewById(R.id.pinkrose1);
		plumeria1=(ImageView)findViewById(R.id.plumeria1);
		poinsettia1=(ImageView)findViewById(R.id.poinsettia1);
		raddish1=(ImageView)findViewById(R.id.raddish1);
		redchilly1=(ImageView)findViewById(R.id.redchilly1);
		redrose1=(ImageView)findViewById(R.id.redrose1);
		spinach1=(ImageView)findViewById(R.id.spinach1);
		starfruit1=(ImageView)findViewById(R.id.starfruit1);
		sunflower1=(ImageView)findViewById(R.id.sunflower1);
		tomato1=(ImageView)findViewById(R.id.tomato1);
		watermelon1=(ImageView)findViewById(R.id.watermelon1);
		whiterose1=(ImageView)findViewById(R.id.whiterose1);
		yam1=(ImageView)findViewById(R.id.yam1);
		
		img1[0]=fireflower1;
		img1[1]=grapes5;
		img1[2]=irisspring1;
		img1[3]=lily1;
		img1[4]=mango5;
		img1[5]=orchidflower1;
		img1[6]=pears1;
		img1[7]=pineapple1;
		img1[8]=pinkrose1;
		img1[9]=plumeria1;
		img1[10]=poinsettia1;
		img1[11]=raddish1;
		img1[12]=redchilly1;
		img1[13]=redrose1;
		img1[14]=spinach1;
		img1[15]=starfruit1;
		img1[16]=sunflower1;
		img1[17]=tomato1;
		img1[18]=watermelon1;
		img1[19]=whiterose1;
		img1[20]=yam1;
		
		
		// view ids are set to the array index so a click can be matched against the sound index
		for(int x=0; x<img1.length;x++){
			img1[x].setId(x);
			}

		// Each listener reads the shared fields at tap time, not at registration, so the same
		// listener serves every round.
		for(int x=0; x<img.length;x++){
			img[x].setId(x);
			img[x].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Taps are ignored while any clip plays, so a prompt or feedback sound cannot
					// be cut off by a second tap.
					if(!mp.isPlaying()){
					
						
						j=0;
						// The id is the picture's index, set just above.
						j=v.getId();
						boolean result = check(i, j);
						if(result==true){
							// num.length - 1 is 20, so the game ends on the correct tap for the
							// 21st item, once k has been advanced 20 times.
							if(k==num.length - 1){
								
								find.setEnabled(false);
								// The found picture is hidden so it cannot be tapped again.
								img[j].setVisibility(View.INVISIBLE);
								stopPlaying();		
								mp = MediaPlayer.create(getApplicationContext(),R.raw.right);
							    mp.start();
							    mp.setVolume(0.5f, 0.5f);
							    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							    	@Override
							    	public void onCompletion(MediaPlayer chime) {
							    		chime.release();
							    	}
							    });
								// Both clips are started, but mp keeps only this second one, and
								// later calls act on it alone; the first releases itself when done.
								mp = MediaPlayer.create(getApplicationContext(), weldon);
								mp.start();
								mp.setVolume(0.5f, 0.5f);

								// handler is assigned further down in onCreate; this runs only on
								// a tap, which the main thread delivers after onCreate has
								// returned. The text appears 800 ms after the clip starts.
								handler.postDelayed(new Runnable() {
									  @Override
									  public void run() {
									    
										  well.setVisibility(View.VISIBLE);
										  well.setTypeface(custom_font);
										  well.setText("WELL DONE");
									  }
									}, 800);
								
							}	
							else{
								
								
							  // Advance first, so the delayed prompt below reads the next item
							  // from i when it runs.
							  k++;
							  i=num[k];
								img[j].setVisibility(View.INVISIBLE);
								// All pictures stay disabled until the next prompt starts,
								// covering the gap between the end of the right clip and the
								// runnable firing.
								for(int y=0; y<img.length;y++){
									img[y].setEnabled(false);
								}
							    stopPlaying();
							    
							    
							    mp = MediaPlayer.create(getApplicationContext(),R.raw.right);
							    mp.start();
							    mp.setVolume(0.5f, 0.5f);
							    
								handler.postDelayed(new Runnable() {
									  @Override
									  public void run() {
									    
									   stopPlaying();
									   mp = MediaPlayer.create(getApplicationContext(),audio[i]);
									   mp.start();
									   mp.setVolume(0.5f, 0.5f);
									   find.setEnabled(true);
									   
									   for(int y=0; y<img.length;y++){
											img[y].setEnabled(true);
										}
									  }
									}, 800);
								
								// A new round starts with no misses.
								count=0;
							}
						}
					}
				}
			});
		}
		// Sets the first item now that num is shuffled; the listeners above read it only when
		// tapped.
		i=num[k];
		
		animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.animation);
		 
		handler = new Handler();
		// First prompt 1500 ms after launch, after the intro clip from handler1 has started;
		// stopPlaying cuts that clip off if it is still playing.
		handler.postDelayed(new Runnable() {
		  @Override
		  public void run() {
		   stopPlaying();
		   mp = MediaPlayer.create(getApplicationContext(),audio[i]);
		   mp.start();
		   mp.setVolume(0.5f, 0.5f);
		   find.setEnabled(true);
		  }
		}, 1500);
		
		// Find is a hint: it shows the overlay on the answer and sets the animation on its
		// picture, and tapping the overlay ends the round.
		find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mp.isPlaying()){
					find.setEnabled(false);
					
					// Not the last item: tapping the overlay moves to the next round, as a correct
					// tap would.
					if(k!= num.length - 1){
						img1[i].setVisibility(View.VISIBLE);	
						img[i].setAnimation(animation);
						// The listener reads i when the overlay is tapped, which is still the
						// revealed item because i changes only when a round ends.
						img1[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								img1[i].setVisibility(View.INVISIBLE);	
								img[i].setVisibility(View.INVISIBLE);	
								img[i].clearAnimation();
								k++;
								i=num[k];
								System.out.println("i" +i);
							    stopPlaying();
							    mp = MediaPlayer.create(getApplicationContext(),R.raw.right);
							    mp.start();
							    mp.setVolume(0.5f, 0.5f);
							    
								handler.postDelayed(new Runnable() {
									  @Override
									  public void run() {
									    
									   stopPlaying();
									   mp = MediaPlayer.create(getApplicationContext(),audio[i]);
									   mp.start();
									   // Unlike the other prompts, this one keeps the player's
									   // default volume.
									   find.setEnabled(true);
									   
									  }
									}, 800);
								count=0;
							}
						});
						// A hint also clears the round's misses.
						count=0;
					}else{
						// Last item: the overlay tap ends the game at once, with no 800 ms delay
						// before the text.
						find.setEnabled(false);
						img1[i].setVisibility(View.VISIBLE);	
						img[i].setAnimation(animation);
						img1[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								img1[i].setVisibility(View.INVISIBLE);	
								img[i].setVisibility(View.INVISIBLE);	
								img[i].clearAnimation();
								stopPlaying();
								mp = MediaPlayer.create(getApplicationContext(),weldon);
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
		
		
		// Home leaves the game for the main screen; pending posts on handler are dropped so no
		// prompt plays after finish.
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlaying();
				finish();
		    	handler.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),Main.class);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				
			}
		});
		
		
		// Back also clears handler1, dropping the intro clip if it has not started yet.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlaying();
				finish();
		    	handler.removeCallbacksAndMessages(null);
		    	handler1.removeCallbacksAndMessages(null);
				Intent i = new Intent(getApplicationContext(),VegetablesHome.class);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				
			}
		});
		
	}
	
	// returns true when the tapped picture matches the current sound; after three misses the answer is shown
	boolean check(int i1, int j1){
		// Callers pass the fields i and j themselves, so these assignments keep the same values.
		i= i1;
		j=j1;
		boolean result=false;
		// Needs a non-null mp. It is reset, and released before being replaced by the feedback clip.
		mp.reset();
		// A miss plays the wrong clip and adds to count; for example three wrong taps in a row
		// make count 1, 2, 3, and the third reveals the answer and sets count back to 0.
		if(i!=j){
			count++;
			mp.release();
			mp = MediaPlayer.create(getApplicationContext(),R.raw.wrong);
			mp.start();
			mp.setVolume(0.5f, 0.5f);
			if(count==3){
				img1[i].setVisibility(View.VISIBLE);
				img[i].startAnimation(animation);
				// The overlay tap works as it does after find: on any item but the last it ends
				// the round and plays the next prompt.
				img1[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
				
						img1[i].setVisibility(View.INVISIBLE);	
						img[i].setVisibility(View.INVISIBLE);	
						img[i].clearAnimation();
						
						
						// On the last item, tapping the answer ends the game, as it does after find.
						if(k != num.length - 1){
							
							k++;
							i=num[k];
							
						    stopPlaying();
						    mp = MediaPlayer.create(getApplicationContext(),R.raw.right);
						    mp.start();
						    mp.setVolume(0.5f, 0.5f);
						    
							handler.postDelayed(new Runnable() {
								  @Override
								  public void run() {
								    
								   stopPlaying();
								   mp = MediaPlayer.create(getApplicationContext(),audio[i]);
								   mp.start();
								   mp.setVolume(0.5f, 0.5f);
								   find.setEnabled(true);
								   
								  }
								}, 800);
							count=0;
						}
						else{
							find.setEnabled(false);
							stopPlaying();
							mp = MediaPlayer.create(getApplicationContext(),weldon);
						    mp.start();
						    mp.setVolume(0.5f, 0.5f);
						    well.setVisibility(View.VISIBLE);
						    well.setTypeface(custom_font);
							well.setText("WELL DONE");
						}
					}
				});
				// Resetting here means three further misses would show the answer again.
				count=0;
			}
		}
		else{
			// A correct tap clears the misses and disables find; the caller then plays feedback
			// and either re-enables find with the next prompt or leaves it off at the end.
			count=0;
			result=true;
			find.setEnabled(false);
			// A revealed answer goes with its item, so it cannot move the game on again.
			img1[j].setVisibility(View.INVISIBLE);
			
		}
		return result;
	}
	
	
	
	
	/**
	 * Stops, releases and clears mp so the next MediaPlayer.create can take its place; when mp is
	 * already null it does nothing.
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
		System.out.println("what"+what);
		mp.release();
		mp.reset();
		return true;
	}

	   @Override
		public void onBackPressed() {
		    // The sound and pending prompts stop; after the default handling, this opens the
		    // vegetables menu instead of the previous screen.
		    stopPlaying();
		    handler.removeCallbacksAndMessages(null);
		    handler1.removeCallbacksAndMessages(null);
		    super.onBackPressed();
		    
			finish();
			Intent i = new Intent(getApplicationContext(),VegetablesHome.class);
			startActivity(i);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			
		}
}
