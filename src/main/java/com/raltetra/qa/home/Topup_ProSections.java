/*
 * Builds a screen that lists top-up sections and opens the chosen one in Top_up. onCreate reads a
 * map from DataHelper and splits it into two lists, sectionNames from the keys and sectionIds from
 * the values. Both lists are filled in the same loop, so a list row's position selects both its
 * name and its ID. A tapped row starts Top_up for a result with request code 11. When that child
 * returns result 2, onActivityResult also sets result 2 and finishes, and confirming logout does
 * the same.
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
import com.raltetra.qa.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Topup_ProSections extends MainActivity
{
	/**
	 * The names are filled in the map's iteration order, so index i here and index i in sectionIds
	 * come from the same map entry.
	 */
	ArrayList sectionNames = new ArrayList();

	ArrayList sectionIds = new ArrayList();
	ListView operatorList;

	TextView headerText;
	TextView noTopupText;
	Button previousButton,logoutButton;

	MyListAdapter adapter;

	private DataHelper dh;

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data)
	{
		System.out.println("on activity result called =>resCode"+resCode+",reqcode"+reqCode);
		// Only result 2 from the Top_up launch (request code 11) is passed on. Any other result or
		// request code leaves this screen open.
		if (resCode==2 && reqCode==11)
		{
			this.setResult(2);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_up_layout);

		headerText=(TextView) findViewById(R.id.tv_headerText);
		noTopupText =(TextView) findViewById(R.id.tvNoTopup);	
		headerText.setText(getResources().getString(R.string.lbl_topup));

		operatorList = (ListView)findViewById(R.id.lvOperatorList);
		previousButton=(Button)findViewById(R.id.btnPrevious);
		logoutButton=(Button)findViewById(R.id.btnLogout);

		dh=new DataHelper(Topup_ProSections.this);
		// A null map shows noTopupText and sets no adapter. An empty map still gets an adapter
		// with zero rows and leaves noTopupText hidden.
		LinkedHashMap linkedHashMap=dh.getSectionSForTopupProduct();
		System.out.println("$$$$$$ SectionNames==>"+linkedHashMap);

		//FOR POPULATING DATA IN LISTVIEW
		if (linkedHashMap!=null)
		{
			for (Map.Entry clData : (Set<Map.Entry>) linkedHashMap.entrySet())
			{
				System.out.print("-->"+clData.getKey() +": ");
				System.out.println(clData.getValue());
				System.out.println("Getting products for sys ser ID:"+clData.getValue().toString());
				// The keys and values are cast to String, so a key or value of another type throws
				// ClassCastException here.
				sectionNames.add((String) clData.getKey());
				sectionIds.add((String) clData.getValue());
			}
			adapter=new MyListAdapter(Topup_ProSections.this, Topup_ProSections.this, sectionNames);
			operatorList.setAdapter(adapter);
		}
		else
		{
			// Empty text in case there are no top up transactions
			noTopupText.setVisibility(View.VISIBLE);
		}
		// The helper is closed only after the map has been copied into the two lists, which is all
		// this screen later reads.
		dh.close();

		//FOR HANDLING CLICKS ON LISTVIEW
		operatorList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// The same position indexes both lists, so the ID and Name extras always come from
				// one map entry.
				startActivityForResult(new Intent(Topup_ProSections.this, Top_up.class).putExtra("ID", (String) sectionIds.get(position)).putExtra("Name", (String) sectionNames.get(position)), 11);
			}
		});	

		previousButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		logoutButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new AlertDialog.Builder(Topup_ProSections.this)
				.setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(getResources().getString(R.string.msg_logout))
				.setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// This uses the same result code 2 that onActivityResult passes on, so a
						// parent screen handling it the same way would also finish.
						setResult(2);
						finish();
					}
					
					public void onClick(View v) {
					}
				})
				.setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
					
					public void onClick(View v) {
					}
				})
				.show();
			}
		});
	}

	static class MyListAdapter extends ArrayAdapter
	{
		final Topup_ProSections activity;
		private final Context context;
		private final ArrayList values;
		LayoutInflater inflater;

		public MyListAdapter(Topup_ProSections topup_prosections, Context context, ArrayList values)
		{
			super(context, R.layout.row_lv_prosections, values);
			activity = topup_prosections;
			this.context = context;
			this.values = values;
			inflater = (LayoutInflater)topup_prosections.getSystemService("layout_inflater");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewgroup)
		{
			// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
			// row is first inflated.
			View rowView = convertView;
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.row_lv_prosections, null);
				holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
				holder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);
				rowView.setTag(holder);
			}
			else
			{
				holder=(ViewHolder)convertView.getTag();
			}
			String s = (String)values.get(position);
			System.out.println(s);
			holder.tvItemName.setText(s);
			// Every row gets the same icon, and only the text changes with the position.
			holder.ivItemImage.setImageResource(R.drawable.topup_transaction);
			return rowView;
		}
	}

	public static class ViewHolder
	{
		public ImageView ivItemImage;
		public TextView tvItemName;
	}
}
