/*
 * Closes the favourite top-up screen when the previous button is clicked, without setting a result
 * itself.
 */
package com.raltetra.qa.favourite;

import android.view.View;

//Handle event of back button click
class TopUpBackListener implements View.OnClickListener{

	final FavouriteTopUpActivity activity;

	TopUpBackListener(FavouriteTopUpActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View vi) {
		activity.finish();
	}
	
}
