/*
 * Describes a drop-down field: name, type, required flag and its options in a TreeMap. The options
 * are iterated in ascending key order, not in insertion order.
 */
package com.raltetra.qa.modal;

import java.util.SortedMap;
import java.util.TreeMap;

public class BillPay_DropDown {
	public String fieldName;
	public String Required;
	public String fieldType;
	/**
	 * getValues returns this same map, so edits made by callers change the field. setValues
	 * replaces the map instead of merging into it.
	 */
	public SortedMap values=new TreeMap();
	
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
