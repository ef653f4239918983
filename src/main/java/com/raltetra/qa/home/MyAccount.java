/*
 * Shows the signed-in account's details. onCreate shows a progress dialog and starts fetchTask on
 * a new thread. fetchTask sends a DstGetPersonalInfo request, copies the reply into a
 * MyAccountInfo, and adds extra reseller fields whose definitions come from DataHelper. Base
 * values and extra field names and values are appended to the keysArrayList and valuesArrayList
 * pair, and a Runnable posted to handler binds that pair to the list view. Every outcome of
 * fetchTask dismisses the dialog on the UI thread, and failures show a toast. The options menu
 * formats accountInfo as plain text for GetBTPairedDevices, and logout confirms before finishing
 * with result code 2.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MD5Generator;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.adapter.MyAccountAdapter;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.Services;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.settings.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends MainActivity {

	/**
	 * fetchTask creates a new helper for each of its two definition lookups and closes it in a
	 * finally block after each.
	 */
	DataHelper dataHelper;
	Context context;
	/**
	 * Shared with fetchTask, which resets it to the current time before reading the millisecond
	 * value sent as RequestUniqueID.
	 */
	Calendar cal = Calendar.getInstance();
	Button logoutButton,previousButton;
	/**
	 * Shown in onCreate before the worker thread starts, so each path through fetchTask has a
	 * dialog to dismiss.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Built during field initialisation, so it posts to the looper of the thread that constructs
	 * the activity. fetchTask sends all view changes through it because views may only be touched
	 * from that thread.
	 */
	Handler handler = new Handler();
	MyApplication appContext;
	TextView headerText;
	ListView subscriberList;
	AppPreferences preference;
	/**
	 * Static, so each new instance's onCreate overwrites it with the base row labels from
	 * array_myAccount.
	 */
	private static String[] names; 
	String firstName, lastName;
	MD5Generator md5Generator=new MD5Generator();
	HttpConn httpConn=new HttpConn();
	/**
	 * fetchTask replaces this with a new object once the reply arrives, and the print menu formats
	 * whichever object is current when it is chosen.
	 */
	MyAccountInfo accountInfo=new MyAccountInfo();
	/**
	 * Filled with terminal settings before the request and, on a successful reply, with the level
	 * and account type values.
	 */
	UserInfo userInfo=new UserInfo();
	/**
	 * Points at whichever extra-field map is being copied into the two row lists.
	 */
	SortedMap mDataObject=new TreeMap();
	/**
	 * Row labels: the base labels first, then the extra field names appended by fetchTask.
	 */
	ArrayList keysArrayList = new ArrayList();
	/**
	 * Row values, appended by fetchTask in the same sequence as the labels they go with.
	 */
	ArrayList valuesArrayList = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account);
		context=this;
		names = getResources().getStringArray(R.array.array_myAccount);
		appContext=(MyApplication) context.getApplicationContext();
		preference=new AppPreferences(context);
		logoutButton = (Button) findViewById(R.id.btnLogout);
		previousButton=(Button) findViewById(R.id.btnPrevious);
		subscriberList = (ListView)findViewById(R.id.list_subscriberInfo);
		headerText=(TextView) findViewById(R.id.tv_headerText);
		headerText.setText(getResources().getString(R.string.lbl_myAcc));
		// The base labels go first, and fetchTask appends 18 base values before any extra rows. A
		// label and value at the same position describe the same field only if array_myAccount
		// lists its labels in that same order.
		Collections.addAll(keysArrayList,names);
		// Shown before the thread starts, so the worker can never reach a dismiss call before the
		// dialog exists.
		progressDialog = ProgressDialog.show(this,getResources().getString(R.string.lbl_please_wait), null);
		progressDialog.setContentView(R.layout.progress);
		new Thread(fetchTask).start();
		logoutButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(MyAccount.this).setTitle(getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(getResources().getString(R.string.msg_logout)).setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Returns result code 2 to the activity that started this screen, then
						// closes it. Choosing No only closes the dialog.
						setResult(2);
						finish();
					}
				}).setNegativeButton(getResources().getString(R.string.btn_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
		
		previousButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.print_menu, menu);
		return true;
	}

	//Print Data
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only myacc_print is handled here; any other item falls through to the superclass.
		switch (item.getItemId()) {
		case R.id.myacc_print:
			String text="";
			// Builds a fixed-width header between dashed rules, then one "label : value" line per
			// field, each followed by a blank line.
			text=text+"--------------------------------"+"\n";
			text=text+"          "+getResources().getString(R.string.lbl_myAcc)+"\n";
			text=text+"--------------------------------"+"\n";
			text=text+getResources().getString(R.string.lbl_imei)+ " : " +accountInfo.getIMEI()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_phone1)+ " : "+accountInfo.getPhone1()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_alt_phone)+ " : "+accountInfo.getAltPhone()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_alt_phone2)+ " : "+accountInfo.getAltPhone2()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_firstName)+ " : "+accountInfo.getFName()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_lastName)+ " : "+accountInfo.getLName()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_balance)+ " : "+accountInfo.getBalance()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_acc_name)+ " : "+accountInfo.getAccountName()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_id_proof)+ " : "+accountInfo.getIDProofType()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_idNo)+ " : "+accountInfo.getIDNumber()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_add1)+ " : "+accountInfo.getAddress1()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_add2)+ " : "+accountInfo.getAddress2()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_zipcode)+ " : "+accountInfo.getAreaZipCode()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_city)+ " : "+accountInfo.getCity()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_state_name)+ " : "+accountInfo.getState()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_country)+ " : "+accountInfo.getCountry()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbL_billing)+" "+getResources().getString(R.string.lbL_template)+ " : "+accountInfo.getBillingTemplate()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_sales)+" "+getResources().getString(R.string.lbl_executive)+ " : "+accountInfo.getSaleExecutive()+"\n"+"\n";
			text=text+getResources().getString(R.string.lbl_email)+ " : "+accountInfo.getEmail()+"\n"+"\n";
			System.out.println("%%%%%%%% \n" +text);
			// The formatted text travels to GetBTPairedDevices in the "message" extra.
			startActivity(new Intent(this, GetBTPairedDevices.class).putExtra("message", text));
			break;
		
		default:
			return super.onOptionsItemSelected(item);
		}
		// Reports the print item as consumed.
		return true;
	}

	// Loads the account details in the background and fills the list on the UI thread.
	Runnable fetchTask = new Runnable() {
		@Override
		public void run() {
			try{
				// Refreshing the shared calendar makes RequestUniqueID the time of this request,
				// not the time the activity was created.
				cal.setTime(new Date());
				Activity activityy= (Activity) context;
				// With no stored session ID, the application object fetches one first, so the
				// request below carries a non-empty SessionID. This runs on the worker thread.
				if(AppData.getSessionId().length()==0)
				{
					appContext.getSessionId(activityy);
				}
				JSONObject myAcc = new JSONObject();
				myAcc.put("MethodName", "DstGetPersonalInfo");
				myAcc.put("SessionID", AppData.getSessionId());
				myAcc.put("RequestUniqueID",cal.getTimeInMillis());

				// Terminal number, request ID and encryption key come from preferences and are
				// published through AppData before sendRequest, which also receives the same
				// object.
				userInfo.setTerminalNumber(preference.getTerminalNumber());
				userInfo.setTerminalRequestID(preference.getTerminalRequestID());
				userInfo.setEncryptionKey(preference.getEncryptionKey());
				AppData.setUserInfo(userInfo);

				String result=null;
				
				
				try {
					// A failed request is passed on to the outer catch, which shows the error.
					result = httpConn.sendRequest(MyAccount.this, AppData.AgenthostURL,myAcc,userInfo);
				} catch (Exception e) {
					e.printStackTrace();
					// Rethrowing after the stack trace sends the failure to the outer catch, which
					// dismisses the dialog.
					throw e;
				}
				
				System.out.println("$$$$$Result:" +result);
			accountInfo=new MyAccountInfo();
			JSONObject resellerAccExtraInfo = new JSONObject();
			JSONObject resellerExtraInfo = new JSONObject();
			
			final JSONObject accountJSON;
			// A reply without ResponseCode makes getString throw JSONException, which also ends in
			// the outer catch.
			accountJSON = new JSONObject(result);
			// Only "000" counts as success. Any other code is shown as a toast from
			// ResponseDescription.
			if (accountJSON.getString("ResponseCode").equals("000"))
			{
				// Each optional field falls back to the lbl_not_available string when its key is
				// absent from the reply.
				accountInfo.setAccountName((accountJSON.has("AccountName"))?(accountJSON.getString("AccountName")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setResellerCategory((accountJSON.has("ResellerCategory"))?(accountJSON.getString("ResellerCategory")):(getResources().getString(R.string.lbl_not_available)));
				// Balance arrives as text in hundredths: "12345" parses to 12345.0, and dividing
				// by 100 gives 123.45 before roundTwoDecimals. Non-numeric text throws
				// NumberFormatException into the outer catch.
				accountInfo.setBalance((accountJSON.has("Balance"))?(MyApplication.roundTwoDecimals((Double.parseDouble(accountJSON.getString("Balance")))/100)):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setIDProofType((accountJSON.has("IDProofType"))?(accountJSON.getString("IDProofType")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setIDNumber((accountJSON.has("IDNumber"))?(accountJSON.getString("IDNumber")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setMatrixProfile((accountJSON.has("MatrixProfile"))?(accountJSON.getString("MatrixProfile")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setBillingTemplate((accountJSON.has("BillingTemplate"))?(accountJSON.getString("BillingTemplate")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setSaleExecutive((accountJSON.has("SaleExecutive"))?(accountJSON.getString("SaleExecutive")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setLName((accountJSON.has("LName"))?(accountJSON.getString("LName")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setFName((accountJSON.has("FName"))?(accountJSON.getString("FName")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setPhone1((accountJSON.has("Phone"))?(accountJSON.getString("Phone")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setEmail((accountJSON.has("Email"))?(accountJSON.getString("Email")):(getResources().getString(R.string.lbl_not_available)));
				
				accountInfo.setCountry((accountJSON.has("Country"))?(accountJSON.getString("Country")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setAreaZipCode((accountJSON.has("AreaZipCode"))?(accountJSON.getString("AreaZipCode")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setState((accountJSON.has("State"))?(accountJSON.getString("State")):(getResources().getString(R.string.lbl_not_available)));
				
				// MaxLevel is kept as text for display and as an int on userInfo. A non-integer
				// such as "3.5" makes parseInt throw, and the outer catch then aborts the whole
				// screen with a toast.
				if(accountJSON.has("MaxLevel"))
				{
					accountInfo.setMaxLevel(accountJSON.getString("MaxLevel"));
					userInfo.setMaxLevel(Integer.parseInt(accountJSON.getString("MaxLevel")));
				}
				else
					accountInfo.setMaxLevel(getResources().getString(R.string.lbl_not_available));

				if(accountJSON.has("ResellerLevel"))
				{
					accountInfo.setResellerLevel(accountJSON.getString("ResellerLevel"));
					userInfo.setResellerLevel(Integer.parseInt(accountJSON.getString("ResellerLevel")));
				}
				else
					accountInfo.setResellerLevel(getResources().getString(R.string.lbl_not_available));

				// AccountType goes to both objects only when present. When it is absent, userInfo
				// keeps its previous value.
				if(accountJSON.has("AccountType"))
				{
					accountInfo.setAccountType(accountJSON.getString("AccountType"));
					userInfo.setAccountType(accountJSON.getString("AccountType"));
				}
				else
					accountInfo.setAccountType(getResources().getString(R.string.lbl_not_available));
				
				accountInfo.setTreeNodeLevel((accountJSON.has("TreeNodeLevel"))?(accountJSON.getString("TreeNodeLevel")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setTreeLevel((accountJSON.has("TreeLevel"))?(accountJSON.getString("TreeLevel")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setTreeManager((accountJSON.has("TreeManager"))?(accountJSON.getString("TreeManager")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setTreeNodeName((accountJSON.has("TreeNodeName"))?(accountJSON.getString("TreeNodeName")):(getResources().getString(R.string.lbl_not_available)));
				accountInfo.setResellerAccountNo((accountJSON.has("ResellerAccountNo"))?(accountJSON.getString("ResellerAccountNo")):(getResources().getString(R.string.lbl_not_available)));
				// The services block runs only if the key exists, its value is not JSON null
				// (JSONObject.NULL equals null), and its text is non-empty.
				if(accountJSON.has("AllowService") &&!accountJSON.opt("AllowService").equals(null) && accountJSON.opt("AllowService").toString().length()>0 )
				{
					// AllowService is a JSON object in text form that maps service IDs to names.
					JSONObject servicesObj = new JSONObject(accountJSON.getString("AllowService"));
					JSONArray servicesName = servicesObj.names();
					Services[] services = new Services[servicesName.length()];
					String servicesList="";
					// For {"11":"Recharge","12":"Bill Pay"}, the IDs are 11 and 12 and the string
					// is "Recharge,Bill Pay". A comma goes after every entry except the last.
					for (int j = 0; j < servicesName.length(); j++) {
						services[j] = new Services();
						services[j].setSystemServiceID(servicesName.getString(j));
						services[j].setSystemServiceName(servicesObj.getString(servicesName.getString(j)));
						servicesList=servicesList+services[j].getSystemServiceName();
						if (!(j==servicesName.length()-1)) {
							servicesList=servicesList+",";
						}

					}
					accountInfo.setServiceString(servicesList);
					accountInfo.setServices(services);
				}else
					accountInfo.setServiceString(getResources().getString(R.string.lbl_not_available));
					
				      // Reads the reseller-level field definitions. Any exception leaves an empty
				      // object, which skips that section below, and finally closes the helper
				      // whether or not the read worked.
				      dataHelper = new DataHelper(MyAccount.this);
				      try{
				    	  
				      if(dataHelper.check_ResellerExtraInfo())
						{
							resellerExtraInfo =  dataHelper.getResellerExtraInfoAsJSONObject();
						}
				      }
				      catch(Exception e){
				    	  resellerExtraInfo =  new JSONObject();
				      }finally{
				       dataHelper.close();
				      }
				     // A second helper reads the account-level definitions, with the same fallback
				     // to an empty object and the same close.
				     dataHelper = new DataHelper(MyAccount.this);
				      try{
						
						if(dataHelper.check_ResellerAccExtraInfo())
						{
							resellerAccExtraInfo = dataHelper.getResellerExtraAccInfoAsJSONObject();
						}
				      }
				      catch(Exception e){
				    	  resellerAccExtraInfo =  new JSONObject();
				      }finally{
				       dataHelper.close();
				      }
				     
					
				      // Account-level extra fields are built only when at least one definition
				      // exists.
				      if(resellerAccExtraInfo!=null && resellerAccExtraInfo.length()>0)
				      {
				    	  
				    	  JSONObject resellerAcc_resp;
				    	  JSONArray extraResellerAcc_info;
				    	  SortedMap extraResellerAccInfo_map;
				    	  JSONObject resellerAccExtraInfo_jObj;
				    	  String resellerAccFieldType;
				    	  String resellerAccfieldName;
				    	  StringBuffer resellerAccFieldValue;
				    	  try{
				    	  // ResellerAccountInfo is itself JSON text inside the reply. If it is
				    	  // missing or malformed, an empty object is used, so each defined field
				    	  // shows as not available.
				    	  resellerAcc_resp = new JSONObject(accountJSON.getString("ResellerAccountInfo"));
				    	  }catch(Exception e){
				    		  resellerAcc_resp=new JSONObject();
				    	  }
				    	  extraResellerAcc_info = resellerAccExtraInfo.names();
				    	  resellerAccExtraInfo_jObj = new JSONObject();
				    	  extraResellerAccInfo_map =  new TreeMap();
				    	  
				    	  resellerAccFieldValue = new StringBuffer();


				    	  // Each definition supplies FieldType, FieldName and, for choice types, a
				    	  // Values map. A definition missing FieldType or FieldName throws into
				    	  // the outer catch.
				    	  for (int j = 0; j < extraResellerAcc_info.length(); j++) {

				    		  resellerAccExtraInfo_jObj = resellerAccExtraInfo.getJSONObject(extraResellerAcc_info.getString(j));

				    		  
				    		  resellerAccFieldType = resellerAccExtraInfo_jObj.getString("FieldType");
				    		  resellerAccfieldName = resellerAccExtraInfo_jObj.getString("FieldName");

				    		  resellerAccFieldValue = new StringBuffer();
				    		  
				    		  if(resellerAcc_resp.has(resellerAccfieldName))
				    		  {
				    			  
				    			// The reply value is a key into Values. With reply "2" and Values
				    			// {"1":"Retail","2":"Wholesale"}, the row shows "Wholesale". An
				    			// unknown key shows the not-available label.
				    			if(resellerAccFieldType.equals("Dropdown") || resellerAccFieldType.equals("Radio"))
				    			{
				    				
				    				resellerAccFieldValue.append((resellerAccExtraInfo_jObj.getJSONObject("Values").has(resellerAcc_resp.getString(resellerAccfieldName)))? (resellerAccExtraInfo_jObj.getJSONObject("Values").getString(resellerAcc_resp.getString(resellerAccfieldName))):(getResources().getString(R.string.lbl_not_available)));

				    			}
				    			else if ((resellerAccFieldType.equals("MultiSelect") || resellerAccFieldType.equals("Checkbox")))
				    			{
				    				// The reply holds a JSON array of keys as text. If it can't be
				    				// parsed, the not-available label is appended and the empty
				    				// array makes the loop below add nothing.
				    				JSONArray resellerAcc_jArray = new JSONArray();
				    				try{
				    					resellerAcc_jArray =new JSONArray(resellerAcc_resp.getString(resellerAccfieldName));
				    				}catch(Exception e){
				    					resellerAcc_jArray=new JSONArray();
				    					resellerAccFieldValue.append(getResources().getString(R.string.lbl_not_available));
				    				}

				    				// Each key is mapped through Values, and an unknown key adds
				    				// an empty string but still gets a separator. For example,
				    				// ["1","9","2"] with Values {"1":"A","2":"B"} gives "A,,B".
				    				for (int k = 0; k < resellerAcc_jArray.length(); k++) {
				    					
				    					resellerAccFieldValue.append((resellerAccExtraInfo_jObj.getJSONObject("Values").has(resellerAcc_jArray.getString(k)))? (resellerAccExtraInfo_jObj.getJSONObject("Values").getString(resellerAcc_jArray.getString(k))):"");

				    					if (!(k==resellerAcc_jArray.length()-1)) {

				    						resellerAccFieldValue.append(",");
				    					}
				    				}

				    			

				    			}else if(resellerAccFieldType.equals("Number")|| resellerAccFieldType.equals("String")|| resellerAccFieldType.equals("Decimal")|| resellerAccFieldType.equals("Date")|| resellerAccFieldType.equals("DateTime")){

				    				// Plain types are copied as the raw reply text. A FieldType
				    				// matched by none of these branches leaves the buffer empty,
				    				// so its row value is "".
				    				resellerAccFieldValue.append((resellerAcc_resp.getString(resellerAccfieldName)));

				    			}
				    		  }
				    			else{
				    				resellerAccFieldValue.append(getResources().getString(R.string.lbl_not_available));
				    			}
				    			// The TreeMap keeps rows sorted by field name. A later definition
				    			// with the same FieldName replaces the earlier value.
				    			extraResellerAccInfo_map.put(resellerAccfieldName,resellerAccFieldValue.toString());
				    		
				    	  }

				    	  // The map is stored only when it has entries, so accountInfo keeps its
				    	  // previous value when there were no definitions.
				    	  if(extraResellerAccInfo_map.size()>0)
				    		  accountInfo.setResellerAccountInfo(extraResellerAccInfo_map);

				      }
				      // Builds the reseller-level extra fields the same way, reading the reply's
				      // ResellerInfo against the definitions from check_ResellerExtraInfo.
				      if(resellerExtraInfo!=null && resellerExtraInfo.length()>0)
				      {
				    	  
				    	  JSONObject reseller_resp;
				    	  JSONArray extraReseller_info;
				    	  SortedMap extraResellerInfo_map;
				    	  JSONObject extraResellerInfo_jObj;
				    	  String resellerFieldType;
				    	  String resellerfieldName;
				    	  StringBuffer resellerFieldValue;
				    	  try{
				    	  reseller_resp = new JSONObject(accountJSON.getString("ResellerInfo"));
				    	  }catch(Exception e){
				    		  reseller_resp=new JSONObject();
				    	  }
				    	  extraReseller_info = resellerExtraInfo.names();
				    	  extraResellerInfo_jObj = new JSONObject();
				    	  extraResellerInfo_map =  new TreeMap();
				    	  
				    	  resellerFieldValue = new StringBuffer();


				    	  for (int j = 0; j < extraReseller_info.length(); j++) {

				    		  extraResellerInfo_jObj = resellerExtraInfo.getJSONObject(extraReseller_info.getString(j));

				    		  
				    		  resellerFieldType = extraResellerInfo_jObj.getString("FieldType");
				    		  resellerfieldName = extraResellerInfo_jObj.getString("FieldName");

				    		  resellerFieldValue = new StringBuffer();
				    		  
				    		  if(reseller_resp.has(resellerfieldName))
				    		  {
				    			  
				    			if(resellerFieldType.equals("Dropdown") || resellerFieldType.equals("Radio"))
				    			{
				    				
				    				resellerFieldValue.append((extraResellerInfo_jObj.getJSONObject("Values").has(reseller_resp.getString(resellerfieldName)))? (extraResellerInfo_jObj.getJSONObject("Values").getString(reseller_resp.getString(resellerfieldName))):(getResources().getString(R.string.lbl_not_available)));

				    			}
				    			else if ((resellerFieldType.equals("MultiSelect") || resellerFieldType.equals("Checkbox")))
				    			{
				    				JSONArray reseller_jArray = new JSONArray();
				    				try{
				    					reseller_jArray =new JSONArray(reseller_resp.getString(resellerfieldName));
				    				}catch(Exception e){
				    					reseller_jArray=new JSONArray();
				    					resellerFieldValue.append(getResources().getString(R.string.lbl_not_available));
				    				}

				    				for (int k = 0; k < reseller_jArray.length(); k++) {
				    					
				    					resellerFieldValue.append((extraResellerInfo_jObj.getJSONObject("Values").has(reseller_jArray.getString(k)))? (extraResellerInfo_jObj.getJSONObject("Values").getString(reseller_jArray.getString(k))):"");

				    					if (!(k==reseller_jArray.length()-1)) {

				    						resellerFieldValue.append(",");
				    					}
				    				}

				    			

				    			}else if(resellerFieldType.equals("Number")|| resellerFieldType.equals("String")|| resellerFieldType.equals("Decimal")|| resellerFieldType.equals("Date")|| resellerFieldType.equals("DateTime")){

				    				resellerFieldValue.append((reseller_resp.getString(resellerfieldName)));

				    			}
				    		  }
				    		  else{

				    			  resellerFieldValue.append(getResources().getString(R.string.lbl_not_available));
				    		  }	
				    			extraResellerInfo_map.put(resellerfieldName,resellerFieldValue.toString());
				    		
				    	  }

				    	  if(extraResellerInfo_map.size()>0)
				    		  accountInfo.setResellerInfo(extraResellerInfo_map);

				      }
				      
					System.out.println("=========" +"\n"+"Name:" + accountInfo.getAccountName()+"\n"+"Balance:" + accountInfo.getBalance());
					
					// Appends the 18 base values. Their order must match the labels that onCreate
					// copied from array_myAccount.
					valuesArrayList.add(accountInfo.getAccountName() );
					valuesArrayList.add(accountInfo.getResellerAccountNo() );
					valuesArrayList.add(accountInfo.getResellerCategory());
					valuesArrayList.add(accountInfo.getCountry() );
					valuesArrayList.add(accountInfo.getState() );
					valuesArrayList.add(accountInfo.getAreaZipCode() );
					valuesArrayList.add(accountInfo.getIDProofType());
					valuesArrayList.add(accountInfo.getIDNumber());
					firstName = accountInfo.getFName();
					lastName = accountInfo.getLName();
					valuesArrayList.add(firstName);
					valuesArrayList.add(lastName);
					valuesArrayList.add(accountInfo.getEmail());
					valuesArrayList.add(accountInfo.getPhone1());
					
					valuesArrayList.add(accountInfo.getSaleExecutive());
					
					valuesArrayList.add(accountInfo.getTreeManager() );
					
					valuesArrayList.add(accountInfo.getTreeLevel() );
					
					valuesArrayList.add(accountInfo.getTreeNodeLevel() );
					
					valuesArrayList.add(accountInfo.getTreeNodeName() );
					
					valuesArrayList.add(accountInfo.getServiceString());
					// Extra rows follow the base rows: account-level fields first, then
					// reseller-level fields, each group in the sorted key order of its TreeMap.
					if(accountInfo.getResellerAccountInfo()!=null && accountInfo.getResellerAccountInfo().size()>0)
					{
						mDataObject=accountInfo.getResellerAccountInfo();
												
						Set set = mDataObject.keySet();
						// Copying the keys to an array gives a fixed order for appending each key
						// together with its value, so labels and values stay aligned.
						String[] extraResellerAcc_keyArray = (String[]) set.toArray(new String[set.size()]);
						for(int j=0;j<extraResellerAcc_keyArray.length;j++)
						{
							keysArrayList.add(extraResellerAcc_keyArray[j]);
							valuesArrayList.add(mDataObject.get(extraResellerAcc_keyArray[j]));
						}
					}
					
					if(accountInfo.getResellerInfo()!=null && accountInfo.getResellerInfo().size()>0)
					{
						mDataObject.clear();
						mDataObject=accountInfo.getResellerInfo();
						
						Set set1 = mDataObject.keySet();
						   String[] extraReseller_keyArray = (String[]) set1.toArray(new String[set1.size()]);
						   for(int j=0;j<extraReseller_keyArray.length;j++)
						   {
							   keysArrayList.add(extraReseller_keyArray[j]);
							   valuesArrayList.add(mDataObject.get(extraReseller_keyArray[j]));
						}
					}					
					// The adapter is bound and the dialog dismissed on the handler's thread,
					// because the worker thread may not touch views.
					handler.post(new Runnable() {	
						@Override
						public void run() {
							
							System.out.println("$$$$$$ m here");
							subscriberList.setAdapter(new MyAccountAdapter(MyAccount.this, keysArrayList, valuesArrayList));
						progressDialog.dismiss();
						}
					});
					
				}else{
				// For a non-"000" code, the dialog is dismissed and ResponseDescription is shown.
				// If that key is missing, the JSONException is only printed and no toast appears.
				handler.post(new Runnable() {	
					@Override
					public void run() {
						progressDialog.dismiss();
						try {
							Toast.makeText(MyAccount.this, accountJSON.getString("ResponseDescription"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			}
			}
			catch(Exception e){
				// Network, JSON and number-parsing failures all arrive here. The dialog is
				// dismissed only if it is still showing, and the exception text and message are
				// shown as a toast.
				handler.post(new Runnable() {	
					@Override
					public void run() {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						Toast.makeText(MyAccount.this, e.toString()+"\n"+e.getMessage(), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				});
			}

		}
	};
	}
