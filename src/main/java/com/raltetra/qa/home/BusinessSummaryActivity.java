/*
 * Shows a business summary for the date range given by the "startDate" and "endDate" extras.
 * onCreate shows a progress dialog and runs fetchTask on a new thread. fetchTask reads a JSON
 * response; on response code "000" it converts five amount fields from hundredths to units and
 * posts an adapter of labels and values to the main thread. Other codes show ResponseDescription
 * in a toast and finish, and exceptions show their message. Confirming logout sets result 2 and
 * finishes.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MainActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessSummaryActivity extends MainActivity {

    class Viewholder
    {
        TextView nameView,valueView;
    }

    /**
     * Shared by onCreate, which shows it, and the runnables that fetchTask posts, which dismiss
     * it.
     */
    ProgressDialog progressDialog =null;
    /**
     * Created during activity construction on the main thread, so the runnables posted from
     * fetchTask run there and can touch views.
     */
    Handler handler = new Handler();
    MD5Generator md5Generator = new MD5Generator();
    HttpConn httpConn = new HttpConn();

    Button backButton,Logout_btn;
    ListView list;
    String startDate,endDate;
    /**
     * Uses pattern "#.##" with Locale.ROOT symbols so the decimal separator is always '.', which
     * Double.valueOf can parse back. For example, 1234.567 becomes "1234.57" and 5.0 becomes "5".
     */
    static double round (double value) {
        return Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_list);
        // The launching intent must carry extras; getExtras returns null otherwise, and getString
        // would then throw.
        Bundle bundle = getIntent().getExtras();
         startDate = bundle.getString("startDate");
         endDate = bundle.getString("endDate");
        System.out.println("Start Date==>"+startDate+"\nEnd date===>"+endDate);

        backButton =(Button) findViewById(R.id.btnPrevious);
        Logout_btn = (Button)findViewById(R.id.btnLogout);

        list =(ListView)findViewById(R.id.list_transactionList);
        TextView tv_headerText = (TextView) findViewById(R.id.tv_headerText);
        tv_headerText.setText(getResources().getString(R.string.lbl_business_summary));

        // The dialog is shown before the thread starts, so every posted runnable finds it already
        // set. Because it is cancelable, the exception path checks isShowing before dismissing.
        progressDialog = ProgressDialog.show(BusinessSummaryActivity.this, getResources().getString(R.string.lbl_please_wait), null);
        progressDialog.setCancelable(true);
        progressDialog.setContentView(R.layout.progress);
        new Thread(fetchTask).start();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Logout_btn.setOnClickListener(new View.OnClickListener() {

        @Override
            public void onClick(View v) {
                    new AlertDialog.Builder(BusinessSummaryActivity.this)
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
                    }).show();
    }

});
    }


    /**
     * Runs off the main thread; every view change and dialog dismissal is posted through handler.
     */
    final Runnable fetchTask = new Runnable() {
        @Override
        public void run() {
            try
            {
                String responseContent = "";
                final JSONObject mResponseObj = new JSONObject(responseContent);
                if(mResponseObj.getString("ResponseCode").equals("000"))
                {
                    // Each amount is divided by 100 and then rounded; for example, a field of
                    // "123456" gives 1234.56. A missing key or a non-numeric value throws, and the
                    // catch below handles it.
                    double  open_bal = round(Double.parseDouble(mResponseObj.getString("OpeningBalance"))/100);
                    double  payment = round (Double.parseDouble(mResponseObj.getString("PaymentCredits"))/100);
                    double  sales = round (Double.parseDouble(mResponseObj.getString("Sales"))/100);
                    double  commision = round (Double.parseDouble(mResponseObj.getString("Commission"))/100);
                    double  closing = round (Double.parseDouble(mResponseObj.getString("ClosingBalance"))/100);

                    // labelArr and valArr are paired by index, so their order must match: index 0
                    // is the opening balance, through index 4, the closing balance.
                    final String [] labelArr = {"Opening Balance","Payment Credits","Sales","Commision","Closing Balance"};

                    final String [] valArr = {String.valueOf(open_bal),String.valueOf(payment),String.valueOf(sales),String.valueOf(commision),String.valueOf(closing)};

                 handler.post(new Runnable() {
                  @Override
                   public void run() {


                          lnfo_adapter info_adapter = new lnfo_adapter(BusinessSummaryActivity.this,BusinessSummaryActivity.this,labelArr,valArr);
                          list.setAdapter(info_adapter);
                              progressDialog.dismiss();

                          }

                         });
                }
                else
                {
                    // On a non-success code, the toast shows ResponseDescription and the screen
                    // closes. If that key is missing, the JSONException is caught and the screen
                    // stays open with the dialog dismissed.
                    handler.post(new Runnable() {
                        @Override
                            public void run() {
                                       progressDialog.dismiss();
                                    try {
                                         Toast.makeText(BusinessSummaryActivity.this, mResponseObj.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                                         finish();
                                    }
                                    catch (JSONException e)
                                    {
                                     e.printStackTrace();
                                    }

                                }
                            });
                    }
            }
                catch (final Exception e)
                    {
                        // Any exception from parsing or from the checks above ends here; the
                        // screen stays open and the toast shows the exception message.
                        handler.post(new Runnable() {
                        @Override
                                public void run() {
                                         if (progressDialog.isShowing()) {
                                          progressDialog.dismiss();
                                            }
                                 Toast.makeText(BusinessSummaryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                 e.printStackTrace();

                       }

                    });
                    }
             }
         };


    /**
     * Pairs each label with the value at the same index for the list rows. getCount uses labels,
     * so values must be at least as long.
     */
    class lnfo_adapter extends BaseAdapter
    {
        String [] labels;
        Activity activity;
        String [] values;

        /**
         * The first parameter is not stored; only activity is kept, to get the layout inflater.
         */
        public lnfo_adapter(BusinessSummaryActivity businessSummaryActivity, Activity activity, String[] label, String[] value) {
            // set params them to corresponding variables..
            super();
            this.activity=activity;
            labels=label;
            values=value;
        }
        @Override
        public int getCount() {
            return labels.length;
        }
        @Override
        public Object getItem(int position) {
            // No row object is exposed; each row's data is read straight from the arrays in
            // getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            LayoutInflater inflater = activity.getLayoutInflater();
            Viewholder viewholder=null;
            // A new row is inflated only when nothing can be recycled; a recycled row reuses the
            // Viewholder kept in its tag.
            if (convertView == null)
            {
                rowView=inflater.inflate(R.layout.lv_info_row, null);
                viewholder=new Viewholder();
                viewholder.nameView=(TextView)rowView.findViewById(R.id.txtname);
                viewholder.valueView=(TextView)rowView.findViewById(R.id.txtvalue);
                rowView.setTag(viewholder);
            }
            else {
                viewholder =(Viewholder)rowView.getTag();
            }
            viewholder.nameView.setText(labels[position]);
            viewholder.valueView.setText(values[position]);

            return rowView;
        }
    }
}
