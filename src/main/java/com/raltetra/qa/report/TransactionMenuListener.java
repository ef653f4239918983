/*
 * Handles a choice in the refund period menu of ProductTransactionHistory: items 0 and 1 build a
 * fixed range from the current time and start a GetRefundTransactionRunnable on a new thread,
 * while item 2 opens a DateDialog for a custom range. It reads the activity's formatter, handler
 * and sysModuleID and stores the progress dialog it shows in the activity's progressDialog field.
 */
package com.raltetra.qa.report;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dummy.inappupdate.R;

import java.util.Date;

class TransactionMenuListener implements DialogInterface.OnClickListener {
	
	final ProductTransactionHistory m_ctx;
	
	TransactionMenuListener(ProductTransactionHistory ctx) {
		m_ctx = ctx;
	}

	// 0: last day, 1: last week, 2: custom date range
	@Override
	public void onClick(DialogInterface dialog, int item) {


		Date date = new Date();

		// Date.getYear gives the year minus 1900, the same form the Date constructor below takes,
		// so the parts are passed back unchanged; a day of 0 or less rolls into the previous
		// month, so day 1 minus 7 lands six days before that month's last day.
		int day = date.getDate();
		int month = date.getMonth();
		int year = date.getYear();

		int min = date.getMinutes();
		int hr = date.getHours();
		int sec = date.getSeconds();

		if(item==0){
			// The range sent runs from midnight at the start of the previous day up to the current
			// moment.
			Date to = new Date(year,month,day-1,0,0,0);;
			Date from = new Date(year,month,day-1,23,59,59);;

			System.out.println("Current Date:"+m_ctx.formatter.format(date)+
					"\nPrevious Date:"+m_ctx.formatter.format(to));

			String strcurrentDate = m_ctx.formatter.format(date);
			String strpreviousDate = m_ctx.formatter.format(to);

			System.out.println("##### strcurrentDate===>"+strcurrentDate);
			System.out.println("##### strpreviousDate===>"+strpreviousDate);

			m_ctx.progressDialog = ProgressDialog.show(m_ctx, "please wait.", null);
			m_ctx.progressDialog.setContentView(R.layout.progress);


			Thread thread = new Thread(new GetRefundTransactionRunnable(m_ctx, m_ctx.progressDialog,m_ctx. handler, strcurrentDate, strpreviousDate,
					"lastDay", 0, m_ctx.sysModuleID));
			thread.start();



		}else if(item==1){
			// The range runs from midnight seven days back to 23:59:59 today, so it spans eight
			// calendar days counting today.
			Date to = new Date(year,month,day-7,0,0,0);;
			Date from = new Date(year,month,day,23,59,59);;

			System.out.println("Current Date:"+m_ctx.formatter.format(date)+
					"\nPrevious Date:"+m_ctx.formatter.format(to));

			String strcurrentDate = m_ctx.formatter.format(from);
			String strpreviousDate = m_ctx.formatter.format(to);

			m_ctx.progressDialog = ProgressDialog.show(m_ctx, "please wait.", null);
			m_ctx.progressDialog.setContentView(R.layout.progress);


			Thread thread = new Thread(new GetRefundTransactionRunnable(m_ctx, m_ctx.progressDialog, m_ctx.handler, strcurrentDate, strpreviousDate,
					"lastWeek", 0, m_ctx.sysModuleID));
			thread.start();


			
		}else if(item==2){
			// A new instance with the "Refund Transaction" source replaces the activity's
			// datedialog, so its confirm starts a query and onPause still dismisses it.
			m_ctx.datedialog = m_ctx.new DateDialog(m_ctx, "Refund Transaction");
			m_ctx.datedialog.show();

		}

	}

}
