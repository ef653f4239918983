package com.raltetra.qa.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dummy.inappupdate.R;

import java.util.ArrayList;

/**
 * Each row shows one section name with the same top-up icon. The list passed in is the activity's
 * sectionNames.
 */
class Topup_ProSections$MyListAdapter extends ArrayAdapter
{
	final Topup_ProSections activity;
	private final Context context;
	private final ArrayList values;
	LayoutInflater inflater;

	public Topup_ProSections$MyListAdapter(Topup_ProSections topup_prosections, Context context, ArrayList values)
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
		View rowView = convertView;
		Topup_ProSections$ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view. The holder is stored in the
		// row's tag so reused rows skip the findViewById lookups.
		if (convertView == null)
		{
			holder = new Topup_ProSections$ViewHolder();
			rowView = inflater.inflate(R.layout.row_lv_prosections, null);
			holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
			holder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);
			rowView.setTag(holder);
		}
		else
		{
			holder=(Topup_ProSections$ViewHolder)convertView.getTag();
		}
		String s = (String)values.get(position);
		System.out.println(s);
		// The text is set on every call because a recycled row still shows the name of its
		// previous position.
		holder.tvItemName.setText(s);
		holder.ivItemImage.setImageResource(R.drawable.topup_transaction);
		return rowView;
	}
}
