/*
 * Describes a decimal input field: name, type, required flag, bounds and precision, all kept as
 * the exact strings given to the setters. Nothing here parses or compares them, so min is never
 * checked against max, and callers must convert the values before doing arithmetic.
 */
package com.raltetra.qa.modal;

public class BillPayDecimal {
String fieldName;
String fieldType;
/**
 * Bounds are text, so comparing them directly uses character order: "9".compareTo("10") is
 * positive.
 */
String max;
String min;
String numberPrecision;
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


public String getNumberPrecision() {
	return numberPrecision;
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


public void setNumberPrecision(String numberPrecision) {
	this.numberPrecision = numberPrecision;
}


public void setRequired(String required) {
	this.required = required;
}




}
