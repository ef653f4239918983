/*
 * Shows the top-up products of one system service, named by the "ID" and "Name" Intent extras, as
 * a list. It loads the products through DataHelper, where the result of getFlexiProducts is passed
 * into getFixProducts. It also binds each row with an icon and a favourite toggle, and opens a
 * TopUpDialog when a row is tapped. Database access opens a new DataHelper for each operation and
 * closes it, and the adapter reuses the activity's dh field. Result code 2 is passed back to the
 * caller, both after logout and when a child activity returns 2.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.modal.Products;

import java.util.ArrayList;

import org.json.JSONException;

public class Top_up extends MainActivity {
	ListView operatorList;
	Button previousButton, logoutButton;
	TextView productNameView, headerText, noTopupView;
	DataHelper dh;
	TopUpDialog td;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When the child started with request code 11 returns 2, this screen also returns 2 and
		// finishes, so the code travels further back up the stack.
		if (resultCode == 2 && requestCode == 11) {
			setResult(2);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.top_up_layout);

		headerText = (TextView) findViewById(R.id.tv_headerText);
		noTopupView = (TextView) findViewById(R.id.tvNoTopup);
		headerText.setText(getResources().getString(R.string.lbl_topup));

		// Creating an empty dialog here keeps td non-null, so onPause can call isShowing before
		// any row has been tapped.
		td = new TopUpDialog(this);

		productNameView = (TextView) findViewById(R.id.tv_proName);
		operatorList = (ListView) findViewById(R.id.lvOperatorList);
		previousButton = (Button) findViewById(R.id.btnPrevious);
		logoutButton = (Button) findViewById(R.id.btnLogout);

		// The launching Intent must carry extras, because getExtras() is dereferenced directly.
		String id = getIntent().getExtras().getString("ID");
		String sysSerName = getIntent().getExtras().getString("Name");
		System.out.println("$$$$$$ Selected ID is ==>" + id);
		System.out.println("$$$$$$ Selected Name is ==>" + sysSerName);
		productNameView.setText(getString(R.string.lbl_select) + " " + sysSerName + " " + getString(R.string.lbl_products));

		dh = new DataHelper(this);
		// With a null id nothing is loaded, and neither the list nor the empty-message visibility
		// is set from here.
		if (id != null) {
			System.out.println("Getting products for sys ser ID:" + id);
			ArrayList<Products> products = new ArrayList<Products>();
			ArrayList flexiArray = dh.getFlexiProducts(id);
			// The empty list created above is discarded, and only what getFixProducts returns is
			// displayed.
			products = dh.getFixProducts(id, flexiArray);
			if (products.size() > 0) {
				MyListAdapter adapter1 = new MyListAdapter(this, this, products);
				operatorList.setAdapter(adapter1);
			} else {
				noTopupView.setVisibility(View.VISIBLE);
			}
		}
		// Closed once loading is done, and every later database use opens its own helper.
		dh.close();

		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* Confirm to logout */
				AlertDialog.Builder builder = new AlertDialog.Builder(Top_up.this)
						.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
						.setMessage(getResources().getString(R.string.msg_logout))
						.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Uses the same result code 2 that onActivityResult propagates.
								Top_up.this.setResult(2);
								finish();
							}

							public void onClick(View v) {

							}
						}).setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}

							public void onClick(View v) {

							}
						});
				builder.show();
			}
		});

		operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				try {
					Products selectedProduct = (Products) parent.getAdapter().getItem(position);
					dh = new DataHelper(Top_up.this);
					ArrayList maxvalueofFixPro = dh.getMaxvalueofFixPro(selectedProduct.getProductID(), selectedProduct.getProductType());
					/*** get dynamic notification info for topup ***/
					ArrayList dni_array = dh.getDynamicNotificationInfoForTopup(selectedProduct.getProductID(), selectedProduct.getProductType());
					dh.close();

					// A new dialog replaces td on each tap, so onPause dismisses the latest one
					// shown.
					td = new TopUpDialog(view.getContext(), selectedProduct, maxvalueofFixPro, dni_array);
					td.show();

				} catch (JSONException e) {
					e.printStackTrace();
					// On a JSONException no dialog is shown, and the helper opened for this tap is
					// closed.
					if (dh != null) {
						dh.close();
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// A dialog still showing is dismissed before the activity pauses.
		if (td.isShowing()) {
			System.out.println("--------Dismiss Topupdialog--------");
			td.dismiss();
		}
		
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Binds product rows and keeps each row's favourite icon in step with the favourites table,
	 * inserting or deleting rows when the icon is tapped.
	 */
	static class MyListAdapter extends ArrayAdapter {

		private final Context context;
		ArrayList products;
		Products currentProduct;
		LayoutInflater inflater;
		ImageLoader imageLoader;
		/**
		 * Supplies the ImageLoader, the inflater and the shared dh field used for each database
		 * call.
		 */
		final Top_up activity;

		public MyListAdapter(Top_up activity, Context context, ArrayList products) {
			super(context, R.layout.row_lv_operator, products);
			this.activity = activity;
			imageLoader = new ImageLoader(activity);
			this.context = context;
			this.products = products;
			System.out.println("Size:" + this.products.size());
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Opens a fresh helper and matches the product by ID, minimum and maximum value. Any
		 * exception counts as not a favourite, and the helper is always closed in finally.
		 */
		private boolean isFav(Products cp) {
			try {
				activity.dh = new DataHelper(activity);
				return activity.dh.isProductInFav(cp.getProductID(), cp.getminValue(), cp.getMaxValue());
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (activity.dh != null) {
					activity.dh.close();
				}
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View rowView;
			ViewHolder holder = null;
			// A new row is inflated and its child views are cached in a ViewHolder tag. A recycled
			// row reuses that holder instead of calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.row_lv_operator, null);
				holder.tvOperatorName = (TextView) rowView.findViewById(R.id.tvOperatorName);
				holder.ivOperatorIcon = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);
				holder.ivAddToFavourite = (ImageView) rowView.findViewById(R.id.ivAddToFavourite);
				rowView.setTag(holder);
			} else {
				rowView = convertView;
				holder = (ViewHolder) rowView.getTag();
			}

			// currentProduct is a field overwritten on every bind, so the click listener reads the
			// product again by position.
			currentProduct = (Products) products.get(position);
			System.out.println("@@@@@==>Product Name:" + currentProduct.getProductName());
			System.out.println("@@@@@==>Product Image URL:" + currentProduct.getImageURL());

			holder.tvOperatorName.setText(currentProduct.getProductName());
			holder.ivOperatorIcon.setTag(currentProduct.getImageURL());
			imageLoader.DisplayImage(currentProduct.getImageURL(), activity, holder.ivOperatorIcon);

			/**
			 * display fav icon
			 */
			if (isFav(currentProduct)) {
				// isFav queries the database on every bind, including for recycled rows.
				holder.ivAddToFavourite.setBackgroundResource(R.drawable.favourite_marked);
				// The "marked" or "unmarked" tag records the icon's state, and the click listener
				// reads it back to decide which way to toggle.
				holder.ivAddToFavourite.setTag("marked");
			} else {
				holder.ivAddToFavourite.setBackgroundResource(R.drawable.favourite_unmarked);
				holder.ivAddToFavourite.setTag("unmarked");
			}

			// The listener is replaced on each bind with the current final position, so a recycled
			// view acts on the row it now shows.
			holder.ivAddToFavourite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tagName = v.getTag().toString();
					// The icon and tag change before the database call. If that call throws, the
					// error is only printed and the icon keeps its new state.
					if (tagName.equalsIgnoreCase("unmarked")) {
						v.setTag("marked");
						v.setBackgroundResource(R.drawable.favourite_marked);

						Products p = (Products) products.get(position);

						try {
							activity.dh = new DataHelper(activity);
							// Stores the whole product in the favourites table so it can be
							// rebuilt from there.
							activity.dh.insert_topupFav(p.getSystemServiceID(), p.getSystemServiceName(), p.getProductID(), p.getProductCode(), p.getProductName(), p.getProductDesc(), p.getProductType(), p.getBatchID(), p.getminValue(), p.getMaxValue(), p.getImageURL(), p.getSurchargeType(), p.getSurchargeValue(), p.getFieldInfo(),p.getNotificationInfo(),p.getAllowMinorCurrency());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (activity.dh != null) {
								activity.dh.close();
							}
						}

					} else {
						v.setTag("unmarked");
						v.setBackgroundResource(R.drawable.favourite_unmarked);

						Products p = (Products) products.get(position);

						try {
							activity.dh = new DataHelper(activity);
							// Deletes by product ID alone, while isFav matches on ID plus minimum
							// and maximum value.
							activity.dh.deleteProdctFromFav(p.getProductID());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (activity.dh != null) {
								activity.dh.close();
							}
						}
					}
				}
			});

			return rowView;
		}
	}

	/**
	 * Caches a row's child views so that recycled rows skip lookups.
	 */
	public static class ViewHolder {
		public TextView tvOperatorName;
		public ImageView ivOperatorIcon;
		public ImageView ivAddToFavourite;
	}
}
