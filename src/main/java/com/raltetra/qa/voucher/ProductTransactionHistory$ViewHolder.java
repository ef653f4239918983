package com.raltetra.qa.voucher;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps a row's text and image views in the row's tag, so recycled rows skip findViewById.
 */
public class ProductTransactionHistory$ViewHolder {
    public ImageView ivItemImage;
    public TextView tvItemName;
}
