/*
 * Lists the voucher products of one selected service, lets the user mark each as a favourite, and
 * opens a sell dialog for a tapped product. onCreate reads the "ID" and "Name" extras, loads flexi
 * and fixed products through DataHelper into one list and gives it to MyListAdapter, or shows the
 * no-voucher text when the list is empty. Each DataHelper is opened for a single query and closed
 * straight after, and the activity field dh is reassigned both by the item-click handler and by
 * the adapter. Result code 2 carries a logout back to the caller.
 */
package com.raltetra.qa.voucher;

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
import com.raltetra.qa.modal.VoucherProducts;

import java.util.ArrayList;

public class VoucherSellActivity extends MainActivity {

	private TextView tveaderText;
	private TextView tvProName;
	private TextView txtNoVouchder;
	private ListView lvperatorList;
	private Button btnBack;
	private Button btnLogout;
	DataHelper dh;
	VoucherSellDialog voucherSellDialog;

	/**
	 * Passes a logout upward: when the child started with request code 11 ends with result 2, this
	 * activity sets result 2 too and finishes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 2 && requestCode == 11) {
			this.setResult(2);
			this.finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_layout);
		tveaderText = (TextView) findViewById(R.id.tv_headerText);
		tvProName = (TextView) findViewById(R.id.tv_proName);
		txtNoVouchder = (TextView) findViewById(R.id.tvNoVoucher);

		tveaderText.setText(getResources().getString(R.string.lbl_voucherSell));
		lvperatorList = (ListView) findViewById(R.id.lvOperatorList);

		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnLogout = (Button) findViewById(R.id.btnLogout);

		// getExtras() returns null when the Intent has no extras, so starting this activity
		// without them throws a NullPointerException here.
		String selectedId = getIntent().getExtras().getString("ID");
		String selectedName = getIntent().getExtras().getString("Name");
		System.out.println("$$$$$$ Selected ID is ==>" + selectedId);
		System.out.println("$$$$$$ Selected Name is ==>" + selectedName);

		tvProName.setText(getString(R.string.lbl_select) + " " + selectedName
				+ " " + getString(R.string.lbl_products));

		dh = new DataHelper(VoucherSellActivity.this);
		ArrayList vendorProduct = null;

		// With no ID, neither the adapter nor the no-voucher message is set, so the list stays
		// empty.
		if (selectedId != null) {
			System.out.println("Getting products for sys ser ID:"
					+ selectedId);
			vendorProduct = new ArrayList();

			// The flexi list is passed into the fixed-product query, and the list that query
			// returns is the one counted and displayed.
			vendorProduct = dh.getFlexiVoucherProducts(selectedId);
			vendorProduct = dh.getFixVoucherProducts(selectedId,
					vendorProduct);

			if (vendorProduct.size() > 0) {
				MyListAdapter adapter = new MyListAdapter(
						VoucherSellActivity.this, VoucherSellActivity.this,
						vendorProduct);
				lvperatorList.setAdapter(adapter);

			} else {
				txtNoVouchder.setVisibility(View.VISIBLE);
			}
		}

		// This helper is only for the initial load; the click handlers below each create and close
		// their own.
		dh.close();

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VoucherSellActivity.this.finish();

			}
		});
		btnLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(VoucherSellActivity.this)
						.setTitle(
								getResources().getString(
										R.string.msg_exit_app_logout_header))
						.setMessage(
								getResources().getString(R.string.msg_logout))
						.setPositiveButton(
								getResources().getString(R.string.btn_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(View v) {

									}

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										// Result 2 tells the caller that logout was confirmed, the
										// same code onActivityResult forwards.
										VoucherSellActivity.this
												.setResult(2);
										VoucherSellActivity.this.finish();

									}

								})
						.setNegativeButton(
								getResources().getString(R.string.btn_no),
								new DialogInterface.OnClickListener() {
									public void onClick(View v) {

									}

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}

								}).show();
			}

		});

		lvperatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View v,
					int position, long id) {
				// The product comes from the adapter at the tapped position, so it matches the row
				// shown.
				VoucherProducts serviceList = (VoucherProducts) parentView
						.getAdapter().getItem(position);
				ArrayList dynamicVoucherFields = null;
				try {
					dh = new DataHelper(VoucherSellActivity.this);
					// If this lookup throws, dynamicVoucherFields stays null and the dialog below
					// is still built and shown with null.
					dynamicVoucherFields = dh.getMaxvalueofFixVoucherPro(
							serviceList.getProductID(),
							serviceList.getProductType());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dh.close();
				}
				voucherSellDialog = new VoucherSellDialog(v.getContext(),
						serviceList, dynamicVoucherFields);
				voucherSellDialog.show();
			}
		});

	}

	/**
	 * Renders one row per VoucherProducts entry with its name, icon and a favourite toggle that is
	 * written to the database on every tap.
	 */
	class MyListAdapter extends ArrayAdapter {
		final VoucherSellActivity activity;
		ArrayList products;
		private final Context context;
		VoucherProducts currentProduct;
		ImageLoader imageLoader;
		LayoutInflater inflater;

