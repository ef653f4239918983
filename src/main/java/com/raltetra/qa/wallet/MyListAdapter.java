/*
 * Feeds the wallet product list shown by WalletProductList. Each row shows a product's name, an
 * icon loaded through ImageLoader and a star toggle whose state comes from the favourites store.
 * Rows are recycled through a ViewHolder kept in the row's tag, so getView inflates only when no
 * convertView is given. The favourite check, add and remove each put a fresh DataHelper in the
 * owning activity's dataHelper field and close it in a finally block. The star's tag string,
 * "marked" or "unmarked", is the state that click handling reads.
 */
package com.raltetra.qa.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dummy.inappupdate.R;
import com.raltetra.qa.DataHelper;
import com.raltetra.qa.ImageLoader;
import com.raltetra.qa.modal.WalletProduct;

import java.util.ArrayList;

/**
 * Raw ArrayAdapter over the same list given to super; items are cast to WalletProduct wherever
 * they are read.
 */
class MyListAdapter extends ArrayAdapter
{
	/**
	 * Overwritten by every getView call, so it only names the product of the row bound most
	 * recently.
	 */
	WalletProduct currentProduct;
	ArrayList products;
	LayoutInflater inflater;
	
	ImageLoader imageLoader;
	
	/**
	 * Owning activity; it is the Context for DataHelper and image display, and its dataHelper
	 * field is borrowed by the favourite helpers.
	 */
	final WalletProductList list;
	
	public MyListAdapter(WalletProductList list, Context context,
			ArrayList products) {
		super(context, R.layout.row_lv_operator,products);
		
		this.list = list;
		imageLoader = new ImageLoader(context);
		
		this.products = products;
		inflater = (LayoutInflater) this.list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Returns false both when the product is not a favourite and when the lookup throws, so a
	 * database error shows the star as unmarked.
	 */
	private boolean isFav(WalletProduct product){
		 try{
			 list.dataHelper = new DataHelper(list);
			 return list.dataHelper.isWalletProductInFav(product.getProductID());

	    }catch (Exception e){
	    	 e.printStackTrace();
	    }finally{
	    	// Guards the close for the case where no helper was ever assigned to the field.
	    	if(list.dataHelper!=null){
				  list.dataHelper.close();
			}
		}
	    return false;
	}
	
	@Override
	public View getView(final 
			int position, View convertView, ViewGroup parent) 
	{
		
		final ViewHolder holder;
		View vi = convertView;
		
		if (convertView == null) 
		{  
			holder = new ViewHolder();
			
			vi = inflater.inflate(R.layout.row_lv_operator, null);

	        holder.tvOperatorName = (TextView) vi.findViewById(R.id.tvOperatorName);
	        holder.ivOperatorIcon = (ImageView) vi.findViewById(R.id.ivOperatorIcon);
	        holder.ivAddToFavourite=(ImageView) vi.findViewById(R.id.ivAddToFavourite);
	        
	        // The holder is stored in the tag so recycled rows skip the three findViewById
	        // lookups.
	        vi.setTag(holder);
		} 
		else 
		{ 
			holder = (ViewHolder) vi.getTag();
		}

		currentProduct = (WalletProduct) products.get(position);
		
		System.out.println("~~~~~%%%" + currentProduct.getImageURL());

		System.out.println("Product name:"+((WalletProduct) products.get(position)).getProductName());

		System.out.println("Product Image Url:"+((WalletProduct) products.get(position)).getImageURL());

		holder.tvOperatorName.setText(((WalletProduct) products.get(position)).getProductName());
		holder.ivOperatorIcon.setTag(currentProduct.getImageURL());
		imageLoader.DisplayImage(currentProduct.getImageURL(), list, holder.ivOperatorIcon);
	
		// Star and tag are set again on every bind because a recycled row still carries the
		// previous product's state.
		if(this.isFav((WalletProduct) products.get(position))){
		  holder.ivAddToFavourite.setBackgroundResource(R.drawable.favourite_marked);
		  holder.ivAddToFavourite.setTag("marked");
		}else{
          holder.ivAddToFavourite.setBackgroundResource(R.drawable.favourite_unmarked);
		  holder.ivAddToFavourite.setTag("unmarked");
		}

		// A new listener replaces the old one on each bind and captures this call's position, so a
		// click acts on the position bound last.
		holder.ivAddToFavourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag set during binding decides whether a click adds or removes; the star
				// flips before the database write, and a failed write is only printed.
				if(v.getTag().toString().equalsIgnoreCase("unmarked")){
					v.setTag("marked");
					v.setBackgroundResource(R.drawable.favourite_marked);
					this.addToFav((WalletProduct) products.get(position));
					
				}
				else{
					v.setTag("unmarked");
					v.setBackgroundResource(R.drawable.favourite_unmarked);
					this.removeFromFav((WalletProduct) products.get(position));
				
				}

			}

			// Inserts into favourites one row per service returned for the product's ID; an empty
			// result inserts nothing.
			private void addToFav(WalletProduct product){
				 try {
					list.dataHelper = new DataHelper(list);

					ArrayList productsArrayList=list.dataHelper.getServicesForWalletPro(product.getProductID());
					
					for(int i=0;i<productsArrayList.size();i++){

						WalletProduct proModule=(WalletProduct) productsArrayList.get(i);

						list.dataHelper.insert_WalletFav(proModule.getSystemServiceID(),
								 proModule.getSystemServiceName(),
								 proModule.getserviceID(),
								 proModule.getserviceName(),
								 proModule.getserviceType(),
								 proModule.getFieldLevel(), 
								 proModule.getFieldInfo(), 
								 proModule.getProductID(),
								 proModule.getProductName(),
								 proModule.getProductDesc(),
								 proModule.getBatchID(), 
								 proModule.getBatchName(),
								 proModule.getBatchDesc(),
								 proModule.getProductCode(), 
								 proModule.getminValue(),
								 proModule.getMaxValue(),
								 proModule.getImageURL(), 
								 proModule.getSurchargeType(),
								 proModule.getSurchargeValue(),
								 proModule.getNotificationInfo(),
								 proModule.getAllowMinorCurrency());
					}
				 } catch (Exception e)
				 {
					e.printStackTrace();
				 }
	             finally {
							if(list.dataHelper!=null){
								  list.dataHelper.close();
							}
				 }
			}
			// Deletion is keyed on the product ID alone.
			private void removeFromFav(WalletProduct product){
				try {
					list.dataHelper = new DataHelper(list);

					System.out.println("@@@@@  P ID  " + product.getProductID());
					list.dataHelper.deleteWalletProdctFromFav(product.getProductID());
				}
				catch (Exception e){
					e.printStackTrace();
				}
				finally {
					if(list.dataHelper!=null){
						list.dataHelper.close();
					}
				}

			}
		});
          
		return vi;
	}
}
