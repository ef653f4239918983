/*
 * Keeps one settings row's label and icon views, so CustomListAdapter looks them up only once.
 */
package com.raltetra.qa.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** wrapper for row data. */
class ViewHolder {
          public TextView tvItemName;
          public ImageView ivItemImage;

}
