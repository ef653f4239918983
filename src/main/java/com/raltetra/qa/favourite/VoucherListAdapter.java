/*
 * Binds each favourite VoucherProducts entry to a row_favourite_list row, showing its product name
 * and an icon that ImageLoader loads by image URL. Rows are reused through a VoucherViewHolder
 * kept in the view tag, so findViewById runs only on first inflation.
 */
package com.raltetra.qa.favourite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.modal.VoucherProducts;

import java.util.ArrayList;

//************************ Adapter which used to list favourite voucher products ********************
class VoucherListAdapter extends ArrayAdapter {

	private final Context context;
	ImageLoader imageLoader;
	String serviceName;
	LayoutInflater inflater;
	ArrayList vouchers;
	final FavouriteVoucherActivity activity;

	public VoucherListAdapter(FavouriteVoucherActivity activity, Context context, ArrayList vouchers, String serviceName) {
		super(context, R.layout.row_favourite_list, vouchers);
		this.activity = activity;
		this.context = context;
		this.vouchers = vouchers;
		this.imageLoader = new ImageLoader(context);
		this.serviceName = serviceName;
		// Taken from the activity rather than from the context argument.
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		VoucherViewHolder mHolder = null;

		// A new row is inflated and its views are cached in the holder; a reused row reads the
		// holder back from its tag.
		if (view == null) {
			mHolder = new VoucherViewHolder();
			LayoutInflater layoutInflator = this.inflater;
			view = layoutInflator.inflate(R.layout.row_favourite_list, null);

			mHolder.tvOperatorName = (TextView) view.findViewById(R.id.tvOperatorName);
			mHolder.ivOperatorIcon = (ImageView) view.findViewById(R.id.ivOperatorIcon);
			view.setTag(mHolder);
		} else {
			mHolder = (VoucherViewHolder) view.getTag();
		}

		System.out.println("Product Name:" + ((VoucherProducts) vouchers.get(position)).getProductName());
		System.out.println("Image URl:" + ((VoucherProducts) vouchers.get(position)).getImageURL());
		mHolder.tvOperatorName.setText(((VoucherProducts) vouchers.get(position)).getProductName());
		// Every row's name view carries the single serviceName given to the constructor.
		mHolder.tvOperatorName.setTag(serviceName);
		// Setting this position's URL as the icon tag overwrites whatever a reused row carried
		// before the image is requested.
		mHolder.ivOperatorIcon.setTag(((VoucherProducts) vouchers.get(position)).getImageURL());
		imageLoader.DisplayImage(((VoucherProducts) vouchers.get(position)).getImageURL(), activity, mHolder.ivOperatorIcon);
		return view;
	}
}
