/*
 * Wires the header logo so that a tap opens the home screen through MainActivity.open. decorate
 * must run after the activity's layout is set, because it looks up the logo view by id.
 */
package com.jaltanex.industrialestates.decorators;

import android.app.Activity;
import android.view.View;

import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.activities.MainActivity;

/**
 * Makes the header's logo return to the home menu.
 */
public class ClickableLogo {

	protected Activity mActivity;

	public ClickableLogo(Activity activity) {
		mActivity = activity;
	}

	public void decorate() {
		mActivity.findViewById(R.id.main_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.open(mActivity);
			}
		});
	}
}
