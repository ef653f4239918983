/*
 * Lists the favourite wallet products saved in the local database for one system service, whose ID
 * arrives in the "ID" intent extra. onCreate runs a single query through DataHelper, hands the
 * results to MyBillPayListAdapter, and closes the database. Each row shows the product name and an
 * icon loaded by ImageLoader from the product's image URL. Tapping a row opens WalletServices for
 * that product. Result code 2 is used as a logout signal: the logout button returns it, and it is
 * passed on to the caller whenever it comes back from WalletServices.
 */
package com.raltetra.qa.favourite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.modal.WalletProduct;
import com.raltetra.qa.wallet.WalletServices;

import java.util.ArrayList;

public class FavouriteWalletProducts extends MainActivity {

    Button logoutButton, previousButton;
    TextView noFavouriteMessage;
    ListView favouriteListView;
    /**
     * Request code for the WalletServices screen; onActivityResult only acts on results that carry
     * this code.
     */
    private static final int FAVOURITE_WALLET_LOGOUT = 11;
    // the DB handler
    private DataHelper dh;
    TextView headerText;

    /**
     * When WalletServices finishes with result 2, this screen also sets 2 and closes, so the
     * logout reaches its own caller. Any other result, such as a plain back press in the child,
     * leaves this screen open.
     */
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        System.out.println("on activity result called =>resCode" + resCode + ",reqcode" + reqCode);
        if (resCode == 2 && reqCode == FAVOURITE_WALLET_LOGOUT) {
            setResult(2);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.favourite_list);

        logoutButton = (Button) findViewById(R.id.btnLogout);
        previousButton = (Button) findViewById(R.id.btnPrevious);
        favouriteListView = (ListView) findViewById(R.id.lvFavouriteList);
        noFavouriteMessage = (TextView) findViewById(R.id.tvNofavouriteMessage);

        headerText = (TextView) findViewById(R.id.tv_headerText);
        headerText.setText(getResources().getString(R.string.lbl_wallet_favourite));

        // The caller is expected to pass extras containing "ID", the system service whose
        // favourites are listed.
        Bundle listBundle = getIntent().getExtras();

        // ID of the selected system service
        String serviceID = listBundle.getString("ID");

        System.out.println("$$$$$$ Selected ID is ==>" + serviceID);
        // Docking on the DB
        dh = new DataHelper(this);
        // With no ID, no adapter is set and the no-favourites message is not made visible here.
        if (serviceID != null) {
            System.out.println("Getting products for sys ser ID:" + serviceID);
            ArrayList<WalletProduct> al = dh.getFavWalletProducts(serviceID);
            if (al.size() > 0) {
                // The first product's system service name is used as the service name for every
                // row. The size check above keeps get(0) from being reached on an empty list.
                // Example: three favourites under one service give three rows, each name view
                // tagged with that service's name.
                favouriteListView.setAdapter(new MyBillPayListAdapter(this, FavouriteWalletProducts.this, al, al.get(0).getSystemServiceName()));
            } else {
                noFavouriteMessage.setVisibility(View.VISIBLE);
            }

        }
        // Closed right after the single query; nothing later in this screen reads through dh.
        dh.close();

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Yes returns result 2 and closes, the same code onActivityResult passes upward;
                // No only dismisses the dialog.
                new AlertDialog.Builder(FavouriteWalletProducts.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString(R.string.msg_logout))
                        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(2);
                                finish();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling setResult, so the caller receives the default cancelled
                // code rather than 2.
                finish();
            }
        });

        favouriteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so position indexes straight into the list
                // loaded from the database.
                WalletProduct alertType = (WalletProduct) parent.getAdapter().getItem(position);
                String proId = alertType.getProductID();
                String proName = alertType.getProductName();
                System.out.println("********* Product ID===>" + proId);
                System.out.println("********* Product Name===>" + proName);
                /**
                 * Opening the wallet services screen for the selected product
                 */
                Intent i = new Intent(FavouriteWalletProducts.this, WalletServices.class).putExtra("ProductID", proId).
                        putExtra("ProductName", proName);
                // Started for a result under FAVOURITE_WALLET_LOGOUT so that a logout inside
                // WalletServices comes back through onActivityResult.
                startActivityForResult(i, FAVOURITE_WALLET_LOGOUT);
            }
        });
    }

    // ---------------------------------------------------------------------
    // Custom adapter class
    static class MyBillPayListAdapter extends ArrayAdapter {
        /**
         * products is the owning screen, passed on to ImageLoader.DisplayImage; walletProducts is
         * the list that rows are read from by position.
         */
        final FavouriteWalletProducts products;
        private final Context context;
        ArrayList walletProducts;
        ImageLoader imageLoader;
        String serviceName;
        LayoutInflater inflater;

        /**
         * onCreate passes the activity as both activity and context. The same list also goes to
         * ArrayAdapter, so getCount and getItem work on the entries that getView reads.
         */
        public MyBillPayListAdapter(final FavouriteWalletProducts activity, final Context context, final ArrayList walletProducts, final String serviceName) {
            super(context, R.layout.row_favourite_list, walletProducts);
            this.products = activity;
            this.context = context;
            this.walletProducts = walletProducts;
            this.imageLoader = new ImageLoader(context);
            this.serviceName = serviceName;
            this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        }

        /**
         * A row is inflated only when no recycled view is offered; otherwise the ViewHolder kept
         * in the view's tag is reused, which avoids repeated findViewById calls. Every bind
         * rewrites the name, both tags and the image, so a recycled row never keeps the previous
         * product's values.
         */
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = this.inflater.inflate(R.layout.row_favourite_list, null);

                holder.tvOperatorName = (TextView) view.findViewById(R.id.tvOperatorName);
                holder.ivOperatorIcon = (ImageView) view.findViewById(R.id.ivOperatorIcon);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            System.out.println("Product Name:" + ((WalletProduct) this.walletProducts.get(position)).getProductName());
            System.out.println("Image URl:" + ((WalletProduct) this.walletProducts.get(position)).getImageURL());
            holder.tvOperatorName.setText(((WalletProduct) this.walletProducts.get(position)).getProductName());
            holder.tvOperatorName.setTag(this.serviceName);
            holder.ivOperatorIcon.setTag(((WalletProduct) this.walletProducts.get(position)).getImageURL());

            this.imageLoader.DisplayImage(((WalletProduct) this.walletProducts.get(position)).getImageURL(), this.products, holder.ivOperatorIcon);
            return view;
        }

    }

    //View lookup cache
    public static class ViewHolder {
        public TextView tvOperatorName;
        public ImageView ivOperatorIcon;
    }
}
