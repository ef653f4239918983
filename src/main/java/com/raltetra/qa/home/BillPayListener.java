package com.raltetra.qa.home;

/**
 * BillPayConfirm posts each of these callbacks to its handler before touching any views.
 */
public interface BillPayListener
{

	/**
	 * Notifies that a bill payment has been processed successfully.
	 * 
	 * @param info TopUpStatus Object containing the necessary parameters
	 */
	public void billPaySuccess(TopUpStatus info,Object processObj,String requestUniqId);
	
	
	/**
	 * Notifies that the request has failed.
	 * 
	 * @param info error message
	 */
	public void onBillPayFailure(String info);
	
	
	
	/*
	 * Notifies that Session has been expired.
	 * 
	 */
	public void onBillPaySessionExpired();

}
