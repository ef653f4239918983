package com.raltetra.qa.report;

import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.RefundTransaction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the next page of ten refund rows and appends them to the activity's list, then rebuilds
 * the adapter. The activity's pd must be assigned before execute, since onPostExecute always
 * dismisses it.
 */
class TransactionRefundListActivity$LoadMoreDataTask extends AsyncTask<Object, Void, String> {
    final TransactionRefundListActivity activity;

    public TransactionRefundListActivity$LoadMoreDataTask(TransactionRefundListActivity transactionRefundListActivity)
    {
        // Runs on the UI thread. If the preferences hold no dates the fields stay null, and
        // JSONObject.put with a null value removes the key, so no time range is sent.
        activity = transactionRefundListActivity;
        // reset the request condition and read the stored date range
        activity.jObjcondition = new JSONObject();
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
            activity.jObjcondition.put("StartPosition", activity.recordCounter);
            activity.jObjcondition.put("RecordCount", "10");
            activity.jObjcondition.put("SystemModuleID", activity.sysModuleID);
            activity.response = activity.createHttpConnForRefundTransReport();
            // An empty response is treated the same as a failed one.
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

            // Returning here still runs the finally block, so the dialog is closed.
            if(object == null)
                return;

            ArrayList<String > strHeaderRow = new ArrayList<String>();
            SparseArray<ArrayList<String>> strRows = new SparseArray<ArrayList<String>>();
            // On "000", the first element of ResponseData is the header row and each later element
            // is one data row.
            if(object.getString("ResponseCode").equals("000"))
            {
                JSONArray jarray = object.getJSONArray("ResponseData");
                JSONArray jHeader = (JSONArray) jarray.get(0);
                for(int i=0; i<jHeader.length();i++)
                {
                    strHeaderRow.add((String) jHeader.get(i));
                }
                for(int i=1; i<jarray.length(); i++)
                {
                    JSONArray jsonArr = (JSONArray) jarray.get(i);
                    String arrValues = null;
                    // A new list for each row keeps every entry in strRows distinct.
                    activity.Product = new ArrayList<String>();
                    for(int j=0; j<jsonArr.length(); j++)
                    {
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
                    // Keys run from 0 with no gaps, which lets the loop below read them with
                    // get(i).
                    strRows.put(i-1, activity.Product);
                }
            }
            else
            {
                // On an error code strRows stays empty, so the code below takes the no-record
                // branch and the footer is removed.
                Toast.makeText(activity, object.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
            }
            // Columns are mapped by position, so every row must hold at least 24 values in this
            // order.
            activity.transReportArrayListNew = new ArrayList<RefundTransaction>();
            for(int i=0;i<strRows.size(); i++)
            {
                RefundTransaction transObj = new RefundTransaction();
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

            activity.transReportArrayList.addAll(activity.transReportArrayListNew);
            if(activity.transReportArrayListNew.size()>0)
            {
                int currentPosition = activity.list_transaction.getFirstVisiblePosition();
                // setAdapter resets the scroll. The list is then placed so the row one below the
                // previous first visible row sits at the top.
                activity.myListAdapter = new TransactionRefundListActivity$MyListAdapter(activity, activity, activity.transReportArrayList);
                activity.list_transaction.setAdapter(activity.myListAdapter);
                // Setting new scroll position
                activity.list_transaction.setSelectionFromTop(currentPosition+1, 0);
            }
            else
            {
                Toast.makeText(activity, activity.getResources().getString(R.string.msg_no_record_found), Toast.LENGTH_SHORT).show();
                // With the footer gone, no further pages can be requested.
                activity.list_transaction.removeFooterView(activity.footerView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Unable to load transactions.", Toast.LENGTH_LONG).show();
        }
        finally
        {
            activity.pd.dismiss();

        }
    }

}
