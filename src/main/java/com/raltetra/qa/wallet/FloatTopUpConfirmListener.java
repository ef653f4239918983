/*
 * Relays payment callbacks, possibly arriving off the UI thread, to the confirm dialog's handler
 * as runnables; confirm must be set before any callback.
 */
package com.raltetra.qa.wallet;

import com.raltetra.qa.home.BillPayListener;
import com.raltetra.qa.home.TopUpStatus;

class FloatTopUpConfirmListener implements BillPayListener{
	FloatTopUpConfirm confirm;

	public void billPaySuccess(final TopUpStatus topUpStatus,final Object source,final String AdditionalData) {
		confirm.handler.post(new SuccessRunnable(this, topUpStatus, source,AdditionalData));
	}

	public void onBillPayFailure(final String errorMessage) {
		confirm.handler.post(new FailureRunnable(this, errorMessage));
	}

	public void onBillPaySessionExpired() {
		confirm.handler.post(new SessionExpiredRunnable(this));
	}
}
