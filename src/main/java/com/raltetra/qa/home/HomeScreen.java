/*
 * Runs the home screen: it greets the account holder, shows their stored profile picture and lays
 * out a grid of service shortcuts built from stored module codes and wallet data. onCreate reads
 * preferences and the stored user, fills the grid through setProductsInMenu, then starts a
 * background balance request. Grid taps are routed by each button's tag to child activities under
 * request code 11, and their results can finish this screen or rebuild the grid. Picture changes
 * go through a three-item dialog whose results come back in onActivityResult and are saved through
 * DataHelper. Network work runs on plain threads and posts UI updates through the shared handler,
 * with the shared progressDialog shown before each task and dismissed by it.
 */
package com.raltetra.qa.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.AppData;
import com.raltetra.qa.ButtonPayActivity;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.HttpConn;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.MyApplication;
import com.raltetra.qa.modal.MyAccountInfo;
import com.raltetra.qa.modal.UserInfo;
import com.raltetra.qa.modal.WalletProduct;
import com.raltetra.qa.settings.AppPreferences;
import com.raltetra.qa.settings.SettingList;
import com.raltetra.qa.voucher.Voucher_ProSections;
import com.raltetra.qa.wallet.WalletDialog;
import com.raltetra.qa.wallet.Wallet_ProSections;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The image click casts getParent() to ButtonPayActivity, so this activity must be hosted inside
 * that parent activity.
 */
public class HomeScreen extends MainActivity{

	Button logoutButton;
	ImageView userImageView;
	private LinearLayout mLl_BtnBack;
	private TextView mTv_Welcome;
	private WebView mWebview;

	/**
	 * Two AppPreferences instances are kept: appPreference supplies the greeting name and the
	 * reseller ID, while preference supplies the terminal fields for balanceTask.
	 */
	private AppPreferences appPreference;
	AppPreferences preference;

	DataHelper dataHelper;

	GridView menuGrid;

	/**
	 * menuLabels, menuIcons and menuTags are parallel lists, so index i of each describes the same
	 * grid cell and all three must be appended together.
	 */
	ArrayList topUpProducts;
	ArrayList billPayProducts;
	ArrayList menuLabels;
	ArrayList menuIcons;
	ArrayList menuTags;

	/**
	 * Holds module codes as strings, which setProductsInMenu tests with contains.
	 */
	ArrayList transMenuInfo;

	/**
	 * Reassigned by proceedAfterPermission, and onPause dismisses whichever instance is current.
	 */
	AlertDialog menuDialog;

	/**
	 * Both picture request codes differ from 11, so onActivityResult can tell picture results
	 * apart from grid navigation results.
	 */
	private static final int PICK_FROM_FILE = 456;
	private static final int CAMERA_REQUEST = 123;
	private static final int PERMISSION_CALLBACK_CONSTANT = 100;

	private Uri mImageCaptureUri;

	DataHelper userDataHelper;
	UserInfo userProfile;

