/*
 * Fills lv_info_row rows with paired strings from two arrays, names on the left view and values on
 * the right. The length of names sets the row count, so values must be at least as long. Rows are
 * inflated only when no recycled view is passed in, and their text views are cached in a
 * Viewholder tag.
 */
package com.raltetra.qa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dummy.inappupdate.R;

public class lv1_info_adapter extends BaseAdapter{

	Activity activity;
	String names[],values[];
	public lv1_info_adapter(Activity activity,String names[], String values[]) {
		super();
		this.activity = activity;
		this.names = names;
		this.values = values;
	}

	@Override
	public int getCount() {

		return names.length;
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
			view = inflater.inflate(R.layout.lv_info_row, null);
			holder = new Viewholder();

			holder.nameView = (TextView) view.findViewById(R.id.txtname);
			holder.valueView = (TextView) view.findViewById(R.id.txtvalue);

			view.setTag(holder);
		}

		else {

			holder = (Viewholder) view.getTag();
		}

		holder.nameView.setText(names[position]);
		// A values array shorter than names throws ArrayIndexOutOfBoundsException once position
		// passes its end.
		holder.valueView.setText(values[position]);

		return view;
	}

	private class Viewholder {

		TextView nameView;
		TextView valueView;
	}
	
}
