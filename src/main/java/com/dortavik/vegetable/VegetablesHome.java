/*
 * Shows the vegetables menu: three picture tiles open the learn, memory and spot games named by
 * the Class fields, and the back and home buttons go to Learn and Main. Each tile stops the Player
 * made in onCreate, finishes this screen and starts its game with a slide in from the right.
 */
package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class VegetablesHome extends Activity {

	ImageView spot,memory ,learn;
	ImageButton back, home;
	/** The games this menu opens; FruitsHome and FlowersHome set their own. */
	Class<?> learnScreen = LearnVegetables.class, memoryScreen = Nextlevel_Vegetables.class,
			spotScreen = SpotVegetables.class;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// final so the click listeners below can use it; a new one is made each time the screen is
		// created.
		final Player play = new Player();
		setContentView(R.layout.insert_page);
		AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
				
		learn=(ImageView)findViewById(R.id.learn);
		memory=(ImageView)findViewById(R.id.memory);
		spot=(ImageView)findViewById(R.id.spot);
		
		back = (ImageButton)findViewById(R.id.back);
		home = (ImageButton)findViewById(R.id.home);
		
		
		
		// Back opens Learn without finishing this screen or stopping the Player, unlike the tiles.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(getApplication(), Learn.class);
				startActivity(home);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play.stopPlaying();
				Intent home = new Intent(getApplication(), Main.class);
				startActivity(home);
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		
		learn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play.stopPlaying();
				finish();
				// The target class is read at tap time, so whatever value the field holds at that
				// moment is the screen opened.
				Intent i1 = new Intent(getApplication(), learnScreen);
				startActivity(i1);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			}
		});
		
		memory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play.stopPlaying();
				finish();
				Intent i2 = new Intent(getApplication(), memoryScreen);
				startActivity(i2);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			}
		});
		
		spot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				play.stopPlaying();
				finish();
				Intent i3 = new Intent(getApplication(), spotScreen);
				startActivity(i3);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
	    // The default handling finishes this screen, and Learn is then opened in place of the
	    // screen that was below.
	    super.onBackPressed();
	    
		finish();
		Intent home = new Intent(getApplication(), Learn.class);
    	startActivity(home);
    	overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		
	}
	
}
