package com.dortavik.vegetable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Category choice that each category menu's back returns to: vegetables, fruits or flowers.
 */
public class Learn extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn);
		choice(R.id.vegetables, VegetablesHome.class);
		choice(R.id.fruits, FruitsHome.class);
		choice(R.id.flowers, FlowersHome.class);
	}

	/** A tap on the view with this id opens the category's menu. */
	private void choice(int id, final Class<?> menu) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplication(), menu);
				startActivity(i);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			}
		});
	}
}
