/*
 * Has the same structure as BillPay_Checkbox, for a multi-select list: name, type, required flag,
 * options sorted by key, the selected keys in a list and a boolean array for selection. The fields
 * are public, and the setters only swap references.
 */
package com.raltetra.qa.modal;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

public class BillPay_MultiSelect {
	public String fieldName;
	public String fieldType;
	/**
	 * Starts empty, so getKeysOfSelectedValues returns a list until a caller sets it to null.
	 */
	public ArrayList getKeysOfSelectedValues = new ArrayList();
	public String Required;
	/**
	 * Null until setValueSelected is called, and nothing checks its length against values.
	 */
	public boolean[] getValueSelected;
	public SortedMap values= new TreeMap();
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldType() {
		return fieldType;
	}
	public ArrayList getKeysOfSelectedValues() {
		return getKeysOfSelectedValues;
	}
	public String getRequired() {
		return Required;
	}
	public boolean[] getValueSelected() {
		return getValueSelected;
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
	public void setKeysOfSelectedValues(ArrayList getKeysOfSelectedValues) {
		this.getKeysOfSelectedValues = getKeysOfSelectedValues;
	}
	public void setRequired(String required) {
		Required = required;
	}
	public void setValueSelected(boolean[] getValueSelected) {
		this.getValueSelected = getValueSelected;
	}
	public void setValues(SortedMap values) {
		this.values = values;
	
	}
}
