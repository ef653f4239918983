/*
 * Activity that lists the wallet services stored for one product and opens an input dialog for the
 * chosen service. onCreate reads "ProductID" and "ProductName" from the launching intent, loads
 * the services through DataHelper and binds them to MyListAdapter, or shows the empty-message view
 * when none are found. Tapping a row loads that service's dynamic fields by product code and shows
 * a new WalletDialog built from them. onPause dismisses whichever dialog is held in walletDialog,
 * and a confirmed logout finishes with result code 2.
 */
package com.raltetra.qa.wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.WalletProduct;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;

public class WalletServices extends MainActivity {

	HttpConn httpConn = new HttpConn();

	TextView headerText,noUtilitiesView,productNameText;
	Button previousButton,logoutButton;
	ListView operatorList;

	Calendar cal = Calendar.getInstance();

	/**
	 * Always holds the latest dialog: a field-free one from onCreate until a row is tapped, then
	 * the one built for that row, so onPause can check it without a null test.
	 */
	WalletDialog walletDialog;
	/**
	 * Shared helper slot: onCreate, the row click handler and the adapter's isFav each store a new
	 * DataHelper here and close it after their own query.
	 */
	DataHelper dataHelper;
	UserInfo userInfo;
	ProgressDialog progressDialog;
	Handler handler;
	BillPayProduct billPayProduct = new BillPayProduct();
	MyApplication myApplication ;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilitiies_layout);

		progressDialog = new ProgressDialog(WalletServices.this);
		handler = new Handler();
		userInfo = new UserInfo();
		context = WalletServices.this;
		myApplication = (MyApplication) context.getApplicationContext();

		previousButton=(Button)findViewById(R.id.btnPrevious);
		logoutButton=(Button)findViewById(R.id.btnLogout);
		noUtilitiesView = (TextView)findViewById(R.id.tvNoUilities);

		operatorList=(ListView)findViewById(R.id.lvOperatorList);
		productNameText=(TextView)findViewById(R.id.tv_proName);

		headerText=(TextView) findViewById(R.id.tv_headerText);
		headerText.setText(getResources().getString(R.string.lbl_wallet));

		// Created before any row is tapped only so that onPause has a non-null dialog to query; it
		// is never shown from here.
		walletDialog = new WalletDialog(WalletServices.this);

		// The launching intent must carry extras, since getExtras() returns null when there are
		// none and this call would then throw.
		final String productID = getIntent().getExtras().getString("ProductID");
		final String productname = getIntent().getExtras().getString("ProductName");
		System.out.println("$$$$$$ Selected ID is ==>"+productID);
		System.out.println("$$$$$$ Selected ID is ==>"+productname);
		productNameText.setText(getString(R.string.lbl_select) + " "+productname+" "+getString(R.string.lbl_products));

		dataHelper = new DataHelper(WalletServices.this);

		// Without a product ID no adapter is set and the empty-message view also stays hidden,
		// leaving a blank list.
		if(productID!=null){
			System.out.println("Getting services for ProductID:" + productID);
			ArrayList<WalletProduct> productList=new ArrayList<WalletProduct>();
			// The list allocated above is replaced by the helper's result, and size() is called on
			// it, so the helper must not return null.
			productList=dataHelper.getServicesForWalletPro(productID);
			if(productList.size()>0){
				MyListAdapter adapter=new MyListAdapter(WalletServices.this, WalletServices.this,productList);
				operatorList.setAdapter(adapter);
			} else {
				noUtilitiesView.setVisibility(View.VISIBLE);
			}
		}

		// The helper is closed once the list is built; later database work opens a fresh helper
		// each time.
		dataHelper.close();
		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		logoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(WalletServices.this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						// Result code 2 signals logout to the caller; Wallet_ProSections reacts to
						// it by finishing with the same code.
						setResult(2);
						finish();
					}}).setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();

						}
					}).show();
			}
		});

		operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items come from the adapter, so the tapped position indexes straight into the
				// list passed to MyListAdapter.
				WalletProduct currentBillPayProduct=(WalletProduct)parent.getAdapter().getItem(position);
				String productCode  = currentBillPayProduct.getProductCode();

				System.out.println("********* Product Code===>"+productCode);
				dataHelper = new DataHelper(WalletServices.this);
				ArrayList<HashMap<String, String>> dynamicValues  = null;
				try {
					dynamicValues = dataHelper.getDynamicFieldForWallet(productCode);
				} catch (JSONException e) {
					e.printStackTrace();
					// On a JSON parse failure no dialog is shown; the finally block still closes
					// the helper before the return completes.
					return;
				}finally{
					dataHelper.close();
				}
				System.out.println("$$$$$$ dynamicValues==>"+dynamicValues +"@@@@      "+dynamicValues.size());
				// Replacing the field means onPause dismisses the dialog that is currently on
				// screen, not the earlier one.
				walletDialog  = new WalletDialog(view.getContext(), currentBillPayProduct, dynamicValues);
				walletDialog.show();
			}
		});


	}

	@Override
	protected void onPause() {
		// Dismissing here keeps the dialog from staying attached to the window while the activity
		// is paused or leaving.
		if(walletDialog.isShowing())
		{
			System.out.println("--------Dismiss walletDialog--------");
			walletDialog.dismiss();
		}

		super.onPause();
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView ivOperatorIcon;
		public TextView tvOperatorName;
	}

	/**
	 * Binds each WalletProduct to a row_favourite_list row showing its service name and image.
	 */
	static class MyListAdapter extends ArrayAdapter<WalletProduct> {
		final WalletServices  updateServices;
		LayoutInflater inflater;
		ImageLoader imageLoader;
		WalletProduct p;
		private final ArrayList products;

		public MyListAdapter(WalletServices updateService,Context context,
				ArrayList products) {
			super(context, R.layout.row_favourite_list, products);
			this.updateServices = updateService;
			this.imageLoader=new ImageLoader(context);
			this.products=products;

			this.inflater = (LayoutInflater) this.updateServices
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}


		/**
		 * Opens a helper on the activity's shared field, asks whether the product ID is a wallet
		 * favourite and closes it in finally; any exception yields false.
		 */
		private boolean isFav(WalletProduct currentProduct) {
			try {
				boolean isFav=false;
				updateServices.dataHelper = new DataHelper(updateServices);
				isFav=(updateServices.dataHelper.isWalletProductInFav(currentProduct.getProductID()));
				return isFav;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}finally{
				if(updateServices.dataHelper!=null){
					updateServices.dataHelper.close();
				}
			}
		}

		public View getView(final int position, View view, ViewGroup parent) {

			ViewHolder viewHolder;

			// A null view means a new row must be inflated and its holder tagged; otherwise the
			// holder is read back from the recycled row.
			if (view == null) {

				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.row_favourite_list, null);
				viewHolder.tvOperatorName = (TextView) view
						.findViewById(R.id.tvOperatorName);
				viewHolder.ivOperatorIcon = (ImageView) view
						.findViewById(R.id.ivOperatorIcon);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// p keeps the product most recently bound, so it changes with every getView call.
			p = (WalletProduct) products.get(position);
			System.out.println("~~~~~%%%"+p.getImageURL());	
			System.out.println("Product name:" +((WalletProduct)products.get(position)).getserviceName());
			System.out.println("Product Image Url:" +((WalletProduct)products.get(position)).getImageURL());
			viewHolder.tvOperatorName.setText(((WalletProduct)products.get(position)).getserviceName());
			viewHolder.ivOperatorIcon.setTag(p.getImageURL());
			imageLoader.DisplayImage(p.getImageURL(), updateServices, viewHolder.ivOperatorIcon);
			return view;

		}

	}
}
