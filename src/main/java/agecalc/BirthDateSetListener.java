package agecalc;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps the picked birth date as the screen keeps today's: zero-padded "dd", 1-based "MM" and "yyyy"
 * strings, shown as "dd/MM/yyyy".
 */
public final class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final AgeCalculatorActivity activity;

    public BirthDateSetListener(Calendar calendar, AgeCalculatorActivity activity) {
        this.calendar = calendar;
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        activity.birthDay = new SimpleDateFormat("dd", Locale.US).format(calendar.getTime());
        activity.birthMonth = new SimpleDateFormat("MM", Locale.US).format(calendar.getTime());
        activity.birthYear = new SimpleDateFormat("yyyy", Locale.US).format(calendar.getTime());
        activity.dobDateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
        activity.isBirthDateSelected = true;
    }
}
