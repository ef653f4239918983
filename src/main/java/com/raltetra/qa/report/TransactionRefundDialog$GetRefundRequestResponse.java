package com.raltetra.qa.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.home.TransactionDetailsActivity;
import com.raltetra.qa.modal.DstGetReportDetail;
import com.raltetra.qa.modal.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the refund request off the main thread. Every dismiss, toast and activity message is
 * posted to handler, never done directly here.
 */
public class TransactionRefundDialog$GetRefundRequestResponse implements Runnable {
    Message activityMessage;
    private String requestType;
    final TransactionRefundDialog dialog;
    private HttpConn httpConn;
    ProgressDialog pd;
    private Handler handler;
    String refundID;
    String refundStatus;
    Context mContext;
    private String TRRequestID;
    private Calendar cal;
    private MyApplication appContext;
    private DataHelper dh;
    private UserInfo userInfo;

    /**
     * Runs on the caller's thread. The user info is read once and the DataHelper is closed right
     * away.
     */
    public TransactionRefundDialog$GetRefundRequestResponse(final TransactionRefundDialog dialog, final Context mContext, final ProgressDialog pd, final Handler handler, final String trRequestID, final String comment) {
        super();
        this.dialog = dialog;
        this.httpConn = new HttpConn();
        this.pd = null;
        this.handler = null;
        this.refundID = "";
        this.refundStatus = "";
        this.mContext = mContext;
        this.pd = pd;
        this.handler = handler;
        this.TRRequestID = trRequestID;
        this.cal = Calendar.getInstance();
        this.appContext = (MyApplication)this.mContext.getApplicationContext();
        this.dh = new DataHelper(mContext);
        this.userInfo = this.dh.getUserInfo();
        this.dh.close();
    }

