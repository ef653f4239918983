/*
 * Opens a TopUpDialog for the clicked favourite Products row. It first reads that product's
 * fixed-product max values and its dynamic notification info through a fresh DataHelper, which is
 * stored on the activity. The new dialog replaces the activity's topUpDialog so that onPause
 * dismisses it.
 */
package com.raltetra.qa.favourite;

import android.view.View;
import android.widget.AdapterView;

import com.raltetra.qa.DataHelper;
import com.raltetra.qa.home.TopUpDialog;
import com.raltetra.qa.modal.Products;

import java.util.ArrayList;

import org.json.JSONException;

//Handle event of click on favourite product
class TopUpItemClickListener implements AdapterView.OnItemClickListener{
	final FavouriteTopUpActivity activity;

	TopUpItemClickListener(FavouriteTopUpActivity activity) {
		this.activity = activity;
	}
	public void onItemClick(AdapterView<?> a, final View view, int i, long l) {
		Object obj = a.getAdapter().getItem(i);

		// Items that are not Products are ignored.
		if (obj instanceof Products) {
			Products product = (Products) obj;
			try {
				activity.dh = new DataHelper(activity);
				// get max values of fixed product
				ArrayList amount = activity.dh.getMaxvalueofFixPro(
						product.getProductID(), product.getProductType());
				ArrayList df = activity.dh
						.getDynamicNotificationInfoForTopup(
								product.getProductID(),
								product.getProductType());
				activity.dh.close();

				activity.topUpDialog = new TopUpDialog(view.getContext(),
						product, amount, df);
				activity.topUpDialog.show();
			} catch (JSONException e) {
				e.printStackTrace();
				if (!(null == activity.dh)) {
					activity.dh.close();
				}
			}
		}
		
	}
}
