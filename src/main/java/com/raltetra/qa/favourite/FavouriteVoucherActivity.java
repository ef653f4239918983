/*
 * Shows the favourite voucher products for the ID passed in the launching intent's "ID" extra,
 * using the same favourite_list layout as the top-up screen. onCreate reads the VoucherProducts
 * through a DataHelper and either hands them to a VoucherListAdapter or makes the empty-list
 * message visible. It then attaches the logout, back and item-click listeners, which use this
 * activity's package-visible fields. The item-click listener replaces voucherSellDialog and the
 * DataHelper field on each click, and onPause dismisses whichever dialog is current.
 */
package com.raltetra.qa.favourite;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.modal.VoucherProducts;
import com.raltetra.qa.voucher.VoucherSellDialog;

import java.util.ArrayList;

public class FavouriteVoucherActivity extends MainActivity {
	DataHelper dh;
	TextView headerText;
	TextView noFavouriteMessage;
	ListView favouriteList;
	VoucherSellDialog voucherSellDialog;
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
		headerText.setText(getResources().getString(R.string.lbl_voucher_favourite));
		// Created before any click so that onPause always has a non-null dialog to check.
		voucherSellDialog = new VoucherSellDialog(this);
		dh = new DataHelper(this);
		Bundle bundle = getIntent().getExtras();
		String selectedProductId = bundle.getString("ID");
		System.out.println("$$$$$$ Selected ID is ==>" + selectedProductId);
		// With no ID, no query runs and the list is left without an adapter.
		if (!(null == selectedProductId)) {
			System.out.println("Getting products for sys ser ID:" + selectedProductId);
			// Despite its name, this list holds VoucherProducts, as the cast below shows.
			ArrayList topUpList = dh.getFavVoucherProducts(selectedProductId);
			if (topUpList.size() > 0) {
				VoucherListAdapter adapter = new VoucherListAdapter(this, this, topUpList,
						((VoucherProducts) topUpList.get(0)).getSystemServiceName());
				favouriteList.setAdapter(adapter);
			} else {
				noFavouriteMessage.setVisibility(TextView.VISIBLE);
			}
		}
		// Closed after loading; each item click opens a fresh DataHelper.
		dh.close();
		logoutButton.setOnClickListener(new VoucherLogoutListener(this));
		previousButton.setOnClickListener(new VoucherBackListener(this));
		favouriteList.setOnItemClickListener(new VoucherItemClickListener(this));
	}

	@Override
	protected void onPause() {
		// Dismissing here keeps the sell dialog from outliving the paused screen.
		if (voucherSellDialog.isShowing()) {
			System.out.println("--------Dismiss voucherSellDialog--------");
			voucherSellDialog.dismiss();
		}
		super.onPause();
	}

}
