/*
 * Shows a pageable list of refund transactions for one system module and date range, starting from
 * a list passed in the launching intent. The list footer's button shows a progress dialog and runs
 * LoadMoreDataTask. That task builds a report request from the stored date range and the current
 * row count, sends it through createHttpConnForRefundTransReport, and on the UI thread turns the
 * tabular JSON reply into RefundTransaction objects appended to the shared list. MyListAdapter
 * renders that list with ViewHolder rows coloured by refund status. Tapping a row asks for
 * confirmation and opens RefundReportDetailActivity; result code 2, which logout also sets, closes
 * this screen and is passed up to its caller.
 */
package com.raltetra.qa.report;

import android.annotation.SuppressLint;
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
import com.raltetra.qa.modal.RefundTransaction;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionRefundListActivity extends MainActivity{

    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * the background request run on the UI thread.
     */
    private Handler handler = new Handler();
    private MyApplication appContext;
    private DataHelper dh;
    private UserInfo userInfo;
    private Calendar cal;
    private TextView mTv_DataDuration;
    private Button btnBack, btnLogout, loadButton;
    /**
     * Created by the footer button before each page load; dismissed in onPostExecute's finally
     * block and in the request's error path.
     */
    ProgressDialog pd = null;
    private String from = null;
    private HttpConn httpConn = new HttpConn();
    SharedPreferences refundTransSharePrefs;
    private SharedPreferences.Editor refundTransSharePrefsEditor;
    /**
     * Starts as the intent's "Counter" extra, then LoadMoreDataTask overwrites it with the number
     * of data rows currently shown.
     */
    int recordCounter;
    String strcurrentDate, strpreviousDate, sysModuleID;
    /**
     * transReportArrayList holds every row on screen and is the list the adapter wraps; Product is
     * rebuilt for each parsed row; transReportArrayListNew holds only the rows of the latest page.
     */
    ArrayList transReportArrayList, Product, transReportArrayListNew;
    String response;
    ListView list_transaction;
    View footerView;
    MyListAdapter myListAdapter;
    /**
     * Paging condition filled by LoadMoreDataTask and serialized into each request; it is replaced
     * with an empty object in findViewsAndIntentExtra and in each task's constructor.
     */
    JSONObject jObjcondition = new JSONObject();
    /**
     * Sends the report request synchronously, which is why LoadMoreDataTask calls it from
     * doInBackground rather than the UI thread. RequestUniqueID is the current time in
     * milliseconds, because cal is reset to now on each call. Returns the raw response text, or
     * null when sending throws.
     */
    final String createHttpConnForRefundTransReport() throws JSONException
    {
        cal.setTime(new Date());
        JSONObject obj;
        // When no session id is stored yet, appContext.getSessionId is invoked first, and the id
        // is then read from AppData again for the request.
        if(AppData.getSessionId().length()==0)
        {
            appContext.getSessionId(TransactionRefundListActivity.this);
        }

        obj = new JSONObject();
        obj.put("SessionID", AppData.getSessionId());
        obj.put("RequestUniqueID", cal.getTimeInMillis());
        obj.put("ReportCode", "12");
        // The condition goes in as a string, not a nested object, so the request carries a value
        // such as "{\"StartPosition\":10,...}".
        obj.put("Condition", jObjcondition.toString());
        obj.put("MethodName", "DstGetReport");

        String responseTxt = "";
        try
        {

            System.out.println("#######Obj==>" + obj.toString());

            responseTxt = httpConn.sendRequest(this, AppData.AgenthostURL, obj, userInfo);
            System.out.println("~~~~~~~Report Response==>"+ responseTxt);
            return responseTxt;

        }
        catch (final Exception e)
        {
            // This runs off the UI thread, so dismissing the dialog and showing the toast are
            // posted to the handler; the null returned below then makes onPostExecute return
            // early.
            handler.post( new Runnable()
            {
                @SuppressWarnings("unused")
                public void run() {
                    if (pd.isShowing())
                    {
                        pd.dismiss();
                    }
                    Toast.makeText( TransactionRefundListActivity.this, TransactionRefundListActivity.this.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG ).show();

                    e.printStackTrace();

                }
            });
            Log.d( "HTTP Conn Error", "Exception found in HttpConn in MyProducts" );
            return null;
        }

    }

    /**
     * Must run after setContentView because it looks up views in that layout. The "From" and
     * "sysModuleID" extras must be present, since equals is called on both.
     */
    private void findViewsAndIntentExtra()
    {
        TextView headerText = (TextView) findViewById(R.id.tv_headerText);
        from = getIntent().getStringExtra("From");
        sysModuleID =getIntent().getStringExtra("sysModuleID");
        recordCounter = getIntent().getIntExtra("Counter",0);
        System.out.println("^^^^^^^^^^^ Record Counter===>"+recordCounter);
        transReportArrayList = getIntent().getParcelableArrayListExtra("TransRefundReportList");
        cal = Calendar.getInstance();
        appContext = (MyApplication) getApplicationContext();
        dh = new DataHelper(this);
        userInfo = dh.getUserInfo();
        // The helper is closed as soon as the user info is read; only userInfo is kept.
        dh.close();
        jObjcondition = new JSONObject();
        // This file holds the "CurrentDate" and "PreviousDate" range that LoadMoreDataTask reads
        // for every page.
        refundTransSharePrefs = getSharedPreferences("REFUND_TRANS_PREFS", Context.MODE_PRIVATE);
        mTv_DataDuration =(TextView)findViewById(R.id.tv_dataForDuration);
        list_transaction = (ListView) findViewById(R.id.list_transactionList);
        // The footer is inflated without a parent and added here, before onCreate sets the
        // adapter, the order older Android releases require for footers.
        footerView =  LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
        list_transaction.addFooterView(footerView);
        btnBack = (Button) findViewById(R.id.btnPrevious);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        loadButton = (Button) findViewById(R.id.btnfooter);
        // Module ids "1", "2", "4" and "8" pick the top-up, bill-pay, voucher and wallet titles;
        // any other id leaves the title set by the layout.
        if (sysModuleID.equals("1"))
        {
            headerText.setText(getResources().getString(R.string.lbl_topup_transaction));
        }
        else if (sysModuleID.equals("2"))
        {
            headerText.setText(getResources().getString(R.string.lbl_billpay_transaction));
        }
        else if (sysModuleID.equals("4"))
        {
            headerText.setText(getResources().getString(R.string.lbl_voucher_transaction));
        }
        else if (sysModuleID.equals("8"))
        {
            headerText.setText(getResources().getString(R.string.lbl_wallet_transaction));
        }
        // Any "From" value other than the three handled leaves the duration label as the layout
        // set it.
        if (from.equals("lastDay"))
        {
            mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_1_day));
        }
        else if (from.equals("lastWeek"))
        {
            mTv_DataDuration.setText(getResources().getString(R.string.lbl_last_7_days));
        }
        else if (from.equals("CustomSearch"))
        {
            mTv_DataDuration.setText(getResources().getString(R.string.lbl_custom_search));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        System.out.println("on activity result called =>resCode"+resultCode+",reqcode"+requestCode);
        // 22 is the request code used when opening the detail screen, and 2 is the code logout
        // sets, so a logout there closes this screen and passes 2 on to its caller.
        if(resultCode==2 && requestCode==22)
        {
            setResult(2);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transaction_list);
        findViewsAndIntentExtra();
        // The adapter wraps the same list received from the intent, and later pages are appended
        // to that list.
        myListAdapter = new MyListAdapter(this, TransactionRefundListActivity.this, transReportArrayList);
        list_transaction.setAdapter(myListAdapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(TransactionRefundListActivity.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString(R.string.msg_logout))
                        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Setting result 2 before finishing lets a caller tell logout
                                // apart from the back button, which finishes without setting a
                                // result.
                                setResult(2);
                                finish();
                            }

                            public void onClick(View v) {

                            }


                        })
                        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                            public void onClick(View v) {

                            }

                        })
                        .show();
            }
        });

        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created before the task starts, so onPostExecute's finally block
                // always has a dialog to dismiss.
                pd = ProgressDialog
                        .show(TransactionRefundListActivity.this, getResources().getString(R.string.lbl_please_wait), null);
                pd.setContentView(R.layout.progress);
                new LoadMoreDataTask(TransactionRefundListActivity.this).execute();
            }
        });

        list_transaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
                final RefundTransaction selectedTransactionObject= (RefundTransaction) listView.getItemAtPosition(position);
                new AlertDialog.Builder(TransactionRefundListActivity.this)
                        .setTitle(getResources().getString(R.string.lbl_please_confirm))
                        .setMessage(getResources().getString(R.string.msg_confirm_tranDetail))
                        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Bundle b = new Bundle();
                                b.putParcelable("RefundTransObject", selectedTransactionObject);
                                Intent intent = new Intent( TransactionRefundListActivity.this, RefundReportDetailActivity.class);
                                intent.putExtras(b);
                                // Request code 22 is the one onActivityResult checks for the
                                // close-on-logout case.
                                startActivityForResult(intent, 22);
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

    }

    /**
     * Static task that reaches the screen through an explicit activity reference. Its constructor
     * runs on the UI thread when the task is created, so the date range is read and the condition
     * reset before doInBackground starts.
     */
    static class LoadMoreDataTask extends AsyncTask<Object, Void, String> {
        final TransactionRefundListActivity activity;

        public LoadMoreDataTask(TransactionRefundListActivity transactionRefundListActivity)
        {
            activity = transactionRefundListActivity;
            // reset the request condition and read the stored date range
            activity.jObjcondition = new JSONObject();
            // getString returns null when no range was saved; JSONObject.put with a null value
            // then leaves that key out of the condition.
            activity.strcurrentDate = activity.refundTransSharePrefs.getString("CurrentDate", null);
            activity.strpreviousDate = activity.refundTransSharePrefs.getString("PreviousDate", null);
        }

        @Override
        protected String doInBackground(Object... params) {

            try
            {
                // the list count includes the footer view
                activity.recordCounter = activity.list_transaction.getCount()-1;
                activity.jObjcondition.put("StartTime", activity.strpreviousDate);
                activity.jObjcondition.put("EndTime", activity.strcurrentDate);
                // The start position is the count of rows already shown. For example, 10 loaded
                // rows plus the footer give a count of 11, so the server is asked for rows from
                // offset 10 onward, ten at a time.
                activity.jObjcondition.put("StartPosition", activity.recordCounter);
                activity.jObjcondition.put("RecordCount", "10");
                activity.jObjcondition.put("SystemModuleID", activity.sysModuleID);
                activity.response = activity.createHttpConnForRefundTransReport();
                // An empty response is treated like a failed request and turned into null.
                if(activity.response != null && activity.response.length() > 0)
                    return activity.response;
                else
                    return null;
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            JSONObject object;
            try {

                if(response != null)
                    object = new JSONObject(response);
                else
                    object = null;

                if(object == null)
                    return;

                ArrayList<String > strHeaderRow = new ArrayList<String>();
                SparseArray<ArrayList<String>> strRows = new SparseArray<ArrayList<String>>();
                // "000" means success. Any other code shows the server's description and leaves
                // strRows empty, which takes the no-record branch below and removes the footer.
                if(object.getString("ResponseCode").equals("000"))
                {
                    JSONArray jarray = object.getJSONArray("ResponseData");
                    // Row 0 of ResponseData holds the column names; data rows start at index 1.
                    JSONArray jHeader = (JSONArray) jarray.get(0);
                    for(int i=0; i<jHeader.length();i++)
                    {
                        strHeaderRow.add((String) jHeader.get(i));
                    }
                    for(int i=1; i<jarray.length(); i++)
                    {
                        JSONArray jsonArr = (JSONArray) jarray.get(i);
                        String arrValues = null;
                        activity.Product = new ArrayList<String>();
                        for(int j=0; j<jsonArr.length(); j++)
                        {
                            // Empty cells are replaced with the "not available" label, so each row
                            // keeps exactly one entry per column and the fixed indexes used below
                            // stay aligned.
                            if(jsonArr.get(j) != null && jsonArr.get(j).toString().length()>0 )
                            {
                                arrValues = jsonArr.getString(j);
                                activity.Product.add(arrValues);
                            }
                            else
                            {
                                activity.Product.add(activity.getResources().getString(R.string.lbl_not_available));
                                arrValues = null;
                            }
                            System.out.println("&&&&&&& ArrValues====>"+arrValues);
                        }
                        // Rows are stored at i-1 so the keys run from 0 without gaps. For example,
                        // a header plus three rows gives keys 0, 1 and 2, which the loop below
                        // reads by index up to size().
                        strRows.put(i-1, activity.Product);
                    }
                }
                else
                {
                    Toast.makeText(activity, object.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                }
                activity.transReportArrayListNew = new ArrayList<RefundTransaction>();
                for(int i=0;i<strRows.size(); i++)
                {
                    RefundTransaction transObj = new RefundTransaction();
                    // Columns are read by fixed position from 0 to 23, so each data row must carry
                    // at least 24 values in exactly this order.
                    transObj.setRequestID(strRows.get(i).get(0));
                    transObj.setRequest_StartTime(strRows.get(i).get(1));
                    transObj.setRequest_EndTime(strRows.get(i).get(2));
                    transObj.setAuthorizeKey(strRows.get(i).get(3));
                    transObj.setSystemModuleID(strRows.get(i).get(4));
                    transObj.setSystemModuleName(strRows.get(i).get(5));
                    transObj.setSystemServiceID(strRows.get(i).get(6));
                    transObj.setSystemServiceName(strRows.get(i).get(7));
                    transObj.setAccountName(strRows.get(i).get(8));
                    transObj.setExchangeRate(strRows.get(i).get(9));
                    transObj.setProductDescription(strRows.get(i).get(10));
                    transObj.setProductDenomination(strRows.get(i).get(11));
                    transObj.setFaceAmount(strRows.get(i).get(12));
                    transObj.setSurcharge(strRows.get(i).get(13));
                    transObj.setTax(strRows.get(i).get(14));
                    transObj.setCommission(strRows.get(i).get(15));
                    transObj.setNetAmount(strRows.get(i).get(16));
                    transObj.setTransactionDescription(strRows.get(i).get(17));
                    transObj.setTransactionResponseCode(strRows.get(i).get(18));
                    transObj.setTransactionResponseDescription(strRows.get(i).get(19));
                    transObj.setFName(strRows.get(i).get(20));
                    transObj.setLName(strRows.get(i).get(21));
                    transObj.setRefundID(strRows.get(i).get(22));
                    transObj.setRefundStatus(strRows.get(i).get(23));
                    activity.transReportArrayListNew.add(transObj);
                }

                // New rows are appended to the same list the adapter and the initial intent data
                // use, so earlier pages stay on screen.
                activity.transReportArrayList.addAll(activity.transReportArrayListNew);
                if(activity.transReportArrayListNew.size()>0)
                {
                    // The first visible position is saved first, because setting a new adapter
                    // moves the list back to its top.
                    int currentPosition = activity.list_transaction.getFirstVisiblePosition();
                    activity.myListAdapter = new MyListAdapter(activity, activity, activity.transReportArrayList);
                    activity.list_transaction.setAdapter(activity.myListAdapter);
                    // Setting new scroll position
                    activity.list_transaction.setSelectionFromTop(currentPosition+1, 0);
                }
                else
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
                    // Removing the footer also removes the load button, so no further pages can be
                    // requested from this screen.
                    activity.list_transaction.removeFooterView(activity.footerView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Unable to load transactions.", Toast.LENGTH_LONG).show();
            }
            finally
            {
                // Dismissal sits in finally so the dialog closes whether parsing succeeded, threw
                // a JSONException, or returned early on a null response.
                activity.pd.dismiss();

            }
        }

    }

    /**
     * Binds RefundTransaction rows to the bill-pay row layout, reading each row from the list
     * passed to its constructor, the same list handed to ArrayAdapter.
     */
    static class MyListAdapter extends ArrayAdapter<RefundTransaction> {
        RefundTransaction item;
        private final Context context;
        ArrayList items;
        LayoutInflater inflater;
        final TransactionRefundListActivity activity;

        public MyListAdapter(TransactionRefundListActivity transactionRefundListActivity, Context context,
                ArrayList items)
        {
            // Passing the same list to ArrayAdapter makes getCount and getItem reflect rows
            // appended to it later.
            super(context, R.layout.row_billpay_transaction_details, items);
            activity = transactionRefundListActivity;

            this.context = context;
            this.items = items;
            System.out.println((new StringBuilder("Size:")).append(this.items.size()).toString());
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public RefundTransaction getItem(int position)
        {
            return super.getItem(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            item = (RefundTransaction)items.get(position);
            ViewHolder vHolder;
            View rowView;
            // A new row is inflated and its subviews cached in a ViewHolder tag only when there is
            // no view to recycle; recycled rows take their holder from the tag instead of
            // searching again.
            if(convertView == null)
            {
                vHolder = new ViewHolder();
                rowView = inflater.inflate(R.layout.row_billpay_transaction_details, null);
                vHolder.tvProductDesc = (TextView)rowView.findViewById(R.id.tv_prouctName);
                vHolder.tvService = (TextView)rowView.findViewById(R.id.tv_servicename);
                vHolder.tvFaceAmt = (TextView)rowView.findViewById(R.id.tv_faceAmt);
                vHolder.tvCommision = (TextView)rowView.findViewById(R.id.tv_commission_amt);
                vHolder.tvReqTime = (TextView)rowView.findViewById(R.id.tv_reqTime);
                vHolder.tvStatus = (TextView)rowView.findViewById(R.id.tv_status);
                vHolder.mLlTransactionStatus = (LinearLayout)rowView.findViewById(R.id.ll_transaction_status);
                rowView.setTag(vHolder);
            } else
            {
                rowView = convertView;
                vHolder = (ViewHolder)convertView.getTag();
            }
            item = (RefundTransaction)items.get(position);
            vHolder.tvProductDesc.setText(item.getProductDescription());
            // Each detail line is the localized label, " : ", then the value, for example
            // "<request id label> : 123".
            vHolder.tvService.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_requestid)))).append(" : ").append(item.getRequestID()).toString());
            vHolder.tvFaceAmt.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_amt)))).append(" : ").append(item.getFaceAmount()).toString());
            vHolder.tvCommision.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_commission)))).append(" : ").append(item.getCommission()).toString());
            vHolder.tvReqTime.setText((new StringBuilder(String.valueOf(activity.getResources().getString(R.string.lbl_time)))).append(" : ").append(item.getRequest_StartTime()).toString());
            vHolder.tvStatus.setText(item.getRefundStatus());
            // Only the exact status "Refund Rejected" turns the status bar red; every other status
            // shows green. The status must not be null, since equals is called on it.
            if(item.getRefundStatus().equals("Refund Rejected"))
            {
                vHolder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
            } else
            {
                vHolder.mLlTransactionStatus.setBackgroundColor(context.getResources().getColor(R.color.green));
            }
            return rowView;
        }
    }

    /**
     * Holds one row's subviews so getView looks them up only once, when the row is inflated.
     */
    public static class ViewHolder
    {
        public TextView tvProductDesc;
        public TextView tvService;
        public TextView tvFaceAmt;
        public TextView tvCommision;
        public TextView tvReqTime;
        public TextView tvStatus;
        public LinearLayout mLlTransactionStatus;
    }
}
