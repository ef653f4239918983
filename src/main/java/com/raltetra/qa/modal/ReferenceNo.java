package com.raltetra.qa.modal;

/**
 * Reference number field of a top-up product's FieldInfo ("RefNo" key). Lengths stay unparsed
 * strings.
 */
public class ReferenceNo {
	String title, pattern, minLength, maxLength;

	public String getTitle() {
		return title;
	}

	public String getPattern() {
		return pattern;
	}

	public String getMinLength() {
		return minLength;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
}
