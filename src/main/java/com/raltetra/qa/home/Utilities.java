/*
 * Shows the bill-pay products of one system service, whose id and name arrive as "ID" and "Name"
 * intent extras, in a list loaded through DataHelper. Tapping a row gathers that product's quick
 * stops, dynamic fields and notification info and opens a BillPayDialog with them, while each
 * row's star icon adds the product to or removes it from the favourites table. The activity and
 * its adapter share the dataHelper field, which is reassigned to a fresh helper and closed around
 * every query. Result code 2 signals logout and is passed back to whatever started this activity.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class Utilities extends MainActivity {
	BillPayProduct product = new BillPayProduct();
	private ArrayList productList;
	Context context;
	UserInfo userInfo;
	/**
	 * Shared with MyListAdapter; each database use replaces it with a new helper and closes it
	 * afterwards, so it never holds an open helper between calls.
	 */
	DataHelper dataHelper;
	Button previousButton;
	Button logoutButton;
	TextView headerText;
	TextView emptyMessageView;
	ListView operatorList;
	/**
	 * Built in onCreate before any product is chosen, so onPause can call isShowing on it;
	 * replaced by each row tap.
	 */
	BillPayDialog billPayDialog;
	TextView productNameView;
	Handler handler;
	ArrayList billPayProducts;
	HttpConn httpConn = new HttpConn();
	MyApplication application;
	Calendar calendar = Calendar.getInstance();
	ProgressDialog progressDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// When the activity started with request code 11 finishes with result 2, this activity
		// also returns 2 and closes, so a logout unwinds through it.
		if (resultCode == 2) 
		{
			if (requestCode == 11) 
			{
				setResult(2);
				finish();

			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilitiies_layout);
		progressDialog = new ProgressDialog(this);

		handler = new Handler();
		userInfo = new UserInfo();

		context = this;
		application = (MyApplication) context.getApplicationContext() ;

		previousButton = (Button) findViewById(R.id.btnPrevious);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		emptyMessageView = (TextView) findViewById(R.id.tvNoUilities);
		operatorList = (ListView) findViewById(R.id.lvOperatorList);
		productNameView = (TextView) findViewById(R.id.tv_proName);
		headerText = (TextView) findViewById(R.id.tv_headerText);
		headerText.setText(getResources().getString(R.string.lbl_billpay));
		billPayDialog = new BillPayDialog(this);
		billPayProducts = AppData.getBillPayProductList();

		// Get the service id and name passed in the intent
		String systemServiceId = getIntent().getExtras().getString("ID");
		// Like the id line above, this needs the intent to carry extras, since getExtras()
		// returning null throws here. A missing name shows as the text "null" in the header built
		// below.
		String systemServiceName = getIntent().getExtras().getString("Name");

		System.out.println("$$$$$$ Selected ID is ==>"+systemServiceId);
		System.out.println("$$$$$$ Selected Name is ==>"+systemServiceName);

		productNameView.setText(getString(R.string.lbl_select)+" "+systemServiceName+" "+getString(R.string.lbl_products));
		dataHelper = new DataHelper(this);
		// Without an id no adapter is set and the empty message is not made visible.
		if (systemServiceId != null) {

			System.out.println("Getting products for sys ser ID:"
					+ systemServiceId);
			ArrayList productsForSysSerID = new ArrayList();
			// Replaces the empty list from the line above with the query result.
			productsForSysSerID = dataHelper.getFlexiProductsForBillPay(systemServiceId);
			if (productsForSysSerID.size() > 0) {

				// The activity is passed twice: as the owner whose dataHelper and inflater the
				// adapter uses, and as the Context for ArrayAdapter and ImageLoader.
				final MyListAdapter adapter = new MyListAdapter(this, this,
						productsForSysSerID);
				operatorList.setAdapter(adapter);

			} else {
				emptyMessageView.setVisibility(View.VISIBLE);
			}

		}

		// Closed once the product query is done; the click handlers and adapter open their own
		// helpers.
		dataHelper.close();
		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

		logoutButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Asks for confirmation; Yes returns result 2 and closes, while No only dismisses
				// the dialog.
				new AlertDialog.Builder(Utilities.this)
				.setTitle(
						getResources().getString(
								R.string.msg_exit_app_logout_header))
								.setMessage(
										getResources().getString(
												R.string.msg_logout))
												.setPositiveButton(
														getResources().getString(
																R.string.btn_yes),
																new DialogInterface.OnClickListener() {

																	public void onClick(
																			DialogInterface dialog,
																			int whichButton) {

																		// The same result code onActivityResult passes
																		// upward.
																		setResult(2);
																		finish();
																	}
																})
																.setNegativeButton(
																		getResources().getString(
																				R.string.btn_no),
																				new DialogInterface.OnClickListener() {

																					public void onClick(
																							DialogInterface dialog,
																							int whichButton) {

																						dialog.dismiss();
																					}
																				}).show();

			}

		});
		// When you click on list element
		operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, final View v,
					int position, long id) {
				BillPayProduct prod = (BillPayProduct) adapter
						.getAdapter().getItem(position);
				String productId = prod.getProductID();

				System.out.println("********* Product ID===>"+productId);
				// A new helper is needed because the one from onCreate was closed.
				dataHelper=new DataHelper(Utilities.this);

				ArrayList qucikStops = dataHelper.getMaxvalueofBillPayPro(prod
						.getProductID()); // Get the quick stops for each product
				ArrayList dynamicValues = null;// Get the dynamic fields for each
				// product
				ArrayList dynamicValuesNotification = null;

				try {
					dynamicValues = dataHelper
							.getDynamicFieldForBillPay(productId); 
					dynamicValuesNotification = dataHelper.getDynamicNotificationInfoForBillPay(prod.getProductID());
				} catch (JSONException e) {
					e.printStackTrace();
					// On a JSON error no dialog opens; the finally block still closes the helper.
					return;
				}
				finally{
					dataHelper.close();
				}
				System.out.println("$$$$$$ dynamicValues==>"+dynamicValues+"@@@@      "+dynamicValues.size());
				// Assigned to the field so onPause dismisses the most recent dialog.
				billPayDialog = new BillPayDialog(
						v.getContext(), prod, dynamicValues, qucikStops,dynamicValuesNotification);
				billPayDialog.show();

			}
		});

	}

	/**
	 * Static, so it reaches the activity only through owner, reassigning owner.dataHelper for each
	 * favourite lookup, insert and delete.
	 */
	static class MyListAdapter extends ArrayAdapter {
		ArrayList products;
		LayoutInflater inflater;
		BillPayProduct currentProduct;
		ImageLoader imageLoader;
		final Utilities owner;

		public MyListAdapter(Utilities context2, Context context,
				ArrayList billPayProducts) {
			super(context, R.layout.row_lv_operator, billPayProducts);
			owner = context2;
			imageLoader = new ImageLoader(context);
			this.products = billPayProducts;
			inflater = (LayoutInflater) context2
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Returns false both when the product is not a favourite and when the lookup throws, since
		 * exceptions are only logged. The match uses product id with min and max value.
		 */
		private boolean isFav(BillPayProduct billPayProduct) {

			boolean isFav = false;
			try {

				owner.dataHelper = new DataHelper(owner);
				isFav = owner.dataHelper.isBillpayProductInFav(billPayProduct
						.getProductID(), billPayProduct.getminValue(),
						billPayProduct.getMaxValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally{
				if(owner.dataHelper!=null){
					owner.dataHelper.close();
				}
			}
			return isFav;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder;

			// Rows are inflated only when no recycled view is given; reused rows get their holder
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.row_lv_operator, null);
				holder.tvOperatorName = (TextView) convertView
						.findViewById(R.id.tvOperatorName);
				holder.ivOperatorIcon = (ImageView) convertView
						.findViewById(R.id.ivOperatorIcon);
				holder.ivAddToFavourite = (ImageView) convertView
						.findViewById(R.id.ivAddToFavourite);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Overwritten on every call, so it only refers to this row inside this call.
			currentProduct = (BillPayProduct) products.get(position);

			System.out.println("~~~~~%%%"+currentProduct.getImageURL());
			System.out.println("Product name:"
					+ ((BillPayProduct) products.get(position))
					.getProductName());
			System.out
			.println("Product Image Url:"
					+ ((BillPayProduct) products.get(position))
					.getImageURL());
			holder.tvOperatorName.setText(((BillPayProduct) products
					.get(position)).getProductName());
			holder.ivOperatorIcon.setTag(currentProduct
					.getImageURL());
			imageLoader.DisplayImage(currentProduct.getImageURL(),
					owner, holder.ivOperatorIcon);
			// A database helper is opened and closed for each row bind to decide the star icon.
			if (isFav((BillPayProduct) products.get(position))) {
				holder.ivAddToFavourite
				.setBackgroundResource(R.drawable.favourite_marked);
				// This tag string is the state the click listener reads, compared ignoring case.
				holder.ivAddToFavourite.setTag("marked");
			} else {
				holder.ivAddToFavourite
				.setBackgroundResource(R.drawable.favourite_unmarked);
				holder.ivAddToFavourite.setTag("unmarked");
			}

			// A new listener is set on every bind, capturing this position, so a recycled view
			// acts on the product it now shows.
			holder.ivAddToFavourite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag and icon flip before the database write, so a failed insert or
					// delete is only logged while the icon keeps the new state.
					if (v.getTag().toString().equalsIgnoreCase("unmarked")) {
						v.setTag("marked");
						v.setBackgroundResource(R.drawable.favourite_marked);

						BillPayProduct product = (BillPayProduct) products
								.get(position);
						try {
							owner.dataHelper = new DataHelper(owner);
							// Every product field is stored, so the favourite record holds the
							// full product.
							owner.dataHelper.insert_billpayFav(product
									.getSystemServiceID(), product
									.getSystemServiceName(), product
									.getProductID(), product.getProductCode(),
									product.getProductName(), product
									.getProductDesc(), product
									.getminValue(), product
									.getMaxValue(), product
									.getImageURL(), product
									.getSurchargeType(), product
									.getSurchargeValue(),product.getNotificationInfo(),product.getAllowMinorCurrency());

						} catch (Exception e) {
							e.printStackTrace();
						}
						finally
						{
							if(owner.dataHelper!=null){
								owner.dataHelper.close();
							}
						}
					} else {
						v.setTag("unmarked");
						v.setBackgroundResource(R.drawable.favourite_unmarked);
						// delete from favourites
						BillPayProduct product = (BillPayProduct) products
								.get(position);
						try {
							owner.dataHelper = new DataHelper(owner);
							System.out.println("@@@@@  P ID  "+product.getProductID());
							// Deletes by product id alone, whereas isFav matches id, min and max
							// value.
							owner.dataHelper
							.deleteBillPayProdctFromFav(product
									.getProductID());
						} catch (Exception e) {
							e.printStackTrace();
						}
						finally
						{
							if(owner.dataHelper!=null){
								owner.dataHelper.close();
							}
						}
					}
				}
			});

			return convertView;
		}

	}

	@Override
	protected void onPause() {
		// onCreate always assigns billPayDialog, so this check does not meet null.
		if(billPayDialog.isShowing()){
			System.out.println("--------Dismiss Topupdialog--------");
			billPayDialog.dismiss(); 
		}

		super.onPause();
	}

	/**
	 * Caches a row's three views in its tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView ivOperatorIcon;
		public ImageView ivAddToFavourite;
		public TextView tvOperatorName;
	}

}
