/*
 * Binds two parallel arrays, labels and drawable resource ids, into row_lv_settings rows of a
 * list. getView inflates a row only when the list hands over no recycled view, keeps its text and
 * image views in a ViewHolder stored as the view's tag, and then fills both from the arrays at the
 * same position.
 */
package com.raltetra.qa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dummy.inappupdate.R;

public class CustomListAdapter extends ArrayAdapter {
	  private final Context context;
	  private final String[] values;
	  /**
	   * Indexed by the same position as values, so it needs at least as many entries; the row
	   * count comes from values through the superclass, and a shorter array throws
	   * ArrayIndexOutOfBoundsException.
	   */
	  private final Integer[] images;
	  LayoutInflater inflater;
	  
	  public CustomListAdapter(Context context, String[] values,Integer[] images) {
	    super(context, R.layout.row_lv_settings, values);
	    this.context = context;
	    this.values = values;
	    this.images = images;
	    // Fetched once here so each inflate in getView reuses it.
	    inflater = (LayoutInflater) this.context .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  }
	
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // reuse views
	    View rowView=null;
	    ViewHolder viewHolder;
	    
	    if (convertView == null) {

	        // inflate the layout
	        rowView = inflater.inflate(R.layout.row_lv_settings, null);

	        // set up the ViewHolder
	        viewHolder = new ViewHolder();
	        viewHolder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
	        viewHolder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);

	        // store the holder with the view.
	        rowView.setTag(viewHolder);

	    } else {
	    	rowView = convertView;
	        // Recycled views were built by the branch above, so their tag is the ViewHolder set
	        // there.
	        viewHolder = (ViewHolder) rowView.getTag();
	    }
	    
	    
	    
	    String s = values[position];
	    System.out.println(s);
	    viewHolder.tvItemName.setText(s);
	    // Each entry must be a valid drawable resource id.
	    viewHolder.ivItemImage.setImageResource(images[position]);

	    return rowView;
	  }
	}
