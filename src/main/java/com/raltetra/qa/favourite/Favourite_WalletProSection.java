/*
 * Lists the user's saved wallet favourites and opens the products for the one picked. onCreate
 * loads a name-to-ID map from DataHelper and splits it into the index-matched names and ids lists.
 * MyListAdapter renders names, and a row tap starts FavouriteWalletProducts for result with that
 * row's ID. A returned result 2, or a logout the user confirms here, makes this screen set result
 * 2 and finish, handing the code to whatever opened it.
 */
package com.raltetra.qa.favourite;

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
import com.raltetra.qa.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Favourite_WalletProSection extends MainActivity {

    TextView headerText;
    Button logoutButton, previousButton;

    ListView favouriteList;
    TextView noFavouriteMessage;

    /**
     * Filled side by side in onCreate, so position i in names and position i in ids come from the
     * same map entry.
     */
    ArrayList names = new ArrayList();
    ArrayList ids = new ArrayList();
    private DataHelper dataHelper;

    /**
     * Code 22 is the request code SectionClickListener uses, so only result 2 from
     * FavouriteWalletProducts finishes this screen; anything else just gets printed.
     */
    @Override
    protected void onActivityResult(int reqcode, int resCode, Intent data) {
        System.out.println("on activity result called =>resCode" + resCode
                + ",reqcode" + reqcode);
        if (resCode == 2 && reqcode == 22) {

            setResult(2);
            finish();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourite_list);

        logoutButton = (Button) findViewById(R.id.btnLogout);
        previousButton = (Button) findViewById(R.id.btnPrevious);

        favouriteList = (ListView) findViewById(R.id.lvFavouriteList);
        noFavouriteMessage = (TextView) findViewById(R.id.tvNofavouriteMessage);
        headerText = (TextView) findViewById(R.id.tv_headerText);
        headerText.setText(this.getResources().getString(
                R.string.lbl_wallet_favourite));

        dataHelper = new DataHelper(this);
        // Keys are shown as row text and values carried as IDs; a LinkedHashMap iterates in
        // insertion order, so the helper's order is kept on screen.
        LinkedHashMap result = dataHelper.getWalletFavouriteSection();

        System.out.println("@@@@ " + result);
        System.out.println("~~~~~~~~Section names==>" + result);

        // Example: {"Main"="12", "Savings"="15"} produces names [Main, Savings] and ids [12, 15];
        // tapping Savings sends ID "15".
        if (result != null) {

            Set<Map.Entry<String, String>> set = result.entrySet();
            for (Map.Entry<String, String> me : set) {

                System.out.print("-->" + me.getKey() + ": ");
                System.out.println(me.getValue());
                System.out.println("Getting products for sys ser ID:"
                        + me.getValue().toString());
                names.add(me.getKey());
                ids.add(me.getValue());
            }
            favouriteList.setAdapter(new MyListAdapter(this, this, names));

        }
        // Only null shows the message; an empty map gives an adapter with no rows and keeps the
        // message as the layout sets it.
        if (result == null) {
            noFavouriteMessage.setVisibility(View.VISIBLE);
        }
        // The helper is closed once its data has been copied, since the lists are all the adapter
        // and listener use afterwards.
        dataHelper.close();

        logoutButton.setOnClickListener(new LogoutListener(this));

        previousButton.setOnClickListener(new BackListener(this));

        // Set even when no adapter exists; with no rows there is nothing to tap.
        favouriteList.setOnItemClickListener(new SectionClickListener(this));

    }

    /**
     * Logout button handler. It asks first: yes runs LogoutConfirmListener (result 2, then finish),
     * and no runs LogoutCancelListener (dismiss only).
     */
    static class LogoutListener
            implements android.view.View.OnClickListener {
        final Favourite_WalletProSection section;

        LogoutListener(Favourite_WalletProSection activity) {
            super();
            section = activity;
        }

        /**
         * A new confirmation dialog is created on every press, with title, message and button
         * texts read from resources.
         */
        @Override
        public void onClick(View view) {
            (new android.app.AlertDialog.Builder(section)).setTitle(section.getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(section.getResources().getString(R.string.msg_logout)).setPositiveButton(section.getResources().getString(R.string.btn_yes), new LogoutConfirmListener(this)).setNegativeButton(section.getResources().getString(R.string.btn_no), new LogoutCancelListener(this)).show();
        }
    }

    static class LogoutCancelListener implements DialogInterface.OnClickListener {
        final LogoutListener parent;

        public void onClick(View view) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        LogoutCancelListener(LogoutListener listener) {
            super();
            parent = listener;
        }
    }

    /**
     * Result 2 is the value onActivityResult also answers, so a confirmed logout ends this screen
     * just as a result 2 from the child does.
     */
    static class LogoutConfirmListener implements DialogInterface.OnClickListener {
        final LogoutListener parent;

        public void onClick(View view) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            parent.section.setResult(2);

            parent.section.finish();
        }

        LogoutConfirmListener(LogoutListener listener) {
            super();
            parent = listener;
        }
    }

    static class BackListener
            implements android.view.View.OnClickListener {
        final Favourite_WalletProSection section;

        BackListener(Favourite_WalletProSection activity) {
            super();
            section = activity;
        }

        @Override
        public void onClick(View view) {
            section.finish();
        }
    }

    /**
     * Position serves both as row index and index into ids, which relies on names and ids having
     * been filled in the same order.
     */
    static class SectionClickListener implements AdapterView.OnItemClickListener {

        final Favourite_WalletProSection section;

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Intent myIntent = new Intent(section, FavouriteWalletProducts.class)
                    .putExtra("ID", (String) section.ids.get(position));
            section.startActivityForResult(myIntent, 22);
        }

        SectionClickListener(Favourite_WalletProSection activity) {
            super();
            section = activity;
        }
    }

    /**
     * values is the same list given to the superclass, which takes the row count from it while
     * getView reads each label.
     */
    static class MyListAdapter extends ArrayAdapter {

        final Favourite_WalletProSection section;
        private final Context context;
        private final ArrayList values;
        LayoutInflater inflater;

        /**
         * Only a null view leads to inflation and a new ViewHolder stored as its tag; a recycled
         * row returns its holder from the tag. Every row shows the same icon, and only the text
         * varies.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewholder;
            View row;
            if (view == null) {
                viewholder = new ViewHolder();
                row = inflater.inflate(R.layout.row_lv_prosections, null);
                viewholder.tvItemName = (TextView) row.findViewById(R.id.tvItemName);
                viewholder.ivItemImage = (ImageView) row.findViewById(R.id.ivOperatorIcon);
                row.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) view.getTag();
                row = view;
            }
            String rowData = (String) values.get(position);
            System.out.println(rowData);
            viewholder.tvItemName.setText(rowData);
            viewholder.ivItemImage.setImageResource(R.drawable.topup_transaction);
            return row;
        }

        public MyListAdapter(Favourite_WalletProSection activity, Context ctx, ArrayList items) {
            super(ctx, R.layout.row_lv_prosections, items);
            section = activity;
            context = ctx;
            values = items;
            // "layout_inflater" is the system service name of LayoutInflater, looked up through
            // the activity passed in.
            inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        }
    }

    /**
     * Keeps a row's icon and label views so reused rows skip the child-view lookup.
     */
    public static class ViewHolder {
        public ImageView ivItemImage;
        public TextView tvItemName;

        public ViewHolder() {
            super();
        }
    }
}
