/*
 * Describes a text input field: name, key, type, required flag, length bounds and a regular
 * expression, all as strings. It is also the validation object nested inside BillPayDate and
 * BillPayDate_and_Time.
 */
package com.raltetra.qa.modal;

public class BillPayString {
String fieldName;
/**
 * Starts as an empty string rather than null, so getFieldKey returns a non-null value until
 * setFieldKey(null) is called.
 */
String fieldKey="";
String fieldType;
String max_Length;
String min_Length;
/**
 * Stored as given and never compiled or tested here.
 */
String regularExpression;
String required;





public String getFieldKey() {
	return fieldKey;
}


public String getFieldName() {
	return fieldName;
}


public String getFieldType() {
	return fieldType;
}


public String getMax_Length() {
	return max_Length;
}


public String getMin_Length() {
	return min_Length;
}


public String getRegularExpression() {
	return regularExpression;
}


public String getRequired() {
	return required;
}


public void setFieldKey(String fieldKey) {
	this.fieldKey = fieldKey;
}


public void setFieldName(String fieldName) {
	this.fieldName = fieldName;
}


public void setFieldType(String fieldType) {
	this.fieldType = fieldType;
}


public void setMax_Length(String max_Length) {
	this.max_Length = max_Length;
}


public void setMin_Length(String min_Length) {
	this.min_Length = min_Length;
}


public void setRegularExpression(String regularExpression) {
	this.regularExpression = regularExpression;
}


public void setRequired(String required) {
	this.required = required;
}



}
