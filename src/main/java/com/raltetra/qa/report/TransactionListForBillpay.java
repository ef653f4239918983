/*
 * Shows a paged list of bill-pay transaction report rows and lets the user load more rows or open
 * one row's detail. onCreate binds the views, reads the intent extras and wraps the shared
 * AppData.Dst_transactionArray in a MyListAdapter. A footer button runs LoadMoreDataTask, which
 * reads the saved date range from the "BILLPAY_PREFS" preferences and requests ten rows from the
 * server, starting after the rows already shown. It then parses the tabular reply into
 * DstGetReportDetail objects, appends them to the shared list and rebuilds the adapter. Tapping a
 * row that is not declined asks for confirmation, then starts GetDetailedReportBillPayInfoRunnable
 * on a new thread. The progress dialog field pd is shared by both flows, and the task's
 * onPostExecute dismisses it.
 */
package com.raltetra.qa.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.GetDetailedReportBillPayInfoRunnable;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionListForBillpay extends MainActivity {
    /**
     * Reused for every request; it is reset to the current time so RequestUniqueID is the send
     * time in milliseconds.
     */
    Calendar cal;
    /**
     * Assigned just before each background load or detail fetch starts; LoadMoreDataTask dismisses
     * it in a finally block, so it must be non-null before the task runs.
     */
    ProgressDialog pd = null;
    HttpConn httpConn = new HttpConn();
    private DataHelper dh;
    UserInfo userInfo;
    MyListAdapter myListAdapter;
    /**
     * Product is replaced for each parsed data row; transactionArray holds only the rows parsed
     * from the most recent page, not the whole list.
     */
    ArrayList transactionArray,Product;
    /**
     * Starts from the "Counter" extra, default 0, but loadReport overwrites it with the row count
     * before every request, so it ends up as the server StartPosition.
     */
    int recordCounter;
    private String from = null;
    private String productType = null;
    MyApplication appContext;
    private JSONObject jObjcondition;
    private String methodName;
    /**
     * Passed unchanged to the detail runnable; it is not parsed here.
     */
    String jObjConditionAsString;
    private Button btnBack;
    private Button btnLogout;
    ListView list_transaction;
    View footerView;
    private TextView mTv_DataDuration;
    /**
     * Both dates are filled by the LoadMoreDataTask constructor from preferences and are null when
     * the keys are missing.
     */
    String strcurrentDate;
    String strpreviousDate;
    SharedPreferences billpaySharePrefs;
    private SharedPreferences.Editor billpaySharePrefsEditor;
    /**
     * Raw reply last returned by loadReport, written on the background thread.
     */
    String response;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread; the detail runnable and the network error path use it.
     */
    Handler handler = new Handler();

    /**
     * Must run after mTv_DataDuration is bound, because it writes the duration label. The
     * DataHelper is opened only to read the user info and is closed straight away.
     */
    private void findViewsAndIntentExtra() {
        TextView tvHeaderTitle = (TextView) findViewById(R.id.tv_headerText);
        tvHeaderTitle.setText(getResources().getString(R.string.lbl_billpay_transaction));
        from = getIntent().getStringExtra("From");
        productType = getIntent().getStringExtra("ProductType");
        recordCounter = getIntent().getIntExtra("Counter", 0);
        jObjConditionAsString = getIntent().getStringExtra("JSONCONDITION_OBJECT");
        System.out.println("^^^^^^^^^^^ Record Counter===>" + recordCounter);
        cal = Calendar.getInstance();
        appContext = (MyApplication) getApplicationContext();
        dh = new DataHelper(this);
        userInfo = dh.getUserInfo();
        dh.close();
        jObjcondition = new JSONObject();
        // The same preference file is read again by every LoadMoreDataTask for CurrentDate and
        // PreviousDate.
        billpaySharePrefs = getSharedPreferences("BILLPAY_PREFS", MODE_PRIVATE);
        btnBack = (Button) findViewById(R.id.btnPrevious);
        btnLogout = (Button) findViewById(R.id.btnLogout);

        // Only "lastDay", "lastWeek" and "CustomSearch" change the label; any other value leaves
        // the layout's default text.
        if (from.equals("lastDay")) {
            mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_1_day));
        } else if (from.equals("lastWeek")) {
            mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_7_days));
        } else if (from.equals("CustomSearch")) {
            mTv_DataDuration.setText(getResources().getString(R.string.lbl_custom_search));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("on activity result called =>resCode" + resultCode + ",reqcode" + requestCode);
        // Result 2 is the same code the logout button sets, so passing it up with setResult(2) and
        // finishing closes each screen in the chain in turn.
        if (resultCode == 2 && requestCode == 22) {

            setResult(2);
            finish();
        } else if (resultCode == 7 && requestCode == 22) {
             // Result 7 rebuilds the adapter over AppData.Dst_transactionArray, so the list shows
             // whatever that shared list holds now.
             myListAdapter = new MyListAdapter(this,this, AppData.Dst_transactionArray);
            list_transaction.setAdapter(myListAdapter);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_list);
        // Bound before findViewsAndIntentExtra, because that method sets this label's text.
        mTv_DataDuration = (TextView) findViewById(R.id.tv_dataForDuration);

        findViewsAndIntentExtra();
        list_transaction = (ListView) findViewById(R.id.list_transactionList);
        footerView = (LayoutInflater.from(TransactionListForBillpay.this)).
                inflate(R.layout.listview_footer, null, false);

        // The footer is added before setAdapter, which older platform versions require, and it
        // counts as one extra row in getCount.
        list_transaction.addFooterView(footerView);
        // The adapter wraps the shared list itself, so the rows appended by later loads appear
        // once a new adapter is set.
        myListAdapter = new MyListAdapter(this,this, AppData.Dst_transactionArray);
        list_transaction.setAdapter(myListAdapter);
        list_transaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                DstGetReportDetail itemAtPosition = (DstGetReportDetail) parent.getItemAtPosition(position);

                // Declined rows only get a toast; every other status first needs a yes in the
                // confirmation dialog.
                if (itemAtPosition.getStatus().equalsIgnoreCase("Decline")) {
                    Toast.makeText(TransactionListForBillpay.this, getString(R.string.msg_decline_status), Toast.LENGTH_LONG).show();
                } else {
                    new AlertDialog.Builder(TransactionListForBillpay.this)
                            .setTitle(TransactionListForBillpay.this.getResources().getString(R.string.lbl_please_confirm))
                            .setMessage(TransactionListForBillpay.this.getResources().getString(R.string.msg_confirm_tranDetail))
                            .setPositiveButton(TransactionListForBillpay.this.getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This dialog becomes the shared pd and is handed to the
                                    // worker together with the UI handler.
                                    pd = ProgressDialog.show(TransactionListForBillpay.this, "please wait.", null);
                                    pd.setContentView(R.layout.progress);

                                    System.out.println("Status is " + itemAtPosition.getStatus());
                                    // getCount here includes the footer row, so with 10 loaded
                                    // transactions the worker receives 11.
                                    new Thread(new GetDetailedReportBillPayInfoRunnable(TransactionListForBillpay.this, itemAtPosition, pd, handler, jObjConditionAsString, list_transaction.getCount())).start();
                                }
                            })
                            .setNegativeButton(TransactionListForBillpay.this.getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }


            }

        });

        final Button addButton = (Button) findViewById(R.id.btnfooter);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Shown before the task starts, because the task's onPostExecute dismisses pd in
                // its finally block.
                pd = ProgressDialog.show(TransactionListForBillpay.this,TransactionListForBillpay.this.getResources().getString(R.string.lbl_please_wait), null);
                pd.setContentView(R.layout.progress);

                // A new task is created on every press, because an AsyncTask instance can run only
                // once.
                new LoadMoreDataTask(TransactionListForBillpay.this).execute();

            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with no result set, so the caller does not take this as a logout.
                finish();
            }
        });
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TransactionListForBillpay.this)
                        .setTitle(TransactionListForBillpay.this.getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(TransactionListForBillpay.this.getResources().getString(R.string.msg_logout))
                        .setPositiveButton(TransactionListForBillpay.this.getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
                            // report logout to the caller and close this screen
                            public void onClick(DialogInterface dialog, int which) {

                                setResult(2);
                                finish();
                            }

                            public void onClick(View v) {
                            }
                        })
                        .setNegativeButton(TransactionListForBillpay.this.getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                            // only dismiss the dialog
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                            public void onClick(View v) {
                            }
                        })
                        .show();

            }
        });
    }

    /**
     * Inner class, so it reads and writes the activity's fields directly. doInBackground fetches
     * the next page and the Object overload of onPostExecute applies it on the UI thread.
     */
    class LoadMoreDataTask extends AsyncTask {
        /**
         * Shadows the activity's field of the same name. The instance initializer gives each task
         * a fresh condition object.
         */
        private JSONObject jObjcondition;
        {
            jObjcondition = new JSONObject();
        }
        final TransactionListForBillpay billpay;
        /**
         * Runs on the UI thread when the task is created, copying the saved date range into the
         * activity fields before the background request reads them.
         */
        public LoadMoreDataTask(TransactionListForBillpay billpay)
        {
            this.billpay = billpay;

            strcurrentDate = billpaySharePrefs.getString("CurrentDate", null);
            strpreviousDate = billpaySharePrefs.getString("PreviousDate", null);
        }
        /**
         * Runs on the background thread. It wraps the paging condition in a request envelope with
         * report code "06" and method "DstGetReport". On any send failure it returns null and
         * leaves the user-facing feedback to a posted runnable.
         */
        private String createHttpConnForTopupReport() throws JSONException {
            System.out.println("$$$$ BillPay Report Called .....");

            cal.setTime(new Date());
            // With no session id stored yet, it asks the application for one before building the
            // request.
            if (AppData.getSessionId().length() == 0) {
                appContext.getSessionId(billpay);
            }
            JSONObject JObj = new JSONObject();
            JObj.put("SessionID", AppData.getSessionId());
            JObj.put("RequestUniqueID", cal.getTimeInMillis());
            JObj.put("ReportCode", "06");
            // The condition is sent as a serialized JSON string inside the envelope, not as a
            // nested object.
            JObj.put("Condition", jObjcondition.toString());
            JObj.put("MethodName", "DstGetReport");
            try {
                System.out.println("#######Obj==>" + JObj.toString());
                String response = httpConn.sendRequest(billpay, AppData.AgenthostURL, JObj, userInfo);
                System.out.println("~~~~~~~Report Response==>" + response);
                return response;
            } catch (Exception e) {
                // Posted to the handler because dismissing the dialog and showing a toast must
                // happen on the UI thread, not on this worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        Toast.makeText(billpay, getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                });
                Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
            }
            return null;
        }
        /**
         * Fills the condition and returns the raw reply, or null when the reply is null or empty
         * or the JSON cannot be built; the labeled break jumps to the final return null.
         */
        private String loadReport(){
            all:{
                try {

                    // Subtracts the footer row. With 10 transactions plus the footer, getCount is
                    // 11, so StartPosition is 10 and the server returns rows from the eleventh on.
                    recordCounter = list_transaction.getCount()-1;


                    // If a preference date was missing, put with a null value removes the key
                    // instead of storing it, so the request carries no StartTime or EndTime.
                    jObjcondition.put("StartTime", strpreviousDate);
                    jObjcondition.put("EndTime", strcurrentDate);
                    jObjcondition.put("StartPosition", recordCounter);
                    // The page size is sent as the string "10", not as a number.
                    jObjcondition.put("RecordCount", "10");
                    jObjcondition.put("SystemModuleID", "2");
                    response = createHttpConnForTopupReport();
                    if (response != null && response.length() > 0) {
                        return response;
                    } else {
                        break all;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        private void onPostExecute(String result) {
            JSONObject jObjResponse = null;
            try {
                if(result != null){
                    jObjResponse = new JSONObject(result);
                }
                ArrayList Header = new ArrayList();
                SparseArray<ArrayList<String>> hashMap = new SparseArray<ArrayList<String>>();
                if (jObjResponse.getString("ResponseCode").equals("000")) {
                    JSONArray jArrResponse = jObjResponse.getJSONArray("ResponseData");

                    // first row holds the column headers
                    JSONArray jArrHeader = (JSONArray) jArrResponse.get(0);
                    for (int i = 0; i < jArrHeader.length(); i++) {
                        Header.add((String) jArrHeader.get(i));
                    }
                    for (int i = 1; i < jArrResponse.length(); i++) {

                        JSONArray jArray = (JSONArray) jArrResponse.get(i);
                         Product = new ArrayList();
                        for (int jArrCount = 0; jArrCount < jArray.length(); jArrCount++) {
                            String ArrValues = null;
                            if (jArray.get(jArrCount) == null || jArray.get(jArrCount).toString().length() <= 0) {
                                ArrValues = null;
                                Product.add(getResources().getString(R.string.lbl_not_available));
                            } else {
                                ArrValues = jArray.getString(jArrCount);
                                Product.add(ArrValues);
                            }
                            System.out.println(" &&&&&&& ArrValues====>" + ArrValues);
                        }
                        hashMap.put(i - 1, Product);
                    }
                }else{
                    Toast.makeText(billpay,jObjResponse.getString("ResponseDescription"),Toast.LENGTH_LONG).show();
                }

                transactionArray = new ArrayList<DstGetReportDetail>();

                for (int i = 0; i < hashMap.size(); i++) {

                    DstGetReportDetail dstReport = new DstGetReportDetail();

                    dstReport.setTRReqID(hashMap.get(i).get(0));
                    dstReport.setRequestTime(hashMap.get(i).get(1));
                    dstReport.setAuthKey(hashMap.get(i).get(2));
                    dstReport.setSystemModuleID(hashMap.get(i).get(3));
                    dstReport.setSystemModuleName(hashMap.get(i).get(4));
                    dstReport.setSystemServiceID(hashMap.get(i).get(5));
                    dstReport.setSystemServiceName(hashMap.get(i).get(6));
                    dstReport.setResellerName(hashMap.get(i).get(7));


                    dstReport.setExchangeRate(hashMap.get(i).get(8));

                    dstReport.setProductDescription(hashMap.get(i).get(9));
                    dstReport.setProductDenomination(hashMap.get(i).get(10));
                    dstReport.setFaceAmount(hashMap.get(i).get(11));
                    dstReport.setSurcharge(hashMap.get(i).get(12));
                    dstReport.setTax(hashMap.get(i).get(13));

                    dstReport.setCommission(hashMap.get(i).get(14));
                    dstReport.setNetAmount(hashMap.get(i).get(15));

                    dstReport.setTransactionDescription(hashMap.get(i).get(16));
                    dstReport.setTransactionResponseCode(hashMap.get(i).get(17));
                    dstReport.setTransactionResponseDescription(hashMap.get(i).get(18));

                    dstReport.setStatus(hashMap.get(i).get(19));

                    dstReport.setFName(hashMap.get(i).get(20));
                    dstReport.setLName(hashMap.get(i).get(21));

                    dstReport.setRefundID(hashMap.get(i).get(22));
                    dstReport.setRefundStatus(hashMap.get(i).get(23));

                    transactionArray.add(dstReport);
                }
                AppData.Dst_transactionArray.addAll(transactionArray);

                if(transactionArray.size() > 0) {
                    int preCount = list_transaction.getFirstVisiblePosition();
                    myListAdapter = new MyListAdapter(billpay,billpay, AppData.Dst_transactionArray);
                    list_transaction.setAdapter(myListAdapter);
                    list_transaction.setSelectionFromTop(preCount+1,0);
                }else{
                    Toast.makeText(billpay,getResources().getString(R.string.msg_no_record_found),Toast.LENGTH_SHORT).show();
                    list_transaction.removeFooterView(footerView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }finally {
                pd.dismiss();
            }

        }
        @Override
        protected Object doInBackground(Object[] params) {
            return loadReport();
        }

        @Override
        protected void onPostExecute(Object o) {
            JSONObject jObjResponse = null;
            try {
                if(o != null){
                    jObjResponse = new JSONObject((String) o);
                }
                if (jObjResponse == null) {
                    return;
                }
                ArrayList Header = new ArrayList();
                SparseArray<ArrayList<String>> hashMap = new SparseArray<ArrayList<String>>();
                // ResponseCode "000" means success. ResponseData is an array of arrays, whose
                // first array is the column header row and whose remaining arrays are data rows.
                if (jObjResponse.getString("ResponseCode").equals("000")) {
                    JSONArray jArrResponse = jObjResponse.getJSONArray("ResponseData");

                    // first row holds the column headers
                    JSONArray jArrHeader = (JSONArray) jArrResponse.get(0);
                    // Header names are collected but never used; fields are mapped by column
                    // position.
                    for (int i = 0; i < jArrHeader.length(); i++) {
                        Header.add((String) jArrHeader.get(i));
                    }
                    for (int i = 1; i < jArrResponse.length(); i++) {

                        JSONArray jArray = (JSONArray) jArrResponse.get(i);
                        Product = new ArrayList();
                        for (int jArrCount = 0; jArrCount < jArray.length(); jArrCount++) {
                            String ArrValues = null;
                            // An empty cell is replaced with the "not available" label, so each
                            // row keeps one entry per column.
                            if (jArray.get(jArrCount) == null || jArray.get(jArrCount).toString().length() <= 0) {
                                ArrValues = null;
                                Product.add(getResources().getString(R.string.lbl_not_available));
                            } else {
                                ArrValues = jArray.getString(jArrCount);
                                Product.add(ArrValues);
                            }
                            System.out.println(" &&&&&&& ArrValues====>" + ArrValues);
                        }
                        // Keys start at 0 because the header row is skipped. A ResponseData of 4
                        // arrays gives keys 0, 1 and 2, which the loop below reads with get(i) for
                        // i from 0 to size-1.
                        hashMap.put(i - 1, Product);
                    }
                }else{
                    // On a non-success code the description is shown and no rows are parsed, so
                    // the empty-page branch below also runs and removes the footer.
                    Toast.makeText(billpay,jObjResponse.getString("ResponseDescription"),Toast.LENGTH_LONG).show();
                }

                transactionArray = new ArrayList<DstGetReportDetail>();

                for (int i = 0; i < hashMap.size(); i++) {

                    DstGetReportDetail dstReport = new DstGetReportDetail();

                    // Columns 0 to 23 map to fixed fields by position. If the server reorders its
                    // columns, values land in the wrong fields, because header names are not
                    // consulted.
                    dstReport.setTRReqID(hashMap.get(i).get(0));
                    dstReport.setRequestTime(hashMap.get(i).get(1));
                    dstReport.setAuthKey(hashMap.get(i).get(2));
                    dstReport.setSystemModuleID(hashMap.get(i).get(3));
                    dstReport.setSystemModuleName(hashMap.get(i).get(4));
                    dstReport.setSystemServiceID(hashMap.get(i).get(5));
                    dstReport.setSystemServiceName(hashMap.get(i).get(6));
                    dstReport.setResellerName(hashMap.get(i).get(7));


                    dstReport.setExchangeRate(hashMap.get(i).get(8));

                    dstReport.setProductDescription(hashMap.get(i).get(9));
                    dstReport.setProductDenomination(hashMap.get(i).get(10));
                    dstReport.setFaceAmount(hashMap.get(i).get(11));
                    dstReport.setSurcharge(hashMap.get(i).get(12));
                    dstReport.setTax(hashMap.get(i).get(13));

                    dstReport.setCommission(hashMap.get(i).get(14));
                    dstReport.setNetAmount(hashMap.get(i).get(15));

                    dstReport.setTransactionDescription(hashMap.get(i).get(16));
                    dstReport.setTransactionResponseCode(hashMap.get(i).get(17));
                    dstReport.setTransactionResponseDescription(hashMap.get(i).get(18));

                    dstReport.setStatus(hashMap.get(i).get(19));

                    dstReport.setFName(hashMap.get(i).get(20));
                    dstReport.setLName(hashMap.get(i).get(21));

                    dstReport.setRefundID(hashMap.get(i).get(22));
                    dstReport.setRefundStatus(hashMap.get(i).get(23));

                    transactionArray.add(dstReport);
                }
                // Appended to the shared list, not replaced, so every page stays visible and other
                // screens that read AppData.Dst_transactionArray see all loaded rows.
                AppData.Dst_transactionArray.addAll(transactionArray);

                if(transactionArray.size() > 0) {
                    // Setting a new adapter resets the scroll. Restoring from the old first
                    // visible row keeps the user near where they were; if row 5 was at the top,
                    // row 6 is placed at the top afterwards.
                    int preCount = list_transaction.getFirstVisiblePosition();
                    myListAdapter = new MyListAdapter(billpay,billpay, AppData.Dst_transactionArray);
                    list_transaction.setAdapter(myListAdapter);
                    list_transaction.setSelectionFromTop(preCount+1,0);
                }else{
                    Toast.makeText(billpay,getResources().getString(R.string.msg_no_record_found),Toast.LENGTH_SHORT).show();
                    // An empty page removes the footer, so no further load can be started from
                    // this screen.
                    list_transaction.removeFooterView(footerView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not valid JSON, or lacks an expected key, ends here with a
                // toast; rows already shown stay unchanged.
                Toast.makeText(billpay, "Unable to load transactions.", Toast.LENGTH_LONG).show();
            }finally {
                pd.dismiss();
            }

        }
    }

    /**
     * Caches one row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder
    {
        public TextView tvProductDesc ;
        public TextView tvService;
        public TextView tvCommision;
        public TextView tvReqTime;
        public TextView tvFaceAmt;
        public TextView tvStatus;
        public LinearLayout mLlTransactionStatus;



    }
    /**
     * Static, so it holds the activity explicitly to reach resources and the inflater. items is
     * the same list given to the superclass, so getItem and getView read the same data.
     */
    static class MyListAdapter extends ArrayAdapter {
        private final Context context;
        ArrayList items;
        LayoutInflater inflater;
        DstGetReportDetail currentItem;
        final TransactionListForBillpay billpay;

        public MyListAdapter(TransactionListForBillpay billpay,Context context, ArrayList items) {
            super(context, R.layout.row_billpay_transaction_details, items);
            this.billpay = billpay;
            this.context = context;
            this.items = items;
            System.out.println("Size:"+items.size());
            inflater = (LayoutInflater) billpay
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Narrows the return type. The row click listener reaches this through
         * parent.getItemAtPosition, since the ListView wraps this adapter to add the footer.
         */
        @Override
        public DstGetReportDetail getItem(int position) {
            return (DstGetReportDetail) super.getItem(position);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and caches views only when no recycled row is given; otherwise it reuses
            // the holder stored in the tag.
            currentItem = (DstGetReportDetail) items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_billpay_transaction_details, null);
                holder.tvProductDesc = (TextView)convertView.findViewById(R.id.tv_prouctName);
                holder.tvService = (TextView)convertView.findViewById(R.id.tv_servicename);
                holder.tvFaceAmt = (TextView)convertView.findViewById(R.id.tv_faceAmt);
                holder.tvCommision = (TextView) convertView.findViewById(R.id.tv_commission_amt);
                holder.tvReqTime = (TextView)convertView.findViewById(R.id.tv_reqTime);
                holder.tvStatus = (TextView)convertView.findViewById(R.id.tv_status);
                holder.mLlTransactionStatus = (LinearLayout)convertView.findViewById(R.id.ll_transaction_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            currentItem = (DstGetReportDetail) items.get(position);
            holder.tvProductDesc.setText(currentItem.getProductDescription());
            // Produces text such as "Service : <service name> (<module name>)", using the
            // localized label prefix.
            holder.tvService.setText(billpay.getResources().getString(R.string.lbl_service)+" : "+currentItem.getSystemServiceName()+" ("+currentItem.getSystemModuleName()+")");
            holder.tvFaceAmt.setText(billpay.getResources().getString(R.string.lbl_amt)+" : "+currentItem.getFaceAmount());
            holder.tvCommision.setText(billpay.getResources().getString(R.string.lbl_comm)+" : "+currentItem.getCommission());
            holder.tvReqTime.setText(billpay.getResources().getString(R.string.lbl_time) + " : " + currentItem.getRequestTime());
            holder.tvStatus.setText(currentItem.getStatus());
            // The status must match "Success" exactly, case included, to turn green; any other
            // value, including a declined row, turns red.
            if(currentItem.getStatus().equals("Success")){
                holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.green));}
            else
            {
                holder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
            }


            return convertView;

        }
    }
}
