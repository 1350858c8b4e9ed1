package agecalc;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Replaces "today" with the picked date, in the same zero-padded, 1-based strings and "dd/MM/yyyy" text.
 */
public final class TodayDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final AgeCalculatorActivity activity;

    public TodayDateSetListener(Calendar calendar, AgeCalculatorActivity activity) {
        this.calendar = calendar;
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        activity.todayDay = new SimpleDateFormat("dd", Locale.US).format(calendar.getTime());
        activity.todayMonth = new SimpleDateFormat("MM", Locale.US).format(calendar.getTime());
        activity.todayYear = new SimpleDateFormat("yyyy", Locale.US).format(calendar.getTime());
        activity.todayDateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
    }
}
