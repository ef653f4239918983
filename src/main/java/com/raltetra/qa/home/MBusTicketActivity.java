/*
 * Fetches the agent's current balance from the server on a background thread, then opens a
 * bus-ticket web page in a WebView whose URL carries the agent, account, balance and session.
 * onCreate shows a progress dialog and starts requestTask. When the response code is "000" and a
 * Balance field is present, requestTask stores the balance in accountInfo and, on the UI thread,
 * shows a fresh progress dialog and calls loadWebview. Other response codes show the server's
 * ResponseDescription in a toast, and any exception shows its text.
 */
package com.raltetra.qa.home;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MBusTicketActivity extends MainActivity {
    WebView webView;
    /**
     * Shared between the UI thread and requestTask, and replaced by a new dialog just before
     * loadWebview runs.
     */
    ProgressDialog progressDialog = null;
    Button previousButton, logoutButton;
    TextView headerText;
    AppPreferences appPreference;
    MyAccountInfo accountInfo;
    /**
     * Reused by each request to stamp RequestUniqueID with the current time.
     */
    Calendar cal = Calendar.getInstance();
    UserInfo userInfo = new UserInfo();
    HttpConn httpConn = new HttpConn();
    Handler handler = new Handler();

    //Load Webview after retrieving balance
    @SuppressWarnings("deprecation")
    final void loadWebview() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Errors are only reported by toast; the WebView keeps whatever it shows.
                Toast.makeText(MBusTicketActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        String AGENT_ID = appPreference.getResellerID();
        String ACCOUNT_ID = appPreference.getResellerAccountID();
        // Holds the value requestTask derived from the response, already divided by 100.
        String CURRENT_BALANCE = accountInfo.getBalance();
        String SESSION_ID = appPreference.getSessionId();
        System.out.println("agent_id"+AGENT_ID+" account_id "+ACCOUNT_ID+"CurrentBalance "+CURRENT_BALANCE+"TerminalType"+"001");

        // The terminalaccess parameter is the fixed text "001"; the other four values come from
        // preferences and accountInfo.
        String LOAD_URL="https://bus-tickets.example/?agent_id="+AGENT_ID+"&account_id="+ACCOUNT_ID+"&balance="+CURRENT_BALANCE+"&session_id="+SESSION_ID+"&terminalaccess="+"001";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(LOAD_URL);
        // Dismisses the dialog shown just before this call. Because loadUrl returns before the
        // page has loaded, the dialog closes as soon as loading starts.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbusticket_layout);
        webView = (WebView) findViewById(R.id.webview);
        headerText = (TextView) findViewById(R.id.tv_headerText);
        previousButton = (Button) findViewById(R.id.btnPrevious);
        logoutButton = (Button) findViewById(R.id.btnLogout);
        headerText.setText(R.string.lbl_mbusticket);
        appPreference = new AppPreferences(this);
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen and sets no result.
                finish();
            }
        });

        logoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MBusTicketActivity.this)
                        .setTitle(getResources().getString(R.string.msg_exit_app_logout_header))
                        .setMessage(getResources().getString(R.string.msg_logout))
                        .setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {

                                // Result code 2 marks a confirmed logout, as on the other summary
                                // screens.
                                setResult(2);
                                MBusTicketActivity.this.finish();

                            }
                            public void onClick(View v) {
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                            public void onClick(View v) {
                            }
                        }).show();
            }
        });

        // Shown before the thread starts, so every dismiss call in requestTask finds a dialog to
        // act on.
        progressDialog = ProgressDialog.show(MBusTicketActivity.this, MBusTicketActivity.this.getResources().getString(R.string.lbl_please_wait), null);
        progressDialog.setContentView(R.layout.progress);
        // The balance request runs off the UI thread; UI work is posted back through handler or
        // runOnUiThread.
        new Thread(requestTask).start();
    }
    /**
     * Sends a DstGetBalance request with the session id and a time-based unique id, parses the
     * JSON reply, and branches on ResponseCode.
     */
    Runnable requestTask = new Runnable() {
        public void run() {
            try {
                cal.setTime(new Date());
                // userInfo carries the terminal number, request id and encryption key from
                // preferences for HttpConn.sendRequest.
                userInfo.setTerminalNumber(appPreference.getTerminalNumber());
                userInfo.setTerminalRequestID(appPreference.getTerminalRequestID());
                userInfo.setEncryptionKey(appPreference.getEncryptionKey());
                JSONObject request = new JSONObject();
                request.put("MethodName", "DstGetBalance");
                request.put("SessionID", AppData.getSessionId());
                // Millisecond time since the epoch, so two requests made within the same
                // millisecond would share an id.
                request.put("RequestUniqueID", cal.getTimeInMillis());

                String result = null;
                // A failed send is printed and rethrown, and the outer catch reports it.
                try {
                    result = httpConn.sendRequest(
                            MBusTicketActivity.this,
                            AppData.AgenthostURL, request, userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                System.out.println("Result:" + result);
                accountInfo = new MyAccountInfo();
                // parse the response
                final JSONObject response = new JSONObject(result);
                final String responseCode = response.getString("ResponseCode");
                // Only "000" counts as success. The first progress dialog is dismissed here,
                // before the balance is parsed.
                if (responseCode.equals("000")) {
                    progressDialog.dismiss();
                    if (response.has("Balance")) {
                        // The server's Balance is divided by 100 before rounding, so "12345"
                        // becomes 123.45.
                        accountInfo.setBalance(MyApplication.roundTwoDecimals(Double.parseDouble(response.getString("Balance")) / 100));
                        MBusTicketActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progressDialog = ProgressDialog.show(MBusTicketActivity.this, getResources().getString(R.string.lbl_please_wait), null);
                                progressDialog.setContentView(R.layout.progress);
                                loadWebview();
                            }
                        });
                    } else {
                        // Without a Balance field the label text is stored and loadWebview is
                        // never called, so the WebView stays empty.
                        accountInfo.setBalance(getResources().getString(R.string.lbl_not_available));
                    }

                    System.out.println("=========" + "\n" +
                            "Balance:" + accountInfo.getBalance());

                    handler.post(new Runnable() {
                        public void run() {
                        }
                    });
                } else {
                    // Any code other than "000" dismisses the dialog and toasts the server's
                    // ResponseDescription. If that field is missing, the JSONException is only
                    // printed.
                    handler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            try {
                                Toast.makeText(MBusTicketActivity.this, response.getString("ResponseDescription"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException je) {
                                je.printStackTrace();
                            }
                        }
                    });
                }

            } catch (final Exception e) {
                // Catches a rethrown send failure, unparsable JSON, a missing ResponseCode or a
                // non-numeric Balance. The dialog is dismissed only if still showing, because the
                // success path may already have dismissed it.
                handler.post(new Runnable() {
                    public void run() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(MBusTicketActivity.this, e.toString() + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }
        }
    };
}
