/*
 * Describes a checkbox group: name, type, required flag, the options in a sorted map, a list of
 * selected keys and a boolean array for selection. All fields are public, so code can change them
 * directly without going through the setters.
 */
package com.raltetra.qa.modal;

import java.util.ArrayList;
import java.util.SortedMap;
import java.util.TreeMap;

public class BillPay_Checkbox {
	public String fieldName;
	public String fieldType;
	/**
	 * Starts as an empty list, and the field has the same name as its getter method.
	 */
	public ArrayList getKeysOfSelectedValues = new ArrayList();
	public String Required;
	/**
	 * Null until setValueSelected is called, and its length is not tied to the size of values.
	 */
	public boolean[] getValueSelected;
	/**
	 * TreeMap keeps the option keys in natural order, so the keys must be non-null and comparable
	 * with each other. getValues returns this live map.
	 */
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
