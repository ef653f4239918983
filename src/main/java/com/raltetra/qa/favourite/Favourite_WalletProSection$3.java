package com.raltetra.qa.favourite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class Favourite_WalletProSection$3 implements AdapterView.OnItemClickListener {

    final Favourite_WalletProSection section;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent myIntent = new Intent(section, FavouriteWalletProducts.class)
                .putExtra("ID", (String) section.ids.get(position));
        section.startActivityForResult(myIntent, 22);
    }

    Favourite_WalletProSection$3(Favourite_WalletProSection activity) {
        super();
        section = activity;
    }
}
