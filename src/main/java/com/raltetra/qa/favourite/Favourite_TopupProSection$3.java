package com.raltetra.qa.favourite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class Favourite_TopupProSection$3 implements AdapterView.OnItemClickListener {

    final Favourite_TopupProSection section;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent myIntent = new Intent(section, FavouriteTopUpActivity.class)
                .putExtra("ID", (String) section.ids.get(position));
        section.startActivityForResult(myIntent, 22);
    }

    Favourite_TopupProSection$3(Favourite_TopupProSection activity) {
        super();
        section = activity;
    }
}
