/*
 * Steps a learner through twenty vegetables, one at a time, showing a picture, an upper-case name
 * in a custom font, and playing a spoken clip for each. Three parallel arrays are indexed by the
 * shared counter count. The next and pre buttons, and swipes on the picture, change count and then
 * refresh the picture, name, animations and sound together. An intro clip plays first, and a task
 * posted for 1200 ms later replaces it with the first vegetable. Home, back and the system back
 * key stop the sound and drop that pending task before opening another screen.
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

public class LearnVegetables extends Activity  {
	
	/**
	 * img_name, image and audio are parallel arrays: entry i in each must be the same vegetable,
	 * so all three need the same order and the same length of 20, since count indexes every one of
	 * them.
	 */
	int[] img_name={R.drawable.bottlegourd,R.drawable.brinjal,R.drawable.broccoli,R.drawable.cabbage,R.drawable.carrot,R.drawable.corn,
			R.drawable.cucumber,R.drawable.garlic,R.drawable.greenchilly,R.drawable.lemon,R.drawable.mushroom,R.drawable.onion,R.drawable.peas,
			R.drawable.pototo,R.drawable.pumpkin,R.drawable.raddish,R.drawable.redchilly,R.drawable.spinach,R.drawable.tomato,R.drawable.yam};
	String[] image={"BOTTLE GOURD","BRINJAL","BROCCOLI","CABBAGE","CARROT","CORN","CUCUMBER","GARLIC","GREEN CHILLY","LEMON",
			"MUSHROOM","ONION","PEAS","POTATO","PUMPKIN","RADDISH","RED CHILLY","SPINACH","TOMATO","YAM"};
	
	int[] audio={R.raw.bottlegourd,R.raw.brinjal,R.raw.brocouli,R.raw.cabbage,R.raw.carrot,R.raw.corn,
			R.raw.cucumber,R.raw.garlic,R.raw.greenchilli,R.raw.lemon,R.raw.mushroom,R.raw.onion,R.raw.peas,
			R.raw.potato,R.raw.pumpkin,R.raw.raddish,R.raw.redchilli,R.raw.spinach,R.raw.tomato,R.raw.yam};
	
	/**
	 * Index of the vegetable on screen, from 0 to img_name.length-1 (19). The buttons, the swipe
	 * callbacks and the delayed task all read or change it.
	 */
	int count=0;
	ImageView img;
    ImageButton next;
    ImageButton back;
    ImageButton pre;
    TextView text;
    ImageButton home;
    /**
     * Only one player is kept; each step calls stopPlaying before creating the next one, so clips
     * do not overlap.
     */
    MediaPlayer mp;
    Handler handler;
    /**
     * animation runs on the picture and animation1 on the name each time the item changes.
     */
    Animation animation,animation1;
	Typeface custom_font;
    
	private GestureDetector gestureDetector;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.learn_vegetables);
    	// This intro clip keeps playing until the delayed task below, or the user's first step,
    	// calls stopPlaying.
    	mp = MediaPlayer.create(getApplicationContext(),R.raw.lets_learn);
    	mp.start();
    	
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    	home=(ImageButton)findViewById(R.id.home);
    	back=(ImageButton)findViewById(R.id.back);
    	pre=(ImageButton)findViewById(R.id.pre);
    	next=(ImageButton)findViewById(R.id.next1);
    	img=(ImageView)findViewById(R.id.vegetables);
    	text=(TextView)findViewById(R.id.text);
    	
    	// The font is loaded from assets once and reapplied on every name change.
    	custom_font=Typeface.createFromAsset(getAssets(),"Chunkfive.otf");
    	text.setTypeface(custom_font);
    	
    	
		animation1=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.left);
		animation=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.move);
		
		gestureDetector = new GestureDetector(this, new SingleTapConfirm());

		// A tap on the picture replays the current clip, a right swipe moves back like pre, and a
		// left swipe moves forward like next.
		img.setOnTouchListener(new SwipeDetect() {

			@Override
			public void onClick() {
				stopPlaying();
			    mp = MediaPlayer.create(getApplicationContext(),audio[count]);
    			mp.start();
			}
			
			public void onSwipeRight() {
				
				// On the first item there is nothing before it, so count stays 0, pre is hidden,
				// and item 0 is shown and played again.
				if(count==0)
				{
					pre.setVisibility(View.GONE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					
				stopPlaying();
				mp = MediaPlayer.create(getApplicationContext(),audio[count]);
    			mp.start();
				}
				
			     else if(count<=img_name.length-1){
			    	next.setVisibility(View.VISIBLE);
			    	count--;
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.startAnimation(animation1);
					text.setTypeface(custom_font);
					next.setVisibility(View.VISIBLE);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),audio[count]);
	    			mp.start();
					// On reaching index 0, pre is hidden so it cannot be used there.
					if(count==0)
			    	{
			    		pre.setVisibility(View.GONE);
			    	}
				}
			}
			public void onSwipeLeft() {
				// Moving off the first item to index 1 reveals pre, which is hidden at 0.
				if(count==0)
				{
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),audio[count]);
	    			mp.start();
				}
				else if(count<img_name.length-1){
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),audio[count]);
	    			mp.start();
					// On reaching index 19, next is made INVISIBLE, which keeps its layout space,
					// unlike the GONE used for pre.
					if(count==img_name.length-1)
			    	{
			    		next.setVisibility(View.INVISIBLE);
			    	}
				}
			}
				});
		
				
				
				
				// Show and play the first vegetable after the intro sound
				handler = new Handler();
				// The task runs once on the main thread 1200 ms after onCreate. It shows item
				// count, which is still 0 unless the user has already stepped.
				handler.postDelayed(new Runnable() {
				     
				    @Override
				    public void run() {
				       stopPlaying();
				       mp = MediaPlayer.create(getApplicationContext(),audio[count]);
		    			mp.start();
		    			img.setImageResource(img_name[count]);
		    			img.startAnimation(animation);
		    			text.setText(image[count]);
		    			text.setTypeface(custom_font);
		    			text.startAnimation(animation1);
				    }
				}, 1200); 
				
		// If a clip is playing, a new player for the current item is created and started.
		// Otherwise the existing player is started again.
		img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mp.isPlaying())
					{
						mp = MediaPlayer.create(getApplicationContext(),audio[count]);
					}
					mp.start();
				}
			});
			
		
		// pre starts hidden because count starts at 0.
		pre.setVisibility(View.GONE);
		// Forward step with the same logic as the left swipe: advance, reveal pre, and hide next
		// at the last index.
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(count==0)
				{
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),audio[count]);
	    			mp.start();
				}
				else if(count<img_name.length-1){
					count++;
					pre.setVisibility(View.VISIBLE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),audio[count]);
	    			mp.start();
					if(count==img_name.length-1)
			    	{
			    		next.setVisibility(View.INVISIBLE);
			    	}
				}
			}
		});
		
		// Backward step with the same logic as the right swipe: at 0 it replays item 0; otherwise
		// it moves back one and hides pre on reaching 0.
		pre.setOnClickListener(new View.OnClickListener() {
			
			@Override
			    public void onClick(View v) {
				
				if(count==0)
				{
					pre.setVisibility(View.GONE);
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.setTypeface(custom_font);
					text.startAnimation(animation1);
					
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),audio[count]);
	    			mp.start();
				}
				else if(count<=img_name.length-1){
					next.setVisibility(View.VISIBLE);
					count--;
					img.setImageResource(img_name[count]);
					img.startAnimation(animation);
					text.setText(image[count]);
					text.startAnimation(animation1);
					text.setTypeface(custom_font);
					next.setVisibility(View.VISIBLE);
					stopPlaying();
					mp = MediaPlayer.create(getApplicationContext(),audio[count]);
	    			mp.start();
					if(count==0)
					{
						pre.setVisibility(View.GONE);
					}
				}
			}
		});
		
		    
		
		
		home.setOnClickListener(new View.OnClickListener() 
        {
    		
    			@Override
    			public void onClick(View v) {
    				
    				// Removing the pending task keeps it from starting a clip after this screen
    				// has been left. The activity is finished before Main is opened.
    				stopPlaying();
    				handler.removeCallbacksAndMessages(null);
    				LearnVegetables.this.finish();
    				Intent i=new Intent(getApplicationContext(),Main.class);
    	            startActivity(i); 
    	            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    			}
        	});
		
		  
		  
		  
		  
		
    back.setOnClickListener(new View.OnClickListener() 
     {
			@Override
			public void onClick(View v) {
		        // Unlike home, this handler does not call finish, so this activity stays on the
		        // back stack while VegetablesHome opens.
		        stopPlaying();
	            handler.removeCallbacksAndMessages(null);
	            Intent back = new Intent(getApplication(), VegetablesHome.class);
	            startActivity(back);
	            overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			}
		});
     
	
	           
		
      }
	
  /**
   * Calling it again does nothing, because mp is set to null after release.
   */
  public void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
  
  @Override
	public void onBackPressed() {
		// super finishes this activity before VegetablesHome is started; the sound and the pending
		// first-vegetable task stop with it.
		stopPlaying();
		handler.removeCallbacksAndMessages(null);
		super.onBackPressed();
		Intent back = new Intent(getApplication(), VegetablesHome.class);
		startActivity(back);
		overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	}
	/**
	 * Reports each confirmed single tap as handled by returning true.
	 */
	private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {
	
		
			@Override
			public boolean onSingleTapConfirmed(MotionEvent event) {
				return true;
			}
	}
	
	

    
}
