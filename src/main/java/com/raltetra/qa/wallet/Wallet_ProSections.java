/*
 * Activity that lists wallet product sections and opens the product list for the tapped one.
 * onCreate copies the map from DataHelper into two parallel lists, names from the keys and IDs
 * from the values, in the map's iteration order, so a row index selects the matching entry in
 * both. Tapping row i starts WalletProductList with extras "ID" and "Name" under request code 11.
 * When that child returns result 2, or logout is confirmed here, this activity also finishes with
 * result 2, passing logout further up.
 */
package com.raltetra.qa.wallet;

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
import com.raltetra.qa.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Wallet_ProSections extends MainActivity
{

	TextView headerText,emptyMessageView;
	ListView sectionList;
	Button previousButton,logoutButton;
	MyListAdapter adapter;
	/**
	 * sectionNames and sectionIds are parallel lists: index i of each comes from the same map
	 * entry; the adapter shows the names and the click handler reads both by position.
	 */
	ArrayList sectionNames=new ArrayList();
	ArrayList sectionIds=new ArrayList();
	private DataHelper dh;

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		System.out.println("on activity result called =>resCode"+resCode+",reqcode"+reqCode);
		if(resCode==2 && reqCode == 11){
			setResult(2);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_layout);

		headerText=(TextView)findViewById(R.id.tv_headerText);
		emptyMessageView = (TextView)findViewById(R.id.tvNoUilities);
		headerText.setText(getResources().getString(R.string.lbl_wallet));
		sectionList=(ListView)findViewById(R.id.lvOperatorList);
		previousButton=(Button)findViewById(R.id.btnPrevious);
		logoutButton=(Button)findViewById(R.id.btnLogout);

		dh=new DataHelper(Wallet_ProSections.this);
		// A null map shows the empty message; an empty non-null map builds an adapter with no rows
		// and leaves the message hidden.
		LinkedHashMap  hmap=dh.getSectionSForWalletProduct();
		System.out.println("$$$$$$ SectionNames==>"+hmap);
		if(hmap!=null)
		{
			for (Map.Entry entry : (Set<Map.Entry>) hmap.entrySet())
			{
				System.out.print("-->"+entry.getKey()+": ");
				System.out.println(entry.getValue());
				System.out.println("Getting products for sys ser ID:" + entry.getValue().toString());
				// The casts require both keys and values to be Strings; any other type throws
				// ClassCastException here.
				sectionNames.add((String)entry.getKey());
				sectionIds.add((String)entry.getValue());
			}

			adapter=new MyListAdapter(Wallet_ProSections.this, Wallet_ProSections.this, sectionNames);
			sectionList.setAdapter(adapter);
		}else{
			emptyMessageView.setVisibility(View.VISIBLE);
			}

		// Closed after the copy; the click handler works only from the in-memory lists.
		dh.close();
		sectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

					// Request code 11 must match the check in onActivityResult for logout to be
					// passed up.
					startActivityForResult(new Intent(Wallet_ProSections.this,
						WalletProductList.class).putExtra("ID",(String) sectionIds.get(arg2)).putExtra("Name", (String)sectionNames.get(arg2)),11);

			}
		});

		previousButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		logoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(Wallet_ProSections.this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes),
						new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Result code 2 tells the calling activity that logout was confirmed.
						setResult(2);
						finish();
					}}).setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}
					}).show();
			}

		});

	}

	public static class ViewHolder {
		public TextView tvItemName;
		public ImageView ivItemImage;
	}

	/**
	 * Binds each section name to a row_lv_prosections row; every row gets the same fixed icon.
	 */
	static class MyListAdapter extends ArrayAdapter<String> {
		final Wallet_ProSections sections;
		LayoutInflater inflater;
		private final Context context;
		private final ArrayList values;

		public MyListAdapter(Wallet_ProSections sections2, Context context,
				ArrayList values) {
			super(context, R.layout.row_lv_prosections, values);

			this.sections = sections2;
			this.context = context;
			this.values = values;
			this.inflater = (LayoutInflater) sections2
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows are inflated and tagged with a holder; recycled rows reuse the holder
			// stored in their tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.row_lv_prosections, null);
				viewHolder.tvItemName = (TextView) view
						.findViewById(R.id.tvItemName);
				viewHolder.ivItemImage = (ImageView) view
						.findViewById(R.id.ivOperatorIcon);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			String str = (String) values.get(position);
			System.out.println(str);

			viewHolder.tvItemName.setText(str);
			viewHolder.ivItemImage.setImageResource(R.drawable.topup_transaction);

			return view;
		}

	}
}
