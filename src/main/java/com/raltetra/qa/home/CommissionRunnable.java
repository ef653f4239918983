/*
 * Fetches the commission report from the agent host and then, through the supplied Handler, either
 * opens CommissionActivity or shows a toast. The constructor stores the date range and builds the
 * request condition. run() fills terminal details and a session ID, sends a DstGetReport request
 * with report code 01, and parses the response table. Every step that touches the progress dialog,
 * toasts or activities is posted to the handler rather than done in run() directly.
 */
package com.raltetra.qa.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.CurrentBalanceInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionRunnable implements Runnable{
	JSONObject jObjcondition;
	CurrentBalanceInfo currentBalanceInfo;
	Context mContext;
	ProgressDialog pd=null;
	private Handler handler=null;;
	String currentDate=null,previousDate=null,from=null;
	private Calendar cal=null;
	private UserInfo userInfo;
	private HttpConn httpConn;
	
	private AppPreferences preference;
	private MyApplication appContext;
	
	/**
	 * These six strings are set inside the posted success task just before the report screen
	 * opens, and they become its Value array.
	 */
	String balance=null,total_req=null,success=null,fail=null,topup_amt=null,total_comm=null;
	
	public CommissionRunnable(Context mContext, ProgressDialog pd,
			Handler handler, String currentDate,String previousDate,String from) {
		super();
		this.mContext = mContext;
		this.pd = pd;
		this.handler = handler;
		this.currentDate = currentDate;
		this.previousDate=previousDate;
		this.from=from;
		cal = Calendar.getInstance();
		appContext = (MyApplication) mContext.getApplicationContext();										
		userInfo = new UserInfo();
		preference = new AppPreferences( mContext);
		httpConn = new HttpConn();
		jObjcondition=new JSONObject();
		// Only a "Custom Search" source sends a StartTime and EndTime, taken from previousDate and
		// currentDate; any other source leaves the condition empty, so it is sent as the string
		// "{}".
		if(from.length()>0){
			if(from.equals("Custom Search")){
				try {
					jObjcondition.put("StartTime", previousDate);
					jObjcondition.put("EndTime", currentDate);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void run() {
		try {
			// The calendar is reset on each run so that RequestUniqueID below is the current time
			// in milliseconds.
			cal.setTime(new Date());
			userInfo.setTerminalNumber(preference.getTerminalNumber());
			userInfo.setTerminalRequestID(preference.getTerminalRequestID());							
			userInfo.setEncryptionKey(preference.getEncryptionKey());
			// fetch a new session only when none is stored yet
			if (AppData.getSessionId().length() == 0) {
				appContext.getSessionId(mContext);
			}
			JSONObject jObjSend = new JSONObject();
			jObjSend.put("SessionID",AppData.getSessionId());
			jObjSend.put("RequestUniqueID", cal.getTimeInMillis());
			jObjSend.put("ReportCode", "01");
			// Condition is nested as a JSON string, not as an object.
			jObjSend.put("Condition", jObjcondition.toString());
			jObjSend.put("MethodName", "DstGetReport");
			String apiresponse = null;								
			// A send failure is logged and rethrown here, and the outer catch reports it.
			try{
				apiresponse = httpConn.sendRequest(mContext, AppData.AgenthostURL, jObjSend ,userInfo);
				System.out.println("~~~~~~~Report Response==>"+apiresponse);
			}catch(Exception e)
			{
				e.printStackTrace();
				throw e;
			}
			
			currentBalanceInfo=new CurrentBalanceInfo();
			// A non-JSON response or a missing ResponseCode throws here and ends in the outer
			// catch, which toasts the exception message.
			final JSONObject jObjResponse = new JSONObject(apiresponse);
			final SparseArray<ArrayList<String>> mArrValue = new SparseArray<ArrayList<String>>();
			final ArrayList<String> mArrDesc = new ArrayList<String>();
			// ResponseCode "000" is the only success case; any other code shows the server's
			// ResponseDescription instead.
			if (jObjResponse.getString("ResponseCode").equals("000")) {
				//--------GETTING RESPONSE DATA FROM JSON RESPONSE OBJECT-----------------------------
				final JSONArray jArrData = jObjResponse.getJSONArray("ResponseData");
				System.out.println(" &&&&&&& ====>"+jArrData.length());
				// The first inner array of ResponseData holds the column descriptions and each
				// later array holds one data row, so [["Balance",...],["250","12",...]] gives one
				// description list and one row stored under key 0.
				JSONArray Arr = (JSONArray) jArrData.get(0);
				//GETTING DESCRIPTION FROM FIST ARRAY FROM jARRDATA
				for (int i1 = 0; i1 < Arr.length(); i1++) {
					String ArrValues = (String) Arr.get(i1);
					mArrDesc.add(ArrValues);
					System.out.println(" ****** ArrValues====>" + ArrValues);
				}
				System.out.println(" ****** desc ====>" + mArrDesc);
				//GETTING DATA FROM REMAINING ARRAY FROM jARRDATA
				for (int i = 1; i < jArrData.length(); i++) {
					JSONArray arrRow = (JSONArray) jArrData.get(i);
					ArrayList<String> mArrValue1 = new ArrayList<String>();
					System.out.println(" &&&&&&& Arr ====>" + Arr);
					for (int i1 = 0; i1 < arrRow.length(); i1++) {
						String ArrValues = null;
						// Null or empty cells are replaced with the not-available label so every
						// row keeps its column positions.
						if (!arrRow.isNull(i1)
								&& arrRow.get(i1).toString().length() > 0) {
							ArrValues = arrRow.getString(i1);
							mArrValue1.add(ArrValues);
							System.out.println("###### " + arrRow.getString(i1));
						} else {
							mArrValue1.add(mContext.getResources().getString(R.string.lbl_not_available));
						}
						System.out.println(" &&&&&&& ArrValues====>"+ ArrValues);
					}
					// Keys are shifted down by one because ResponseData index 0 is the description
					// row.
					mArrValue.put(i - 1, mArrValue1);
				}
				ArrayList<CurrentBalanceInfo> listCurrentBalanceInfo=new ArrayList<CurrentBalanceInfo>();
				// Each row needs at least nine cells, read by position; a shorter row throws and
				// lands in the outer catch. The same CurrentBalanceInfo instance is filled for
				// every row, so its fields end with the last row's values and every list entry
				// refers to that one object.
				for(int i=0;i<mArrValue.size();i++){
					currentBalanceInfo.setBalance(mArrValue.get(i).get(0));
					currentBalanceInfo.setTotalReq(mArrValue.get(i).get(1));
					currentBalanceInfo.setSuccess(mArrValue.get(i).get(2));
					currentBalanceInfo.setFail(mArrValue.get(i).get(3));
					currentBalanceInfo.setTopupAmt(mArrValue.get(i).get(4));
					
					currentBalanceInfo.setRetailerComm(mArrValue.get(i).get(5));
					currentBalanceInfo.setSubResellerTotalRequest(mArrValue.get(i).get(6));
					currentBalanceInfo.setTreeComm(mArrValue.get(i).get(7));
					currentBalanceInfo.setTotalComm(mArrValue.get(i).get(8));
					listCurrentBalanceInfo.add(currentBalanceInfo);
					
				}
				
				System.out.println("========="+
				 "\nBalance:"+currentBalanceInfo.getBalance()+
				 "\nTotal Request:"+currentBalanceInfo.getTotalReq()+
				 "\nSuccess:"+currentBalanceInfo.getSuccess()+
				 "\nFail:"+ currentBalanceInfo.getFail()+
				 
				 "\nTopup Amount:"+ currentBalanceInfo.getTopupAmt()+
				 
				 "\nTotal Commisiion:"+ currentBalanceInfo.getTotalComm());
				
				
				
				
				final ArrayList<CurrentBalanceInfo> list1=listCurrentBalanceInfo;
				handler.post(new Runnable() {

					@Override
					public void run() {

						// mContext must be an Activity here; the report screen is started with
						// request code 0, and its result, such as code 2 after logout, comes back
						// to that activity.
						Activity i = (Activity) mContext;
						pd.dismiss();
						// An empty list, meaning the response held only the description row, shows
						// the no-record toast.
						if (list1.size() > 0) {
							balance=currentBalanceInfo.getBalance();
							total_req=currentBalanceInfo.getTotalReq();
							success=currentBalanceInfo.getSuccess();
							fail=currentBalanceInfo.getFail();
							
							topup_amt=currentBalanceInfo.getTopupAmt();
							total_comm=currentBalanceInfo.getTotalComm();
							
							String[] header=mContext.getResources().getStringArray(R.array.array_commissionLables);
							// Only six of the nine parsed fields are shown; the retailer,
							// sub-reseller and tree figures travel only inside the serialized
							// CurrentBalanceInfo.
							String[] arrValue={balance,total_req,success,fail,topup_amt,total_comm};
							Bundle bundle=new Bundle();
							bundle.putStringArray("Header", header);
							bundle.putStringArray("Value", arrValue);
							bundle.putString("from", from);
							bundle.putString("pDate", previousDate);
							bundle.putString("cDate", currentDate);
							bundle.putSerializable("CurrentBalanceInfo", currentBalanceInfo);

							i.startActivityForResult(new Intent(mContext,

							CommissionActivity.class).putExtra("header", "Commission").putExtras(bundle),
									
									0);

						} else {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.msg_no_record_found), Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
			} else {
				handler.post(new Runnable() {

					@Override
					public void run() {
						pd.dismiss();
						try {
							Toast.makeText(mContext,
									jObjResponse.getString("ResponseDescription"),
									Toast.LENGTH_SHORT).show();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
			}
		}catch (final Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Any exception from building, sending or parsing ends here, so the dialog is
					// closed only if it is still showing before the message is toasted.
					if (pd.isShowing()) {
						pd.dismiss();
					}
					Toast.makeText(
							mContext,
							e.getMessage(),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});
		}

	}

}
