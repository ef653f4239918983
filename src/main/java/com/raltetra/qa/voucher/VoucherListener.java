/*
 * Callbacks through which a voucher request reports failure with a message, success with its
 * status, or an expired session.
 */
package com.raltetra.qa.voucher;

public interface VoucherListener {
	public void onVoucherFailure(final String msg);
	public void voucherSuccess(final VoucherStatus status, final VoucherProcess process, final String custMobileLabel);
	public void onVoucherSessionExpired();
}
