/*
 * Describes a radio-button group: name, type, required flag, and the choices in a TreeMap, so
 * getValues iterates them in ascending key order. Unlike the checkbox and multi-select types, it
 * keeps no selection state.
 */
package com.raltetra.qa.modal;

import java.util.SortedMap;
import java.util.TreeMap;

public class BillPay_Radio {
	public String fieldName;
	
	public String fieldType;
	public String Required;
	/**
	 * Keys must be non-null and comparable with each other, because TreeMap orders its entries by
	 * comparing keys.
	 */
	public SortedMap values = new TreeMap();
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldType() {
		return fieldType;
	}
	public String getRequired() {
		return Required;
	}
	public SortedMap getValues() {
		return values;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public void setRequired(String required) {
		Required = required;
	}
	public void setValues(SortedMap values) {
		this.values = values;
	}
	
}
