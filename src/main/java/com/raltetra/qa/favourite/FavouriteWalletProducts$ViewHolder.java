package com.raltetra.qa.favourite;

import android.widget.ImageView;
import android.widget.TextView;

//View lookup cache
public class FavouriteWalletProducts$ViewHolder {
    /**
     * Views looked up once per inflated row and reused when the row is recycled.
     */
    public TextView tvOperatorName;
    public ImageView ivOperatorIcon;
}
