/*
 * Builds the favourites menu: it asks DataHelper which transaction modules are available and adds
 * a row, with a name from the store and a fixed icon, for each of modules 1, 2, 4 and 8 that is
 * present. Each row's view id is set to a module id, and a tap on a row opens the matching
 * favourites section with request code 22. When a section returns result code 2, the logout
 * signal, this activity passes the same code up and finishes. Its own logout button does the same
 * after confirmation, while the back key finishes without setting a result.
 */
package com.raltetra.qa.favourite;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.MainActivity;

import java.util.ArrayList;

/**
 * Activity class to display the menu of the favourite transactions
 * **/
public class FavouriteMenuActivity extends MainActivity {
	ListView transactionListView;
	ProgressDialog progressDialog = null;
	Button logoutButton;
	Handler handler = new Handler();
	private LinearLayout mLl_BackBtnLayout;
	DataHelper dataHelper;
	/**
	 * menuNames and menuImages are parallel lists filled in the same order, so index i of one
	 * matches index i of the other in getView.
	 */
	ArrayList menuNames = new ArrayList();
	ArrayList menuImages = new ArrayList();
	/**
	 * Module ids as strings, as returned by getTransMenuInfo; getView parses the entry at a row's
	 * position into that row's view id.
	 */
	ArrayList moduleIds;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match: 22 is the request code used for every section this menu starts,
		// and 2 is the logout result, which is forwarded so the activity that started this menu
		// receives it too.
		if (resultCode == 2 && requestCode == 22) {
			setResult(2);
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					// Unlike the logout button, this finishes without setResult(2), so the caller
					// gets no logout code from the back key.
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}

					public void onClick(View v) {

					}
				})
				.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

					public void onClick(View v) {

					}
				}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transaction_history);
		mLl_BackBtnLayout = (LinearLayout) findViewById(R.id.ll_backBtn);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		transactionListView = (ListView) findViewById(R.id.list_transactionDetails);
		
		TextView tv_header = (TextView)findViewById(R.id.tv_headerText);
		tv_header.setText(getResources().getString(R.string.lbl_favourite));
		tv_header.setEllipsize(TextUtils.TruncateAt.END);
		tv_header.setGravity(Gravity.CENTER);

		dataHelper = new DataHelper(this);
		// The order of the checks below fixes the row order. For example, ids returned as "4" then
		// "1" give module 1's row first and module 4's row second.
		moduleIds = dataHelper.getTransMenuInfo();
		if (moduleIds.contains("1")) {
			menuNames.add(dataHelper.getTransMenu_ModuleName("1"));
			// Modules 1, 4 and 8 share the top-up icon; only module 2 gets the bill pay icon.
			menuImages.add(R.drawable.topup_transaction);
		}
		if (moduleIds.contains("2")) {
			menuNames.add(dataHelper.getTransMenu_ModuleName("2"));
			menuImages.add(R.drawable.bill_pay_transaction);
		}
		if (moduleIds.contains("4")) {
			menuNames.add(dataHelper.getTransMenu_ModuleName("4"));
			menuImages.add(R.drawable.topup_transaction);
		}
		if (moduleIds.contains("8")) {
			menuNames.add(dataHelper.getTransMenu_ModuleName("8"));
			menuImages.add(R.drawable.topup_transaction);
		}
		// All names are read here, so the store can be closed before the adapter draws any row.
		dataHelper.close();
		MyListAdapter listAdapter = new MyListAdapter(FavouriteMenuActivity.this,
				FavouriteMenuActivity.this, menuNames, menuImages);
		transactionListView.setAdapter(listAdapter);
		transactionListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> listview, View v,
					int position, long id) {
				// The row's view id, set in getView from moduleIds, picks the section, and
				// position is not read here. An id other than 1, 2, 4 or 8 makes the tap do
				// nothing.
				if (v.getId() == 1) {
					Intent i = new Intent(FavouriteMenuActivity.this,
							Favourite_TopupProSection.class);
					startActivityForResult(i, 22);
				} else if (v.getId() == 2) {
					Intent i = new Intent(FavouriteMenuActivity.this,
							Favourite_BillpayProSection.class);
					startActivityForResult(i, 22);
				} else if (v.getId() == 4) {
					Intent i = new Intent(FavouriteMenuActivity.this,
							Favourite_VoucherProSection.class);
					startActivityForResult(i, 22);
				} else if (v.getId() == 8) {
					Intent i = new Intent(FavouriteMenuActivity.this,
							Favourite_WalletProSection.class);
					startActivityForResult(i, 22);
				}
			}
		});
		// Confirms first, then finishes with result 2 so that the activity which started this menu
		// can handle it as a logout.
		logoutButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new AlertDialog.Builder(FavouriteMenuActivity.this)
						.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
						.setMessage(getResources().getString(R.string.msg_logout))
						.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								setResult(2);
								finish();
							}
						})
						.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			}
		});

	}

	class MyListAdapter extends ArrayAdapter<String> {

		private final Context context;
		/**
		 * values and images are indexed together by row position; values holds the module names,
		 * which getView casts to String.
		 */
		private final ArrayList values;
		private final ArrayList images;
		LayoutInflater inflater;
		final FavouriteMenuActivity activity;

		public MyListAdapter(FavouriteMenuActivity activity, Context context,
				ArrayList values, ArrayList images) {
			super(context, R.layout.row_lv_settings, values);
			this.activity = activity;
			this.context = context;
			this.values = values;
			this.images = images;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Reuses recycled rows through ViewHolder, then sets the name and icon from the parallel
		 * lists and stamps the row with its module id. That id must parse as an integer, or
		 * parseInt throws NumberFormatException.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder lvActValuesViewHolder;
			if (convertView == null) {
				lvActValuesViewHolder = new ViewHolder();

				v = inflater.inflate(R.layout.row_lv_settings, null);

				lvActValuesViewHolder.tvItemName = (TextView) v
						.findViewById(R.id.tvItemName);
				lvActValuesViewHolder.ivItemImage = (ImageView) v
						.findViewById(R.id.ivOperatorIcon);

				v.setTag(lvActValuesViewHolder);
			} else {
				lvActValuesViewHolder = (ViewHolder) convertView.getTag();
			}

			String currValues = (String) values.get(position);
			System.out.println(currValues);
			lvActValuesViewHolder.tvItemName.setText(currValues);
			lvActValuesViewHolder.ivItemImage
					.setImageResource((Integer) images.get(position));
			// The module id becomes the row's view id, read back in the item click listener
			v.setId(Integer.parseInt((String) moduleIds.get(position)));
			return v;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Caches a settings row's text and icon views in the row's tag so that recycled rows skip
	 * findViewById.
	 */
	public static class ViewHolder {

		public TextView tvItemName;
		public ImageView ivItemImage;

	}

}
