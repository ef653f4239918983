package com.raltetra.qa.voucher;

import java.io.Serializable;

/**
 * One key/value line of a voucher's PIN details (e.g. a PIN and its serial). Serializable so a
 * list of them can travel as an Intent extra.
 */
public class PinDetailsData implements Serializable {
	String key, value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