	String[] permissionsRequired = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.CAMERA"};

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.hometab);

		logoutButton = (Button)findViewById(R.id.btnLogout);
		mLl_BtnBack = (LinearLayout) findViewById(R.id.ll_backBtn);
		mTv_Welcome = (TextView)findViewById(R.id.tv_welcome);
		userImageView = (ImageView)findViewById(R.id.iv_user_image);
		menuGrid = (GridView)findViewById(R.id.menuView);

		mLl_BtnBack.setVisibility(View.INVISIBLE);
		appPreference = new AppPreferences(this);
		topUpProducts = new ArrayList();

		preference = new AppPreferences(this);

		// The dialog is built here so that onPause can call isShowing on it without a null check,
		// even before the user has opened it.
		menuDialog = showMenuDialog(new CharSequence[]{getString(R.string.lbl_img_capture), getString(R.string.lbl_img_fromfile), getString(R.string.lbl_img_remove)});
		// The font tags colour the greeting label and the holder's name separately, and
		// Html.fromHtml turns them into styled text.
		String welcomeYouName = "<font color=#0091d0>"+getResources().getString(R.string.lbl_welcome_login)+"</font> <font color=#666666> "+appPreference.getAccountHolderName()+"</font>";
		mTv_Welcome.setText(Html.fromHtml(welcomeYouName));

		userDataHelper = new DataHelper(this);
		// The profile is read once and the helper is closed at once, while userProfile stays in
		// memory for later picture updates.
		userProfile = userDataHelper.getUserInfo();
		userDataHelper.close();
		BitmapDrawable bd = null;
		// With no stored bytes, the bundled user drawable is shown; otherwise the stored bytes are
		// decoded into a bitmap for the background.
		if(userProfile.getUserImage() == null){
			Drawable drawable = getResources().getDrawable(R.drawable.user);
			userImageView.setBackgroundDrawable(drawable);
		}else{
			byte[] userImage = userProfile.getUserImage();
			bd = new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(userImage, 0, userImage.length));
			userImageView.setBackgroundDrawable(bd);
		}

		// Must run after menuGrid is looked up, because it sets the grid's adapter.
		setProductsInMenu();

		// Tapping the picture only asks the parent to check runtime permissions, and the public
		// proceedAfterPermission method is what shows the photo menu.
		userImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				((ButtonPayActivity) HomeScreen.this.getParent()).checkRuntimePermission();
				
			}
		});

		logoutButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Yes finishes this activity and No just dismisses the prompt, the same flow
				// onBackPressed uses.
				new AlertDialog.Builder(HomeScreen.this)
				.setTitle(
						HomeScreen.this.getResources().getString(
								R.string.msg_exit_app_logout_header))
								.setMessage(
										HomeScreen.this.getResources()
										.getString(R.string.msg_logout))
										.setPositiveButton(
												HomeScreen.this.getResources().getString(R.string.btn_yes),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface di, int arg) {
														finish();
													}
												}).setNegativeButton(HomeScreen.this.getResources().getString(R.string.btn_no),
														new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface di, int arg) {
														di.dismiss();
													}
												}).show();

			}
		});

		// Started last, after the grid exists, and it shows the shared progressDialog that
		// balanceTask later dismisses from its posted runnables.
		getCurrentbalanceInfo();

	}

	@Override
	protected void onPause() {

		// Dismissing here keeps the dialog from staying attached to the window of a paused
		// activity.
		if (menuDialog.isShowing()) {
			System.out.println("--------Dismiss Menudialog--------");
			menuDialog.dismiss();
		}
		super.onPause();

	}

	/**
	 * Item 0 launches the camera and item 1 the gallery picker, and both are answered in
	 * onActivityResult; item 2 resets the picture in place.
	 */
	protected final AlertDialog showMenuDialog(CharSequence[] items) {
		AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this);

		menuBuilder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {

					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(takePictureIntent,CAMERA_REQUEST);

				}else if(which == 1){

					Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

					startActivityForResult(intent, PICK_FROM_FILE);

				}
				else if (which == 2) {
					// The reset encodes the bundled user drawable as PNG bytes and stores them
					// both in the database and in userProfile, so the next onCreate decodes that
					// same default picture.
					userDataHelper = new DataHelper(HomeScreen.this);
					userProfile =  userDataHelper.getUserInfo();
					Drawable drawable = getResources().getDrawable(R.drawable.user);
					Bitmap icon = BitmapFactory.decodeResource(getResources(),R.drawable.user);
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					icon.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
					byte[] byteArray = byteArrayOutputStream .toByteArray();
					userProfile.setUserImage(byteArray);
					// The icon can be recycled once its bytes are captured, because the view shows
					// the separately loaded drawable, not icon.
					icon.recycle();
					userDataHelper.update_UserImg(byteArray);
					userImageView.setBackgroundDrawable(drawable);
					userDataHelper.close();
					dialog.dismiss();
				}
			}
		});
		AlertDialog dialog = menuBuilder.create();

		return dialog;
	}

	/**
	 * Rebuilds all three lists from scratch, so a second call after result code 1 replaces the
	 * grid instead of appending to it. Module cells come first in the order 1, 2, 4, 8, then My
	 * Account, the optional wallet cell, report and settings. For example, codes ["2","8"] plus a
	 * wallet product give six cells: bill pay, module 8, my account, lipa, report, settings.
	 */
	private void setProductsInMenu() {

		System.out.println("~!~~~~Session ID==>" + AppData.getSessionId());

		dataHelper = new DataHelper(this);

		System.out.println("Retriving M-top up Products.");
		topUpProducts = dataHelper.getTopupProducts();
		billPayProducts = dataHelper.getProductsForBillPay();
		transMenuInfo = dataHelper.getTransMenuInfo();//gettting menu names/Module names

		menuLabels = new ArrayList();
		menuIcons = new ArrayList();
		menuTags = new ArrayList();

		// Both lists are published to AppData only when the top-up list is non-null, and the bill
		// pay list is set with it even if that one is null.
		if(topUpProducts != null){
			AppData.setTopUpProductList(topUpProducts);
			AppData.setBillPayProductList(billPayProducts);
		}

		if(transMenuInfo.contains("1")){
			menuLabels.add(dataHelper.getTransMenu_ModuleName("1"));
			menuIcons.add(R.drawable.top_up);
			menuTags.add("1");
		}

		if(transMenuInfo.contains("2")){
			menuLabels.add(dataHelper.getTransMenu_ModuleName("2"));
			menuIcons.add(R.drawable.bill_pay);
			menuTags.add("2");
		}

		if(transMenuInfo.contains("4")){
			menuLabels.add(dataHelper.getTransMenu_ModuleName("4"));
			menuIcons.add(R.drawable.top_up);
			menuTags.add("4");
		}

		if(transMenuInfo.contains("8")){
			menuLabels.add(dataHelper.getTransMenu_ModuleName("8"));
			menuIcons.add(R.drawable.top_up);
			menuTags.add("8");
		}

		//Object Load and menu names load
		menuLabels.add(getResources().getString(R.string.lbl_myAcc));
		menuIcons.add(R.drawable.my_account);
		menuTags.add("myacc");

		// The wallet lookup must run before dataHelper is closed, and the walletProduct field is
		// later handed to WalletDialog by the lipa flow.
		walletProduct = dataHelper.getWalletServicesInfo(AppData.LIPA_WALLET_CASHIN_PRODUCTCODE);
		dataHelper.close();

		if(walletProduct !=null)

		{
			menuLabels.add(walletProduct.getProductName());
			menuIcons.add(R.drawable.lipa);
			menuTags.add("lipa");
		}


		menuLabels.add(getResources().getString(R.string.lbl_report));
		menuIcons.add(R.drawable.transaction);
		menuTags.add("report");

		menuLabels.add(getResources().getString(R.string.lbl_settings));
		menuIcons.add(R.drawable.help);
		menuTags.add("settings");

		// A fresh adapter is set on each rebuild, so the grid reflects the new lists.
		menuGrid.setAdapter(new ImageAdapter(HomeScreen.this, HomeScreen.this, menuLabels, menuIcons));



	}

	/**
	 * Caches a cell's button and label in the row's tag so that recycled rows skip findViewById.
	 */
	public static class ViewHolder
	{
		public Button buttonView;
		public TextView textView;
	}

	/**
	 * A static nested adapter that holds an explicit HomeScreen reference, reading labels and
	 * icons from its own lists and tags from homeScreen.menuTags.
	 */
	public static class ImageAdapter extends BaseAdapter
	{
		private Context mContext;
		ArrayList labels,icons;

		/**
		 * The count comes from labels, so icons and menuTags must be at least as long for getView
		 * not to go out of bounds.
		 */
		public int getCount()
		{
			return labels.size();
		}

		public Object getItem(int position)
		{
			return null;
		}

		/**
		 * The id is simply the position.
		 */
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Inflates a grid_item row only when no recycled view is offered, then rebinds label,
		 * icon, tag and click listener on every call.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row = null;
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				row = homeScreen.getLayoutInflater().inflate(R.layout.grid_item, null);
				holder.buttonView = (Button) row.findViewById(R.id.grid_item_image);
				holder.textView = (TextView) row.findViewById(R.id.grid_item_text);

				row.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
				row = convertView;
			}

			holder.textView.setText((CharSequence) labels.get(position));
			holder.buttonView.setBackgroundResource((Integer)icons.get(position));
			// The button's tag carries the menu code, and the click handler below dispatches on
			// it.
			holder.buttonView.setTag(homeScreen.menuTags.get(position));

			holder.buttonView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Every navigation uses request code 11 so onActivityResult can treat them
					// alike, while lipa instead shows progress and runs lipaTask on a new thread.
					if(v.getTag().equals("1"))
						homeScreen.startActivityForResult(new Intent(homeScreen,Topup_ProSections.class),11);//topup
					else if(v.getTag().equals("2"))
						homeScreen.startActivityForResult(new Intent(homeScreen,Billpay_ProSections.class),11);//billpay
					else if(v.getTag().equals("4"))
						homeScreen.startActivityForResult(new Intent(homeScreen,Voucher_ProSections.class),11);//voucher
					else if(v.getTag().equals("8"))
						homeScreen.startActivityForResult(new Intent(homeScreen,Wallet_ProSections.class),11);//Wallet
					else if(v.getTag().equals("myacc")){
						homeScreen.startActivityForResult(new Intent(homeScreen,MyAccount.class),11);//my account
					}else if(v.getTag().equals("lipa"))
					{ //lipa
						// Assigned to the shared field so that lipaTask's posted runnables can
						// dismiss it.
						homeScreen.progressDialog = ProgressDialog.show(homeScreen, null,homeScreen.getResources().getString(R.string.lbl_please_wait), true);
						homeScreen.progressDialog.setContentView(R.layout.progress);
						new Thread(homeScreen.lipaTask).start();
					}
					else if(v.getTag().equals("report")){
						homeScreen.startActivityForResult(new Intent(homeScreen,ReportActivity.class),11);//Report
					}
					else if(v.getTag().equals("settings")){
						homeScreen.startActivityForResult(new Intent(homeScreen,SettingList.class),11);//Settings
					}
				}
			});

			return (row);
		}

		final HomeScreen homeScreen;
		
		/**
		 * The lists are kept by reference, so the adapter reads whatever the activity put in them.
		 */
		public ImageAdapter(HomeScreen home, Context c, ArrayList arraylist, ArrayList arraylist1)
		{
			homeScreen = home;
			mContext = c;
			labels = arraylist;
			icons = arraylist1;
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {

		System.out.println("on activity result called =>resCode"+resCode+",reqcode"+reqCode);

		// For request 11, result code 2 finishes the home screen and result code 1 rebuilds the
		// grid; any other code does nothing here.
		if(resCode  == 2 && reqCode == 11)
			finish();
		if(resCode  == 1 && reqCode == 11)
			setProductsInMenu();

		// The camera returns its bitmap in the "data" extra. An immutable ARGB_8888 copy is
		// compressed and then recycled, while the original extra bitmap goes into the view, so
		// recycling does not affect what is shown.
		if (reqCode == CAMERA_REQUEST && resCode == RESULT_OK)
		{
			
			Bitmap photo = ((Bitmap) data.getExtras().get("data")).copy(Bitmap.Config.ARGB_8888, false);
			
			BitmapDrawable bd = new BitmapDrawable(getResources(),(Bitmap) data.getExtras().get("data"));
			userImageView.setBackgroundDrawable(bd);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			byte[] byteArray = byteArrayOutputStream .toByteArray();
			photo.recycle();
			userProfile.setUserImage(byteArray);
			userDataHelper = new DataHelper(this);
			userDataHelper.update_UserImg(byteArray);
			userDataHelper.close();	
			// Returning here skips the gallery branch below.
			return;

		} else if (reqCode == PICK_FROM_FILE && resCode == -1) {
				
			Uri selectedImage = data.getData();
			
			if(selectedImage!=null)
			{
				// A null result, from an empty query or a missing thumbnail, leaves both the view
				// and the database unchanged.
				Bitmap pho = getRealPathFromURI(selectedImage);
				if(pho == null)
					return;
				BitmapDrawable bitmap = new BitmapDrawable(getResources(), pho);
				userImageView.setBackgroundDrawable(bitmap);
				
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				pho.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
				byte[] byteArray = byteArrayOutputStream .toByteArray();
				
				userProfile.setUserImage(byteArray);
				userDataHelper = new DataHelper(this);
				userDataHelper.update_UserImg(byteArray);
				userDataHelper.close();	
			}
		}
	}

	/**
	 * Returns a bitmap, not a path. It queries id, data and orientation for the picked URI, loads
	 * the MICRO_KIND thumbnail by the row's id, and rotates it by the stored orientation.
	 */
	public Bitmap getRealPathFromURI(Uri contentUri) {
		Bitmap bitmap = null;
		String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		try {
		// A null or empty cursor leaves bitmap null, which the caller treats as no image.
		if(null!=cursor && cursor.getCount()>0){
			cursor.moveToFirst();
			int column_index = cursor.getColumnIndex(proj[1]);
			String imagePath = cursor.getString(column_index);

			int picId_index = cursor.getColumnIndex(proj[0]);
			String picID = cursor.getString(picId_index);

			int orientation_index = cursor.getColumnIndex(proj[2]);
			int orientation = cursor.getInt(orientation_index);

			bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), Long.valueOf(picID), MediaStore.Images.Thumbnails.MICRO_KIND, null);
			if(null!=bitmap)
				bitmap = rotate(bitmap, orientation);
		}
		} finally {
			// The finally block closes the cursor even when loading the thumbnail throws.
			if(null!=cursor)
				cursor.close();
		}
		return bitmap;
	}

	/**
	 * An angle of 0 or a null source returns the source unchanged. Otherwise it rotates about the
	 * centre, so 90 degrees turns a 120x90 bitmap into 90x120.
	 */
	public static Bitmap rotate(Bitmap source, int angle)
	{
		if(angle!=0 && source!=null)
		{
			Matrix matrix = new Matrix();

			matrix.setRotate(angle, (float) source.getWidth() / 2, (float) source.getHeight() / 2);
			try
			{

				Bitmap bitmapPic = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

				// When createBitmap made a new bitmap, the source is recycled, so callers must use
				// only the returned bitmap afterwards.
				if (source != bitmapPic)
				{
					source.recycle();
					source = bitmapPic;
				}
			}
			catch (OutOfMemoryError ex)
			{
				throw ex;
			}
		}
		return source;
	}

	/**
	 * Back asks the same logout confirmation as the logout button instead of leaving at once.
	 */
	@Override
	public void onBackPressed() {

		new AlertDialog.Builder(this)
		.setTitle(
				getResources().getString(R.string.msg_exit_app_logout_header))
				.setMessage(
						getResources().getString(R.string.msg_logout))
						.setPositiveButton(getResources().getString(R.string.btn_yes),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface v,
									int which) {
								finish();
							}
						}).setNegativeButton(getResources().getString(R.string.btn_no),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface v,
									int which) {
								v.dismiss();
							}
						}).show();
		
	}

	//########################## Wallet Code ################################
	WalletProduct walletProduct = null;

	//********************* Handler and Variables **************************** 
	ProgressDialog progressDialog = null;
	/**
	 * These fields are initialised while the activity is built on the main thread, so the
	 * no-argument Handler posts its runnables to the UI thread.
	 */
	HttpConn httpConn = new HttpConn();
	Handler handler = new Handler();
	/**
	 * Shared calendar that balanceTask sets to the current time and whose milliseconds become
	 * RequestUniqueID.
	 */
	Calendar cal = Calendar.getInstance();
	/**
	 * Carries terminal number, request ID and encryption key into sendRequest.
	 */
	UserInfo userInfo = new UserInfo();
	//********************* Handler and Variables **************************** 

	//*************************** Balance Task Implementation ************************************
	Runnable balanceTask = new Runnable() {

		@Override
		public void run() {

			try {

				cal.setTime(new Date());

				userInfo.setTerminalNumber(preference.getTerminalNumber());
				userInfo.setTerminalRequestID(preference.getTerminalRequestID());
				userInfo.setEncryptionKey(preference.getEncryptionKey());
				JSONObject request =new JSONObject();

				//************ make json object

				request.put("MethodName", "DstGetBalance");
				request.put("SessionID", AppData.getSessionId());
				request.put("RequestUniqueID", cal.getTimeInMillis());

				String result;
				try {
					// A failed send is rethrown, and the outer catch turns it into a toast.
					result = httpConn.sendRequest(HomeScreen.this, AppData.AgenthostURL, request,userInfo);
				} catch (Exception e) {

					e.printStackTrace();
					throw e;

				}
				System.out.println("Result:" + result);

				// Replaced on every run, so only the latest balance is kept.
				accountInfo =new MyAccountInfo();

				final JSONObject obj=new JSONObject(result);

				if (obj.getString("ResponseCode").equals("000")) {
					// The Balance string is divided by 100 before roundTwoDecimals, so "12345"
					// becomes 123.45 first, and a missing Balance stores the not-available label
					// instead.
					accountInfo.setBalance(obj.has("Balance")!=false ? MyApplication.roundTwoDecimals((Double.parseDouble(obj.getString("Balance")) / 100)) : getResources().getString(R.string.lbl_not_available));
					System.out.println("=========\nBalance:" + accountInfo.getBalance() );
					// Dismissal is posted because the worker thread cannot touch views.
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
				} else {

					handler.post(new Runnable() {

						@Override
						public void run() {

							progressDialog.dismiss();
							try {
								Toast.makeText(HomeScreen.this, obj.getString("ResponseDescription"),Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
			} catch (final Exception e) {
				handler.post(new Runnable() {
					@Override
					public void run() 
					{
						// The isShowing check lets this path run even if a branch above already
						// dismissed the dialog.
						if(progressDialog.isShowing())
							progressDialog.dismiss();
						Toast.makeText(HomeScreen.this,e.toString()+"\n"+e.getMessage(), Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				});
			}
		}
	};

	/**
	 * Written by balanceTask on its worker thread.
	 */
	MyAccountInfo accountInfo;

	//*************************** Balance Task Implementation END ************************************

	//******************************* Lipa Task Impl *********************************
	Runnable lipaTask = new Runnable() {

		@Override
		public void run() 
		{
			try 
			{

				GettingAccountNumber();

			} catch (final Exception e) 
			{
				handler.post(new Runnable() {
					@Override
					public void run() 
					{
						if(progressDialog.isShowing())
							progressDialog.dismiss();
						Toast.makeText(HomeScreen.this, e.toString(), Toast.LENGTH_SHORT).show();
					}
				});
				e.printStackTrace();
			}
		}
	};
	//******************************* Lipa Task Impl END ************************************

	/*
	 *Fetches the account number and till number for the Lipa wallet product
	 */
	final void GettingAccountNumber()
	{
		// Builds the Lipa "fetchdetails" request with fixed module and service IDs, the current
		// milliseconds as OperatorRequestID, and the stored reseller ID.
		JSONObject json=new JSONObject();

		Calendar calender = Calendar.getInstance();
		calender.setTime(new Date());

		try 
		{
			json.put("LoginID", "YOUR_LOGIN_ID");
			json.put("LoginPassword", "YOUR_LOGIN_PASSWORD");
			json.put("SystemModuleID", "1");
			json.put("SystemServiceID", "2");
			json.put("OperatorRequestID", String.valueOf(calender.getTimeInMillis()));
			json.put("ResellerID", appPreference.getResellerID());

			String accountResponse = null;
			try 
			{

				// Malformed URL and IO errors are swallowed here, which leaves accountResponse
				// null, and the next check reports that as no connection.
				accountResponse = httpConn.makeDirectIntegrationAccountNum(HomeScreen.this, AppData.integrationURL, json, "Lipa", "fetchdetails");

			} catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			System.out.println("~~~~~~~Wallet Response==>"+accountResponse); 
			
			if(accountResponse == null){

				handler.post(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
						Toast.makeText(HomeScreen.this, getString(R.string.msg_no_internet_conn), Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}

			final JSONObject accountJson = new JSONObject(accountResponse);
			// Response code "000" opens the wallet dialog, and any other code shows the
			// account-number-not-valid toast.
			String responseMsg=accountJson.opt("ResponseCode").toString();

			if(responseMsg.equals("000"))
			{
				// optString returns an empty string for a missing AccountNumber or TillNumber, so
				// the dialog still opens with blank values.
				handler.post(new Runnable() {
					@Override
					public void run(){
						progressDialog.dismiss();
						String accno=accountJson.optString("AccountNumber");
						String tillnumber=accountJson.optString("TillNumber");

						// Reuses the shared dataHelper field, and the finally block closes it even
						// when the JSONException branch returns early.
						dataHelper = new DataHelper(HomeScreen.this);
						ArrayList dynamicValues = null;
						try {
							dynamicValues = dataHelper.getDynamicFieldForWallet(AppData.LIPA_WALLET_CASHIN_PRODUCTCODE);
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(HomeScreen.this, e.toString(), Toast.LENGTH_SHORT).show();
							return;
						} finally{
							dataHelper.close();
						}

						System.out.println("$$$$$$ dynamicValues==>"+dynamicValues+"@@@@      "+dynamicValues.size());
						// The dialog combines the walletProduct found by setProductsInMenu with
						// the dynamic fields and the returned account and till numbers.
						WalletDialog dialog = new WalletDialog(HomeScreen.this, walletProduct, dynamicValues, accno, tillnumber);
						dialog.show();
					}
				});

			}else{

				handler.post(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
						Toast toast =Toast.makeText(HomeScreen.this,getResources().getString(R.string.msg_account_number_not_valid), Toast.LENGTH_LONG);
						toast.show();    	
					}
				});
			}


		} catch (final JSONException e) 
		{
			e.printStackTrace();
			// Covers errors both in building the request and in parsing the response, and
			// dismisses progress only if it is still showing.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(progressDialog.isShowing())
						progressDialog.dismiss();
					Toast.makeText(HomeScreen.this, e.toString(), Toast.LENGTH_SHORT).show();
				}
			});
		}	
	}//Lipa Task End



	private void getCurrentbalanceInfo() {
		// The dialog is created on the UI thread before the thread starts, so the field is set by
		// the time balanceTask posts its dismissal.
		progressDialog = ProgressDialog.show(HomeScreen.this,getResources().getString(R.string.lbl_please_wait), null);
		progressDialog.setContentView(R.layout.progress);
		new Thread(balanceTask).start();
	}

	/**
	 * Public entry point that builds a fresh photo menu and shows it through a posted runnable,
	 * replacing menuDialog so onPause dismisses the new instance.
	 */
	public void proceedAfterPermission() {
		
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				menuDialog = showMenuDialog(new CharSequence[] { getString(R.string.lbl_img_capture),
						getString(R.string.lbl_img_fromfile),
						getString(R.string.lbl_img_remove)});
				menuDialog.show();

			}
		});

	}

}
