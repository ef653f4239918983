package com.raltetra.qa.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dummy.inappupdate.R;
import com.raltetra.qa.GetInputCategories;
import com.raltetra.qa.MainActivity;
import com.raltetra.qa.adapter.CustomListAdapter;

import java.util.ArrayList;

/**
 * Settings screen opened from the home menu: update products, change the login password and,
 * when transaction PINs are enabled, change the transaction PIN. A confirmed logout passes back
 * setResult(2); after a product update it passes back 1 so the home menu is rebuilt.
 */
public class SettingList extends MainActivity implements DoneWithUpdateProduct {
	private static final int UPDATE_PRODUCTS = 0;
	private static final int CHANGE_PASSWORD = 1;
	private static final int CHANGE_PIN = 2;

	private ListView lvSettings;
	private Button btnBack, btnLogout;
	private TextView tvheaderText;
	/** Row actions, parallel to the labels and icons given to the adapter. */
	ArrayList<Integer> actions = new ArrayList<Integer>();
	ProgressDialog pd = null;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_list);

		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<Integer> images = new ArrayList<Integer>();
		labels.add(getResources().getString(R.string.lbl_update_products));
		images.add(R.drawable.transaction);
		actions.add(UPDATE_PRODUCTS);
		labels.add(getResources().getString(R.string.lbl_change_login_password));
		images.add(R.drawable.my_account);
		actions.add(CHANGE_PASSWORD);
		// Without a transaction PIN there is nothing to change.
		if (new AppPreferences(this).getTranPinState()) {
			labels.add(getResources().getString(R.string.lbl_change_trasaction_pin));
			images.add(R.drawable.my_account);
			actions.add(CHANGE_PIN);
		}

		lvSettings = (ListView) findViewById(R.id.lvSettingsList);
		btnBack = (Button) findViewById(R.id.btnPrevious);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		tvheaderText = (TextView) findViewById(R.id.tv_headerText);
		tvheaderText.setText(getResources().getString(R.string.lbl_settings));
		lvSettings.setAdapter(new CustomListAdapter(SettingList.this,
				labels.toArray(new String[labels.size()]), images.toArray(new Integer[images.size()])));

		lvSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (actions.get(position)) {
				case UPDATE_PRODUCTS:
					updateProducts();
					break;
				case CHANGE_PASSWORD:
					new ChangeLoginDailog(SettingList.this).show();
					break;
				case CHANGE_PIN:
					new ChangeTransactionPin(SettingList.this).show();
					break;
				default:
					break;
				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Back finishes without a logout, keeping any result set by a product update.
				finish();
			}
		});

		btnLogout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(SettingList.this).setTitle(getResources().getString(R.string.msg_exit_app_logout_header)).setMessage(getResources().getString(R.string.msg_logout)).setPositiveButton(getResources().getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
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
	}

	/**
	 * GetInputCategories empties the stored catalogues before it fetches them again, so the home
	 * menu is rebuilt whatever the outcome.
	 */
	private void updateProducts() {
		pd = ProgressDialog.show(this, getResources().getString(R.string.lbl_please_wait), null);
		pd.setContentView(R.layout.progress);
		setResult(1);
		new GetInputCategories(this, pd, handler, this).start();
	}

	@Override
	public void Success() {
		if (pd != null && pd.isShowing())
			pd.dismiss();
		Toast.makeText(this, getResources().getString(R.string.lbl_product_updated_successfully), Toast.LENGTH_LONG).show();
	}

	@Override
	public void fail(String msg) {
		if (pd != null && pd.isShowing())
			pd.dismiss();
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pd != null && pd.isShowing())
			pd.dismiss();
	}
}
