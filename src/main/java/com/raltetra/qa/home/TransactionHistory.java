/*
 * Shows a transaction history screen for one product type, given by the launching intent's
 * ProductType extra, as a one-row list. Tapping the row opens a choice dialog for the previous
 * day, the last week, or a custom range picked in DateDialog. Each chosen range is formatted with
 * sdf1 and passed, together with a progress dialog and the UI handler, to a background runnable
 * picked by productType; TransactionQuery starts the same kind of work from a typed reference
 * number instead. The nested dialog classes reach the shared fields p, handler, sdf1 and
 * productType through their mParent reference. Logging out, or a child activity returning result
 * code 2, closes this screen with result code 2.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.report.GetBillpayTransactionRunnable;
import com.raltetra.qa.voucher.GetVoucherTransactionRunnable;
import com.raltetra.qa.wallet.GetWalletTransactionRunnable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every query path branches on productType, and only the four names Topup, Billpay, VoucherSell
 * and Wallet lead to a runnable being started; any other value starts no query thread.
 */
public class TransactionHistory extends MainActivity {

    /**
     * rowLabels and rowIcons are parallel arrays read by MyListAdapter at the same index; each
     * known product type fills them with exactly one entry.
     */
    String[] rowLabels = null;
    Integer[] rowIcons = null;
    ListView listTransactionDetails;
    Button btnLogout;
    Button btnPrevious;
    /**
     * Built once in onCreate, shown from the list row click, and dismissed in onPause if still
     * open.
     */
    AlertDialog TranHistory;
    /**
     * Created in onCreate so onPause can call isShowing without a null check; the custom-range
     * option replaces it with a fresh instance each time.
     */
    DateDialog datedialog;
    String productType;
    /**
     * Shared progress dialog, reassigned each time a query starts, whether by this activity or by
     * DateDialog or TransactionQuery; each runnable receives the instance current when it was
     * built.
     */
    ProgressDialog p = null;
    /**
     * A Handler made with no arguments binds to the looper of the thread that builds the activity,
     * the main thread, so runnables given it can post work back to the UI.
     */
    Handler handler = new Handler();
    /**
     * Produces 19-character strings with a 24-hour clock; DateDialog formats with it too, through
     * mParent.sdf1.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    MyListAdapter adapter;

    /**
     * Builds, without showing, an item-list dialog from the given labels, whose click handling
     * matches the TranHistory dialog built in onCreate; a change to one should be made in both.
     */
    private AlertDialog createDialog(CharSequence[] array) {
        // Creates the builder for AlertDailog
        AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
        myBuilder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stays null unless a preset range and a known product type matched, so the single
                // start call at the end covers every product branch.
                Thread thHistory = null;
                // The deprecated getters return the year minus 1900 and a zero-based month, which
                // is what the Date constructor takes, so passing them straight back rebuilds the
                // same calendar day.
                Date myCurrentDate = new Date();
                int myDate = myCurrentDate.getDate();
                int myCurrentMonth = myCurrentDate.getMonth();
                int myCurrentYear = myCurrentDate.getYear();
                int myCurrentMinute = myCurrentDate.getMinutes();
                int myCurrentHour = myCurrentDate.getHours();
                int myCurrentSeconds = myCurrentDate.getSeconds();
                // First list entry: from midnight of the previous day up to the current moment.
                // The Date constructor rolls out-of-range days over, so on the 1st of a month
                // myDate - 1 is 0, which becomes the last day of the previous month.
                if (which == 0) {
                    Date myPreviousDate = new Date(myCurrentYear,
                            myCurrentMonth, myDate - 1, 0, 0, 0);
                    Date myPriviousDate2 = new Date(myCurrentYear,
                            myCurrentMonth, myDate - 1, 23, 59, 59);
                    System.out.println("Current Date:" + sdf1.format(myCurrentDate)
                            + "\nPrevious Date:" + sdf1.format(myPreviousDate));
                    // The later bound is formatted first; both strings are passed to the runnables
                    // in that order, later bound first.
                    String strcurrentDate = sdf1.format(myCurrentDate);
                    String strpreviousDate = sdf1.format(myPreviousDate);

                    System.out.println("##### strcurrentDate===>" + strcurrentDate);
                    System.out.println("##### strpreviousDate===>" + strpreviousDate);

                    // The progress dialog is shown before the runnable is built because the
                    // runnable is handed this instance along with the handler.
                    p = ProgressDialog.show(TransactionHistory.this,
                            "please wait.", null);
                    p.setContentView(R.layout.progress);

                    // Each product type maps to its own runnable class; all get the same arguments
                    // apart from the class, with the range tag "lastDay" and 0 as the last two.
                    if (productType.equals("Topup"))
                        thHistory = new Thread(new GetTransactionRunnable(
                                TransactionHistory.this, p, handler,
                                strcurrentDate, strpreviousDate, "lastDay", 0));

                    else if (productType.equals("Billpay"))
                        thHistory = new Thread(
                                new GetBillpayTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastDay", 0));
                    else if (productType.equals("VoucherSell"))
                        thHistory = new Thread(
                                new GetVoucherTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastDay", 0));
                    else if (productType.equals("Wallet"))
                        thHistory = new Thread(
                                new GetWalletTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastDay", 0));

                } else if (which == 1) {
                    // Second entry: from midnight seven days back to 23:59:59 today. On the 3rd,
                    // myDate - 7 is -4; day 0 rolls back to the last day of the previous month and
                    // -4 to four days before it, so after a 30-day month the start is the 26th.
                    Date myPreviousDate = new Date(myCurrentYear,
                            myCurrentMonth, myDate - 7, 0, 0, 0);
                    Date myPriviousDate2 = new Date(myCurrentYear,
                            myCurrentMonth, myDate, 23, 59, 59);
                    System.out.println("Current Date:" + sdf1.format(myCurrentDate)
                            + "\nPrevious Date:" + sdf1.format(myPreviousDate));
                    // Unlike the first option, the later bound here is the end of today, not the
                    // current moment.
                    String strcurrentDate = sdf1.format(myPriviousDate2);
                    String strpreviousDate = sdf1.format(myPreviousDate);

                    p = ProgressDialog.show(TransactionHistory.this,
                            "please wait.", null);
                    p.setContentView(R.layout.progress);

                    if (productType.equals("Topup"))
                        thHistory = new Thread(new GetTransactionRunnable(
                                TransactionHistory.this, p, handler,
                                strcurrentDate, strpreviousDate, "lastWeek", 0));
                    else if (productType.equals("Billpay"))
                        thHistory = new Thread(
                                new GetBillpayTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastWeek", 0));
                    else if (productType.equals("VoucherSell"))
                        thHistory = new Thread(
                                new GetVoucherTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastWeek", 0));
                    else if (productType.equals("Wallet"))
                        thHistory = new Thread(
                                new GetWalletTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastWeek", 0));

                } else if (which == 2) {
                    // Third entry: the custom range is handled by a new DateDialog, which
                    // validates the picked days and starts its own thread, so thHistory stays null
                    // on this path.
                    datedialog = new DateDialog(TransactionHistory.this,
                            TransactionHistory.this);
                    datedialog.show();
                }
                // No thread for the custom date option or an unknown product type
                if (thHistory != null)
                    thHistory.start();
            }

        });

        // Creates the AlertDialog
        AlertDialog myDialog = myBuilder.create();

        // Returns to the function caller the created AlertDialog
        return myDialog;
    }

    /**
     * Result code 2 from request 22 is passed on as this activity's own result code 2 before it
     * closes, the same code the logout button sets.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            if (requestCode == 22) {
                setResult(2);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must provide the list, the two buttons and the header text view looked up
        // below; findViewById returns null for any id it lacks.
        setContentView(R.layout.transaction_history);

        listTransactionDetails = (ListView) findViewById(R.id.list_transactionDetails);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnPrevious = (Button) findViewById(R.id.btnPrevious);
        // Created here as well as on the custom option, so datedialog is never null when onPause
        // runs.
        datedialog = new DateDialog(TransactionHistory.this,
                TransactionHistory.this);
        // Entry order in this array matters: indices 0, 1 and 2 select the three branches below,
        // and any entry past index 2 does nothing when tapped.
        String[] TranHistory1 = getResources().getStringArray(
                R.array.array_TransactionHistory);

        AlertDialog.Builder myBuilder = new AlertDialog.Builder(this);
        // Same click handling as in createDialog.
        myBuilder.setItems(TranHistory1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Thread thHistory = null;
                Date myCurrentDate = new Date();
                int myDate = myCurrentDate.getDate();
                int myCurrentMonth = myCurrentDate.getMonth();
                int myCurrentYear = myCurrentDate.getYear();
                int myCurrentMinute = myCurrentDate.getMinutes();
                int myCurrentHour = myCurrentDate.getHours();
                int myCurrentSeconds = myCurrentDate.getSeconds();

                if (which == 0) {
                    Date myPreviousDate = new Date(myCurrentYear,
                            myCurrentMonth, myDate - 1, 0, 0, 0);
                    Date myPriviousDate2 = new Date(myCurrentYear,
                            myCurrentMonth, myDate - 1, 23, 59, 59);
                    System.out.println("Current Date:" + sdf1.format(myCurrentDate)
                            + "\nPrevious Date:" + sdf1.format(myPreviousDate));
                    String strcurrentDate = sdf1.format(myCurrentDate);
                    String strpreviousDate = sdf1.format(myPreviousDate);

                    System.out.println("##### strcurrentDate===>" + strcurrentDate);
                    System.out.println("##### strpreviousDate===>" + strpreviousDate);

                    p = ProgressDialog.show(TransactionHistory.this,
                            "please wait.", null);
                    p.setContentView(R.layout.progress);

                    if (productType.equals("Topup"))
                        thHistory = new Thread(new GetTransactionRunnable(
                                TransactionHistory.this, p, handler,
                                strcurrentDate, strpreviousDate, "lastDay", 0));

                    else if (productType.equals("Billpay"))
                        thHistory = new Thread(
                                new GetBillpayTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastDay", 0));
                    else if (productType.equals("VoucherSell"))
                        thHistory = new Thread(
                                new GetVoucherTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastDay", 0));
                    else if (productType.equals("Wallet"))
                        thHistory = new Thread(
                                new GetWalletTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastDay", 0));

                } else if (which == 1) {
                    Date myPreviousDate = new Date(myCurrentYear,
                            myCurrentMonth, myDate - 7, 0, 0, 0);
                    Date myPriviousDate2 = new Date(myCurrentYear,
                            myCurrentMonth, myDate, 23, 59, 59);
                    System.out.println("Current Date:" + sdf1.format(myCurrentDate)
                            + "\nPrevious Date:" + sdf1.format(myPreviousDate));
                    String strcurrentDate = sdf1.format(myPriviousDate2);
                    String strpreviousDate = sdf1.format(myPreviousDate);

                    p = ProgressDialog.show(TransactionHistory.this,
                            "please wait.", null);
                    p.setContentView(R.layout.progress);

                    if (productType.equals("Topup"))
                        thHistory = new Thread(new GetTransactionRunnable(
                                TransactionHistory.this, p, handler,
                                strcurrentDate, strpreviousDate, "lastWeek", 0));
                    else if (productType.equals("Billpay"))
                        thHistory = new Thread(
                                new GetBillpayTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastWeek", 0));
                    else if (productType.equals("VoucherSell"))
                        thHistory = new Thread(
                                new GetVoucherTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastWeek", 0));
                    else if (productType.equals("Wallet"))
                        thHistory = new Thread(
                                new GetWalletTransactionRunnable(
                                        TransactionHistory.this, p, handler,
                                        strcurrentDate, strpreviousDate,
                                        "lastWeek", 0));

                } else if (which == 2) {
                    datedialog = new DateDialog(TransactionHistory.this,
                            TransactionHistory.this);
                    datedialog.show();
                }
                // No thread for the custom date option or an unknown product type
                if (thHistory != null)
                    thHistory.start();
            }
        });
        // Created but not shown; the list row click shows it and onPause dismisses it.
        TranHistory = myBuilder.create();

        // The intent must carry this extra, since the code below calls equals on it without a null
        // check.
        productType = getIntent().getStringExtra("ProductType");

        // Each branch reassigns productType to the literal it just matched and fills the row
        // arrays with the same label and icon, so the list shows one row for any known type; for
        // other values both arrays stay null.
        if (productType.equals("Topup")) {
            productType = "Topup";

            rowLabels = new String[1];
            rowLabels[0] = getResources().getString(
                    R.string.lbl_last_transaction);

            rowIcons = new Integer[1];
            rowIcons[0] = R.drawable.last_transaction;

        } else if (productType.equals("VoucherSell")) {

            productType = "VoucherSell";
            rowLabels = new String[1];
            rowLabels[0] =getResources().getString(
                    R.string.lbl_last_transaction);

            rowIcons = new Integer[1];
            rowIcons[0] = R.drawable.last_transaction;

        } else if (productType.equals("Wallet")) {

            productType = "Wallet";
            rowLabels = new String[1];
            rowLabels[0] =getResources().getString(
                    R.string.lbl_last_transaction);

            rowIcons = new Integer[1];
            rowIcons[0] = R.drawable.last_transaction;

        } else if (productType.equals("Billpay")) {
            productType = "Billpay";
            rowLabels = new String[1];
            rowLabels[0] =getResources().getString(
                    R.string.lbl_last_transaction);

            rowIcons = new Integer[1];
            rowIcons[0] = R.drawable.last_transaction;
        }

        // The header text is set from code, so the layout's own text for this view is replaced.
        TextView tv_header = (TextView) findViewById(R.id.tv_headerText);
        tv_header.setText(getResources().getString(R.string.lbl_trans_history));

        // The activity is passed both as the parent, used for the inflater, and as the context
        // given to ArrayAdapter.
        adapter = new MyListAdapter(this, this, rowLabels, rowIcons);
        listTransactionDetails.setAdapter(adapter);

        // The list holds one row, so position 0 is the only one that opens the range dialog.
        listTransactionDetails
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView parent, View view,
                                            int position, long id) {
                        if (position == 0) {
                            TranHistory.show();
                        }
                    }
                });

        // Asks for confirmation before logging out; Yes closes this screen with result code 2,
        // while No only dismisses the prompt.
        btnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TransactionHistory.this)
                        .setTitle(
                                getResources().getString(
                                        R.string.msg_exit_app_logout_header))
                        .setMessage(
                                getResources()
                                        .getString(R.string.msg_logout))
                        .setPositiveButton(
                                getResources()
                                        .getString(R.string.btn_yes),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface i,
                                                        int arg1) {
                                        // Result code 2 is the value onActivityResult checks for,
                                        // so an activity that opened this one for a result can
                                        // react to it in the same way.
                                        setResult(2);
                                        finish();

                                    }

                                    public void onClick(View v) {
                                    }
                                })
                        .setNegativeButton(
                                getResources()
                                        .getString(R.string.btn_no),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface i, int which) {

                                        i.dismiss();
                                    }

                                    public void onClick(View v) {
                                    }

                                }).show();

            }
        });

        // Closes without calling setResult, so the caller receives the default canceled result
        // rather than code 2.
        btnPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

    /**
     * Caches the two child views of a row; the instance is stored as the row's tag so recycled
     * rows skip the findViewById calls.
     */
    public static class ViewHolder {
        public TextView tvItemName;
        public ImageView ivItemImage;
    }

    /**
     * Draws each row from a label array and a parallel icon resource array; images must be at
     * least as long as values, since getView indexes both with the same position.
     */
    public static class MyListAdapter extends ArrayAdapter {
        private final Context context;
        private final String[] values;
        private final Integer[] images;
        LayoutInflater inflater;
        final TransactionHistory mParent;

        public MyListAdapter(final TransactionHistory parent, Context context,
                             String[] values, Integer[] images) {
            // Passing values to the superclass makes ArrayAdapter report values.length as the row
            // count, which bounds the positions getView receives.
            super(context, R.layout.row_lv_settings, values);
            mParent = parent;
            this.context = context;
            this.values = values;
            this.images = images;

            // The inflater comes from the parent activity's system service rather than from the
            // context argument.
            inflater = (LayoutInflater) mParent
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses convertView when Android offers a recycled row; otherwise inflates a new row
            // and caches its child views in a fresh ViewHolder.
            ViewHolder holder;
            View rowView = convertView;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent attaches nothing, and the row is returned for the
                // ListView to add itself.
                rowView = inflater.inflate(R.layout.row_lv_settings, null);
                holder.tvItemName = (TextView) rowView
                        .findViewById(R.id.tvItemName);
                holder.ivItemImage = (ImageView) rowView
                        .findViewById(R.id.ivOperatorIcon);

                rowView.setTag(holder);
            } else {
                // A recycled row always carries the ViewHolder set as its tag when it was first
                // inflated in this method.
                holder = (ViewHolder) convertView.getTag();
            }

            String item = values[position];

            System.out.println(item);
            holder.tvItemName.setText(item);

            // images holds drawable resource ids, so the Integer is unboxed and used as a resource
            // id.
            holder.ivItemImage.setImageResource(images[position]);
            return rowView;
        }
    }

    /**
     * Closes either dialog if it is open when the activity pauses, before calling super.onPause.
     */
    @Override
    protected void onPause() {
        if (this.TranHistory.isShowing()) {
            System.out.println("--------Dismiss TranHistory Dialog--------");
            this.TranHistory.dismiss();
        }

        if (this.datedialog.isShowing()) {
            System.out.println("--------Dismiss Date Dialog--------");
            this.datedialog.dismiss();
        }

        super.onPause();

    }

    /**
     * Dialog with two date pickers, for the start and end days, and an OK button; on OK it
     * validates the range and starts the runnable for the parent's productType.
     */
    public static class DateDialog extends Dialog implements android.view.View.OnClickListener {

        Button ok;
        final TransactionHistory mParent;
        DatePicker fromDatePicker;
        DatePicker ToDatePicker;

        /**
         * requestWindowFeature is called before setContentView, the order Android requires for
         * window features.
         */
        public DateDialog(final TransactionHistory parent, Context context) {
            super(context);
            this.mParent = parent;

            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.date_layout);
            ok = (Button) findViewById(R.id.button1);

            fromDatePicker = (DatePicker) findViewById(R.id.datePickerFromDate);
            ToDatePicker = (DatePicker) findViewById(R.id.datePickerToDate);

            ok.setOnClickListener(this);

        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {

            String strtodate = null;
            String strfromdate = null;
            // Holds the current moment, compared below against midnight of each picked day.
            Date currentdate = new Date(System.currentTimeMillis());
            int currentdatess = currentdate.getDate();
            System.out.println("From Date:" + fromDatePicker.getDayOfMonth()
                    + "," + fromDatePicker.getMonth() + ","
                    + fromDatePicker.getYear());
            System.out.println("To Date:" + ToDatePicker.getDayOfMonth() + ","
                    + ToDatePicker.getMonth() + "," + ToDatePicker.getYear());
            // DatePicker gives the full year and a zero-based month, so subtracting 1900 gives the
            // values the Date constructor takes; the result is midnight of the picked day.
            Date fromDate = new Date(fromDatePicker.getYear() - 1900,
                    fromDatePicker.getMonth(), fromDatePicker.getDayOfMonth());
            Date ToDate = new Date(ToDatePicker.getYear() - 1900,
                    ToDatePicker.getMonth(), ToDatePicker.getDayOfMonth());
            // The progress dialog is shown before validation and dismissed again on each rejected
            // branch; on success it is handed to the runnable.
            mParent.p = ProgressDialog.show(mParent,
                    mParent.getResources().getString(R.string.lbl_please_wait), null);
            mParent.p.setContentView(R.layout.progress);
            // Midnight of today is before the current moment, so today is accepted as either
            // bound, while any later day is rejected with a toast.
            if (currentdate.before(fromDate) || currentdate.before(ToDate)) {
                mParent.p.dismiss();
                Toast.makeText(
                        mParent,
                        mParent.getResources().getString(R.string.msg_select_proper_date),
                        Toast.LENGTH_SHORT).show();
            } else if (fromDate.after(ToDate)) {
                // Reached for a reversed range; equal start and end days pass on and give a
                // single-day range.
                mParent.p.dismiss();
                Toast.makeText(
                        mParent,
                        mParent.getResources().getString(R.string.msg_select_proper_date),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Extends the end day to its last second so that whole day is included. Picking
                // day 2 to day 5 of a month gives 00:00:00 on day 2 and 23:59:59 on day 5.
                ToDate.setHours(23);
                ToDate.setMinutes(59);
                ToDate.setSeconds(59);
                // As with the preset options, the later bound is passed to the runnable before the
                // earlier one.
                strtodate = mParent.sdf1.format(ToDate);
                strfromdate = mParent.sdf1.format(fromDate);
                // Only the date dialog is dismissed here; the progress dialog stays open and goes
                // to the runnable.
                this.dismiss();
                // Same product-to-runnable mapping as the preset options, with the range tag
                // "CustomSearch".
                if (mParent.productType.equals("Topup")) {
                    Thread thHistory = null;
                    thHistory = new Thread(new GetTransactionRunnable(mParent,
                            mParent.p, mParent.handler, strtodate, strfromdate,
                            "CustomSearch", 0));
                    thHistory.start();
                } else if (mParent.productType.equals("Billpay")) {
                    Thread thHistory = null;
                    thHistory = new Thread(
                            new GetBillpayTransactionRunnable(mParent, mParent.p,
                                    mParent.handler, strtodate, strfromdate,
                                    "CustomSearch", 0));
                    thHistory.start();
                } else if (mParent.productType.equals("VoucherSell")) {
                    Thread thHistory = null;
                    thHistory = new Thread(
                            new GetVoucherTransactionRunnable(mParent, mParent.p,
                                    mParent.handler, strtodate, strfromdate,
                                    "CustomSearch", 0));
                    thHistory.start();
                } else if (mParent.productType.equals("Wallet")) {
                    Thread thHistory = null;
                    thHistory = new Thread(
                            new GetWalletTransactionRunnable(mParent, mParent.p,
                                    mParent.handler, strtodate, strfromdate,
                                    "CustomSearch", 0));
                    thHistory.start();
                }
            }

        }
    }

    /**
     * Dialog that looks up a transaction by a typed reference number rather than by a date range,
     * using the parent's progress dialog and handler.
     */
    public static class TransactionQuery extends Dialog implements
            android.view.View.OnClickListener {
        final TransactionHistory mParent;
        private Button btnOk, btnCancel;
        private EditText etRefNo;
        private Context context;

        /**
         * As in DateDialog, the title feature is removed before the layout is set.
         */
        public TransactionQuery(final TransactionHistory parent,
                                Context context) {
            super(context);
            this.mParent = parent;
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.transaction_query_dialog);
            etRefNo = (EditText) findViewById(R.id.etReferenceNumber);
            btnOk = (Button) findViewById(R.id.btn_ok);
            btnCancel = (Button) findViewById(R.id.btn_Cancel);

            btnOk.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both buttons share this listener, so the clicked view is matched by identity against
            // the stored buttons.
            if (v == btnOk) {
                // Trimming means an entry of only spaces counts as empty and brings up the
                // reference-number toast.
                if (etRefNo.getText().toString().trim().length() > 0) {
                    mParent.p = ProgressDialog.show(
                            mParent,
                            mParent.getResources().getString(
                                    R.string.lbl_please_wait), null);
                    mParent.p.setContentView(R.layout.progress);

                    Thread t2 = new Thread();
                    // Uses a different GetTransactionRunnable constructor that also takes this
                    // dialog; the reference text is passed as typed, without trimming.
                    t2 = new Thread(new GetTransactionRunnable(this, mParent,
                            mParent.p, mParent.handler, etRefNo.getText()
                            .toString()));
                    t2.start();
                } else {
                    Toast.makeText(
                            mParent,
                            mParent.getResources().getString(
                                    R.string.msg_plz_enter_ref_no),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (v == btnCancel) {
                // Cancel only closes the dialog; nothing else is started.
                this.dismiss();
            }
        }
    }
}
