/*
 * Runs a listening game over 22 pictures: items are asked in a shuffled order, each by its own
 * audio clip, and the player taps the matching picture. The field k walks the shuffled num array
 * and i holds the asked index; picture taps pass i and the tapped view's id to check, which plays
 * a miss sound and, on the third miss, shows the answer overlay from img1, as the find button also
 * does on demand. A correct tap, or a tap on a shown overlay, hides the item, plays a chime and,
 * 800 ms later, the next prompt; after the last item a well-done clip and label end the game. All
 * sound goes through the single mp field, which stopPlaying releases before each new clip.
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

public class SpotFruits extends Activity implements MediaPlayer.OnErrorListener{
	
	/**
	 * Prompt clips, matched by position to img and img1, so audio[i] is played for the picture at
	 * img[i].
	 */
	int[] audio = {
			 R.raw.apricot,R.raw.avacado,R.raw.bottlegourd,R.raw.brinjal,R.raw.carrot,R.raw.cashewfruit,R.raw.cucumber,R.raw.daffodil,R.raw.dahlia,R.raw.freesia,R.raw.gerbera,R.raw.birdofparadise,R.raw.hibiscus,R.raw.kiwi,R.raw.lotus,R.raw.manggis,R.raw.mushroom,R.raw.orange,R.raw.orangetulip,R.raw.papaya,R.raw.peas,R.raw.pumpkin
	};
	Typeface custom_font;
	ImageButton back,home;
	ImageButton find;
	MediaPlayer mp;
	Handler handler, handler1;
	TextView well;
	ImageView apricot,avacado,bottlegourd,brinjal,carrot,cashewfruit,cucumber,daffodil,dahlia,freesia,gerbera,heliconia,hibiscusorange,kiwi,lotusflower,manggis,mushroom,orange,orangetulip,papaya,peas,pumpkin;
	ImageView apricot1,avacado1,bottlegourd1,brinjal1,carrot1,cashewfruit1,cucumber1,daffodil1,dahlia1,freesia1,gerbera1,heliconia1,hibiscusorange1,kiwi1,lotusflower1,manggis1,mushroom1,orange1,orangetulip1,papaya1,peas1,pumpkin1;
	int weldon=R.raw.weldone;
	Animation animation;
	int j;
	/**
	 * The initializer copies the view fields while they are still null, so the slots only hold
	 * views once onCreate assigns them.
	 */
	ImageView[] img={apricot,avacado,bottlegourd,brinjal,carrot,cashewfruit,cucumber,daffodil,dahlia,freesia,gerbera,heliconia,hibiscusorange,kiwi,lotusflower,manggis,mushroom,orange,orangetulip,papaya,peas,pumpkin};
	 /**
	  * Boxed Integer so that Arrays.asList gives a list backed by this array and the shuffle
	  * reorders num itself; an int[] would become a one-element list.
	  */
	 Integer[] num = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21};
	
	/**
	 * Misses on the current item; reaching three triggers the reveal in check.
	 */
	int count=0;
	/**
	 * Position in the shuffled order; 21 (num.length - 1) marks the last item.
	 */
	int k=0;
	/**
	 * Index of the item being asked, always num[k] once onCreate has run.
	 */
	int i=0;
	ImageView[] img1={apricot1,avacado1,bottlegourd1,brinjal1,carrot1,cashewfruit1,cucumber1,daffodil1,dahlia1,freesia1,gerbera1,heliconia1,hibiscusorange1,kiwi1,lotusflower1,manggis1,mushroom1,orange1,orangetulip1,papaya1,peas1,pumpkin1};

	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.spot_fruits);
			
			/*Banner */
			
			/* Get a reference to the AdView object in the main layout */
			final AdView mAdView = (AdView) findViewById(R.id.adView);

			/* Define the AdRequest object */
			AdRequest adRequest =new AdRequest.Builder().build();			

			/*Load the adRequest into the adView*/
			mAdView.loadAd(adRequest);
			
	        handler1 = new Handler();
	        // Even with zero delay this runs after onCreate returns, so the intro clip releases and
	        // replaces the player assigned further down.
	        handler1.postDelayed(new Runnable(){
	 			public void run() {
	 				stopPlaying();
	 				mp = MediaPlayer.create(getApplicationContext(), R.raw.spot_the_element);
	 				mp.start();
	 			}			 			
	 		}, 0);
	        
	        custom_font = Typeface.createFromAsset(getAssets(),"Chunkfive.otf");
	        long seed = System.nanoTime();
	        // For example, a shuffle giving num = {7, 2, ...} asks item 7 first, then item 2.
	        Collections.shuffle(Arrays.asList(num), new Random(seed));
	       
			back = (ImageButton) findViewById(R.id.back);
			home=(ImageButton) findViewById(R.id.home);
			well=(TextView) findViewById(R.id.welldone);
			find = (ImageButton) findViewById(R.id.find);
			
			apricot = (ImageView) findViewById(R.id.apricot);
			avacado = (ImageView) findViewById(R.id.avacado);
			bottlegourd = (ImageView) findViewById(R.id.bottlegourd);
			brinjal = (ImageView) findViewById(R.id.brinjal);
			carrot = (ImageView) findViewById(R.id.carrot);
			cashewfruit = (ImageView) findViewById(R.id.cashewfruit);
			cucumber = (ImageView) findViewById(R.id.cucumber);
			daffodil = (ImageView) findViewById(R.id.daffodil);
			dahlia = (ImageView) findViewById(R.id.dahlia);
			freesia = (ImageView) findViewById(R.id.freesia);
			gerbera = (ImageView) findViewById(R.id.gerbera);
			heliconia = (ImageView) findViewById(R.id.heliconia);
			hibiscusorange = (ImageView) findViewById(R.id.hibiscusorange);
			kiwi = (ImageView) findViewById(R.id.kiwi);
			lotusflower = (ImageView) findViewById(R.id.lotusflower);
			manggis = (ImageView) findViewById(R.id.manggis);
			mushroom = (ImageView) findViewById(R.id.mushroom);
			orange = (ImageView) findViewById(R.id.orange);
			orangetulip = (ImageView) findViewById(R.id.orangetulip);
			papaya = (ImageView) findViewById(R.id.papaya);
			peas = (ImageView) findViewById(R.id.peas);
			pumpkin= (ImageView) findViewById(R.id.pumpkin);
			// Until the posted intro replaces it, this unstarted player is what the isPlaying
			// checks in the tap handlers see.
			mp=MediaPlayer.create(getApplicationContext(), R.raw.right);
			// Stays disabled until the first prompt starts, so no reveal is possible before
			// anything has been asked.
			find.setEnabled(false);
			
			img[0] = apricot;
			img[1] = avacado;
			img[2] = bottlegourd;
			img[3] = brinjal;
			img[4] = carrot ;
			img[5] = cashewfruit;
			img[6] = cucumber; 
			img[7] = daffodil;
			img[8] = dahlia;
			img[9] = freesia;
			img[10] = gerbera;
			img[11] = heliconia;
			img[12] = hibiscusorange;
			img[13] = kiwi;
			img[14] = lotusflower;
			img[15] = manggis;
			img[16] = mushroom;
			img[17] = orange;
			img[18] = orangetulip;
			img[19] = papaya;
			img[20] = peas;
			img[21] = pumpkin;
			
			
			apricot1 = (ImageView) findViewById(R.id.apricot1);
			avacado1 = (ImageView) findViewById(R.id.avacado1);
			bottlegourd1 = (ImageView) findViewById(R.id.bottlegourd1);
			brinjal1 = (ImageView) findViewById(R.id.brinjal1);
			carrot1 = (ImageView) findViewById(R.id.carrot1);
			cashewfruit1= (ImageView) findViewById(R.id.cashewfruit1);
			cucumber1 = (ImageView) findViewById(R.id.cucumber1);
			daffodil1 = (ImageView) findViewById(R.id.daffodil1);
			dahlia1 = (ImageView) findViewById(R.id.dahlia1);
			freesia1 = (ImageView) findViewById(R.id.freesia1);
			gerbera1 = (ImageView) findViewById(R.id.gerbera1);
			heliconia1 = (ImageView) findViewById(R.id.heliconia1);
			hibiscusorange1 = (ImageView) findViewById(R.id.hibiscusorange1);
			kiwi1 = (ImageView) findViewById(R.id.kiwi1);
			lotusflower1 = (ImageView) findViewById(R.id.lotusflower1);
			manggis1 = (ImageView) findViewById(R.id.manggis1);
			mushroom1 = (ImageView) findViewById(R.id.mushroom1);
			orange1 = (ImageView) findViewById(R.id.orange1);
			orangetulip1 = (ImageView) findViewById(R.id.orangetulip1);
			papaya1 = (ImageView) findViewById(R.id.papaya1);
			peas1 = (ImageView) findViewById(R.id.peas1);
			pumpkin1= (ImageView) findViewById(R.id.pumpkin1);
			
			img1[0] = apricot1;
			img1[1] = avacado1;
			img1[2] = bottlegourd1;
			img1[3] = brinjal1;
			img1[4] = carrot1 ;
			img1[5] = cashewfruit1;
			img1[6] = cucumber1; 
			img1[7] = daffodil1;
			img1[8] = dahlia1;
			img1[9] = freesia1;
			img1[10] = gerbera1;
			img1[11] = heliconia1;
			img1[12] = hibiscusorange1;
			img1[13] = kiwi1;
			img1[14] = lotusflower1;
			img1[15] = manggis1;
			img1[16] = mushroom1;
			img1[17] = orange1;
			img1[18] = orangetulip1;
			img1[19] = papaya1;
			img1[20] = peas1;
			img1[21] = pumpkin1;
			
			
			
			// Ids become array indexes, so a view's id can be compared directly with i.
			for(int x=0;x<img1.length;x++){
				img1[x].setId(x);
			}
			
			
			for(int x=0;x<img.length;x++){
				// onClick reads this id back as the tapped index j.
				img[x].setId(x);
				
				
				img[x].setOnClickListener(new View.OnClickListener() {
					
					
					@Override
					public void onClick(View v) {
						// Taps are ignored while any clip plays, whether prompt, chime or miss
						// sound.
						if(!mp.isPlaying()){
							
							j = 0;
							j = v.getId();
							boolean result = check (i,j);
							
							if(result==true){
								// Last item: the game ends here, with k left unchanged.
								if(k==num.length-1){
									find.setEnabled(false);
									img[j].setVisibility(View.INVISIBLE);
									stopPlaying();
									mp=MediaPlayer.create(getApplicationContext(), R.raw.right);
									mp.start();
									mp.setVolume(0.5f, 0.5f);
									// The chime plays on under the well-done clip and releases
									// itself.
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer chime) {
											chime.release();
										}
									});
									mp=MediaPlayer.create(getApplicationContext(), weldon);
									mp.start();
									mp.setVolume(0.5f, 0.5f);
							        // handler is created further down in onCreate, which has
							        // finished before any tap can arrive.
							        handler.postDelayed(new Runnable(){
							 			public void run() {
							 				well.setVisibility(View.VISIBLE);
							 				well.setTypeface(custom_font);
							 				well.setText("WELL DONE");
							 				
							 			}			 			
							 		}, 800);
								}
								else{
									k=k+1;
									// With num = {7, 2, ...} and k now 1, i becomes 2, and
									// audio[2] is played after the delay.
									i = num[k];
									
									img[j].setVisibility(View.INVISIBLE);
									 // All pictures are disabled during the 800 ms gap, so no tap
									 // is judged against the new i before its prompt starts.
									 for(int y=0;y<img.length;y++){
										 img[y].setEnabled(false);
									 }
									
									stopPlaying();
									mp=MediaPlayer.create(getApplicationContext(), R.raw.right);
									mp.start();
									mp.setVolume(0.5f, 0.5f);
							        handler.postDelayed(new Runnable(){
							 			public void run() {
							 				stopPlaying();
							 				mp = MediaPlayer.create(getApplicationContext(), audio[i]);
							 				mp.start();
							 				mp.setVolume(0.5f, 0.5f);
							 				find.setEnabled(true);
							 				for(int y=0;y<img.length;y++){
												 img[y].setEnabled(true);
											 }
							 		}			 			
							 		}, 800);
							        
							        count=0;
									
									
								}
								
								
								
							
							}
						}
					}
				});
			}
			
			
			
			
			// First asked item, num[0].
			i=num[k];
			
			animation  	= 	AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation);
			
			
			handler = new Handler();
	        // After 1500 ms the intro is stopped and the first prompt is played.
	        handler.postDelayed(new Runnable(){
	 			public void run() {
	 				stopPlaying();
	 				mp = MediaPlayer.create(getApplicationContext(), audio[i]);
	 				mp.start();
	 				mp.setVolume(0.5f, 0.5f);
	 				find.setEnabled(true);
	 			}
	 			
	 		}, 1500);
	        
	     
	     	find.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(!mp.isPlaying()){
							// One reveal per item; the next prompt turns the button back on.
							find.setEnabled(false);
							if(k!=num.length-1){
								img1[i].setVisibility(View.VISIBLE);
								// Marks the asked picture with the loaded animation beside its
								// overlay.
								img[i].setAnimation(animation);
		
								// The listener reads the field i when tapped, not when it is set,
								// so it acts on whatever item is asked at that moment.
								img1[i].setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										img1[i].setVisibility(View.INVISIBLE);
										img[i].setVisibility(View.INVISIBLE);
										img[i].clearAnimation();
										k=k+1;
										
										i=num[k];
										System.out.println("i"+i);
										stopPlaying();
										mp=MediaPlayer.create(getApplicationContext(), R.raw.right);
										mp.start();
										mp.setVolume(0.5f, 0.5f);
								        handler.postDelayed(new Runnable(){
								 			public void run() {
								 				stopPlaying();
								 				mp = MediaPlayer.create(getApplicationContext(), audio[i]);
								 				mp.start();
								 				find.setEnabled(true);
								 				
								 		}			 			
								 		}, 800);
										count=0;
										
									}
								});
								// A reveal clears the miss count for this item.
								count=0;
								
								
								
							}else{
								find.setEnabled(false);
								
								// On the last item the overlay tap ends the game at once, with no
								// chime or delay.
								img1[i].setVisibility(View.VISIBLE);
								img[i].setAnimation(animation);
		
								img1[i].setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										img1[i].setVisibility(View.INVISIBLE);
										img[i].setVisibility(View.INVISIBLE);
										img[i].clearAnimation();
										stopPlaying();
										mp=MediaPlayer.create(getApplicationContext(), weldon);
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
	    	
				
			
	    	
		home.setOnClickListener(new View.OnClickListener() { 
		
			@Override
			public void onClick(View v) {
				stopPlaying();
				
				finish();
				// Only handler's pending posts are removed here, while back also clears handler1.
				handler.removeCallbacksAndMessages(null); 
				
				// This local i shadows the asked-index field inside the handler.
				Intent i = new Intent(getApplicationContext(),Main.class);
				startActivity(i);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);	
				
				
			}
		});
		
		
		
		 back.setOnClickListener(new View.OnClickListener() { 
				
				@Override
				public void onClick(View v) {
					
					stopPlaying();
					finish();
					handler.removeCallbacksAndMessages(null); 
					handler1.removeCallbacksAndMessages(null);
					
					Intent i = new Intent(getApplicationContext(),FruitsHome.class);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			
				}
			});
		
	}
	
	
	
	
	
	  
	 
	 
	 // Compares the asked item with the tapped one; after three misses the answer is revealed.
	 boolean check(int i1, int j1) {
		 boolean result =false;
		// Callers pass the fields i and j themselves, so these assignments leave them unchanged.
		i = i1;
		 j = j1;
		 // Reset, and released before a new player is created for the miss sound.
		 mp.reset();
		// Miss: with i = 7 and a tap on picture 2, count goes from 0 to 1 and the wrong sound
		// plays.
		if(i!=j){
			count++;
				mp.release();
				mp=MediaPlayer.create(getApplicationContext(), R.raw.wrong);
				mp.start();
				mp.setVolume(0.5f, 0.5f);
				
		        // The reveal advances, or on the last item ends the game as find's answer does.
		        if(count==3){
				img1[i].setVisibility(View.VISIBLE);
				img[i].startAnimation(animation);

				img1[i].setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						img1[i].setVisibility(View.INVISIBLE);
						img[i].setVisibility(View.INVISIBLE);
						img[i].clearAnimation();
						if(k!=num.length-1){
							
							k = k +1;
							i=num[k];
							
							stopPlaying();
							mp=MediaPlayer.create(getApplicationContext(), R.raw.right);
							mp.start();
							mp.setVolume(0.5f, 0.5f);
					        handler.postDelayed(new Runnable(){
					 			public void run() {
					 				stopPlaying();
					 				mp = MediaPlayer.create(getApplicationContext(), audio[i]);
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
							mp=MediaPlayer.create(getApplicationContext(), weldon);
							mp.start();
							mp.setVolume(0.5f, 0.5f);
							well.setVisibility(View.VISIBLE);
							well.setTypeface(custom_font);
							well.setText("WELL DONE");
						}
					}
				});
				// The count restarts after a reveal, so three more misses on the same item show
				// the overlay again and attach a new listener.
				count=0;
		        }
				
	
		}
		
		else{
			// A match clears the miss count and disables find until the caller's next prompt
			// enables it again.
			count =0;
			result =true;
			find.setEnabled(false);
			// A revealed answer goes with its item, so it cannot move the game on again.
			img1[j].setVisibility(View.INVISIBLE);
			
		}
		// False for every miss, including the third that shows the answer.
		return result;
		 
	 }
	 
	
	 
	 /**
	  * The null check lets callers run this freely; mp is left null until the caller creates the
	  * next player.
	  */
	 public void stopPlaying() {
			   if (mp != null) {
			   
		        mp.stop();
		    	mp.reset();
		        mp.release();
		        mp = null;
		   }
		  }
	 
	 /**
	  * Same as stopPlaying but without the reset before release.
	  */
	 public void stopPlaying1() {
		   if (mp != null) {
		        mp.stop();
		    	mp.release();
		        mp = null;
		   }
		  }
	 
	 
	 
	 

	/**
	 * Acts on the player passed in, which this parameter names mp and which may differ from the
	 * field; returning true reports the error to MediaPlayer as handled.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		System.out.println("what"+what);
		 mp.release();
		 mp.reset();		
		return true;
	  }
	@Override
	public void onBackPressed() {
		// The sound and pending prompts stop, the superclass call finishes this activity, and
		// FruitsHome is then opened in its place.
		stopPlaying();
		// Pending prompts from both handlers are dropped so none plays after leaving.
		handler.removeCallbacksAndMessages(null);
		handler1.removeCallbacksAndMessages(null);
		super.onBackPressed();
		Intent back = new Intent(getApplication(),FruitsHome.class);
					startActivity(back);
					overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	         
	}
	
	
	
	
	

}
