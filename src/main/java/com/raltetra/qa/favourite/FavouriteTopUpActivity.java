/*
 * Shows the favourite top-up products for the ID passed in the launching intent's "ID" extra,
 * using the shared favourite_list layout. onCreate loads the products through a DataHelper, then
 * either hands them to a TopUpListAdapter or makes the empty-list message visible. It then wires
 * the logout, back and item-click listeners, which reach back into this activity's package-visible
 * fields. The item-click listener replaces topUpDialog and the DataHelper field on each click, and
 * onPause dismisses whichever dialog is current at that moment.
 */
package com.raltetra.qa.favourite;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.home.TopUpDialog;
import com.raltetra.qa.modal.Products;

import java.util.ArrayList;

public class FavouriteTopUpActivity extends MainActivity {
	DataHelper dh;
	TextView headerText;
	TextView noFavouriteMessage;
	ListView favouriteList;
	TopUpDialog topUpDialog;
	Button previousButton;
	Button logoutButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourite_list);
		// initializing controls
		logoutButton = (Button) findViewById(R.id.btnLogout);
		previousButton = (Button) findViewById(R.id.btnPrevious);
		favouriteList = (ListView) findViewById(R.id.lvFavouriteList);
		noFavouriteMessage = (TextView) findViewById(R.id.tvNofavouriteMessage);
		headerText = (TextView) findViewById(R.id.tv_headerText);
		headerText.setText(getResources().getString(R.string.lbl_topup_favourite));
		Bundle bundle = getIntent().getExtras();
		String selectedProductId = bundle.getString("ID");
		System.out.println("$$$$$$ Selected ID is ==>" + selectedProductId);
		// Created up front so that onPause can call isShowing on a non-null dialog even if no
		// favourite has been clicked yet.
		topUpDialog = new TopUpDialog(this);
		dh = new DataHelper(this);
		// With no ID, nothing is queried: the list gets no adapter and the empty message is not
		// made visible either.
		if (!(null == selectedProductId)) {
			System.out.println("Getting products for sys ser ID:" + selectedProductId);
			ArrayList topUpList = dh.getFavTopUpProducts(selectedProductId);
			if (topUpList.size() > 0) {
				// Every row is tagged with the first product's system service name, so a single
				// name is shared by all rows in the list.
				TopUpListAdapter adapter = new TopUpListAdapter(this, this, topUpList,
						((Products) topUpList.get(0)).getSystemServiceName());
				favouriteList.setAdapter(adapter);
			} else {
				noFavouriteMessage.setVisibility(TextView.VISIBLE);
			}
		}
		// Closed once loading is done; each item click opens its own DataHelper.
		dh.close();
		logoutButton.setOnClickListener(new TopUpLogoutListener(this));
		previousButton.setOnClickListener(new TopUpBackListener(this));
		favouriteList.setOnItemClickListener(new TopUpItemClickListener(this));
	}

	@Override
	protected void onPause() {
		// The dialog is dismissed before the activity pauses, so it is not left showing over a
		// paused screen.
		if (topUpDialog.isShowing()) {
			System.out.println("--------Dismiss Topupdialog--------");
			topUpDialog.dismiss();
		}
		super.onPause();
	}

}
