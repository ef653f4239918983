/*
 * Activity that lists the wallet products for the item chosen on the previous screen and opens the
 * service screen for a tapped product. onCreate reads the "ID" and "Name" extras and loads
 * matching products through DataHelper, filtered by the cash-in product code. It binds them with
 * MyListAdapter, or shows the empty-list text when none match. Tapping a row starts WalletServices
 * with request code 11. A result of 2 from that screen, or confirming logout here, finishes this
 * screen with result 2, which its caller then receives.
 */
package com.raltetra.qa.wallet;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.WalletProduct;

import java.util.ArrayList;
import java.util.Calendar;

public class WalletProductList extends MainActivity {
	
	ListView operatorList;
	Button previousButton;
	Button logoutButton;
	MyApplication app;
	TextView noUtilitiesText;
	TextView proNameText;
	TextView headerText;
	UserInfo userInfo;
	ProgressDialog progressDialog;

    Context context;
    HttpConn httpConn=new HttpConn();

	Handler handler;
	/**
	 * Shared with MyListAdapter, whose favourite helpers replace and close it on each use.
	 */
	DataHelper dataHelper;
	Calendar calendar = Calendar.getInstance();
	
	WalletProduct product = new WalletProduct();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		System.out.println("on activity result called =>resCode"+resultCode+",reqcode"+requestCode);

		// Only result 2 for request 11 is handled; it is the same result this screen sets on
		// logout, so a logout deeper in the stack also closes this screen.
		if(resultCode==2 && requestCode==11){
			setResult(2);
			finish();
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilitiies_layout);

		progressDialog = new ProgressDialog(this);

		handler=new Handler();
        userInfo=new UserInfo();

        context = this;
        app = (MyApplication) context.getApplicationContext();

		previousButton = (Button) findViewById(R.id.btnPrevious);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		noUtilitiesText = (TextView) findViewById(R.id.tvNoUilities);
		operatorList = (ListView) findViewById(R.id.lvOperatorList);
		proNameText = (TextView) findViewById(R.id.tv_proName);
		headerText = (TextView) findViewById(R.id.tv_headerText);
		headerText.setText(getResources().getString(R.string.lbl_wallet));
		
		// getExtras() is not null-checked, so this screen must be started with extras; a missing
		// "ID" only skips the product load.
		String selectedID = 
		getIntent().getExtras().getString("ID");
		
		String selectedName = getIntent().getExtras().getString("Name");
		
		System.out.println("$$$$$$ Selected ID is ==>" + selectedID);
		System.out.println("$$$$$$ Selected Name is ==>" + selectedName);
		
		// A missing "Name" shows as the text null in the heading.
		proNameText.setText(getString(R.string.lbl_select)+" "+selectedName+" "+
				getString(R.string.lbl_products));
		
		dataHelper = new DataHelper(this);
		if(selectedID != null)
		{
			System.out.println("Getting products for sys ser ID:"+selectedID);

			ArrayList products = new ArrayList();
			// The empty list created above is replaced by the query result.
			products = dataHelper.getProductsForWallet(selectedID,
					AppData.LIPA_WALLET_CASHIN_PRODUCTCODE);
			
			// The adapter is attached only when products exist; otherwise the empty-list text is
			// shown.
			if(products.size() > 0){
				// The activity is passed both as owner and as Context.
				MyListAdapter adapter = new MyListAdapter(this, 
						WalletProductList.this, products);
			
				operatorList.setAdapter(adapter);
			}
			else 
			{
				noUtilitiesText.setVisibility(View.VISIBLE);
			}
		}
		// Closed after loading; the adapter opens its own helpers later.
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
				 AlertDialog.Builder build = new  
					AlertDialog.Builder(WalletProductList.this).
					setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
					.setMessage(getResources().getString(R.string.msg_logout))
					.setPositiveButton(getResources().getString(R.string.btn_yes),new 
							DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Result 2 tells the caller to close too, matching the check in
							// onActivityResult.
							setResult(2);
					        finish();
							
						}
						
						public void onClick(View arg0) {
						}
					}).setNegativeButton(getResources().getString(R.string.btn_no), new 
							DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							
						}
						public void onClick(View arg0) {
							
						}
					});
						
					AlertDialog  alert = build.create();
					alert.show();
			}
		});
		
		operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int index, long arg3) 
			{
				
				// The item is read from the adapter, so it is the product bound at that position.
				WalletProduct product = (WalletProduct) arg0.getAdapter().getItem(index);
				String proId = product.getProductID();
				String proName = product.getProductName();
				
				System.out.println("********* Product ID===>" + proId);
				System.out.println("********* Product Name===>" + proName);
				
				// Request code 11 pairs with the check in onActivityResult.
				startActivityForResult(
						new Intent(WalletProductList.this, 
								WalletServices.class).
								putExtra("ProductID", proId).
								putExtra("ProductName", proName),
					11
				);
			}
		});
	}
}
