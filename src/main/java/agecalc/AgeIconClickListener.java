package agecalc;

import android.view.View;

import com.vallerel.photooncake.ui.agecal.AgeCalculatorActivity;

/**
 * The birth-date row and the home icon of the age calculator: 0 the date-of-birth card, 1 its icon
 * (both open the birth-date picker), 2 home (closes the screen).
 */
public final class AgeIconClickListener implements View.OnClickListener {
    public final AgeCalculatorActivity activity;
    public final int index;

    public AgeIconClickListener(AgeCalculatorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 2) {
            activity.finish();
        } else {
            activity.showBirthDatePicker();
        }
    }
}
