package com.raltetra.qa.voucher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;

/**
 * Menu of the three product history types. Each entry opens the shared history screen for one
 * product type.
 */
public class ProductTransactionHistory extends MainActivity {
    //Values & Icons
    Integer[] icons;
    String[] labels;
    Button logoutButton, previousButton;
    ListView transactionList;
    ProgressDialog progressDialog = null; //Progress dialog
    Handler handler = new Handler();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 from a screen opened with request 22 asks this screen to close too. It passes 2
        // on, so the whole chain unwinds.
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

        // The icons array has exactly three entries. The label array must not be longer, or the
        // adapter runs past the icons.
        labels = getResources().getStringArray(R.array.array_ProductTransHistory);
        icons = new Integer[]{R.drawable.icon, R.drawable.icon, R.drawable.icon};


        transactionList = (ListView) findViewById(R.id.list_transactionDetails);
        logoutButton = (Button) findViewById(R.id.btnLogout);
        previousButton = (Button) findViewById(R.id.btnPrevious);

        final TextView title = (TextView) findViewById(R.id.tv_headerText);
        title.setText(getResources().getString(R.string.lbl_product_transaction));
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);

        ProductTransactionHistory$MyListAdapter adapter = new ProductTransactionHistory$MyListAdapter(this, this, labels, icons);

        transactionList.setAdapter(adapter);  //Assigning adapter to the list-view
        transactionList.setOnItemClickListener(new ProductTransactionHistory$1(this));

        logoutButton.setOnClickListener(new ProductTransactionHistory$2(this));

        previousButton.setOnClickListener(new ProductTransactionHistory$3(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
