/*
 * Downloads product catalogues and account data from the server on a worker thread and stores them
 * in the local database through DataHelper. The run method first makes sure the transaction menu
 * is stored, then reads the stored menu IDs to decide which of the four catalogues (top-up, bill
 * pay, voucher, wallet) to request, then fetches reseller information, the account details and,
 * when needed, the app registration. Each fetch opens its own DataHelper in the shared dh field,
 * skips the request if matching rows already exist, and closes the helper in a finally block. The
 * four parse methods fill shared field lists that are index-aligned and then build one model
 * object per index. Results reach the caller only as Success or fail on DoneWithUpdateProduct,
 * posted through the Handler.
 */
package com.raltetra.qa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.modal.BillPayProduct;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.Products;
import com.raltetra.qa.modal.TransactionMenuInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.VoucherProducts;
import com.raltetra.qa.modal.WalletProduct;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.settings.DoneWithUpdateProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a Thread, so the sequence in run happens on the worker thread only when start() is
 * called; calling run() directly would do the network and database work on the caller's thread.
 */
public class GetInputCategories extends Thread{
	/**
	 * Account record read once in the constructor and passed with every sendRequest call, so it
	 * reflects the database state at construction time.
	 */
	private UserInfo userInfo;
	
	/**
	 * Shared helper handle: every fetch method replaces it with a new DataHelper, and the addXToDB
	 * methods write through whichever instance the calling fetch method opened.
	 */
	private DataHelper dh;
	HttpConn objConn=new HttpConn();
	
	/**
	 * Hold the last parsed list of each catalogue; they start empty and are replaced by the parse
	 * result, which can be null.
	 */
	private ArrayList productList, BillpayProductList, VoucherProductList, WalletProductList;
	MyApplication application;

	/**
	 * Preference store that receives the account details and is later read back when building the
	 * UpdateApp request.
	 */
	AppPreferences appPreferences;
	
	MD5Generator md5Generator=new MD5Generator();
	Context context;
	/**
	 * All UI work (toasts, dialog dismissal, callbacks) is posted through this handler instead of
	 * running on the worker thread.
	 */
	Handler handler;
	/**
	 * Dismissed only in UpdateApp when the server cannot be reached.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Index-aligned column lists reused by all four parse methods: each parser reallocates the
	 * lists it uses, so entry i of every list describes product i of the response being parsed.
	 */
	private ArrayList fieldlevel,serviceID,serviceName,productName,productDesc,productID;
	private ArrayList sysSerID,sysSerName,productCode,productType,quantity,batchID,batchDesc;
	private ArrayList minVal,maxVal,ImageURL,Country,CompanyID, CompanyName,FieldLevel,FieldInfo;
	private ArrayList serviceType,batchName;
	private ArrayList surchargeType,surchargeValue;
	private ArrayList dynamicFieldInfo;
	private ArrayList dynamicNotificationInfo;
	private ArrayList fieldInfo;
	private ArrayList allowMinorCurrency;
	
	/**
	 * Receives exactly one Success or fail call, posted through the handler at the end of run.
	 */
	DoneWithUpdateProduct doneWithUpdate;
	
	/**
	 * Shared calendar reset to the current time before each request so getTimeInMillis gives a
	 * fresh RequestUniqueID.
	 */
	Calendar calendar=Calendar.getInstance();
	
	
	/*
	 * Constructor for the class 
	 */

	public GetInputCategories(Context ctx, ProgressDialog progressDialog, Handler handler, DoneWithUpdateProduct doneWithUpdate) {
		/*Assign the passed parameters to class variables*/
		this.context=ctx;
		// Stores the UI objects and opens the database once, only to run its startup maintenance
		// and read the account record.
		this.progressDialog=progressDialog;

		/*Create objects for dependent components*/
		this.dh=new DataHelper(context);
		this.handler = handler;
		this.md5Generator=new MD5Generator();
		this.objConn=new HttpConn();

		this.doneWithUpdate = doneWithUpdate;
		
		// The application object must be a MyApplication, otherwise this cast throws; it is used
		// later to obtain a session ID.
		application=((MyApplication)context.getApplicationContext());
		// Read while the helper is still open, before the close below.
		userInfo=dh.getUserInfo();
		
		// Lists start empty so they are never null before a parse replaces them.
		BillpayProductList = new ArrayList();
		productList = new ArrayList();
		VoucherProductList = new ArrayList();
		WalletProductList = new ArrayList();
		
		this.appPreferences = new AppPreferences(context);
		// Database upkeep runs here, then the helper is closed; every later method opens a fresh
		// DataHelper for its own work.
		this.dh.updateDB();
		this.dh.removeResellerInfo();
		this.dh.close();
	}

	/**
	 * Module IDs read from the stored transaction menu in run; membership of the strings "1", "2",
	 * "4" and "8" selects which catalogues are fetched.
	 */
	ArrayList transMenuIds;
	
