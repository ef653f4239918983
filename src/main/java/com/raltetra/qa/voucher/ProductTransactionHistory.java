/*
 * Shows a list of product kinds and opens the transaction history for the one tapped, with a
 * matching ProductType extra. Every history screen is started with request code 22, and result
 * code 2 means logout. When a child returns that code, this screen also returns 2 and finishes, so
 * a logout moves back through each screen that opened it. The logout button asks for confirmation
 * first and then returns the same code. The previous button only closes this screen.
 */
package com.raltetra.qa.voucher;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.home.TransactionHistory;

public class ProductTransactionHistory extends MainActivity {
    //Values & Icons
    Integer[] icons;
    /**
     * labels and icons are parallel arrays indexed by list position, so every label needs an icon
     * at the same index.
     */
    String[] labels;
    Button logoutButton, previousButton;
    ListView transactionList;
    ProgressDialog progressDialog = null; //Progress dialog
    Handler handler = new Handler();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from a request made with code 22 is handled. Passing the same code on
        // to this screen's caller before finishing keeps the logout going back through the
        // screens; any other result leaves this screen open.
        if (resultCode == 2) {
            if (requestCode == 22) {
                setResult(2);
                finish();
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.transaction_history);

        // The adapter reads icons[position] for each label, so this array may hold at most three
        // entries to match the three icons below.
        labels = getResources().getStringArray(R.array.array_ProductTransHistory);
        icons = new Integer[]{R.drawable.icon, R.drawable.icon, R.drawable.icon};


        transactionList = (ListView) findViewById(R.id.list_transactionDetails);
        logoutButton = (Button) findViewById(R.id.btnLogout);
        previousButton = (Button) findViewById(R.id.btnPrevious);

        final TextView title = (TextView) findViewById(R.id.tv_headerText);
        title.setText(getResources().getString(R.string.lbl_product_transaction));
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);

        MyListAdapter adapter = new MyListAdapter(this, this, labels, icons);

        transactionList.setAdapter(adapter);  //Assigning adapter to the list-view
        // Row taps go to ProductClick, which turns the position into a ProductType.
        transactionList.setOnItemClickListener(new ProductClick(this));

        logoutButton.setOnClickListener(new LogoutClick(this));

        previousButton.setOnClickListener(new PreviousClick(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    static class ProductClick implements AdapterView.OnItemClickListener {
        final ProductTransactionHistory history;

        ProductClick(ProductTransactionHistory transactionHistory) {
            history = transactionHistory;
        }

        /**
         * Positions 0, 1 and 2 map to Topup, Billpay and VoucherSell, and any other position
         * starts nothing. Each intent uses request code 22 so that onActivityResult can catch a
         * logout returned by the history screen.
         */
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Intent intent = null;
            if (position == 0) {
                intent = new Intent(history, TransactionHistory.class);
                intent.putExtra("header", "Transaction History");
                intent.putExtra("ProductType", "Topup");
                history.startActivityForResult(intent, 22);
            } else if (position == 1) {
                intent = new Intent(history, TransactionHistory.class);
                intent.putExtra("header", "Transaction History");
                intent.putExtra("ProductType", "Billpay");
                history.startActivityForResult(intent, 22);
            } else if (position == 2) {
                intent = new Intent(history, TransactionHistory.class);
                intent.putExtra("header", "Transaction History");
                intent.putExtra("ProductType", "VoucherSell");
                history.startActivityForResult(intent, 22);
            }
        }
    }

    static class LogoutClick implements View.OnClickListener {
        final ProductTransactionHistory history;

        LogoutClick(ProductTransactionHistory transactionHistory) {
            history = transactionHistory;
        }

        /**
         * The Yes button runs LogoutYes and the No button runs LogoutNo, and both hold this
         * listener so they can reach the activity.
         */
        public void onClick(View view) {
            (new AlertDialog.Builder(history)).setTitle(history.getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(history.getResources().getString(R.string.msg_logout)).setPositiveButton(history.getResources().getString(R.string.btn_yes), new LogoutYes(this)).setNegativeButton(history.getResources().getString(R.string.btn_no), new LogoutNo(this)).show();
        }
    }

    static class LogoutNo implements DialogInterface.OnClickListener {
        final LogoutClick logoutListener;

        LogoutNo(LogoutClick listener) {
            logoutListener = listener;
        }

        /**
         * Choosing No only closes the dialog and does not set a result.
         */
        public void onClick(DialogInterface dialoginterface, int which) {
            dialoginterface.dismiss();
        }

        public void onClick(View view) {
        }
    }

    static class LogoutYes implements DialogInterface.OnClickListener {
        final LogoutClick logoutListener;

        LogoutYes(LogoutClick listener) {
            logoutListener = listener;
        }

        /**
         * Result code 2 is the logout signal that onActivityResult passes on, so the caller that
         * opened this screen unwinds in the same way.
         */
        public void onClick(DialogInterface dialoginterface, int which) {
            logoutListener.history.setResult(2);
            logoutListener.history.finish();
        }

        public void onClick(View view) {
        }
    }

    static class PreviousClick implements View.OnClickListener {
        final ProductTransactionHistory history;

        PreviousClick(ProductTransactionHistory transactionHistory) {
            history = transactionHistory;
        }

        /**
         * Finishing without setResult gives the caller the default cancelled result, not 2, so
         * going back does not cause a logout.
         */
        public void onClick(View view) {
            history.finish();
        }
    }

    static class MyListAdapter extends ArrayAdapter {
        private final Context context;
        private final Integer images[];
        LayoutInflater inflater;
        private final String values[];
        final ProductTransactionHistory history;

        public MyListAdapter(ProductTransactionHistory transactionHistory, Context context1, String labels[], Integer icons[]) {
            super(context1, R.layout.row_lv_settings, labels);
            history = transactionHistory;
            context = context1;
            values = labels;
            images = icons;
            inflater = (LayoutInflater) transactionHistory.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Recycled rows arrive as convertView with their ViewHolder stored in the tag, so
         * findViewById runs only when a row is first inflated.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rowView = convertView;

            if (rowView == null) {
                holder = new ViewHolder();
                // The row is inflated with no parent, so the ListView attaches it itself after
                // getView returns.
                rowView = inflater.inflate(R.layout.row_lv_settings, null);

                //INITIALIZE ALL VIEWS TO HOLDER VARIABLES
                holder.tvItemName = (TextView) rowView.findViewById(R.id.tvItemName);
                holder.ivItemImage = (ImageView) rowView.findViewById(R.id.ivOperatorIcon);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            //INITIALIZE VALUES FROM VARIABLES
            String listViewValues = values[position];
            System.out.println(listViewValues);
            holder.tvItemName.setText(listViewValues);
            // The icon is taken by the same position as the label, which is why the two arrays
            // must line up.
            holder.ivItemImage.setImageResource(images[position].intValue());
            return rowView;
        }
    }

    public static class ViewHolder {
        public ImageView ivItemImage;
        public TextView tvItemName;
    }
}