		public MyListAdapter(VoucherSellActivity activity, Context context, ArrayList products) {
			super(context, R.layout.row_lv_operator, products);
			this.activity = activity;
			this.imageLoader = new ImageLoader(activity);
			this.context = context;
			this.products = products;
			System.out.println("Size:" + this.products.size());
			this.inflater = ((LayoutInflater) activity
					.getSystemService("layout_inflater"));

		}

		/**
		 * Opens a fresh helper for each call and looks the product up by ID, minimum and maximum
		 * value. Any exception makes it report false, so the row shows as not a favourite.
		 */
		private boolean isFav(VoucherProducts prod) {
			try {
				activity.dh = new DataHelper(activity);
				return activity.dh.isVoucherProductInFav(prod.getProductID(),prod.getminValue(), prod.getMaxValue());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (activity.dh != null) {
					activity.dh.close();
				}
			}
			return false;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;
			// Only newly inflated rows look up their child views; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.row_lv_operator, null);
				holder.tvOperatorName = ((TextView) rowView
						.findViewById(R.id.tvOperatorName));
				holder.ivOperatorIcon = ((ImageView) rowView
						.findViewById(R.id.ivOperatorIcon));
				holder.ivAddToFavourite = ((ImageView) rowView
						.findViewById(R.id.ivAddToFavourite));

				rowView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			 
			// currentProduct is a shared field overwritten on every getView call, so the click
			// listener below reads the product again by position instead of using it.
			currentProduct = (VoucherProducts) this.products
					.get(position);

			System.out.println("@@@@@==>" + "Product Name:"
					+ currentProduct.getProductName());
			System.out.println("@@@@@==>" + "Product Image URL:"
					+ currentProduct.getImageURL());

			holder.tvOperatorName.setText(currentProduct.getProductName());
			holder.ivOperatorIcon.setTag(currentProduct.getImageURL());

			this.imageLoader.DisplayImage(currentProduct.getImageURL(),
					activity, holder.ivOperatorIcon);

			// The "marked"/"unmarked" tag mirrors the icon shown and is the state the click
			// listener reads to decide between insert and delete.
			if (isFav(currentProduct)) {

				holder.ivAddToFavourite
						.setBackgroundResource(R.drawable.favourite_marked);
				holder.ivAddToFavourite.setTag("marked");

			} else {

				holder.ivAddToFavourite
						.setBackgroundResource(R.drawable.favourite_unmarked);
				holder.ivAddToFavourite.setTag("unmarked");
			}

			// Toggles the product's favourite state and stores it
			holder.ivAddToFavourite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The toggle direction comes from the view's tag, not from the database, so
					// the icon and the stored state can differ if a write fails.
					if (v.getTag().toString().equalsIgnoreCase("unmarked")) {

						v.setTag("marked");
						v.setBackgroundResource(R.drawable.favourite_marked);

						// position is captured from this getView call, so a recycled row's
						// listener always refers to the product last bound to it.
						VoucherProducts prod = (VoucherProducts)MyListAdapter.this.products.get(position);
						try {
							activity.dh = new DataHelper(activity);
							// Stores every field of the product so the favourite entry can stand
							// alone without the service lists.
							activity.dh.insert_voucherFav(
									prod.getSystemServiceID(),
									prod.getSystemServiceName(),
									prod.getProductID(),
									prod.getProductCode(),
									prod.getProductName(),
									prod.getProductDesc(),
									prod.getQuantity(),
									prod.getProductType(),
									prod.getBatchID(), prod.getminValue(),
									prod.getMaxValue(), prod.getImageURL(),
									prod.getSurchargeType(),
									prod.getSurchargeValue(),
									prod.getDynamicFieldInfo(),
									prod.getDynamicNotificationInfo(),
									prod.getAllowMinorCurrency());
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (activity.dh != null) {
								activity.dh.close();
							}
						}

					} else {

						// The icon flips before the delete runs; an exception is only printed and
						// does not restore the "marked" state.
						v.setTag("unmarked");
						v.setBackgroundResource(R.drawable.favourite_unmarked);

						VoucherProducts prod = (VoucherProducts)MyListAdapter.this.products.get(position);

						try {
							activity.dh = new DataHelper(activity);
							// Removal matches on product ID alone, while isFav also compares the
							// minimum and maximum values.
							activity.dh.deleteVoucherProdctFromFav(prod
									.getProductID());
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
	 * Keeps a row's three child views so findViewById runs once per inflated row rather than on
	 * each bind.
	 */
	public static class ViewHolder {
		public TextView tvOperatorName;
		public ImageView ivOperatorIcon;
		public ImageView ivAddToFavourite;
	}
}
