/*
 * Serves as the home menu. On creation it starts the rotate animation on the loader image and
 * binds four menu entries. They open the estates list, search, the businesses map and the
 * information screen.
 */
package com.jaltanex.industrialestates.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.decorators.ClickableLogo;

public class MainActivity extends Activity {

	ClickableLogo mHeaderDecorator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ImageView animationTarget = (ImageView) findViewById(R.id.loader_content);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		animationTarget.startAnimation(animation);

		assignButtons();
	}

	/**
	 * Each listener starts its screen with an explicit intent built from the clicked view's
	 * context, carrying no extras.
	 */
	protected void assignButtons() {
		findViewById(R.id.menu_industrial_estates).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent industrialEstates = new Intent(v.getContext(),
								IndustrialEstatesActivity.class);
						startActivity(industrialEstates);
					}
				});

		findViewById(R.id.menu_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent search = new Intent(v.getContext(),
						SearchActivity.class);
				startActivity(search);
			}
		});

		findViewById(R.id.menu_map).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent map = new Intent(v.getContext(),
						BusinessesMapActivity.class);
				startActivity(map);
			}
		});

		findViewById(R.id.menu_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent information = new Intent(v.getContext(),
						InformationActivity.class);
				startActivity(information);
			}
		});
	}

	/**
	 * Starts the menu from any activity, with no extras or flags.
	 */
	public static void open(Activity previousActivity) {
		Intent intent = new Intent(previousActivity.getApplicationContext(),
				MainActivity.class);
		previousActivity.startActivity(intent);
	}
}
