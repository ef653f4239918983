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

/**
 * Shows each section name in the shared row layout. values is the same list given to ArrayAdapter,
 * so getView and the base count agree.
 */
class Favourite_VoucherProSection$MyListAdapter extends ArrayAdapter {

    final Favourite_VoucherProSection section;
    private final Context context;
    private final ArrayList values;
    LayoutInflater inflater;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Favourite_VoucherProSection$ViewHolder viewholder;
        View row;
        // A new row is inflated and its child views are cached once. A recycled row carries its
        // holder in its tag.
        if (view == null) {
            viewholder = new Favourite_VoucherProSection$ViewHolder();
            row = inflater.inflate(R.layout.row_lv_prosections, null);
            viewholder.tvItemName = (TextView) row.findViewById(R.id.tvItemName);
            viewholder.ivItemImage = (ImageView) row.findViewById(R.id.ivOperatorIcon);
            row.setTag(viewholder);
        } else {
            viewholder = (Favourite_VoucherProSection$ViewHolder) view.getTag();
            row = view;
        }
        String rowData = (String) values.get(position);
        System.out.println(rowData);
        // Text and icon are set on every call, so a recycled row never keeps the previous item's
        // content. Every row gets the same top-up icon.
        viewholder.tvItemName.setText(rowData);
        viewholder.ivItemImage.setImageResource(R.drawable.topup_transaction);
        return row;
    }

    public Favourite_VoucherProSection$MyListAdapter(Favourite_VoucherProSection activity, Context ctx, ArrayList items) {
        super(ctx, R.layout.row_lv_prosections, items);
        section = activity;
        context = ctx;
        values = items;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }
}
