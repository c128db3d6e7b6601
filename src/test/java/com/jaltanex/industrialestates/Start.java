package com.jaltanex.industrialestates;

import android.view.ViewGroup;
import android.widget.Button;

import com.jaltanex.industrialestates.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric against the API server stand-in and prints its home screen.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity home = Host.launch();
		MyApplication app = (MyApplication) home.getApplication();
		System.out.println("Home screen:");
		ViewGroup root = (ViewGroup) home.findViewById(R.id.menu_map).getParent();
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof Button)
				System.out.println("  [" + ((Button) root.getChildAt(i)).getText() + "]");
		System.out.println(app.getCategories().size() + " categories: " + app.getCategories());
		System.out.println(app.getIndustrialEstates().size() + " industrial estates: "
				+ app.getIndustrialEstates());
	}
}
