package com.raltetra.qa.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Date and time picker of date_time_dialog: a DatePicker above a TimePicker, both starting at the
 * current date and time. Seconds and milliseconds of the picked value are always 0.
 */
public class DateTimePicker extends LinearLayout {
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private final Calendar calendar = Calendar.getInstance();

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		// The Holo theme gives both pickers their compact spinner form, so they fit in one dialog.
		Context spinnerContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
		datePicker = new DatePicker(spinnerContext);
		datePicker.setCalendarViewShown(false);
		timePicker = new TimePicker(spinnerContext);

		Calendar now = Calendar.getInstance();
		datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(now.get(Calendar.MINUTE));

		addView(datePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Also ends any typing in the pickers' fields, so the values read next include it.
	 */
	@Override
	public void clearFocus() {
		datePicker.clearFocus();
		timePicker.clearFocus();
		super.clearFocus();
	}

	public void setIs24HourView(boolean is24HourView) {
		timePicker.setIs24HourView(is24HourView);
	}

	/**
	 * The picked date and time as a Calendar field, e.g. Calendar.HOUR or Calendar.AM_PM.
	 */
	public int get(int field) {
		return getCalendarDateTime().get(field);
	}

	public Calendar getCalendarDateTime() {
		calendar.set(getYear(), getMonth(), getDayOfMonth(), getCurrentHour(), getCurrentMinute(), 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	public int getYear() {
		return datePicker.getYear();
	}

	/** 0 for January, as in Calendar. */
	public int getMonth() {
		return datePicker.getMonth();
	}

	public int getDayOfMonth() {
		return datePicker.getDayOfMonth();
	}

	/** 0 to 23, whatever the 24-hour setting. */
	public int getCurrentHour() {
		return timePicker.getCurrentHour();
	}

	public int getCurrentMinute() {
		return timePicker.getCurrentMinute();
	}
}
