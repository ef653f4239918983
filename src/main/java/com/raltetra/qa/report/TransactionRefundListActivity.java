package com.raltetra.qa.report;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists refund transactions for one system module and date range. It starts from the rows passed
 * in the intent and appends pages of ten, fetched when the footer button is pressed.
 */
public class TransactionRefundListActivity extends MainActivity{

    private Handler handler = new Handler();
    private MyApplication appContext;
    private DataHelper dh;
    private UserInfo userInfo;
    private Calendar cal;
    private TextView mTv_DataDuration;
    private Button btnBack, btnLogout, loadButton;
    ProgressDialog pd = null;
    private String from = null;
    private HttpConn httpConn = new HttpConn();
    SharedPreferences refundTransSharePrefs;
    private SharedPreferences.Editor refundTransSharePrefsEditor;
    int recordCounter;
    String strcurrentDate, strpreviousDate, sysModuleID;
    ArrayList transReportArrayList, Product, transReportArrayListNew;
    String response;
    ListView list_transaction;
    View footerView;
    TransactionRefundListActivity$MyListAdapter myListAdapter;
    JSONObject jObjcondition = new JSONObject();
    /**
     * Sends a report request with report code "12", using whatever condition the caller has put in
     * jObjcondition. It is called from the load task's doInBackground. It returns the raw response
     * text, or null when sending throws.
     */
    final String createHttpConnForRefundTransReport() throws JSONException
    {
        cal.setTime(new Date());
        JSONObject obj;
        // With no session ID held, the application is asked for one before the ID is read into the
        // request.
        if(AppData.getSessionId().length()==0)
        {
            appContext.getSessionId(TransactionRefundListActivity.this);
        }

        obj = new JSONObject();
        obj.put("SessionID", AppData.getSessionId());
        // The request ID is the current time in milliseconds, so two requests made in the same
        // millisecond carry the same ID.
        obj.put("RequestUniqueID", cal.getTimeInMillis());
        obj.put("ReportCode", "12");
        // The condition goes in as a JSON string inside the outer object, not as a nested object.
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
            // UI work is posted to the handler created with the activity on the main thread,
            // because this catch runs on the task's worker thread. The progress dialog in pd is
            // expected to be showing.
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
     * Reads intent extras and binds views, so it must run after setContentView. Callers must
     * supply both the "From" and "sysModuleID" extras.
     */
    private void findViewsAndIntentExtra()
    {
        TextView headerText = (TextView) findViewById(R.id.tv_headerText);
        from = getIntent().getStringExtra("From");
        sysModuleID =getIntent().getStringExtra("sysModuleID");
        // Defaults to 0 when the extra is absent.
        recordCounter = getIntent().getIntExtra("Counter",0);
        System.out.println("^^^^^^^^^^^ Record Counter===>"+recordCounter);
        transReportArrayList = getIntent().getParcelableArrayListExtra("TransRefundReportList");
        cal = Calendar.getInstance();
        appContext = (MyApplication) getApplicationContext();
        dh = new DataHelper(this);
        userInfo = dh.getUserInfo();
        // User info is read once and the helper closed straight away.
        dh.close();
        jObjcondition = new JSONObject();
        refundTransSharePrefs = getSharedPreferences("REFUND_TRANS_PREFS", Context.MODE_PRIVATE);
        mTv_DataDuration =(TextView)findViewById(R.id.tv_dataForDuration);
        list_transaction = (ListView) findViewById(R.id.list_transactionList);
        footerView =  LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);
        // The footer holds the load-more button and is counted by getCount, which the load task
        // subtracts. It is added before setAdapter, which older platforms require.
        list_transaction.addFooterView(footerView);
        btnBack = (Button) findViewById(R.id.btnPrevious);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        loadButton = (Button) findViewById(R.id.btnfooter);
        // Module IDs 1, 2, 4 and 8 choose the header. Any other value leaves the header text from
        // the layout.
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
        // A value not listed here leaves the duration label as laid out.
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
        // Result 2 from the detail screen (request 22) closes this screen too and passes 2 on to
        // the caller. This is the same code the logout confirmation sets.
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
        // The adapter wraps the intent list itself, so pages appended later go into this same
        // list.
        myListAdapter = new TransactionRefundListActivity$MyListAdapter(this, TransactionRefundListActivity.this, transReportArrayList);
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
                                // Result code 2 tells the calling screens to close as well.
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
                // Kept in pd because the load task dismisses it when it finishes, and the request
                // error path dismisses it too.
                pd = ProgressDialog
                        .show(TransactionRefundListActivity.this, getResources().getString(R.string.lbl_please_wait), null);
                pd.setContentView(R.layout.progress);
                new TransactionRefundListActivity$LoadMoreDataTask(TransactionRefundListActivity.this).execute();
            }
        });

        list_transaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
                // The chosen row is passed to the detail screen as a Parcelable under
                // "RefundTransObject".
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
                                // Request code 22 is matched in onActivityResult.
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

}
