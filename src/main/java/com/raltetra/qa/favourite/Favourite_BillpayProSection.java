/*
 * Lists the bill-pay favourite sections stored in the local database and opens one of them on tap.
 * onCreate reads a map of section name to section ID, copies its keys and values into two parallel
 * lists, and shows the names through MyListAdapter. A tapped row's position selects the matching
 * ID, which is passed as the "ID" extra to FavouriteBillPayActivity. Result code 2 works as a
 * logout signal: it is set by the logout button and passed up when the child screen returns it.
 * onPause closes the TopUpDialog if it is showing.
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
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.home.TopUpDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Favourite_BillpayProSection extends MainActivity {

    Button logoutButton, previousButton;
    TextView noFavouriteMessage;
    ListView favouriteListView;
    /**
     * Request code for FavouriteBillPayActivity, checked in onActivityResult.
     */
    private static final int FAVOURITE_BILLPAY_LOGOUT = 22;
    // the DB handler
    private DataHelper dh;
    TextView headerText;
    /**
     * Filled together in one loop: sectionNames feeds the adapter and sectionIds holds the ID at
     * the same index, so a tapped row's position picks its ID.
     */
    ArrayList sectionNames = new ArrayList();
    ArrayList sectionIds = new ArrayList();
    TopUpDialog topUpDialog;

    /**
     * Result 2 from the section screen becomes result 2 here and this screen closes, passing the
     * logout up.
     */
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        System.out.println("on activity result called =>resCode" + resCode + ",reqcode" + reqCode);
        if (resCode == 2 && reqCode == FAVOURITE_BILLPAY_LOGOUT) {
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
        headerText.setText(getResources().getString(R.string.lbl_billpay_favourite));

        topUpDialog = new TopUpDialog(this);

        // Docking on the DB
        dh = new DataHelper(this);
        // A LinkedHashMap iterates in insertion order, which fixes the row order and keeps both
        // lists aligned. Example: entries Water→5 and Power→9 give rows Water, Power; tapping row
        // 1 sends ID 9.
        LinkedHashMap map = dh.getBillPayFavouriteSection();
        System.out.println("@@@@ " + map);
        System.out.println("~~~~~~~~Section names==>" + map);
        if (map != null) {
            for (Map.Entry m : ((Set<Map.Entry>) map.entrySet())) {
                System.out.print("-->" + m.getKey() + ": ");
                System.out.println(m.getValue());
                System.out.println("Getting products for sys ser ID:" + m.getValue().toString());
                // Keys and values are cast to String when they are stored.
                sectionNames.add((String) m.getKey());
                sectionIds.add((String) m.getValue());
            }

            favouriteListView.setAdapter(new MyListAdapter(this, Favourite_BillpayProSection.this, sectionNames));

        }

        // Only a null map shows the no-favourites message. A non-null empty map still gets an
        // adapter with no rows, and the message keeps the visibility the layout gives it.
        if (map == null) {
            noFavouriteMessage.setVisibility(View.VISIBLE);
        }
        // The database is used only for the query above, so it is closed before the listeners are
        // set.
        dh.close();

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes returns result 2 and closes; No only dismisses the dialog.
                new AlertDialog.Builder(Favourite_BillpayProSection.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString(R.string.msg_logout))
                        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(2);
                                finish();
                            }

                            public void onClick(View view) {
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                            public void onClick(View view) {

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
                // Relies on sectionIds sharing order and length with the adapter's list, which
                // holds while both are only filled in onCreate.
                String secID = (String) sectionIds.get(position);
                Intent i = new Intent(Favourite_BillpayProSection.this, FavouriteBillPayActivity.class).
                        putExtra("ID", secID);
                startActivityForResult(i, FAVOURITE_BILLPAY_LOGOUT);
            }
        });
    }

    /**
     * Closes the top-up dialog whenever the screen loses the foreground. The isShowing check
     * leaves an unopened dialog alone, and it relies on onCreate having built topUpDialog.
     */
    @Override
    protected void onPause() {
        if (topUpDialog.isShowing()) {
            System.out.println("--------Dismiss Topupdialog--------");
            topUpDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * values refers to the activity's sectionNames list itself, so rows appear in map insertion
     * order.
     */
    static class MyListAdapter extends ArrayAdapter {
        final Favourite_BillpayProSection section;
        private final Context context;
        private final ArrayList values;
        LayoutInflater inflater;

        public MyListAdapter(final Favourite_BillpayProSection activity, final Context context, final ArrayList values) {
            super(context, R.layout.row_lv_prosections, values);
            this.section = activity;
            this.context = context;
            this.values = values;
            this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        }

        /**
         * Uses the same recycling scheme as the wallet adapter: a row is inflated only when
         * convertView is null, and otherwise the tagged ViewHolder is reused.
         */
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            ViewHolder holder;
            View rowView;
            if (convertView == null) {

                holder = new ViewHolder();
                rowView = this.inflater.inflate(R.layout.row_lv_prosections, null);

                holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
                holder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                rowView = convertView;
            }

            final String Temp = (String) this.values.get(position);
            System.out.println(Temp);
            holder.tvItemName.setText(Temp);

            // Every row gets the same fixed drawable, so only the text tells sections apart.
            holder.ivItemImage.setImageResource(R.drawable.topup_transaction);

            return rowView;
        }
    }

    public static class ViewHolder {
        public TextView tvItemName;
        public ImageView ivItemImage;
    }
}
