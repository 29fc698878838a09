/*
 * Wraps a DatePickerDialog in a DialogFragment that the caller configures through setters before
 * it is shown: a starting date, whether dates before or after now are blocked, and which of day,
 * month and year stay visible. onCreateDialog builds the dialog from those settings and hides
 * fields by walking the picker's internal child views by position; it logs any exception instead
 * of failing. When the user confirms, onDateSet passes the choice to populateSetDate.
 * populateSetDate writes the choice into the same Calendar held as defaultDate, sets its time to
 * midnight and hands that Calendar to the listener.
 */
package com.cyvalia.stallion.addon;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.Calendar;

public class SelectDateFragment extends DialogFragment  implements DatePickerDialog.OnDateSetListener{

    /**
     * Codes passed to visibleFields; any other value shows all three fields.
     */
    public static final int DAY = 1;
    public static final int MONTH = 2;
    public static final int YEAR = 3;

    DatePickerInterface listener = null;
    Calendar defaultDate = null;
    /**
     * Unboxed in onCreateDialog; false, the default, blocks future dates instead of past ones.
     */
    Boolean disablePreviousDate = false;

    boolean isVisibleFields = false;
    boolean showMonth = true;
    boolean showDay = true;
    boolean showYear = true;

    /**
     * Starts with every field hidden, then turns on the field named by each code; e.g. {MONTH,
     * YEAR} shows month and year. An unknown code turns all three back on. An empty array leaves
     * all three off, which no branch in onCreateDialog matches, so nothing is hidden.
     */
    public void visibleFields(int[] types){
        this.isVisibleFields = true;
        this.showMonth = false;
        this.showYear = false;
        this.showDay = false;
        for (int type : types){
            switch (type){
                case DAY:
                    this.showDay = true;
                    break;
                case MONTH:
                    this.showMonth = true;
                    break;
                case YEAR:
                    this.showYear = true;
                    break;
                default:
                    this.showMonth = true;
                    this.showDay = true;
                    this.showYear = true;
                    break;
            }
        }

    }

    public DatePickerInterface getListener() {
        return listener;
    }

    public void setListener(DatePickerInterface listener) {
        this.listener = listener;
    }

    public Calendar getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(Calendar defaultDate) {
        this.defaultDate = defaultDate;
    }

    public Boolean getDisablePreviousDate() {
        return disablePreviousDate;
    }

    public void setDisablePreviousDate(Boolean disablePreviousDate) {
        this.disablePreviousDate = disablePreviousDate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the dialog's window for no title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // With no date set, the dialog starts at the current moment, and this new Calendar is the
        // one populateSetDate later fills in.
        if (defaultDate == null){
            defaultDate = Calendar.getInstance();
        }
        int year = defaultDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed unchanged;
        // March is 2.
        int month = defaultDate.get(Calendar.MONTH);
        int day = defaultDate.get(Calendar.DATE);
        DatePickerDialog dialog = new  DatePickerDialog( getActivity(), this, year, month, day );

        try {

            // The one-second margins keep today selectable in both modes: the min date is one
            // second before now, and the max date is one second after.
            if (disablePreviousDate) {
                long now = System.currentTimeMillis() - 1000;
                dialog.getDatePicker().setMinDate(now);
            } else {
                long now = System.currentTimeMillis() + 1000;
                dialog.getDatePicker().setMaxDate(now);
            }

            if (isVisibleFields){
                // Each branch below hides views by index inside the picker's first child layout;
                // combinations not listed, such as year and day without month, hide nothing.
                if(showYear && showMonth && showDay) {
                    // all fields visible, nothing to hide
                }else if(showYear && !showDay && !showMonth) {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    LinearLayout monthDayYearLayOut = (LinearLayout) dialog.getDatePicker().getChildAt(0);
                    LinearLayout monthOut = (LinearLayout) monthDayYearLayOut.getChildAt(0);
                    View monthGroup = monthOut.getChildAt(1);
                    monthGroup.setVisibility(View.GONE);
                    // Clicks the first touchable view the picker reports after the group is
                    // hidden.
                    View monthVw = dialog.getDatePicker().getTouchables().get(0);
                    monthVw.performClick();
                }else if(showYear && !showDay && showMonth) {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    LinearLayout monthDayYearLayOut = (LinearLayout) dialog.getDatePicker().getChildAt(0);
                    LinearLayout monthOut = (LinearLayout) monthDayYearLayOut.getChildAt(0);
                    View monthGroup = monthOut.getChildAt(1);
                    monthGroup.setVisibility(View.GONE);

                    LinearLayout dayMonthYearLayOut = (LinearLayout) monthDayYearLayOut.getChildAt(1);

                    View dayGroup = dayMonthYearLayOut.getChildAt(1);
                    dayGroup.setVisibility(View.GONE);
                }else if(!showYear && showDay && showMonth) {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    LinearLayout monthDayYearLayOut = (LinearLayout) dialog.getDatePicker().getChildAt(0);
                    LinearLayout monthOut = (LinearLayout) monthDayYearLayOut.getChildAt(0);
                    View yearGroup = monthOut.getChildAt(0);
                    yearGroup.setVisibility(View.GONE);
                }else if(!showYear && showDay && !showMonth) {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    LinearLayout monthDayYearLayOut = (LinearLayout) dialog.getDatePicker().getChildAt(0);
                    LinearLayout monthOut = (LinearLayout) monthDayYearLayOut.getChildAt(0);
                    View yearGroup = monthOut.getChildAt(0);
                    yearGroup.setVisibility(View.GONE);
                    View monthGroup = monthOut.getChildAt(1);
                    monthGroup.setVisibility(View.GONE);
                }

            }

        }catch (Exception e){
            // A failure in the limits or in the view walk is only logged, and the dialog is still
            // returned.
            Log.d("ERROR", e.getMessage());
        }
        return dialog;
    }

    /**
     * The 3 primitive values passed into this method are of the date that the user entered and
     * we need to set them to the appropriate variables.
     */
    @Override
    public void onDateSet( DatePicker view, int year, int month, int day ) {
        this.populateSetDate(year, month, day);
    }

    public void populateSetDate(int year, int month, int day) {
        // Changes defaultDate in place, so a Calendar passed to setDefaultDate is changed for the
        // caller too; the listener must be set before a date is confirmed.
        defaultDate.set(Calendar.YEAR, year);
        defaultDate.set(Calendar.MONTH, month);
        defaultDate.set(Calendar.DATE, day);
        // Zeroing the time fields gives midnight of the chosen day, e.g. 14 May 10:35 becomes 14
        // May 00:00.
        defaultDate.set(Calendar.HOUR_OF_DAY, 0);
        defaultDate.set(Calendar.MINUTE, 0);
        defaultDate.set(Calendar.SECOND, 0);
        defaultDate.set(Calendar.MILLISECOND, 0);
        listener.onDateSet(defaultDate);
    }

    public interface DatePickerInterface{
        public void onDateSet(Calendar date);
    }
}