	/**
	 * Turns a top-up catalogue response into a list of Products, or null on any non-success code
	 * or error; each JSON key maps to one column list, and product i takes element i of every
	 * list.
	 */
	private ArrayList parseResult(String result)
	{
		ArrayList finalproductList;
		
		try
		{
			final JSONObject jsObj=new JSONObject(result);
			// Only code "000" builds a list; "310" and every other code return null, the latter
			// after showing the server's ResponseDescription.
			if(jsObj.getString("ResponseCode").equals("000"))
			{
				/*arrayList Creation*/
				sysSerID=new ArrayList();
				sysSerName=new ArrayList();
				productID=new ArrayList();
				productCode=new ArrayList();
				productName=new ArrayList();
				productDesc=new ArrayList();
				productType=new ArrayList();
				batchID=new ArrayList();
				batchDesc=new ArrayList();
				minVal=new ArrayList();
				maxVal=new ArrayList();
				ImageURL=new ArrayList();
				surchargeType = new ArrayList<String>();
				surchargeValue = new ArrayList<String>();
				FieldInfo=new ArrayList<String>();
				dynamicNotificationInfo = new ArrayList<String>();
				allowMinorCurrency = new ArrayList();
				
				// Every key is optional: a missing key leaves its list empty, and the indexing
				// loops below then throw IndexOutOfBoundsException, which the generic catch turns
				// into a null result.
				if(jsObj.has("SystemServiceID"))
				{
					JSONArray jsArray=jsObj.getJSONArray("SystemServiceID");
					System.out.println("Length of systemserviceID:"+jsArray.length()+"\ngetting System ServiceID");
				
					// getString returns each element as text, so a JSON null arrives as the string
					// "null", which is why the notification field is checked for that text later.
					for(int i=0;i<jsArray.length();i++)
					sysSerID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SystemServiceName"))
				{
					JSONArray jsArray=jsObj.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:"+jsArray.length()+"\ngetting System ServiceName");
					for(int i=0;i<jsArray.length();i++)
						sysSerName.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("ProductID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductID");
					System.out.println("Length of ProductID:"+jsArray.length()+"\ngetting ProductID");
					for(int i=0;i<jsArray.length();i++)
						productID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductCode"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductCode");
					System.out.println("Length of ProductCode:"+jsArray.length()+"\ngetting ProductCode");
					for(int i=0;i<jsArray.length();i++)
						productCode.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductDescription"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductDescription");
					System.out.println("Length of ProductDescription:"+jsArray.length()+"\ngetting ProductDescription");
					for(int i=0;i<jsArray.length();i++)
						productDesc.add(jsArray.getString(i));
				}//has
				if(jsObj.has("BatchID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("BatchID");
					System.out.println("length of BatchID:"+jsArray.length()+"\nGetting BatchID");
					for(int i=0;i<jsArray.length();i++)
					batchID.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("MinimumValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:"+jsArray.length()+"\nGetting MinimumValue");
					for(int i=0;i<jsArray.length();i++)
					minVal.add(jsArray.getString(i));
				}//has
				if(jsObj.has("MaximumValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("MaximumValue");
					for(int i=0;i<jsArray.length();i++){
					maxVal.add(jsArray.getString(i));
					System.out.println(jsArray.getString(i));
					}
				}//has
				if(jsObj.has("ProductName"))
				{	
					// The log text here and in the next block says productID but prints the length
					// of the ProductName and ProductType arrays.
					JSONArray jsArray=jsObj.getJSONArray("ProductName");
					System.out.println("length of productID:"+jsArray.length()+"\nGetting product name");
					for(int i=0;i<jsArray.length();i++)
					productName.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductType"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductType");
					System.out.println("length of productID:"+jsArray.length()+"\nGetting product Type");
					for(int i=0;i<jsArray.length();i++)
					productType.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ImageURL"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:"+jsArray.length()+"\nGetting ImageURL");
					for(int i=0;i<jsArray.length();i++)
					ImageURL.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeType"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:"+jsArray.length()+"\nGetting SurchargeType");
					for(int i=0;i<jsArray.length();i++)
					surchargeType.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:"+jsArray.length()+"\nGetting SurchargeValue");
					for(int i=0;i<jsArray.length();i++)
					surchargeValue.add(jsArray.getString(i));
				}//has				
				
				if(jsObj.has("FieldInfo"))
				{
					JSONArray jsArray=jsObj.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:"+jsArray.length()+"\nGetting FieldInfo");
					for(int i=0;i<jsArray.length();i++)
						FieldInfo.add(jsArray.getString(i));
				}//has22
				
				if(jsObj.has("NotificationInfo"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:"+jsArray.length()+"\nGetting NotificationInfo");
					for(int i=0;i<jsArray.length();i++)
					dynamicNotificationInfo.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("AllowMinorCurrency"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:"+jsArray.length()+"\nGetting AllowMinorCurrency");
					for(int i=0;i<jsArray.length();i++)
						allowMinorCurrency.add(jsArray.getString(i));
				}//has
				
				
				System.out.println("=================>Printing products");
				System.out.println("Size:"+productID.size());
				// The logging loop already indexes every list by the ProductID count, so a column
				// shorter than ProductID fails here before any object is built.
				for(int i=0;i<productID.size();i++)
				{	
					System.out.println("SystemServiceID:"+sysSerID.get(i));
					System.out.println("SystemServiceName:"+sysSerName.get(i));
					System.out.println("ID:"+productID.get(i));
					System.out.println("Product Code:"+productCode.get(i));
					System.out.println("Name:"+productName.get(i));
					System.out.println("Produce Desc:"+productDesc.get(i));
					System.out.println("Type:"+productType.get(i));
					System.out.println("BatchID:"+batchID.get(i));
					System.out.println("Minimum value:"+minVal.get(i));
					System.out.println("Maximum Value:"+maxVal.get(i));
					System.out.println("ImageURL:"+ImageURL.get(i));
					System.out.println("Surcharge Type:"+surchargeType.get(i));
					System.out.println("Surcharge value:"+surchargeValue.get(i));
					System.out.println("FieldInfo:"+FieldInfo.get(i));
					System.out.println("AllowMinorCurrency:"+allowMinorCurrency.get(i));
					
					
					System.out.println("=====================");
				}
				// Built only after all columns are read, so a failure part way through never
				// returns a partly filled list.
				finalproductList=new ArrayList();
				System.out.println("=====================>inserting product indb..");
				
				// The count of ProductID entries decides how many products are built; extra
				// entries in longer columns are ignored.
				for(int i=0;i<productID.size();i++)
				{
					Products objProducts=new Products();
					objProducts.setSystemServiceID((String) sysSerID.get(i));
					objProducts.setSystemServiceName((String) sysSerName.get(i));
					objProducts.setProductID((String) productID.get(i));
					objProducts.setProductCode((String) productCode.get(i));
					objProducts.setProductName((String) productName.get(i));
					objProducts.setProductDesc((String) productDesc.get(i));
					objProducts.setProductType((String) productType.get(i));
					objProducts.setBatchID((String) batchID.get(i));
					objProducts.setMinValue((String) minVal.get(i));
					objProducts.setMaxValue((String) maxVal.get(i));
					objProducts.setImageURL((String) ImageURL.get(i));
					objProducts.setSurchargeType((String) surchargeType.get(i));
					// Surcharge values arrive scaled by 100: for example "250" parses to 250.0,
					// divides to 2.5 and is stored as "2.5"; text that is not a number throws
					// NumberFormatException and the whole parse returns null.
					objProducts.setSurchargeValue(String.valueOf( (Double.parseDouble((String) surchargeValue.get(i))/100)) );
					objProducts.setFieldInfo((String) FieldInfo.get(i));
					// Keeps the notification text unless it is the literal "null" or has length
					// zero, in which case an empty string is stored; for example "null" gives ""
					// while "Call first" is kept.
					objProducts.setNotificationInfo((!dynamicNotificationInfo.get(i).equals("null") && dynamicNotificationInfo.get(i).toString().length()!=0 && !dynamicNotificationInfo.isEmpty() )?(String) dynamicNotificationInfo.get(i):"");
					objProducts.setAllowMinorCurrency((String) allowMinorCurrency.get(i));
					finalproductList.add(objProducts);
				}//for
			}//if responsecode=000
			else if(jsObj.getString("ResponseCode").equals("310"))
			{
				// Code "310" returns null without showing a message.
				handler.post(new Runnable() {
					public void run() {
					}
				});
				finalproductList=null;
			}
			else// for other response code
			{
				// Toast must run on a looper thread, so the message is posted through the handler
				// rather than shown from this worker thread.
				handler.post(new Runnable() 
				{
					public void run() 
					{
						try
						{
							// jsObj is final so the runnable can read it; getString can still
							// throw here if ResponseDescription is absent, hence the inner try.
							Toast.makeText(context, jsObj.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
						}
						catch(JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
				finalproductList=null;
			}//else
		}//try
		catch(final JSONException e)
		{
			// A malformed response or a missing ResponseCode shows the exception text to the user
			// and yields null.
			handler.post(new Runnable() {
				public void run() {

					Toast.makeText(context, "JSON Exception:\n"+e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		catch(final Exception e)
		{
			// Any other failure, such as an index or number error from the loops above, is only
			// printed and yields null.
			handler.post(new Runnable() {
				public void run() {
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		return finalproductList;
	}

	/**
	 * Same column-per-key parsing as parseResult, adding Quantity and a per-product FieldInfo, for
	 * voucher products; code "260" is the silent failure code here.
	 */
	private ArrayList parseResultForVoucherProducts(String result)
	{
		ArrayList finalproductList;
		
		try
		{
			final JSONObject jsObj=new JSONObject(result);
			if(jsObj.getString("ResponseCode").equals("000"))
			{
				/*arrayList Creation*/
				sysSerID=new ArrayList();
				sysSerName=new ArrayList();
				productID=new ArrayList();
				productName=new ArrayList();
				productDesc=new ArrayList();
				quantity=new ArrayList();
				productType=new ArrayList();
				batchID=new ArrayList();
				batchDesc=new ArrayList();
				productCode=new ArrayList();
				minVal=new ArrayList();
				maxVal=new ArrayList();
				ImageURL=new ArrayList();
				surchargeType = new ArrayList<String>();
				surchargeValue = new ArrayList<String>();
				// FieldInfo goes into its own list for vouchers, and its empty or "null" entries
				// are blanked like the notification text.
				dynamicFieldInfo = new ArrayList<String>();
				dynamicNotificationInfo = new ArrayList<String>();
				allowMinorCurrency = new ArrayList();
				
				if(jsObj.has("SystemServiceID"))
				{
					JSONArray jsArray=jsObj.getJSONArray("SystemServiceID");
					System.out.println("Length of systemserviceID:"+jsArray.length()+"\ngetting System ServiceID");
					
					for(int i=0;i<jsArray.length();i++)
					sysSerID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SystemServiceName"))
				{
					JSONArray jsArray=jsObj.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:"+jsArray.length()+"\ngetting System ServiceName");
					for(int i=0;i<jsArray.length();i++)
						sysSerName.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("ProductID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductID");
					System.out.println("Length of ProductID:"+jsArray.length()+"\ngetting ProductID");
					for(int i=0;i<jsArray.length();i++)
						productID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductCode"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductCode");
					System.out.println("Length of ProductCode:"+jsArray.length()+"\ngetting ProductCode");
					for(int i=0;i<jsArray.length();i++)
						productCode.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductDescription"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductDescription");
					System.out.println("Length of ProductDescription:"+jsArray.length()+"\ngetting ProductDescription");
					for(int i=0;i<jsArray.length();i++)
						productDesc.add(jsArray.getString(i));
				}//has
				// Quantity is a voucher-only column; the logging and building loops index it too,
				// so it must have an entry for every ProductID.
				if(jsObj.has("Quantity"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("Quantity");
					System.out.println("Length of Quantity:"+jsArray.length()+"\ngetting Quantity");
					for(int i=0;i<jsArray.length();i++)
						quantity.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("BatchID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("BatchID");
					System.out.println("length of BatchID:"+jsArray.length()+"\nGetting BatchID");
					for(int i=0;i<jsArray.length();i++)
					batchID.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("MinimumValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:"+jsArray.length()+"\nGetting MinimumValue");
					for(int i=0;i<jsArray.length();i++)
					minVal.add(jsArray.getString(i));
				}//has
				if(jsObj.has("MaximumValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("MaximumValue");
					for(int i=0;i<jsArray.length();i++){
						maxVal.add(jsArray.getString(i));
					System.out.println(jsArray.getString(i));
					}
				}//has
				if(jsObj.has("ProductName"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductName");
					System.out.println("length of productID:"+jsArray.length()+"\nGetting product name");
					for(int i=0;i<jsArray.length();i++)
						productName.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductType"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductType");
					System.out.println("length of productID:"+jsArray.length()+"\nGetting product Type");
					for(int i=0;i<jsArray.length();i++)
						productType.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ImageURL"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:"+jsArray.length()+"\nGetting ImageURL");
					for(int i=0;i<jsArray.length();i++)
						ImageURL.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeType"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:"+jsArray.length()+"\nGetting SurchargeType");
					for(int i=0;i<jsArray.length();i++)
						surchargeType.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:"+jsArray.length()+"\nGetting SurchargeValue");
					for(int i=0;i<jsArray.length();i++)
					surchargeValue.add(jsArray.getString(i));
				}//has				
				
				if(jsObj.has("FieldInfo"))
				{
					JSONArray jsArray=jsObj.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:"+jsArray.length()+"\nGetting FieldInfo");
					for(int i=0;i<jsArray.length();i++)
						dynamicFieldInfo.add(jsArray.getString(i));
				}//has22
				
				if(jsObj.has("NotificationInfo"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:"+jsArray.length()+"\nGetting NotificationInfo");
					for(int i=0;i<jsArray.length();i++)
					dynamicNotificationInfo.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("AllowMinorCurrency"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:"+jsArray.length()+"\nGetting AllowMinorCurrency");
					for(int i=0;i<jsArray.length();i++)
						allowMinorCurrency.add(jsArray.getString(i));
				}//has
				
				
				
				System.out.println("=================>Printing products");
				System.out.println("Size:"+productID.size());
				for(int i=0;i<productID.size();i++)
				{	
					System.out.println("SystemServiceID:"+sysSerID.get(i));
					System.out.println("SystemServiceName:"+sysSerName.get(i));
					System.out.println("ID:"+productID.get(i));
					System.out.println("Product Code:"+productCode.get(i));
					System.out.println("Name:"+productName.get(i));
					System.out.println("Produce Desc:"+productDesc.get(i));
					System.out.println("Type:"+productType.get(i));
					System.out.println("Qunatity:"+quantity.get(i));
					System.out.println("BatchID:"+batchID.get(i));
					System.out.println("Minimum value:"+minVal.get(i));
					System.out.println("Maximum Value:"+maxVal.get(i));
					System.out.println("ImageURL:"+ImageURL.get(i));
					System.out.println("Surcharge Type:"+surchargeType.get(i));
					System.out.println("Surcharge value:"+surchargeValue.get(i));
					System.out.println("DynamicFieldInfo value:"+dynamicFieldInfo.get(i));
					System.out.println("AllowMinorCurrency value:"+allowMinorCurrency.get(i));
					
					System.out.println("=====================");
				}
				finalproductList=new ArrayList();
				System.out.println("=====================>inserting product indb..");
				
				// One VoucherProducts object per ProductID index, built from the same index of
				// every column.
				for(int i=0;i<productID.size();i++)
				{
					VoucherProducts objProducts=new VoucherProducts();
					objProducts.setSystemServiceID((String) sysSerID.get(i));
					objProducts.setSystemServiceName((String) sysSerName.get(i));
					objProducts.setProductID((String) productID.get(i));
					objProducts.setProductCode((String) productCode.get(i));
					objProducts.setProductName((String) productName.get(i));
					objProducts.setProductDesc((String) productDesc.get(i));
					objProducts.setProductType((String) productType.get(i));
					objProducts.setQuantity((String) quantity.get(i));
					objProducts.setBatchID((String) batchID.get(i));
					objProducts.setMinValue((String) minVal.get(i));
					objProducts.setMaxValue((String) maxVal.get(i));
					objProducts.setImageURL((String) ImageURL.get(i));
					objProducts.setSurchargeType((String) surchargeType.get(i));
					objProducts.setSurchargeValue(String.valueOf( (Double.parseDouble((String) surchargeValue.get(i))/100)) );
					// Trims before the length test, so a whitespace-only FieldInfo such as "  " is
					// stored as "" as well as "null" and empty text.
					objProducts.setDynamicFieldInfo( (!dynamicFieldInfo.get(i).equals("null") && dynamicFieldInfo.get(i).toString().trim().length()!=0 && !dynamicFieldInfo.isEmpty())?(String) dynamicFieldInfo.get(i):"");
					// Same rule as FieldInfo: trimmed empty text or the literal "null" becomes "".
					objProducts.setDynamicNotificationInfo((!dynamicNotificationInfo.get(i).equals("null") && dynamicNotificationInfo.get(i).toString().trim().length()!=0 && !dynamicNotificationInfo.isEmpty())?(String) dynamicNotificationInfo.get(i):"");
					objProducts.setAllowMinorCurrency((String) allowMinorCurrency.get(i));
					
					finalproductList.add(objProducts);
				}//for
				
				// The voucher list is also published through AppData, so other screens can read it
				// without the database; this happens only on success.
				AppData.VoucherProductList=finalproductList;
			}//if
			else if(jsObj.getString("ResponseCode").equals("260"))
			{
				// Code "260" returns null without showing a message.
				handler.post(new Runnable() {
					public void run() {
					}
				});
				finalproductList=null;
			}
			else// for other response code
			{
				handler.post(new Runnable() 
				{
					public void run() 
					{
						try
						{
							Toast.makeText(context, jsObj.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
						}
						catch(JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
				finalproductList=null;
			}//else
		}//try
		catch(final JSONException e)
		{
			handler.post(new Runnable() {
				public void run() {

					Toast.makeText(context, "JSON Exception:\n"+e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		catch(final Exception e)
		{
			handler.post(new Runnable() {
				public void run() {
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		return finalproductList;
	}

	
	/*Parsing for wallet products*/
	private ArrayList parseWalletResult(String result)
	{
		// Wallet parser: adds service, field-level and batch name/description columns, shows no
		// toast for any failure, and uses "351" as its named failure code.
		ArrayList finalproductList;
		
		try
		{
			final JSONObject jsObj=new JSONObject(result);
			if(jsObj.getString("ResponseCode").equals("000"))
			{
				/*arrayList Creation*/
				sysSerID=new ArrayList();
				sysSerName=new ArrayList();
				fieldlevel=new ArrayList();
				fieldInfo=new ArrayList();
				batchID=new ArrayList();
				batchName=new ArrayList();
				batchDesc=new ArrayList();
				serviceType=new ArrayList();
				serviceName=new ArrayList();
				serviceID=new ArrayList();
				productID=new ArrayList();
				productCode=new ArrayList();
				productName=new ArrayList();
				productDesc=new ArrayList();
				minVal=new ArrayList();
				maxVal=new ArrayList();
				ImageURL=new ArrayList();
				surchargeType = new ArrayList<String>();
				surchargeValue = new ArrayList<String>();
				dynamicNotificationInfo = new ArrayList<String>();
				allowMinorCurrency = new ArrayList();
				
				if(jsObj.has("SystemServiceID"))
				{
					JSONArray jsArray=jsObj.getJSONArray("SystemServiceID");
					System.out.println("Length of SystemServiceID:"+jsArray.length()+"\ngetting SystemServiceID");
					for(int i=0;i<jsArray.length();i++)
						sysSerID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SystemServiceName"))
				{
					JSONArray jsArray=jsObj.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:"+jsArray.length()+"\ngetting SystemServiceName");
					for(int i=0;i<jsArray.length();i++)
						sysSerName.add(jsArray.getString(i));
				}//has
				// ServiceID, ServiceName, ServiceType, FieldLevel and FieldInfo exist only in the
				// wallet response and are indexed for every product below.
				if(jsObj.has("ServiceID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ServiceID");
					System.out.println("length of ServiceID:"+jsArray.length()+"\nGetting ServiceID");
					for(int i=0;i<jsArray.length();i++)
						serviceID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ServiceName"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ServiceName");
					System.out.println("length of ServiceName:"+jsArray.length()+"\nGetting ServiceName");
					for(int i=0;i<jsArray.length();i++)
						serviceName.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ServiceType"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ServiceType");
					System.out.println("length of ServiceType:"+jsArray.length()+"\nGetting ServiceType");
					for(int i=0;i<jsArray.length();i++)
						serviceType.add(jsArray.getString(i));
				}//has
				if(jsObj.has("FieldLevel"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("FieldLevel");
					System.out.println("length of FieldLevel:"+jsArray.length()+"\nGetting FieldLevel");
					for(int i=0;i<jsArray.length();i++)
						fieldlevel.add(jsArray.getString(i));
				}//has
				if(jsObj.has("FieldInfo"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:"+jsArray.length()+"\nGetting FieldInfo");
					for(int i=0;i<jsArray.length();i++)
						fieldInfo.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductID");
					System.out.println("Length of ProductID:"+jsArray.length()+"\ngetting System ProductID");
					for(int i=0;i<jsArray.length();i++)
						productID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductName"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductName");
					System.out.println("length of ProductName:"+jsArray.length()+"\nGetting ProductName");
					for(int i=0;i<jsArray.length();i++)
						productName.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductDescription"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductDescription");
					System.out.println("length of ProductDescription:"+jsArray.length()+"\nGetting ProductDescription");
					for(int i=0;i<jsArray.length();i++)
					productDesc.add(jsArray.getString(i));
				}//has
				if(jsObj.has("BatchID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("BatchID");
					System.out.println("Length of BatchID:"+jsArray.length()+"\ngetting BatchID");
					for(int i=0;i<jsArray.length();i++)
						batchID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("BatchName"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("BatchName");
					System.out.println("Length of BatchName:"+jsArray.length()+"\ngetting BatchName");
					for(int i=0;i<jsArray.length();i++)
						batchName.add(jsArray.getString(i));
				}//has
				if(jsObj.has("BatchDescription"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("BatchDescription");
					System.out.println("Length of BatchDescription:"+jsArray.length()+"\ngetting BatchDescription");
					for(int i=0;i<jsArray.length();i++)
						batchDesc.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductCode"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ProductCode");
					System.out.println("length of ProductCode:"+jsArray.length()+"\nGetting ProductCode");
					for(int i=0;i<jsArray.length();i++)
						productCode.add(jsArray.getString(i));
				}//has
				if(jsObj.has("MinimumValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:"+jsArray.length()+"\nGetting MinimumValue");
					for(int i=0;i<jsArray.length();i++)
					minVal.add(jsArray.getString(i));
				}//has
				if(jsObj.has("MaximumValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("MaximumValue");
					for(int i=0;i<jsArray.length();i++){
					maxVal.add(jsArray.getString(i));
					System.out.println(jsArray.getString(i));
					}
				}//has
				if(jsObj.has("ImageURL"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:"+jsArray.length()+"\nGetting ImageURL");
					for(int i=0;i<jsArray.length();i++)
					ImageURL.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeType"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:"+jsArray.length()+"\nGetting SurchargeType");
					for(int i=0;i<jsArray.length();i++)
						surchargeType.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeValue"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:"+jsArray.length()+"\nGetting SurchargeValue");
					for(int i=0;i<jsArray.length();i++)
						surchargeValue.add(jsArray.getString(i));
				}//has 
				if(jsObj.has("NotificationInfo"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:"+jsArray.length()+"\nGetting NotificationInfo");
					for(int i=0;i<jsArray.length();i++)
					dynamicNotificationInfo.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("AllowMinorCurrency"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:"+jsArray.length()+"\nGetting AllowMinorCurrency");
					for(int i=0;i<jsArray.length();i++)
						allowMinorCurrency.add(jsArray.getString(i));
				}//has
				
				
				
				// No per-product logging loop here, unlike the other parsers, so a short column is
				// first noticed in the building loop.
				System.out.println("=================>Printing WalletProducts");
				System.out.println("Size:"+sysSerID.size());
				
				finalproductList=new ArrayList();
				System.out.println("=====================>inserting product indb..");
				
				// Wallet products are counted by SystemServiceID entries rather than ProductID, so
				// every other column must have at least that many entries.
				for(int i=0;i<sysSerID.size();i++)
				{
					WalletProduct objProdInfo=new WalletProduct();
					objProdInfo.setSystemServiceID((String) sysSerID.get(i));
					objProdInfo.setSystemServiceName((String) sysSerName.get(i));
					objProdInfo.setBatchID((String) batchID.get(i));
					objProdInfo.setBatchName((String) batchName.get(i));
					objProdInfo.setBatchDesc((String) batchDesc.get(i));
					objProdInfo.setserviceType((String) serviceType.get(i));
					objProdInfo.setserviceName((String) serviceName.get(i));
					objProdInfo.setserviceID((String) serviceID.get(i));
					objProdInfo.setProductID((String) productID.get(i));
					objProdInfo.setProductCode((String) productCode.get(i));
					objProdInfo.setProductName((String) productName.get(i));
					objProdInfo.setProductDesc((String) productDesc.get(i));
					objProdInfo.setMinValue((String) minVal.get(i));
					objProdInfo.setMaxValue((String) maxVal.get(i));
					objProdInfo.setFieldLevel((String) fieldlevel.get(i));
					objProdInfo.setfieldInfo((String) fieldInfo.get(i));
					objProdInfo.setImageURL((String) ImageURL.get(i));
					objProdInfo.setSurchargeType((String) surchargeType.get(i));
					// Same scaling as the other catalogues: a surcharge of "75" is stored as
					// "0.75".
					objProdInfo.setSurchargeValue(String.valueOf( (Double.parseDouble((String) surchargeValue.get(i))/100)) );
					// Blanks the literal "null" or empty notification text without trimming, as
					// for top-up products.
					objProdInfo.setNotificationInfo((!dynamicNotificationInfo.get(i).equals("null") && dynamicNotificationInfo.get(i).toString().length()!=0 && !dynamicNotificationInfo.isEmpty())?(String) dynamicNotificationInfo.get(i):"");
					objProdInfo.setAllowMinorCurrency((String) allowMinorCurrency.get(i));
								
										
					finalproductList.add(objProdInfo);
				}//for
			}//if
			else if(jsObj.getString("ResponseCode").equals("351"))
			{
				// Code "351" and every other non-success code return null silently.
				handler.post(new Runnable() {
					public void run() {
					}
				});
				finalproductList=null;
			}
			else// for other response code
			{
				handler.post(new Runnable() {
					public void run() {
					}
				});
				finalproductList=null;
			}//else
		}//try
		catch(final JSONException e)
		{
			// Wallet parse errors are only printed, with no toast, and yield null.
			handler.post(new Runnable() {
				public void run() {
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		catch(final Exception e)
		{
			handler.post(new Runnable() {
				public void run() {
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		return finalproductList;
	}

	/**
	 * Writes each parsed top-up product through dh; it relies on the caller having opened dh and
	 * closing it afterwards, and every element must be a Products or the cast throws.
	 */
	private void addProductsToDB(ArrayList prodList)
	{
		Iterator prodItr=prodList.iterator();
		Products objProd=null;
		
		while(prodItr.hasNext()){
			
			objProd=(Products) prodItr.next();
		     // The argument order must match insertForTopUp's parameter order; all values are
		     // passed as the strings held in the model.
		     dh.insertForTopUp(objProd.getSystemServiceID(), objProd.getSystemServiceName(), objProd.getProductID(), objProd.getProductCode(),  objProd.getProductName(), 
					objProd.getProductDesc(),  objProd.getProductType(),  objProd.getBatchID(), objProd.getminValue(),  objProd.getMaxValue(),  
					objProd.getImageURL(), objProd.getSurchargeType(), objProd.getSurchargeValue(), objProd.getFieldInfo(), objProd.getNotificationInfo(), objProd.getAllowMinorCurrency());
		
		}//while loop
	}


	/**
	 * Bill-pay parser: adds Country, Company and FieldLevel columns and drops ProductType; "207"
	 * is its silent failure code, other codes show ResponseDescription.
	 */
	private ArrayList parseBillPayResult(String result)
	{
		ArrayList finalproductList;
		
		try
		{
			final JSONObject jsObj=new JSONObject(result);
			if(jsObj.getString("ResponseCode").equals("000"))
			{
				/*arrayList Creation*/
				sysSerID=new ArrayList();
				sysSerName=new ArrayList();
				productID=new ArrayList();
				productCode=new ArrayList();
				productName=new ArrayList();
				productDesc=new ArrayList();
				batchID=new ArrayList();
				minVal=new ArrayList();
				maxVal=new ArrayList();
				ImageURL=new ArrayList();
				Country=new ArrayList();
				CompanyID=new ArrayList();
				CompanyName=new ArrayList();  
				FieldLevel=new ArrayList();
				FieldInfo=new ArrayList();
				surchargeType = new ArrayList<String>();
				surchargeValue = new ArrayList<String>();
				dynamicNotificationInfo = new ArrayList<String>();
				allowMinorCurrency = new ArrayList();
				
				
				if(jsObj.has("SystemServiceID"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("SystemServiceID");
					System.out.println("Length of systemserviceID:"+jsArray.length()+"\ngetting System ServiceID");
					for(int i=0;i<jsArray.length();i++)
					sysSerID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SystemServiceName"))
				{	JSONArray jsArray=jsObj.getJSONArray("SystemServiceName");
					System.out.println("Length of SystemServiceName:"+jsArray.length()+"\ngetting System ServiceName");
					for(int i=0;i<jsArray.length();i++)
					sysSerName.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductID"))
				{	JSONArray jsArray=jsObj.getJSONArray("ProductID");
				System.out.println("Length of ProductID:"+jsArray.length()+"\ngetting ProductID");
				for(int i=0;i<jsArray.length();i++)
				productID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("ProductCode"))
				{	JSONArray jsArray=jsObj.getJSONArray("ProductCode");
					System.out.println("Length of ProductCode:"+jsArray.length()+"\ngetting ProductCode");
					for(int i=0;i<jsArray.length();i++)
					productCode.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("ProductDescription"))
				{	JSONArray jsArray=jsObj.getJSONArray("ProductDescription");
					System.out.println("Length of ProductDescription:"+jsArray.length()+"\ngetting ProductDescription");
						for(int i=0;i<jsArray.length();i++)
						productDesc.add(jsArray.getString(i));
				}//has
				if(jsObj.has("BatchID"))
				{	JSONArray jsArray=jsObj.getJSONArray("BatchID");
					System.out.println("length of BatchID:"+jsArray.length()+"\nGetting BatchID");
					for(int i=0;i<jsArray.length();i++)
					batchID.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("MinimumValue"))
				{	JSONArray jsArray=jsObj.getJSONArray("MinimumValue");
					System.out.println("length of MinimumValue:"+jsArray.length()+"\nGetting MinimumValue");
					for(int i=0;i<jsArray.length();i++)
					minVal.add(jsArray.getString(i));
				}//has
				if(jsObj.has("MaximumValue"))
				{	JSONArray jsArray=jsObj.getJSONArray("MaximumValue");
					for(int i=0;i<jsArray.length();i++){
					maxVal.add(jsArray.getString(i));
					System.out.println(jsArray.getString(i));
					}
				}//has
				if(jsObj.has("ProductName"))
				{	JSONArray jsArray=jsObj.getJSONArray("ProductName");
					System.out.println("length of productID:"+jsArray.length()+"\nGetting product name");
					for(int i=0;i<jsArray.length();i++)
					productName.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("ImageURL"))
				{	JSONArray jsArray=jsObj.getJSONArray("ImageURL");
					System.out.println("length of ImageURL:"+jsArray.length()+"\nGetting ImageURL");
					for(int i=0;i<jsArray.length();i++)
					ImageURL.add(jsArray.getString(i));
				}//has
				if(jsObj.has("Country"))
				{	JSONArray jsArray=jsObj.getJSONArray("Country");
					System.out.println("length of ImageURL:"+jsArray.length()+"\nGetting Country");
					for(int i=0;i<jsArray.length();i++)
					Country.add(jsArray.getString(i));
				}//has
				if(jsObj.has("CompanyID"))
				{	JSONArray jsArray=jsObj.getJSONArray("CompanyID");
					System.out.println("length of CompanyID:"+jsArray.length()+"\nGetting CompanyID");
					for(int i=0;i<jsArray.length();i++)
					CompanyID.add(jsArray.getString(i));
				}//has
				if(jsObj.has("CompanyName"))
				{	JSONArray jsArray=jsObj.getJSONArray("CompanyName");
					System.out.println("length of CompanyName:"+jsArray.length()+"\nGetting CompanyName");
					for(int i=0;i<jsArray.length();i++)
					CompanyName.add(jsArray.getString(i));
				}//has
				if(jsObj.has("FieldLevel"))
				{	JSONArray jsArray=jsObj.getJSONArray("FieldLevel");
					System.out.println("length of FieldLevel:"+jsArray.length()+"\nGetting FieldLevel");
					for(int i=0;i<jsArray.length();i++)
					FieldLevel.add(jsArray.getString(i));
				}//has
				if(jsObj.has("FieldInfo"))
				{	JSONArray jsArray=jsObj.getJSONArray("FieldInfo");
					System.out.println("length of FieldInfo:"+jsArray.length()+"\nGetting FieldInfo");
					for(int i=0;i<jsArray.length();i++)
					FieldInfo.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeType"))
				{	JSONArray jsArray=jsObj.getJSONArray("SurchargeType");
					System.out.println("length of SurchargeType:"+jsArray.length()+"\nGetting SurchargeType");
					for(int i=0;i<jsArray.length();i++)
						surchargeType.add(jsArray.getString(i));
				}//has
				if(jsObj.has("SurchargeValue"))
				{	JSONArray jsArray=jsObj.getJSONArray("SurchargeValue");
					System.out.println("length of SurchargeValue:"+jsArray.length()+"\nGetting SurchargeValue");
					for(int i=0;i<jsArray.length();i++)
						surchargeValue.add(jsArray.getString(i));
				}//has

				if(jsObj.has("NotificationInfo"))
				{	JSONArray jsArray=jsObj.getJSONArray("NotificationInfo");
					System.out.println("length of NotificationInfo:"+jsArray.length()+"\nGetting NotificationInfo");
					for(int i=0;i<jsArray.length();i++)
					dynamicNotificationInfo.add(jsArray.getString(i));
				}//has
				
				if(jsObj.has("AllowMinorCurrency"))
				{	
					JSONArray jsArray=jsObj.getJSONArray("AllowMinorCurrency");
					System.out.println("length of AllowMinorCurrency:"+jsArray.length()+"\nGetting AllowMinorCurrency");
					for(int i=0;i<jsArray.length();i++)
						allowMinorCurrency.add(jsArray.getString(i));
				}//has
				
				
				
				System.out.println("=================>Printing Billpayproducts");
				System.out.println("Size:"+productID.size());
				for(int i=0;i<productID.size();i++)
				{	
					System.out.println("SystemServiceID:"+sysSerID.get(i));
					System.out.println("SystemServiceName:"+sysSerName.get(i));
					System.out.println("ID:"+productID.get(i));
					System.out.println("Code:"+productCode.get(i));
					System.out.println("Name:"+productName.get(i));
					System.out.println("Produce Desc:"+productDesc.get(i));
					System.out.println("Minimum value:"+minVal.get(i));
					System.out.println("Maximum Value:"+maxVal.get(i));
					System.out.println("Country Value:"+Country.get(i));
					System.out.println("CompanyID Value:"+CompanyID.get(i));
					System.out.println("CompanyName Value:"+CompanyName.get(i));
					System.out.println("FieldLevel Value:"+FieldLevel.get(i));
					System.out.println("FieldInfo Value:"+FieldInfo.get(i));
					System.out.println("SurchargeType :"+surchargeType.get(i));
					System.out.println("Surcharge Value:"+surchargeValue.get(i));
					System.out.println("AllowMinorCurrency:"+allowMinorCurrency.get(i));
					
					
					System.out.println("=====================");
				}
				finalproductList=new ArrayList();
				System.out.println("=====================>inserting product indb..");
				
				// Bill-pay products are counted by ProductID entries, and every column used below
				// must have at least that many.
				for(int i=0;i<productID.size();i++)
				{
					BillPayProduct objBillpay=new BillPayProduct();
					objBillpay.setSystemServiceID((String) sysSerID.get(i));
					objBillpay.setSystemServiceName((String) sysSerName.get(i));
					objBillpay.setProductID((String) productID.get(i));
					objBillpay.setProductCode((String) productCode.get(i));
					objBillpay.setProductName((String) productName.get(i));
					objBillpay.setProductDesc((String) productDesc.get(i));
					objBillpay.setMinValue((String) minVal.get(i));
					objBillpay.setMaxValue((String) maxVal.get(i));
					objBillpay.setImageURL((String) ImageURL.get(i));
					objBillpay.setCountry((String) Country.get(i));
					objBillpay.setCompanyID((String) CompanyID.get(i));
					objBillpay.setCompanyName((String) CompanyName.get(i));
					objBillpay.setFieldLevel((String) FieldLevel.get(i));
					objBillpay.setFieldInfo((String) FieldInfo.get(i));
					objBillpay.setSurchargeType((String) surchargeType.get(i));
					// Divides the surcharge by 100 as in the other parsers, for example "1000"
					// becomes "10.0".
					objBillpay.setSurchargeValue(String.valueOf( (Double.parseDouble((String) surchargeValue.get(i))/100)) );
					// The literal "null" or empty notification text becomes "".
					objBillpay.setNotificationInfo((!dynamicNotificationInfo.get(i).equals("null") && dynamicNotificationInfo.get(i).toString().length()!=0 && !dynamicNotificationInfo.isEmpty())?(String) dynamicNotificationInfo.get(i):"");
					objBillpay.setAllowMinorCurrency((String) allowMinorCurrency.get(i));					
					
					finalproductList.add(objBillpay);
				}//for
			}//if
			else if(jsObj.getString("ResponseCode").equals("207"))
			{
				handler.post(new Runnable() {
					public void run() {
					}
				});
				finalproductList=null;
			}
			else// for other response code
			{
				// Any code other than "000" and "207" shows the server's description through the
				// handler.
				handler.post(new Runnable() 
				{
					public void run() 
					{
						try
						{
							Toast.makeText(context, jsObj.getString("ResponseDescription"), Toast.LENGTH_LONG).show();
						}
						catch(JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
				finalproductList=null;
			}//else
		}//try
		catch(final JSONException e)
		{
			handler.post(new Runnable() {
				public void run() {
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		catch(final Exception e)
		{
			handler.post(new Runnable() {
				public void run() {
					e.printStackTrace();
				}
			});
			finalproductList=null;
		}
		return finalproductList;
	}
	
	/**
	 * Stores each BillPayProduct through the dh opened by getBillPayProducts; the argument order
	 * must match insertForBillPay.
	 */
	private void addBillPayProductsToDB(ArrayList billpayList)
	{
		Iterator billItr=billpayList.iterator();
		BillPayProduct objBillPay=null;
		
		while(billItr.hasNext())
		{
			objBillPay=(BillPayProduct) billItr.next();
		     dh.insertForBillPay(objBillPay.getSystemServiceID(), objBillPay.getSystemServiceName(), objBillPay.getProductID(), objBillPay.getProductCode(),  objBillPay.getProductName(), 
					objBillPay.getProductDesc(), objBillPay.getminValue(), objBillPay.getMaxValue(), objBillPay.getImageURL(), objBillPay.getCountry(), 
					objBillPay.getCompanyID(), objBillPay.getCompanyName(), objBillPay.getFieldLevel(), objBillPay.getFieldInfo(), objBillPay.getSurchargeType(), objBillPay.getSurchargeValue(),objBillPay.getNotificationInfo(), objBillPay.getAllowMinorCurrency());
		}//while loop
	}
	
	
	/**
	 * Stores voucher products, including quantity and the cleaned FieldInfo and notification text,
	 * through the dh opened by getVoucherProducts.
	 */
	private void addVoucherProductsToDB(ArrayList voucherList)
	{
		VoucherProducts objVoucherPay=null;
	     Iterator voucherItr=voucherList.iterator();
		
		while(voucherItr.hasNext())
		{
			objVoucherPay=(VoucherProducts) voucherItr.next();
		     dh.insertForVoucherSell(objVoucherPay.getSystemServiceID(), objVoucherPay.getSystemServiceName(), objVoucherPay.getProductID(), objVoucherPay.getProductCode(),  objVoucherPay.getProductName(), 
					objVoucherPay.getProductDesc(),  objVoucherPay.getQuantity(), objVoucherPay.getProductType(), objVoucherPay.getBatchID(), objVoucherPay.getminValue(), 
					objVoucherPay.getMaxValue(),objVoucherPay.getImageURL(), objVoucherPay.getSurchargeType(), objVoucherPay.getSurchargeValue(), objVoucherPay.getDynamicFieldInfo(), 
					objVoucherPay.getDynamicNotificationInfo(),objVoucherPay.getAllowMinorCurrency());
		}//while loop
	}

	
	/**
	 * Stores wallet products through the dh opened by getWalletProducts; service and batch columns
	 * are passed in insertForWallet's parameter order.
	 */
	private void addWalletProductsToDB(ArrayList walletList)
	{
		WalletProduct objWalletProd=null;
	     Iterator walletItr=walletList.iterator();
		
		while(walletItr.hasNext())
		{
			objWalletProd=(WalletProduct) walletItr.next();
		     dh.insertForWallet(objWalletProd.getSystemServiceID(), objWalletProd.getSystemServiceName(), objWalletProd.getserviceID(), objWalletProd.getserviceName(),  objWalletProd.getserviceType(), 
					objWalletProd.getFieldLevel(),  objWalletProd.getFieldInfo(), objWalletProd.getProductID(), objWalletProd.getProductName(), objWalletProd.getProductDesc(), 
					objWalletProd.getBatchID(),objWalletProd.getBatchName(), objWalletProd.getBatchDesc(), objWalletProd.getProductCode(), objWalletProd.getminValue(),objWalletProd.getMaxValue(),objWalletProd.getImageURL(), objWalletProd.getSurchargeType(), objWalletProd.getSurchargeValue(), 
					objWalletProd.getNotificationInfo(),objWalletProd.getAllowMinorCurrency());
		}//while loop
	}
	
	/**
	 * Fetches the account's personal details and copies them into AppPreferences; every failure is
	 * printed and swallowed, so run continues either way.
	 */
	@SuppressWarnings("unused")
	private void getMyAccountDetails()
	{
		try
		{
			MyAccountInfo myAccInfoObj=null;
			calendar.setTime(new Date());
			myAccInfoObj=new MyAccountInfo();
			JSONObject myInfoObj=new JSONObject();
			myInfoObj.put("MethodName", "DstGetPersonalInfo");
			myInfoObj.put("SessionID",AppData.getSessionId());
			// RequestUniqueID is the current time in milliseconds from the shared calendar set
			// just above.
			myInfoObj.put("RequestUniqueID", calendar.getTimeInMillis());
			
			String myAccountResult=null;

			// A send failure is only printed and leaves the result null; the parse below then
			// throws and the outer catch ends the method with preferences unchanged.
			try
			{
				myAccountResult=objConn.sendRequest(context,AppData.AgenthostURL,myInfoObj,userInfo);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			System.out.println("$$$$$Result:"+myAccountResult);
			myAccInfoObj=new MyAccountInfo();
			final JSONObject jsonObject=new JSONObject(myAccountResult);
			String resCode=jsonObject.getString("ResponseCode");

			// Only code "000" updates anything; other codes leave the stored preferences as they
			// were.
			if(resCode.equals("000"))
			{
				// Missing keys get placeholder text instead of failing, so preferences are always
				// written with some value on success.
				myAccInfoObj.setAccountName(jsonObject.has("AccountName")?(String)jsonObject.getString("AccountName"):"Not Available");
				// Balance arrives scaled by 100 and is divided before rounding, for example
				// "12345" gives 123.45 before MyApplication.roundTwoDecimals.
				myAccInfoObj.setBalance(jsonObject.has("Balance")?(String)MyApplication.roundTwoDecimals((Double.parseDouble(jsonObject.getString("Balance")))/100):"Not Available");
				
				// Names fall back to the localized not-available label, while the other fields use
				// fixed English text.
				myAccInfoObj.setLName(jsonObject.has("LName")?(String)jsonObject.getString("LName"):context.getResources().getString(R.string.lbl_not_available));
				myAccInfoObj.setFName(jsonObject.has("FName")?(String)jsonObject.getString("FName"):context.getResources().getString(R.string.lbl_not_available));
				myAccInfoObj.setPhone1(jsonObject.has("Phone")?jsonObject.getString("Phone"):"not Available");
				myAccInfoObj.setEmail(jsonObject.has("Email")?jsonObject.getString("Email"):"Not Available");
				myAccInfoObj.setCountry(jsonObject.has("Country")?jsonObject.getString("Country"):"Not Available");
				myAccInfoObj.setAreaZipCode(jsonObject.has("AreaZipCode")?jsonObject.getString("AreaZipCode"):"Not Available");
				myAccInfoObj.setState(jsonObject.has("State")?jsonObject.getString("State"):"Not Available");
				myAccInfoObj.setIDNumber(jsonObject.has("IDNumber")?jsonObject.getString("IDNumber"):"Not Available");
				
				// Holder name joins first and last name with one space, for example "Ana" and
				// "Ruiz" give "Ana Ruiz"; these preferences are read back by UpdateApp, so run
				// calls this method first.
				appPreferences.setAccountHolderName(myAccInfoObj.getFName()+" "+myAccInfoObj.getLName());
				appPreferences.setFirstName(myAccInfoObj.getFName());
				appPreferences.setLastName(myAccInfoObj.getLName());
				appPreferences.setState(myAccInfoObj.getState());
				appPreferences.setIDNumber(myAccInfoObj.getIDNumber());
				appPreferences.setAreaZipCode(myAccInfoObj.getAreaZipCode());
				appPreferences.setCountry(myAccInfoObj.getCountry());
				appPreferences.setEmailAddress(myAccInfoObj.getEmail());
				appPreferences.setPhone(myAccInfoObj.getPhone1());
			}//if of response code 000
		}//try
        catch(final Exception e)
        {
        	e.printStackTrace();
		
        }
	}//end getMyAccountDetails
	
	/**
	 * Reads the stored registration flag, which UpdateApp sets to true after a "000" reply.
	 */
	private boolean getAppUpdationFlag()
	{
		if(appPreferences.getAppupdationFlag())
		{
			System.out.println("Updation flag is true");
			return true;
		}
		else
		{
			System.out.println("Updation flag is false");
			return false;
		}
	}
	
	/**
	 * Registers the app installation with the update server using the account details saved in
	 * preferences, sent as form fields rather than JSON.
	 */
	private void UpdateApp()
	{
		try
		{
			
				System.out.println("In Update App");
			
				List<NameValuePair> paramsList=null;
				String result=null;
			
				// Capacity 14 matches the fourteen parameters added below.
				paramsList=new ArrayList<NameValuePair>(14);
			
				paramsList.add(new BasicNameValuePair("AppCode",AppData.AppCode));
			
				String currentVersion=AppData.getAppCurrentVersion(context);
				paramsList.add(new BasicNameValuePair("CurrentVersion",currentVersion));
			
				String buildVersion=AppData.getAppCurrentVersionCode(context);
				paramsList.add(new BasicNameValuePair("Build",buildVersion));
			
				String terminalNumber=appPreferences.getTerminalNumber();
				paramsList.add(new BasicNameValuePair("TerminalNumber",terminalNumber));
			
				// These values come from the preferences written by getMyAccountDetails, so on a
				// first run they hold whatever that call stored.
				String fName=appPreferences.getFirstName();
				paramsList.add(new BasicNameValuePair("FName",fName));
			
				String lName=appPreferences.getLastName();
				paramsList.add(new BasicNameValuePair("LName",lName));
			
				String phone=appPreferences.getPhone();
				paramsList.add(new BasicNameValuePair("Phone",phone));
			
				String email=appPreferences.getEmailAddress();
				paramsList.add(new BasicNameValuePair("Email",email));
			
				String country=appPreferences.getCountry();
				paramsList.add(new BasicNameValuePair("CountryID",country));
			
				String state=appPreferences.getState();
				paramsList.add(new BasicNameValuePair("CountryStateID",state));	
			
				// Fixed fields: the API function name, group "1" and a JSON array text assigning
				// device "2".
				paramsList.add(new BasicNameValuePair("apifunction","UpdateApp"));
				paramsList.add(new BasicNameValuePair("GroupID","1"));
				paramsList.add(new BasicNameValuePair("AssignDevices", "[\"2\"]"));
				paramsList.add(new BasicNameValuePair("DeviceInfo", AppData.mRetrieveDeviceInfo(context))); 		
			
				System.out.println("Parameters>> UpdateApp");
			
				// A null result is treated as no connection and handled before any JSON parsing.
				result=objConn.createHttpConnNew(context,paramsList, AppData.AppUpdateURL);
				System.out.println("Result:"+result);
				
				
				// Without a reply the progress dialog is dismissed and a short no-internet toast
				// is shown; the flag stays false, so a later run tries again.
				if(result==null)
				{
					handler.post(new Runnable() 
					{
						public void run() 
						{
							progressDialog.dismiss();
							Toast.makeText(context,context.getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
							
						}
					});
					return;
					
				}
				
				JSONObject jsobj=new JSONObject(result);
				if(jsobj.getString("ResponseCode").equals("000"))
				{	
					// Success sets the flag, so run skips this registration from then on.
					appPreferences.setAppupdationFlag(true);
				}

				else
				{	
					// Any other code shows the server's ResponseDescription as a system
					// notification instead of a toast.
					String message=jsobj.getString("ResponseDescription");
					// The empty Intent gives the notification a content intent with no target
					// activity.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
					Bitmap bm=BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
						// setCategory, setVisibility and setColor need API 21, so older devices
						// get a simpler NotificationCompat version.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
			            {
			                    Notification notification = new Notification.Builder(context)
			                    .setContentTitle(context.getResources().getString(R.string.lbl_not_registered))
			                    .setContentText(message)
			                    .setSmallIcon(R.drawable.icon_transparent, 0)
			                    .setLargeIcon(bm)
			                    .setContentIntent(contentIntent)
			                    .setStyle(new Notification.BigTextStyle().bigText(message)) //for bigText notification display
			                    .setCategory(Notification.CATEGORY_SERVICE)
			                    .setVisibility(Notification.VISIBILITY_SECRET)
			                    .setColor(ContextCompat.getColor(context, R.color.special_text_color)) 
			                    .build();
			                    
			                    NotificationManager nm =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							        // Notification ID 0 is used on API 21 and later; posting again
							        // with the same ID replaces the earlier notice.
							        nm.notify(0, notification);
			            } else {
			                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
			                                    .setSmallIcon(R.drawable.icon)
			                                    .setLargeIcon(bm)
			                                    .setTicker(message)
			                                    .setContentTitle(context.getResources().getString(R.string.lbl_not_registered))
			                                    .setContentText(message)
			                                    .setContentIntent(contentIntent)
			                                    .setAutoCancel(false);
			                    NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			                    // ID 1 on older devices, so these notices replace each other but
			                    // not the ID 0 ones.
			                    notificationManager.notify(1, notificationBuilder.build());
			            }
				}
				
		}//try
		catch(Exception e)
		{
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Runs the whole download sequence in order; each fetch either skips because data is stored or
	 * requests and saves it, and the first exception that escapes ends the sequence and reports
	 * fail.
	 */
	public void run()
	{
		try
		{
			// Must come first: the transaction menu stored here decides which catalogues are
			// requested next.
			getTransactionMenu();
			//Get transaction menu details
			dh=new DataHelper(context);		
			// Opened only to read the menu IDs and closed at once; each fetch method opens its own
			// helper.
			transMenuIds = dh.getTransMenuInfo();
			dh.close();
			
			// A null or empty menu skips all four catalogue fetches but the reseller, account and
			// update steps still run.
			if (transMenuIds != null && transMenuIds.size() > 0)
			{
				// contains compares with equals, so the stored IDs must be the strings "1", "2",
				// "4" and "8"; for example a menu of "1" and "8" fetches only top-up and wallet
				// products.
				if(transMenuIds.contains("1"))			
					getTopUpProducts();
				if(transMenuIds.contains("2"))			
					getBillPayProducts();
				if(transMenuIds.contains("4"))			
					getVoucherProducts();
				if(transMenuIds.contains("8"))			
					getWalletProducts();
			}
			
			// The reseller calls throw JSONException or IOException outward, so a failure here
			// skips the account and update steps and ends in fail.
			getResellerExtraInfo();
			getResellerAccExtraInfo();
			
			getMyAccountDetails();
			
			// Registration runs only when it has not yet succeeded and the update feature is
			// enabled in preferences.
			if(!getAppUpdationFlag() && appPreferences.getAppUpdateEnableState())
			{
				UpdateApp();
			}
				
			// Success is posted through the handler so the callback runs on the handler's thread.
			handler.post(new Runnable() {
				public void run() {
					
					doneWithUpdate.Success();
				}
			});
		}//try
		catch(final JSONException je)
		{
			// Each exception type reports its toString text to fail; the JSON, URL and IO branches
			// give the same result as the final generic branch.
			handler.post(new Runnable() {
				public void run() {
					
					doneWithUpdate.fail(je.toString());
				}
			});
		}
		catch(final MalformedURLException me)
		{
			handler.post(new Runnable() {
				public void run() {
					doneWithUpdate.fail(me.toString());
				}
			});
		}
		catch(final IOException e)
		{
			handler.post(new Runnable() {
				public void run() {
					doneWithUpdate.fail(e.toString());
				}
			});
		}catch(final Exception e)
		{
			handler.post(new Runnable() {
				public void run() {
					doneWithUpdate.fail(e.toString());
				}
			});
		}
	}

	/**
	 * Requests and stores the transaction menu only when the database has none.
	 */
	private void getTransactionMenu() throws JSONException, IOException {
		
		System.out.println("$$$$ Transaction Menu .....");
				
		dh=new DataHelper(context);
		// With a stored menu the helper is closed and nothing else happens.
		boolean dbData = dh.check_TransactionMenu();
		if(dbData){
			dh.close();
		}
		
		if(!dbData)
		{
			calendar.setTime(new Date());
		
			// An empty session ID is filled through the application before building the request.
			if(AppData.getSessionId().length()==0){
				application.getSessionId(context);
			}
		
			JSONObject trObj=new JSONObject();
			trObj.put("SessionID",AppData.getSessionId());
			trObj.put("RequestUniqueID", calendar.getTimeInMillis());
			trObj.put("MethodName", "DstTransactionMenu");
			
			try
			{
				System.out.println("#######Obj==>"+trObj.toString());
			
				// sendRequest may throw IOException, which propagates to run; the finally block
				// still closes dh.
				String transMenuResult=objConn.sendRequest(context,AppData.AgenthostURL,trObj,userInfo);//send request to server
				System.out.println("~~~~~~Transaction Menu==>"+transMenuResult);

				JSONObject jsObj=new JSONObject(transMenuResult);
				TransactionMenuInfo objTrInfo = new TransactionMenuInfo();
				
							
				// On "000" the module ID and name arrays are read in pairs by index; any other
				// code stores nothing and raises no error.
				if(jsObj.getString("ResponseCode").equals("000"))
				{	
					JSONArray jsTransArray=jsObj.getJSONArray("SystemModuleID");
					JSONArray jsTransNameArray=jsObj.getJSONArray("SystemModuleName");
					
					// The loop runs over the ID array, so the name array must be at least as long
					// or getString throws JSONException.
					for(int i=0;i<jsTransArray.length();i++){
						
										
						objTrInfo.setmoduleID(jsTransArray.getString(i));
						objTrInfo.setmoduleName(jsTransNameArray.getString(i));
												
						// One TransactionMenuInfo instance is refilled with each pair before each
						// insert.
						dh.insert_TranMenuData(objTrInfo);
					}
				}
			}//try

			finally
			{
				// dh was assigned above and is non-null here; the helper is closed whether the
				// request succeeds or throws.
				if(dh!=null){
					dh.close();
				}
			
			}//finally
		}	
	}

	/**
	 * Fetches and stores the top-up catalogue unless top-up rows already exist.
	 */
	private void getTopUpProducts() throws JSONException{
		
		dh=new DataHelper(context);
		try
		{
			// Any stored top-up row skips the request; the return still passes through finally,
			// which closes dh.
			int count=dh.checkTopUpProducts();
			if(count>0){
				return;
			}
		
			JSONObject obj;
			calendar.setTime(new Date());
			
			if(AppData.getSessionId().length()==0){
				application.getSessionId(context);
			}
		
			obj=new JSONObject();
		
			obj.put("SessionID",AppData.getSessionId());
			// The empty SystemServiceID asks for products of every service.
			obj.put("RequestUniqueID", calendar.getTimeInMillis());
			obj.put("SystemServiceID", "");
			obj.put("MethodName", "TopupProductDetails");
		
			System.out.println("#######Obj==>"+obj.toString());
			// Catalogues use sendRequestForProducts against the product URL, unlike the menu and
			// account calls.
			String result=objConn.sendRequestForProducts(context,AppData.productURL,obj,userInfo);
			System.out.println("~~~~~~~Product Response==>"+result);
			JSONObject jsObj=new JSONObject(result);
			// The response is parsed once here to check the code and again inside parseResult;
			// only "000" reaches the parser.
			if(jsObj.getString("ResponseCode").equals("000")){
				
				// A null or empty parse result stores nothing, and dh is still open at this point
				// because addProductsToDB writes through it.
				productList = parseResult(result);
				if(productList!=null && productList.size()>0)
				addProductsToDB(productList);
			
			}			
		}
		finally
		{
			// Closing here covers the early return, a successful insert and a thrown JSONException
			// alike.
			if(dh!=null){
				dh.close();
			}	
		}
	}

	/**
	 * Same flow as getTopUpProducts for vouchers: skip if stored, otherwise request, parse, store,
	 * then close dh.
	 */
	private void getVoucherProducts() throws JSONException {
		
		dh=new DataHelper(context);
		try
		{
			// Any stored voucher row skips the request.
			int count=dh.checkVoucherProducts();
			if(count>0){
				return;
			}
		
			JSONObject obj;
			calendar.setTime(new Date());
			
			if(AppData.getSessionId().length()==0){
				application.getSessionId(context);
			}
		
			obj=new JSONObject();
		
			obj.put("SessionID",AppData.getSessionId());
			obj.put("RequestUniqueID", calendar.getTimeInMillis());
			obj.put("SystemServiceID", "");
			obj.put("MethodName", "VoucherProductDetails");
		
			System.out.println("#######Obj==>"+obj.toString());
			
			String voucharProResult=objConn.sendRequestForProducts(context,AppData.productURL,obj,userInfo);//send request to server
			System.out.println("~~~~~~~Product Response==>"+voucharProResult);
			JSONObject jsObj=new JSONObject(voucharProResult);
			if(jsObj.getString("ResponseCode").equals("000")){
				
				// The parser also publishes the list through AppData on success; null or empty
				// results store nothing.
				VoucherProductList = parseResultForVoucherProducts(voucharProResult);
				if(VoucherProductList!=null && VoucherProductList.size()>0)
				addVoucherProductsToDB(VoucherProductList);
			
				
			}			
		}//try
		finally
		{
			if(dh!=null){
				dh.close();
			}	
		}//finally
	
	}

	/**
	 * Bill-pay variant of the catalogue fetch, selected by menu ID "2".
	 */
	@SuppressWarnings("unused")
	private void getBillPayProducts() throws JSONException {
		
		

		dh=new DataHelper(context);
			
		try
		{
			// Any stored bill-pay row skips the request.
			int count=dh.checkBillPayProducts();
			if(count>0){
				return;
			}
			
			JSONObject obj;
			calendar.setTime(new Date());
			
			if(AppData.getSessionId().length()==0){
				application.getSessionId(context);
			}
		
			obj=new JSONObject();
		
			obj.put("SessionID",AppData.getSessionId());
			obj.put("RequestUniqueID", calendar.getTimeInMillis());
			obj.put("SystemServiceID", "");
			obj.put("MethodName", "BillpayProductDetails");
		
			System.out.println("#######Obj==>"+obj.toString());
			
			String billPayResult=objConn.sendRequestForProducts(context,AppData.productURL,obj,userInfo);//send request to server
		
			System.out.println("~~~~~~~Product Response==>"+billPayResult);
			JSONObject jsObj=new JSONObject(billPayResult);
			if(jsObj.getString("ResponseCode").equals("000")){
				
				BillpayProductList = parseBillPayResult(billPayResult);
				if(BillpayProductList!=null && BillpayProductList.size()>0)
				addBillPayProductsToDB(BillpayProductList);
			
			}
		}
		finally
		{
			if(dh!=null){
				dh.close();
			}	
		}
		
	}
	
	/**
	 * Wallet variant of the catalogue fetch, selected by menu ID "8".
	 */
	private void getWalletProducts() throws JSONException{
			
		dh=new DataHelper(context);

		try
		{
			// Any stored wallet row skips the request.
			int count=dh.checkWalletProducts();
			if(count>0){
				return;
			}
		
			JSONObject obj;
			calendar.setTime(new Date());
			
			if(AppData.getSessionId().length()==0){
				application.getSessionId(context);
			}
		
			obj=new JSONObject();
		
			obj.put("SessionID",AppData.getSessionId());
			obj.put("RequestUniqueID", calendar.getTimeInMillis());
			obj.put("SystemServiceID", "");
			obj.put("MethodName", "WalletProductDetails");
		
			System.out.println("#######Obj==>"+obj.toString());
			
			String walletProResult=objConn.sendRequestForProducts(context,AppData.productURL,obj,userInfo);//send request to server
			System.out.println("~~~~~~~Product Response==>"+walletProResult);
			JSONObject jsObj=new JSONObject(walletProResult);
			if(jsObj.getString("ResponseCode").equals("000")){
							
				// A null result, which the wallet parser returns silently on failure, stores
				// nothing.
				WalletProductList = parseWalletResult(walletProResult);
				if(WalletProductList!=null && WalletProductList.size()>0)
				addWalletProductsToDB(WalletProductList);
				
			}			
		}//try
		finally
		{
			if(dh!=null){
				dh.close();
			}	
		}//finally
	
	}//getWalletProducts()

	/**
	 * Requests the reseller extra information once and stores its ResellerInfo text as returned;
	 * unlike the catalogue fetches it does not fill an empty session ID first.
	 */
	private void getResellerExtraInfo() throws JSONException, IOException {
		dh=new DataHelper(context);
		
		try
		{
			// Stored data skips the request; finally still closes dh.
			boolean dbData = dh.check_ResellerExtraInfo();
			if(dbData){
				return;
			}
		
			JSONObject obj;
			calendar.setTime(new Date());
		
			obj=new JSONObject();
			// Sent through sendRequest to the agent host URL, the same channel as the menu and
			// account calls.
			obj.put("MethodName", "DstGetResellerExtraInfo");
			obj.put("RequestUniqueID", calendar.getTimeInMillis());
			obj.put("SessionID", AppData.getSessionId());
		
			String resellerExtraResult=objConn.sendRequest(context,AppData.AgenthostURL,obj,userInfo);
			System.out.println("Result:"+resellerExtraResult);
			JSONObject jObj=new JSONObject(resellerExtraResult);
			
			Log.i("Reseller Extra Info", jObj.toString());
			
			// Only "000" stores data; getString throws JSONException if ResellerInfo is missing,
			// which propagates to run as a failure.
			if(jObj.getString("ResponseCode").equals("000")){
				
				dh.insertResellerExtraInfoInDB(jObj.getString("ResellerInfo"));			
			}
		}
		finally
		{
			if(dh!=null){
				dh.close();
			}	
		}
	}

	/**
	 * Same pattern as getResellerExtraInfo for the account-level extra information.
	 */
	private void getResellerAccExtraInfo() throws JSONException, IOException {
		dh=new DataHelper(context);
		
		try
		{
			// Stored data skips the request; finally still closes dh.
			boolean dbData = dh.check_ResellerAccExtraInfo();
			if(dbData){
				return;
			}
			
			JSONObject obj;
			calendar.setTime(new Date());
		
			obj=new JSONObject();
			obj.put("MethodName", "DstGetResellerAccountExtraInfo");
			obj.put("RequestUniqueID", calendar.getTimeInMillis());
			obj.put("SessionID", AppData.getSessionId());
		
			String resellerAccExtraResult=objConn.sendRequest(context,AppData.AgenthostURL,obj,userInfo);
			System.out.println("Result:"+resellerAccExtraResult);
			JSONObject jObj=new JSONObject(resellerAccExtraResult);
			Log.i("Reseller Account Extra Info", jObj.toString());
			
			if(jObj.getString("ResponseCode").equals("000")){
				
				// The ResellerAccountInfo value is stored as text; a missing key throws and ends
				// run with fail.
				dh.insertResellerAccExtraInfoInDB(jObj.getString("ResellerAccountInfo"));
			
			}
		}
		finally
		{
			if(dh!=null){
				dh.close();
			}	
		}
	}
	
}