    /**
     * Sends DstInitiateRequest. If there is no session ID, it asks the application object for one
     * first. RequestUniqueID is the current time in milliseconds, so two requests in the same
     * millisecond share it. On a send failure it posts a dismiss plus a no-connection toast and
     * returns null.
     */
    private String createHttpConnForRefundTrnsaction() throws JSONException {
        this.cal.setTime(new Date());
        if (AppData.getSessionId().length() == 0) {
            this.appContext.getSessionId(this.mContext);
        }
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("SessionID", AppData.getSessionId());
        jsonObject.put("RequestUniqueID", this.cal.getTimeInMillis());
        jsonObject.put("TRRequestID", this.TRRequestID);
        jsonObject.put("RequestType", "0");
        jsonObject.put("Comment", this.dialog.comment);
        jsonObject.put("MethodName", "DstInitiateRequest");
        try {
            System.out.println("#######Obj==>" + jsonObject.toString());
            final String sendRequest = this.httpConn.sendRequest(this.mContext, AppData.AgenthostURL, jsonObject, this.userInfo);
            System.out.println("~~~~~~~Report Response==>" + sendRequest);
            return sendRequest;
        }
        catch (final Exception ex) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TransactionRefundDialog$GetRefundRequestResponse.this.pd.isShowing()) {
                        TransactionRefundDialog$GetRefundRequestResponse.this.pd.dismiss();
                    }
                    Toast.makeText(TransactionRefundDialog$GetRefundRequestResponse.this.mContext, TransactionRefundDialog$GetRefundRequestResponse.this.mContext.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
            return null;
        }
    }

    /**
     * Sends DstGetReport with ReportCode "06". For "Topup Transaction Query" the condition is the
     * original string. Otherwise it is jObjCondition with the paging reset, which is empty if the
     * five-argument constructor was used. The condition is sent as a JSON string value, not as a
     * nested object.
     */
    private String createHttpConnForReport() throws JSONException {
        this.cal.setTime(new Date());
        if (AppData.getSessionId().length() == 0) {
            this.appContext.getSessionId(this.mContext);
        }
        final JSONObject jsonObject = new JSONObject();
        String condition;
        if (this.dialog.from.equals("Topup Transaction Query")) {
            jsonObject.put("SessionID", AppData.getSessionId());
            jsonObject.put("RequestUniqueID", this.cal.getTimeInMillis());
            jsonObject.put("ReportCode", "06");
            condition = this.dialog.jObjConditionAsString;
        }
        else {
            jsonObject.put("SessionID", AppData.getSessionId());
            jsonObject.put("RequestUniqueID", this.cal.getTimeInMillis());
            jsonObject.put("ReportCode", "06");
            condition = this.dialog.jObjCondition.toString();
        }
        jsonObject.put("Condition", condition);
        jsonObject.put("MethodName", "DstGetReport");
        try {
            System.out.println("#######Obj==>" + jsonObject.toString());
            final String reportResponse = this.httpConn.sendRequest(this.mContext, AppData.AgenthostURL, jsonObject, this.userInfo);
            System.out.println("~~~~~~~Report Response==>" + reportResponse);
            return reportResponse;
        }
        catch (final Exception ex) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (TransactionRefundDialog$GetRefundRequestResponse.this.pd.isShowing()) {
                        TransactionRefundDialog$GetRefundRequestResponse.this.pd.dismiss();
                    }
                    Toast.makeText(TransactionRefundDialog$GetRefundRequestResponse.this.mContext, TransactionRefundDialog$GetRefundRequestResponse.this.mContext.getString(R.string.msg_no_internet_conn), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });
            Log.d("HTTP Conn Error", "Exception found in HttpConn in MyProducts");
            return null;
        }
    }

    /**
     * Any failure reaches the outer catch. A null response from the request method, which has
     * already told the user, ends the run.
     */
    @Override
    public void run() {
        try {
            this.dialog.response = this.createHttpConnForRefundTrnsaction();
            System.out.println("Response:" + this.dialog.response);
            if (this.dialog.response == null) {
                return;
            }
            final JSONObject jsonObject = new JSONObject(this.dialog.response);
            final DstGetReportDetail dstGetReportDetail = new DstGetReportDetail();
            // Only "000" takes the success path; any other code shows the server's
            // ResponseDescription.
            if (jsonObject.getString("ResponseCode").equals("000")) {
                // RefundID alone gives the "request initiated" label. A RefundStatus in the
                // response then overrides that label.
                if (jsonObject.has("RefundID")) {
                    this.refundID = jsonObject.getString("RefundID");
                    dstGetReportDetail.setRefundID(this.refundID);
                    dstGetReportDetail.setRefundStatus(this.mContext.getResources().getString(R.string.btn_req_initiated));
                }
                if (jsonObject.has("RefundStatus")) {
                    this.refundStatus = jsonObject.getString("RefundStatus");
                    dstGetReportDetail.setRefundStatus(this.refundStatus);
                }
                // Only when the transaction is in the cached list: the current shared detail gets
                // RefundID and the initiated label, and is then replaced by dstGetReportDetail.
                // The loop stops at the first matching TRReqID.
                final ArrayList transactionList = AppData.Dst_transactionArray;
                for (int i = 0; i < transactionList.size(); ++i) {
                    if (((DstGetReportDetail) transactionList.get(i)).getTRReqID().equals(this.TRRequestID)) {
                        AppData.getDstGetReportDetail().setRefundID(this.refundID);
                        AppData.getDstGetReportDetail().setRefundStatus(this.mContext.getResources().getString(R.string.btn_req_initiated));
                        AppData.setDstGetReport(dstGetReportDetail);
                        break;
                    }
                }
                // notify the screen that opened the dialog about the refund result
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // mContext must be the activity type that matches systemModuleID and from,
                        // or the cast below throws on the handler thread.
                        TransactionRefundDialog$GetRefundRequestResponse.this.pd.dismiss();
                        TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle = new Bundle();
                        TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle.putString("RefundID", TransactionRefundDialog$GetRefundRequestResponse.this.refundID);
                        TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle.putString("RefundStatus", TransactionRefundDialog$GetRefundRequestResponse.this.refundStatus);
                        // Routing: "1" with "Topup Report Detail" and "2" or "8" go to
                        // DetailedReportActivity. "1" with "Topup Transaction Query" goes to
                        // TransactionDetailsActivity, and "4" goes to VoucherReportDetailActivity.
                        // Any other pair sends nothing. Each message has what, arg1 and arg2 all
                        // 0, with the bundle as obj. RefundID and RefundStatus stay "" when the
                        // response omitted them.
                        if (TransactionRefundDialog$GetRefundRequestResponse.this.dialog.systemModuleID.equals("1") && TransactionRefundDialog$GetRefundRequestResponse.this.dialog.from.equals("Topup Report Detail")) {
                            final DetailedReportActivity detailedReportActivity = (DetailedReportActivity)TransactionRefundDialog$GetRefundRequestResponse.this.mContext;
                            TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage = Message.obtain(detailedReportActivity.activityHandler, 0, 0, 0, TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle);
                            detailedReportActivity.activityHandler.sendMessage(TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage);
                        }
                        if (TransactionRefundDialog$GetRefundRequestResponse.this.dialog.systemModuleID.equals("1") && TransactionRefundDialog$GetRefundRequestResponse.this.dialog.from.equals("Topup Transaction Query")) {
                            final TransactionDetailsActivity transactionDetailsActivity = (TransactionDetailsActivity)TransactionRefundDialog$GetRefundRequestResponse.this.mContext;
                            TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage = Message.obtain(transactionDetailsActivity.activityHandler, 0, 0, 0, TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle);
                            transactionDetailsActivity.activityHandler.sendMessage(TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage);
                        }
                        else if (TransactionRefundDialog$GetRefundRequestResponse.this.dialog.systemModuleID.equals("2")) {
                            final DetailedReportActivity detailedReportActivity2 = (DetailedReportActivity)TransactionRefundDialog$GetRefundRequestResponse.this.mContext;
                            TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage = Message.obtain(detailedReportActivity2.activityHandler, 0, 0, 0, TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle);
                            detailedReportActivity2.activityHandler.sendMessage(TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage);
                        }
                        else if (TransactionRefundDialog$GetRefundRequestResponse.this.dialog.systemModuleID.equals("4")) {
                            final VoucherReportDetailActivity voucherReportDetailActivity = (VoucherReportDetailActivity)TransactionRefundDialog$GetRefundRequestResponse.this.mContext;
                            TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage = Message.obtain(voucherReportDetailActivity.activityHandler, 0, 0, 0, TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle);
                            voucherReportDetailActivity.activityHandler.sendMessage(TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage);
                        }
                        else if (TransactionRefundDialog$GetRefundRequestResponse.this.dialog.systemModuleID.equals("8")) {
                            final DetailedReportActivity detailedReportActivity3 = (DetailedReportActivity)TransactionRefundDialog$GetRefundRequestResponse.this.mContext;
                            TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage = Message.obtain(detailedReportActivity3.activityHandler, 0, 0, 0, TransactionRefundDialog$GetRefundRequestResponse.this.dialog.bundle);
                            detailedReportActivity3.activityHandler.sendMessage(TransactionRefundDialog$GetRefundRequestResponse.this.activityMessage);
                        }
                    }
                });
            }
            else {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TransactionRefundDialog$GetRefundRequestResponse.this.pd.dismiss();
                        try {
                            // If ResponseDescription is missing, getString throws, the exception
                            // is only logged and no toast appears.
                            Toast.makeText(TransactionRefundDialog$GetRefundRequestResponse.this.mContext, jsonObject.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (final Exception ex) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only dismissed if still showing, because the failed request has already
                    // posted its own dismiss.
                    if (TransactionRefundDialog$GetRefundRequestResponse.this.pd.isShowing()) {
                        TransactionRefundDialog$GetRefundRequestResponse.this.pd.dismiss();
                    }
                    Toast.makeText(TransactionRefundDialog$GetRefundRequestResponse.this.mContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            });
        }
    }
}
