/*
 * Shows the favourite bill pay products stored for one system service, read from DataHelper using
 * the "ID" extra of the launching intent, in a list whose rows show each product's name and icon.
 * Tapping a row reads that product's maximum denomination data, dynamic fields and notification
 * info from the same store and opens a BillPayDialog built from them. The logout button asks for
 * confirmation and then finishes with result code 2, while the previous button just finishes. Any
 * dialog still showing is dismissed when the activity pauses.
 */
package com.raltetra.qa.favourite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.home.BillPayDialog;
import com.raltetra.qa.modal.BillPayProduct;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Activity class to display the favourite bill pay products
 * **/
public class FavouriteBillPayActivity extends MainActivity {

	Button logoutButton, previousButton;
	ListView favouriteListView;
	TextView noFavouriteMessage, headerText;
	/**
	 * Created once in onCreate so that onPause can call isShowing on it; each row tap replaces it
	 * with a dialog filled for that product.
	 */
	BillPayDialog billPayDialog;
	/**
	 * Opened and closed within each use, once in onCreate and again for each row tap, rather than
	 * held open for the activity's life.
	 */
	DataHelper dh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourite_list);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		previousButton = (Button) findViewById(R.id.btnPrevious);
		favouriteListView = (ListView) findViewById(R.id.lvFavouriteList);
		noFavouriteMessage = (TextView) findViewById(R.id.tvNofavouriteMessage);
		headerText = (TextView) findViewById(R.id.tv_headerText);
		headerText.setText(getResources().getString(R.string.lbl_billpay_favourite));
		billPayDialog = new BillPayDialog(FavouriteBillPayActivity.this);

		// Precondition: the launching intent carries extras. A missing "ID" entry gives null,
		// which skips the lookup below and leaves the list without an adapter, and this code then
		// does not show the no-favourites message.
		String selectedSystemID = getIntent().getExtras().getString("ID");
		System.out.println("$$$$$$ Selected ID is ==>" + selectedSystemID);

		dh = new DataHelper(this);

		if (selectedSystemID != null) {
			System.out.println("Getting products for sys ser ID:"+ selectedSystemID);
			ArrayList<BillPayProduct> productList = dh.getFavBillPayProducts(selectedSystemID);
			// The first product's system service name is passed for the whole adapter, so every
			// row is tagged with that one name; an empty result shows the no-favourites message
			// instead.
			if (productList.size() > 0) {
				MyBillPayListAdapter adapter = new MyBillPayListAdapter(
						FavouriteBillPayActivity.this,
						FavouriteBillPayActivity.this, productList,
						productList.get(0).getSystemServiceName());
				favouriteListView.setAdapter(adapter);
			} else {
				noFavouriteMessage.setVisibility(View.VISIBLE);
			}
		}
		// Closed before any listener runs; the item click handler opens its own DataHelper each
		// time.
		dh.close();

		/** Method to logout the user from app. **/
		logoutButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new AlertDialog.Builder(FavouriteBillPayActivity.this)
						.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
						.setMessage(getResources().getString(R.string.msg_logout))
						.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Result code 2 tells the calling activity that the user chose to
								// log out, so it can finish as well.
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

		/** Method to go back to previous activity. **/
		previousButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}

		});

		/** Method to open dialog if item is selected in list. **/
		favouriteListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The instanceof check means a tap on any item that is not a BillPayProduct does
				// nothing.
				Object o = parent.getAdapter().getItem(position);
				if (o instanceof BillPayProduct) {
					dh = new DataHelper(FavouriteBillPayActivity.this);
					final BillPayProduct billPayProduct = ((BillPayProduct) o);
					ArrayList maxDenomCount = dh.getMaxvalueofBillPayPro(billPayProduct.getProductID());
					// Each stays null if a read before its assignment throws JSONException, and
					// the dialog is then built with null for it.
					ArrayList dynfield=null;
					ArrayList dyNotiInfo =null;
		        	try{
		        		dynfield= dh.getDynamicFieldForBillPay(billPayProduct.getProductID());
		        		System.out.println("### Product ID 1234==>"+billPayProduct.getProductID());
		        		dyNotiInfo = dh.getDynamicNotificationInfoForBillPay(billPayProduct.getProductID());
						
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Closes the store whether or not the JSON reads fail, and before the dialog
					// is built.
					dh.close();
				}
		        	
		        	 // Replaces the field so that onPause dismisses this dialog rather than the
		        	 // one made in onCreate.
		        	 billPayDialog = new BillPayDialog(view.getContext(),billPayProduct,dynfield,maxDenomCount,dyNotiInfo);    	   
					 billPayDialog.show();
				}
			}
		});

	}

	/** Adapter class to display the content in the list with icon **/
	class MyBillPayListAdapter extends ArrayAdapter<BillPayProduct> {

		private final Context context;
		LayoutInflater inflater;
		final FavouriteBillPayActivity activity;
		ArrayList<BillPayProduct> products;
		ImageLoader imageLoader;
		String systemServiceName;

		/**
		 * getView reads products by position, so the list passed here is the one that rows are
		 * drawn from.
		 */
		public MyBillPayListAdapter(FavouriteBillPayActivity activity,
				Context context, ArrayList<BillPayProduct> products, String systemServiceName) {
			super(context, R.layout.row_favourite_list, products);
			this.activity = activity;
			this.context = context;
			this.products = products;
			imageLoader = new ImageLoader(context);
			this.systemServiceName = systemServiceName;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Reuses a recycled row and its ViewHolder when convertView is given and inflates and tags
		 * a new row only otherwise, then fills in the name and icon for the product at position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder lvProductsViewHolder;
			if (convertView == null) {
				lvProductsViewHolder = new ViewHolder();

				v = inflater.inflate(R.layout.row_favourite_list, null);

				lvProductsViewHolder.tvOperatorName = (TextView) v.findViewById(R.id.tvOperatorName);
				lvProductsViewHolder.ivOperatorIcon = (ImageView) v.findViewById(R.id.ivOperatorIcon);

				v.setTag(lvProductsViewHolder);
			} else {
				lvProductsViewHolder = (ViewHolder) convertView.getTag();
			}
			System.out.println("Product Name:"
					+ products.get(position).getProductName());
			System.out.println("Image URl:" + products.get(position).getImageURL());
			lvProductsViewHolder.tvOperatorName.setText(products.get(position).getProductName());
			// With recycled rows, these tags always hold the values of the product most recently
			// drawn into that view.
			lvProductsViewHolder.tvOperatorName.setTag(systemServiceName);
			lvProductsViewHolder.ivOperatorIcon.setTag(products.get(position).getImageURL());
			imageLoader.DisplayImage(products.get(position).getImageURL(),
					activity, lvProductsViewHolder.ivOperatorIcon);
			return v;
		}

	}

	/**
	 * Caches a row's two child views in the row's tag so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView tvOperatorName;
		public ImageView ivOperatorIcon;
	}
	
	@Override
	protected void onPause() {
		// billPayDialog is set in onCreate, so it is never null here; a dialog that is still
		// showing is closed before the activity leaves the foreground.
		if(billPayDialog.isShowing()){
			System.out.println("--------Dismiss billPayDialog--------");
			billPayDialog.dismiss();
		}	
		super.onPause();
	}

}
