/*
 * Takes one ContactModel and the user's location, which may be null. On decorate it binds the
 * address, phone, email and web rows through the shared row helper, then the add-contact button,
 * then the distance shown in the address subtitle. Every id it looks up must already be in the
 * activity's layout.
 */
package com.jaltanex.industrialestates.decorators;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.models.ContactModel;

/**
 * Fills the contact block of a screen from a business or an industrial estate: each row shows its
 * value over its label, hides with its divider when the value is empty, and starts the matching
 * intent when tapped.
 */
public class ContactBlock {

	protected Activity mActivity;
	protected ContactModel mModel;
	protected Location mUserLocation;

	public ContactBlock(Activity activity, ContactModel model, Location userLocation) {
		mActivity = activity;
		mModel = model;
		mUserLocation = userLocation;
	}

	public void decorate() {
		// The address row starts navigation to the model's coordinates, not to the address text.
		// ContactModel sets coordinates the API left out to 0, so such a model navigates to 0,0.
		row(R.id.address_row, R.id.address_title, R.id.address_row_divider, mModel.address,
				new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:ll="
						+ mModel.getLatitude() + "," + mModel.getLongitude())));
		row(R.id.phone_row, R.id.phone_title, R.id.phone_row_divider, mModel.phone,
				new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mModel.phone)));

		// EXTRA_EMAIL takes an array of recipients, so the single address goes in as a one-element
		// array.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {mModel.email});
		emailIntent.setType("text/plain");
		row(R.id.email_row, R.id.email_title, R.id.email_row_divider, mModel.email, emailIntent);

		// A bare host name gets the http scheme put in front; a value that already starts with
		// http, https included, is kept as it is. An empty value only gets the scheme, but row
		// hides that row, so its intent is never started.
		String url = mModel.web.startsWith("http") ? mModel.web : "http://" + mModel.web;
		row(R.id.web_row, R.id.web_title, R.id.web_row_divider, mModel.web,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

		// The add-contact button is never hidden. It always passes the name and email, and either
		// may be an empty string.
		Intent contactIntent = new Intent(Intent.ACTION_INSERT);
		contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, mModel.name);
		contactIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, mModel.email);
		onClickStart(mActivity.findViewById(R.id.add_contact), contactIntent);

		// Without a known user location, the subtitle keeps the text from the layout.
		if (mUserLocation != null) {
			String distanceString = MyApplication.formatDistance(
					ContactModel.distance(mUserLocation, mModel));
			// An empty formatted distance also leaves the subtitle alone. Otherwise the subtitle
			// reads the string resource followed by the distance in parentheses.
			if (!distanceString.equals(""))
				((TextView) mActivity.findViewById(R.id.address_subtitle)).setText(
						mActivity.getString(R.string.address_subtitle) + " (" + distanceString + ")");
		}
	}

	protected void row(int rowId, int titleId, int dividerId, String value, Intent intent) {
		View row = mActivity.findViewById(rowId);
		// ContactModel.string turns missing keys into empty strings, so an empty value means the
		// API left the field out. The row and its divider are both hidden, so no stray divider
		// line is left behind.
		if (value.equals("")) {
			row.setVisibility(View.GONE);
			mActivity.findViewById(dividerId).setVisibility(View.GONE);
		} else {
			((TextView) mActivity.findViewById(titleId)).setText(value);
			onClickStart(row, intent);
		}
	}

	/**
	 * The intent is captured once, and every tap starts that same Intent object.
	 */
	protected void onClickStart(View view, final Intent intent) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.startActivity(intent);
			}
		});
	}
}
