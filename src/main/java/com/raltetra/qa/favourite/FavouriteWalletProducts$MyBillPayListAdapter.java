package com.raltetra.qa.favourite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.modal.WalletProduct;

import java.util.ArrayList;

// ---------------------------------------------------------------------
// Custom adapter class
class FavouriteWalletProducts$MyBillPayListAdapter extends ArrayAdapter {
    final FavouriteWalletProducts products;
    private final Context context;
    ArrayList walletProducts;
    ImageLoader imageLoader;
    String serviceName;
    LayoutInflater inflater;

    /**
     * The activity is handed to ImageLoader on each bind, and also supplies the layout inflater.
     * serviceName is one value shared by all rows.
     */
    public FavouriteWalletProducts$MyBillPayListAdapter(final FavouriteWalletProducts activity, final Context context, final ArrayList walletProducts, final String serviceName) {
        super(context, R.layout.row_favourite_list, walletProducts);
        this.products = activity;
        this.context = context;
        this.walletProducts = walletProducts;
        this.imageLoader = new ImageLoader(context);
        this.serviceName = serviceName;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        FavouriteWalletProducts$ViewHolder holder;
        View view;
        // Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only when
        // no old row is offered; otherwise the cached views are reused.
        if (convertView == null) {
            holder = new FavouriteWalletProducts$ViewHolder();
            view = this.inflater.inflate(R.layout.row_favourite_list, null);

            holder.tvOperatorName = (TextView) view.findViewById(R.id.tvOperatorName);
            holder.ivOperatorIcon = (ImageView) view.findViewById(R.id.ivOperatorIcon);

            view.setTag(holder);
        } else {
            holder = (FavouriteWalletProducts$ViewHolder) convertView.getTag();
            view = convertView;
        }
        System.out.println("Product Name:" + ((WalletProduct) this.walletProducts.get(position)).getProductName());
        System.out.println("Image URl:" + ((WalletProduct) this.walletProducts.get(position)).getImageURL());
        holder.tvOperatorName.setText(((WalletProduct) this.walletProducts.get(position)).getProductName());
        holder.tvOperatorName.setTag(this.serviceName);
        // Text and both tags are set on every bind because a recycled row still holds the previous
        // product's values.
        holder.ivOperatorIcon.setTag(((WalletProduct) this.walletProducts.get(position)).getImageURL());

        // Loads this product's image URL into the row icon, passing the activity along with the
        // target view.
        this.imageLoader.DisplayImage(((WalletProduct) this.walletProducts.get(position)).getImageURL(), this.products, holder.ivOperatorIcon);
        return view;
    }

}
