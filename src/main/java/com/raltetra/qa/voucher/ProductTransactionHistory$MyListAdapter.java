package com.raltetra.qa.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dummy.inappupdate.R;

/**
 * Binds each label to its icon by the same position. The images array must be at least as long as
 * the values array.
 */
class ProductTransactionHistory$MyListAdapter extends ArrayAdapter {
    private final Context context;
    private final Integer images[];
    LayoutInflater inflater;
    private final String values[];
    final ProductTransactionHistory history;

    public ProductTransactionHistory$MyListAdapter(ProductTransactionHistory transactionHistory, Context context1, String labels[], Integer icons[]) {
        super(context1, R.layout.row_lv_settings, labels);
        history = transactionHistory;
        context = context1;
        values = labels;
        images = icons;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) transactionHistory.getSystemService("layout_inflater");
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ProductTransactionHistory$ViewHolder holder;
        View rowView = convertView;

        // A recycled row already carries its holder in the tag, so the view lookups are done only
        // once per inflated row.
        if (rowView == null) {
            holder = new ProductTransactionHistory$ViewHolder();
            // Inflated with no parent, so the layout's root parameters are not applied from the
            // list.
            rowView = inflater.inflate(R.layout.row_lv_settings, null);

            //INITIALIZE ALL VIEWS TO HOLDER VARIABLES
            holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
            holder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);

            rowView.setTag(holder);
        } else {
            holder = (ProductTransactionHistory$ViewHolder) rowView.getTag();
        }

        //INITIALIZE VALUES FROM VARIABLES
        String listViewValues = values[position];
        System.out.println(listViewValues);
        holder.tvItemName.setText(listViewValues);
        // Throws if a position has no matching icon.
        holder.ivItemImage.setImageResource(images[position].intValue());
        return rowView;
    }
}
