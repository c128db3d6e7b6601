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
		choose(0);
		onClickChoose(R.id.segmented_control_list, 0);
		onClickChoose(R.id.segmented_control_map, 1);
	}

	public void show() {
		mActivity.findViewById(R.id.segmented_control).setVisibility(View.VISIBLE);
	}

	protected void onClickChoose(int buttonId, final int child) {
		mActivity.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(child);
			}
		});
	}

	protected void choose(int child) {
		((ViewFlipper) mActivity.findViewById(R.id.flipper)).setDisplayedChild(child);
		mActivity.findViewById(R.id.segmented_control_list).setSelected(child == 0);
		mActivity.findViewById(R.id.segmented_control_map).setSelected(child == 1);
	}
}
