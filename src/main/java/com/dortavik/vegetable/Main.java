package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * Start screen, the launcher activity that every game's home button returns to; its start button
 * opens Learn.
 */
public class Main extends Activity {

	ImageButton start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		start = (ImageButton) findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent learn = new Intent(getApplication(), Learn.class);
				startActivity(learn);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			}
		});
	}
}
