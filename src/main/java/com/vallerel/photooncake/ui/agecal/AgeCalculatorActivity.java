/*
 * Shows today's date and lets the user pick a birth date and a different "today" date, each
 * through a DatePickerDialog whose picked value goes to a listener class in agecalc that receives
 * this activity. onCreate fills todayDateText and the todayDay, todayMonth and todayYear fields
 * from the current time. It then attaches AgeCardClickListener or AgeIconClickListener to the
 * today card and icon, the birth-date card and icon, the submit button and the home icon, each
 * instance told apart by an integer selector. The public fields are the state this class shares
 * with those listeners.
 */
package com.vallerel.photooncake.ui.agecal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;

import app.constants.AdConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import agecalc.AgeCardClickListener;
import agecalc.AgeIconClickListener;
import agecalc.BirthDateSetListener;
import agecalc.TodayDateSetListener;

public final class AgeCalculatorActivity extends AppCompatActivity {
    public ImageView homeIcon = null;
    public CardView todayDateCard = null;
    public CardView dobDateCard = null;
    /**
     * The birth-date parts and isBirthDateSelected are never assigned in this class, so they stay
     * null and false unless set from outside through these public fields.
     */
    public String birthDay = null;
    public String birthMonth = null;
    public String birthYear = null;
    public boolean isBirthDateSelected;
    /**
     * Stored as zero-padded text, not numbers: a day of 5 is stored as "05", a month of 3 as "03",
     * and the year as four digits, because each part has its own SimpleDateFormat pattern.
     */
    public String todayDay = null;
    public String todayMonth = null;
    public String todayYear = null;
    public ImageView todayDateIcon = null;
    public TextView todayDateText = null;
    public TextView dobDateText = null;
    public ImageView dobDateIcon = null;
    public Button submitButton = null;

