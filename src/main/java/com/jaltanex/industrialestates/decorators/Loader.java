/*
 * Controls a screen's loading overlay. decorate starts the rotate animation on the inner content
 * view once; show and hide only toggle the outer view's visibility, so showing the overlay again
 * does not restart the animation.
 */
package com.jaltanex.industrialestates.decorators;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.jaltanex.industrialestates.R;

/**
 * The loading overlay of a screen: a rotating image inside R.id.loader.
 */
public class Loader {

	protected Activity mActivity;

	public Loader(Activity activity) {
		mActivity = activity;
	}

	public void decorate() {
		mActivity.findViewById(R.id.loader_content).startAnimation(
				AnimationUtils.loadAnimation(mActivity, R.anim.rotate));
	}

	public void show() {
		mActivity.findViewById(R.id.loader).setVisibility(View.VISIBLE);
	}

	public void hide() {
		mActivity.findViewById(R.id.loader).setVisibility(View.GONE);
	}
}
