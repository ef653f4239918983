/*
 * Describes a numeric input field with a name, type, required flag and min/max bounds, each stored
 * as the raw string given to its setter. Unlike BillPayDecimal it has no precision property, and
 * nothing here checks the bounds.
 */
package com.raltetra.qa.modal;

public class BillPayNumber {
	String fieldName;
	String fieldType;
	String min;
	String max;
	String required;
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldType() {
		return fieldType;
	}
	public String getMax() {
		return max;
	}
	public String getMin() {
		return min;
	}
	public String getRequired() {
		return required;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public void setMax(String max) {
		this.max = max;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public void setRequired(String required) {
		this.required = required;
	}
	
}
