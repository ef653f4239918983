/*
 * Shows name and value pairs from two parallel lists in row_lv_myaccount rows. The size of names
 * sets the row count, so values needs at least as many entries. A row is inflated once and its two
 * text views are cached in a Viewholder tag, which later calls with a recycled view read back.
 */
package com.raltetra.qa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dummy.inappupdate.R;

import java.util.ArrayList;

public class MyAccountAdapter extends BaseAdapter {

	Activity activity;
	ArrayList names,values;

	public MyAccountAdapter(Activity activity, ArrayList names,
			ArrayList values) {
		super();
		this.activity = activity;
		this.names = names;
		this.values = values;
	}

	@Override
	public int getCount() {

		return names.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		Viewholder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.row_lv_myaccount, null);
			holder = new Viewholder();

			holder.nameView = (TextView) view.findViewById(R.id.tvName);
			holder.valueView = (TextView) view.findViewById(R.id.tvValue);

			view.setTag(holder);
		}

		else {

			holder = (Viewholder) view.getTag();
		}

		// Elements are cast to CharSequence, so a list holding anything other than text throws
		// ClassCastException here.
		holder.nameView.setText((CharSequence)names.get(position));
		holder.valueView.setText((CharSequence)values.get(position));

		return view;
	}

	private class Viewholder {

		TextView nameView;
		TextView valueView;
	}
}
