package com.raltetra.qa.favourite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dummy.inappupdate.R;

import java.util.ArrayList;

class Favourite_BillpayProSection$MyListAdapter extends ArrayAdapter {
    final Favourite_BillpayProSection section;
    private final Context context;
    private final ArrayList values;
    LayoutInflater inflater;

    /**
     * Each row shows one string from values, in list order. The activity supplies the layout
     * inflater.
     */
    public Favourite_BillpayProSection$MyListAdapter(final Favourite_BillpayProSection activity, final Context context, final ArrayList values) {
        super(context, R.layout.row_lv_prosections, values);
        this.section = activity;
        this.context = context;
        this.values = values;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        Favourite_BillpayProSection$ViewHolder holder;
        View rowView;
        // Same recycling scheme: inflate and cache the views only when no old row is offered for
        // reuse.
        if (convertView == null) {

            holder = new Favourite_BillpayProSection$ViewHolder();
            rowView = this.inflater.inflate(R.layout.row_lv_prosections, null);

            holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
            holder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);

            rowView.setTag(holder);
        } else {
            holder = (Favourite_BillpayProSection$ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Every value must be a String, or this cast throws.
        final String Temp = (String) this.values.get(position);
        System.out.println(Temp);
        holder.tvItemName.setText(Temp);

        // Every row gets the same fixed icon. It is set on each bind so a recycled row is always
        // reset.
        holder.ivItemImage.setImageResource(R.drawable.topup_transaction);

        return rowView;
    }
}