    @Override
    public void onBackPressed() {
        // Hands the press to the dispatcher, so any registered OnBackPressedCallback runs first;
        // with none, the activity finishes as usual.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_age);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is read again and null-checked before each setting, so a missing
        // action bar skips that setting instead of throwing.
        if (actionBar != null) actionBar.setTitle("Age Calculator");
        actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayShowHomeEnabled(true);
        // Read after home-as-up is enabled, which is when the toolbar gets its navigation arrow;
        // SRC_ATOP keeps the arrow's shape and paints it in toolbar_text_color.
        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null)
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);

        todayDateIcon = findViewById(R.id.ivTodayDate);
        todayDateText = findViewById(R.id.tvTodayDate);
        dobDateText = findViewById(R.id.tvDateOfBirth);
        dobDateIcon = findViewById(R.id.ivDateOfBirth);

        submitButton = findViewById(R.id.submit);

        TextView tvYearValue = findViewById(R.id.tvYourAgeYear);
        TextView tvMonthValue = findViewById(R.id.tvYourAgeMonth);
        TextView tvDayValue = findViewById(R.id.tvYourAgeDay);

        TextView tvNextBirthdayMonthValue = findViewById(R.id.tvNextBirthdayMonth);
        TextView tvNextBirthdayDaysValue = findViewById(R.id.tvNextBirthdayDays);

        TextView extrasYearValue = findViewById(R.id.tvExtrasYears);
        TextView extrasMonthValue = findViewById(R.id.tvExtrasMonths);
        TextView extrasWeeksValue = findViewById(R.id.tvExtrasWeeks);

        TextView extrasDaysValue = findViewById(R.id.tvExtrasDays);
        TextView extrasHoursValue = findViewById(R.id.tvExtrasHours);
        TextView extrasMinutesValue = findViewById(R.id.tvExtrasMinutes);
        TextView extrasSecondsValue = findViewById(R.id.tvExtrasSeconds);

        todayDateCard = findViewById(R.id.cvTodayDateView);
        dobDateCard = findViewById(R.id.cvDOBDateView);
        CardView yourAgeCard = findViewById(R.id.cvYourAgeView);
        CardView nextBirthdayCard = findViewById(R.id.cvNextBirthdayView);
        CardView extrasCard = findViewById(R.id.cvExtrasView);
        homeIcon = findViewById(R.id.ivHome);

        HnativeBannerView bannerAdView = findViewById(R.id.bannerAdView);
        FrameLayout nativeAdView = findViewById(R.id.nativeAdView);
        // The FrameLayout bound as nativeAdView gets loadBanner, and the HnativeBannerView bound
        // as bannerAdView gets loadNativeBanner; each checkNotNullExpressionValue throws if its
        // view is absent from the layout.
        AdManager adManager = AdManager.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "nativeAdView");
        adManager.loadBanner(nativeAdView, AdConstants.H_AD_MOB);

        Intrinsics.checkNotNullExpressionValue(bannerAdView, "bannerAdView");
        adManager.loadNativeBanner(bannerAdView, AdConstants.H_MOP_UP);

        // One Calendar snapshot feeds all four formats, so the shown text and the three stored
        // parts describe the same instant even if the clock passes midnight between calls.
        Calendar calendar = Calendar.getInstance();
        TextView textView = todayDateText;
        Intrinsics.checkNotNull(textView);
        textView.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
        todayDay = new SimpleDateFormat("dd", Locale.US).format(calendar.getTime());
        todayMonth = new SimpleDateFormat("MM", Locale.US).format(calendar.getTime());
        todayYear = new SimpleDateFormat("yyyy", Locale.US).format(calendar.getTime());

        CardView todayCard = todayDateCard;
        Intrinsics.checkNotNull(todayCard);
        // Each listener class is reused for three views, and the integer 0, 1 or 2 is the only
        // thing that differs between its instances, so it is what separates, for example, the
        // today card from the submit button.
        todayCard.setOnClickListener(new AgeCardClickListener(this, 0));

        CardView dobCard = dobDateCard;
        Intrinsics.checkNotNull(dobCard);
        dobCard.setOnClickListener(new AgeIconClickListener(this, 0));

        ImageView todayIcon = todayDateIcon;
        Intrinsics.checkNotNull(todayIcon);
        todayIcon.setOnClickListener(new AgeCardClickListener(this, 1));

        ImageView dobIcon = dobDateIcon;
        Intrinsics.checkNotNull(dobIcon);
        dobIcon.setOnClickListener(new AgeIconClickListener(this, 1));

        Button submit = submitButton;
        Intrinsics.checkNotNull(submit);
        submit.setOnClickListener(new AgeCardClickListener(this, 2));

        ImageView home = homeIcon;
        Intrinsics.checkNotNull(home);
        home.setOnClickListener(new AgeIconClickListener(this, 2));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow finishes the activity directly instead of going through the back
        // dispatcher.
        finish();
        return true;
    }

    /**
     * Presets the picker to the current date, and hands BirthDateSetListener the same Calendar
     * used for the presets. Calendar.MONTH is zero-based, which is what DatePickerDialog expects,
     * so no adjustment is made.
     */
    public final void showBirthDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener onDateSetListener = new BirthDateSetListener(calendar, this);


        new DatePickerDialog(this, onDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Works like showBirthDatePicker, but the picked date goes to TodayDateSetListener.
     */
    public final void showTodayDatePicker() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new TodayDateSetListener(calendar, this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Closes only when all four conditions hold: request 333, RESULT_OK, a non-null Intent,
        // and a "tohome" extra equal to "yes" ignoring case. So "YES" matches, while a missing
        // extra, read as null, does not.
        if (requestCode == 333 && resultCode == Activity.RESULT_OK && intent != null && StringsKt.equals(intent.getStringExtra("tohome"), "yes", true)) {
            finish();
        }
    }

    @Override
    
    public void onResume() {
        super.onResume();
    }

    @Override
    
    public void onPause() {
        super.onPause();
    }
}
