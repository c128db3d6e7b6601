package com.jaltanex.industrialestates.decorators;

import android.app.Activity;
import android.view.View;
import android.widget.ViewFlipper;

import com.jaltanex.industrialestates.R;

/**
 * The list/map switch of a screen: R.id.flipper shows its first child (list or details) or its
 * second (the map), and the chosen button is marked as selected.
 */
public class SegmentedControl {

	protected Activity mActivity;

	public SegmentedControl(Activity activity) {
		mActivity = activity;
	}

	public void decorate() {
		final View list = mActivity.findViewById(R.id.segmented_control_list);
		final View map = mActivity.findViewById(R.id.segmented_control_map);
		final ViewFlipper flipper = (ViewFlipper) mActivity.findViewById(R.id.flipper);
		list.setSelected(true);
		list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipper.setDisplayedChild(0);
				list.setSelected(true);
				map.setSelected(false);
			}
		});
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flipper.setDisplayedChild(1);
				map.setSelected(true);
				list.setSelected(false);
			}
		});
	}

	public void show() {
		mActivity.findViewById(R.id.segmented_control).setVisibility(View.VISIBLE);
	}
}
