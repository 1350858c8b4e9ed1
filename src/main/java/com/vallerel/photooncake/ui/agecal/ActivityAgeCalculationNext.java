/*
 * Shows age results for a today date and a birth date, each passed in the launching intent as day,
 * month and year strings. onCreate reads the six extras, binds the views, shows both dates and
 * wires the click listeners. With the fields' initial values it then calls calculateAge and swaps
 * the date cards for the result cards. calculateAge fills three groups: age in years, months and
 * days; time until the next birthday; and totals in weeks, days, hours, minutes and seconds. The
 * six date strings are the state it reads, and each must parse as an integer, with months counted
 * from 1.
 */
package com.vallerel.photooncake.ui.agecal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.constants.AdConstants;

import app.ads.AdManager;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;

import dates.DateUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Date;

import listener.AgeClickListener;
import listener.DateClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityAgeCalculationNext extends AppCompatActivity {

    /**
     * Date parts are stored as strings exactly as received; a missing extra leaves null, which
     * makes checkNotNull throw once calculateAge runs.
     */
    public String todayDay;
    public String birthDay;
    public String todayMonth;
    public String birthMonth;
    public String todayYear;
    public String birthYear;
    /**
     * canCalculate and resultShown decide which branch onCreate takes at its end, and onCreate
     * sets them again there.
     */
    public boolean canCalculate = true;

    public ImageView ivTodayDate;
    public TextView tvTodayDate;
    public TextView tvDateOfBirth;
    public ImageView ivDateOfBirth;
    public Button submitButton;
    public TextView tvNextBirthdayMonth;
    public TextView tvNextBirthdayDays;
    public TextView tvYourAgeYear;
    public TextView tvYourAgeMonth;
    public TextView tvYourAgeDay;
    public TextView tvExtrasYears;
    public TextView tvExtrasMonths;
    public TextView tvExtrasWeeks;
    public TextView tvExtrasDays;
    public TextView tvExtrasHours;
    public TextView tvExtrasMinutes;
    public TextView tvExtrasSeconds;
    public CardView cvTodayDateView;
    public CardView cvDOBDateView;
    public CardView cvYourAgeView;
    public CardView cvNextBirthdayView;
    public CardView cvExtrasView;
    /**
     * resultShown is true while the result cards are visible.
     */
    public ImageView homeButton;
    public boolean resultShown;

    @SuppressLint("SetTextI18n")
    public final void showTodayDate() {
        TextView textView = this.tvTodayDate;
        Intrinsics.checkNotNull(textView);
        textView.setText(todayDay + "/" + todayMonth + "/" + todayYear);
    }

    @SuppressLint("SetTextI18n")
    public final void showBirthDate() {
        TextView textView = this.tvDateOfBirth;
        Intrinsics.checkNotNull(textView);
        textView.setText(birthDay + "/" + birthMonth + "/" + birthYear);
    }

    /**
     * Works in three passes over freshly parsed copies of the six strings: borrowed-unit
     * arithmetic for age, the same method run forward to the next birthday, and a day-count
     * difference for the totals. A future birth date stops it after the first pass.
     */
    public final void calculateAge() {
        String text = todayDay;
        Intrinsics.checkNotNull(text);
        // A string that is not a plain integer makes parseInt throw NumberFormatException.
        int currentDay = Integer.parseInt(text);
        text = todayMonth;
        Intrinsics.checkNotNull(text);
        int currentMonth = Integer.parseInt(text);
        text = todayYear;
        Intrinsics.checkNotNull(text);
        int currentYear = Integer.parseInt(text);
        text = birthDay;
        Intrinsics.checkNotNull(text);
        int dobDay = Integer.parseInt(text);
        text = birthMonth;
        Intrinsics.checkNotNull(text);
        int dobMonth = Integer.parseInt(text);
        text = birthYear;
        Intrinsics.checkNotNull(text);
        int dobYear = Integer.parseInt(text);
        // The deprecated Date(int, int, int) counts years from 1900 and months from 0. Both dates
        // are built the same way, so after() still orders them consistently.
        Date todayDate = new Date(currentYear, currentMonth - 1, currentDay);
        // For a future birth date the toast is all that is shown: nothing is computed.
        if ((new Date(dobYear, dobMonth - 1, dobDay)).after(todayDate)) {
            Toast.makeText(this, "Birthday can't in future", Toast.LENGTH_SHORT).show();
            // Returning here also skips the next-birthday and totals passes, so those views keep
            // their earlier text.
            return;
        } else {
            // Borrow a month's days and a year's months where needed
            if (dobDay > currentDay) {
                // Example: today 5/3/2024, birth 20/1/2000. The day becomes 5 + 29 (February
                // 2024, the month before today's) = 34 and the month 2: 14 days, 1 month, 24 years.
                // A birth day past that month's end counts from its last day (31/1 to 1/3/2021: 1 day).
                currentDay += Math.max(DateUtils.daysInMonth(currentMonth - 2, currentYear), dobDay);
                --currentMonth;
            }

            // This check comes after the day borrow, because that borrow may have lowered
            // currentMonth.
            if (dobMonth > currentMonth) {
                // Example without a day borrow: today 10/3/2024, birth 5/8/2000. Since 8 > 3, the
                // year drops to 2023 and the month becomes 15, giving 5 days, 7 months and 23
                // years.
                --currentYear;
                currentMonth += 12;
            }
            int ageDays = currentDay - dobDay;
            int ageMonths = currentMonth - dobMonth;
            int ageYears = currentYear - dobYear;

            TextView textView = tvYourAgeDay;
            Intrinsics.checkNotNull(textView);
            textView.setText(String.valueOf(ageDays));
            textView = tvYourAgeMonth;
            Intrinsics.checkNotNull(textView);
            textView.setText(String.valueOf(ageMonths));
            textView = tvYourAgeYear;
            Intrinsics.checkNotNull(textView);
            textView.setText(String.valueOf(ageYears));
            textView = tvExtrasYears;
            Intrinsics.checkNotNull(textView);
            textView.setText(String.valueOf(ageYears));
            textView = tvExtrasMonths;
            Intrinsics.checkNotNull(textView);
            // Total months equal years times 12 plus months, so the example above gives 23 × 12 +
            // 7 = 283.
            textView.setText(String.valueOf(ageYears * 12 + ageMonths));
        }

        text = todayDay;
        Intrinsics.checkNotNull(text);
        // The first pass changed these locals, so all six are parsed again from the strings.
        currentDay = Integer.parseInt(text);
        text = todayMonth;
        Intrinsics.checkNotNull(text);
        currentMonth = Integer.parseInt(text);
        text = todayYear;
        Intrinsics.checkNotNull(text);
        currentYear = Integer.parseInt(text);
        text = birthDay;
        Intrinsics.checkNotNull(text);
        dobDay = Integer.parseInt(text);
        text = birthMonth;
        Intrinsics.checkNotNull(text);
        dobMonth = Integer.parseInt(text);
        text = birthYear;
        Intrinsics.checkNotNull(text);
        dobYear = Integer.parseInt(text);
        // Months and days from today to the next birthday, borrowing the length of the month
        // before the birthday's month (in the year of the next birthday); a today's day past that
        // month's end counts from its last day (30/1 to 1/3/2025: 1 month 1 day).
        int nextMonths = dobMonth - currentMonth;
        int nextDays = dobDay - currentDay;
        // Example: today 10/3/2024, birth 5/8. Months start at 5 and days at -5, so months become
        // 4 and days become -5 + 31 (July) = 26.
        if (nextDays < 0) {
            --nextMonths;
            nextDays += Math.max(DateUtils.daysInMonth(dobMonth - 2, nextMonths < 0 ? currentYear + 1 : currentYear), currentDay);
        }
        TextView textView = tvNextBirthdayMonth;
        Intrinsics.checkNotNull(textView);
        // A negative count means this year's birthday has passed; adding 12 wraps it. Example:
        // today 10/9/2024, birth 5/3 gives -7 months, and the borrow uses February 2025's 28 days,
        // so the display is 5 months and 23 days. A birthday that falls today shows 0 and 0.
        textView.setText(String.valueOf(nextMonths < 0 ? nextMonths + 12 : nextMonths));
        textView = tvNextBirthdayDays;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(nextDays));
        // set changes only year, month and day, so both Calendars keep the time of day from
        // getInstance; only their date fields are read below.
        Calendar birthday = Calendar.getInstance();
        text = birthYear;
        Intrinsics.checkNotNull(text);
        int year = Integer.parseInt(text);
        // Calendar months are 0-based, the month strings 1-based.
        int month = Integer.parseInt(birthMonth) - 1;
        String dayText = birthDay;
        Intrinsics.checkNotNull(dayText);
        int day = Integer.parseInt(dayText);
        birthday.set(year, month, day);
        Calendar today = Calendar.getInstance();
        text = todayYear;
        Intrinsics.checkNotNull(text);
        year = Integer.parseInt(text);
        month = Integer.parseInt(todayMonth) - 1;
        dayText = todayDay;
        Intrinsics.checkNotNull(dayText);
        day = Integer.parseInt(dayText);
        today.set(year, month, day);
        // Order the two dates so that the difference is never negative
        Calendar earlier = (Calendar)birthday.clone();
        Calendar later = (Calendar)today.clone();
        if (earlier.getTimeInMillis() > later.getTimeInMillis()) {
            earlier = (Calendar)today.clone();
            later = (Calendar)birthday.clone();
        }

        int startDay = earlier.get(Calendar.DAY_OF_MONTH);
        int startMonth = earlier.get(Calendar.MONTH);
        int startYear = earlier.get(Calendar.YEAR);
        int endDay = later.get(Calendar.DAY_OF_MONTH);
        int endMonth = later.get(Calendar.MONTH);
        int endYear = later.get(Calendar.YEAR);
        // The difference of the two day counts is the whole number of days between the dates, with
        // the 0-based Calendar month passed straight through.
        int totalDays = DateUtils.toDayCount(endYear, endMonth, endDay) - DateUtils.toDayCount(startYear, startMonth, startDay);
        if (endDay - startDay < 0) {
            DateUtils.daysInMonth(endMonth - 1, endYear);
        }

        // Weeks are truncated, so 20 days give 2.
        int totalWeeks = totalDays / 7;
        int totalHours = totalDays * 24;
        // These products are ints, so totalMinutes overflows past about 1,491,308 days; seconds
        // are widened to long only after the minutes value is formed.
        int totalMinutes = totalHours * 60;
        long totalSeconds = totalMinutes * 60L;
        textView = tvExtrasWeeks;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(totalWeeks));
        textView = tvExtrasDays;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(totalDays));
        textView = tvExtrasHours;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(totalHours));
        textView = tvExtrasMinutes;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(totalMinutes));
        textView = tvExtrasSeconds;
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(totalSeconds));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculation_next);

        Intent intent = this.getIntent();
        // The extra keys must match the ones the launching screen used; a missing key leaves the
        // field null.
        this.todayDay = intent.getStringExtra("todaysday");
        this.todayMonth = intent.getStringExtra("todaysmonth");
        todayYear = intent.getStringExtra("todaysyear");
        birthDay = intent.getStringExtra("birthdayday");
        birthMonth = intent.getStringExtra("birthdaymonth");
        birthYear = intent.getStringExtra("birthdayyear");
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Age Calculator");
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        Drawable drawable = toolbar.getNavigationIcon();
        if (drawable != null) {
            // SRC_ATOP keeps the icon's shape and alpha and replaces its color with the toolbar
            // text color.
            drawable.setColorFilter(androidx.core.content.ContextCompat.getColor(this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }
        this.ivTodayDate = (ImageView)this.findViewById(R.id.ivTodayDate);
        this.tvTodayDate = (TextView)this.findViewById(R.id.tvTodayDate);
        this.tvDateOfBirth = (TextView)this.findViewById(R.id.tvDateOfBirth);
        this.ivDateOfBirth = (ImageView)this.findViewById(R.id.ivDateOfBirth);
        this.submitButton = (Button)this.findViewById(R.id.submit);
        this.tvYourAgeYear = (TextView)this.findViewById(R.id.tvYourAgeYear);
        this.tvYourAgeMonth = (TextView)this.findViewById(R.id.tvYourAgeMonth);
        this.tvYourAgeDay = (TextView)this.findViewById(R.id.tvYourAgeDay);
        this.tvNextBirthdayMonth = (TextView)this.findViewById(R.id.tvNextBirthdayMonth);
        this.tvNextBirthdayDays = (TextView)this.findViewById(R.id.tvNextBirthdayDays);
        this.tvExtrasYears = (TextView)this.findViewById(R.id.tvExtrasYears);
        this.tvExtrasMonths = (TextView)this.findViewById(R.id.tvExtrasMonths);
        this.tvExtrasWeeks = (TextView)this.findViewById(R.id.tvExtrasWeeks);
        this.tvExtrasDays = (TextView)this.findViewById(R.id.tvExtrasDays);
        this.tvExtrasHours = (TextView)this.findViewById(R.id.tvExtrasHours);
        this.tvExtrasMinutes = (TextView)this.findViewById(R.id.tvExtrasMinutes);
        this.tvExtrasSeconds = (TextView)this.findViewById(R.id.tvExtrasSeconds);
        this.cvTodayDateView = (CardView)this.findViewById(R.id.cvTodayDateView);
        this.cvDOBDateView = (CardView)this.findViewById(R.id.cvDOBDateView);
        this.cvYourAgeView = (CardView)this.findViewById(R.id.cvYourAgeView);
        this.cvNextBirthdayView = (CardView)this.findViewById(R.id.cvNextBirthdayView);
        this.cvExtrasView = (CardView)this.findViewById(R.id.cvExtrasView);
        this.homeButton = (ImageView)this.findViewById(R.id.ivHome);
        this.showTodayDate();
        this.showBirthDate();
        HnativeBannerView hBannerAdView = (HnativeBannerView) findViewById(R.id.bannerAdView);
        // Loads a native banner into the banner view using the H_MOP_UP constant.
        AdManager.INSTANCE.loadNativeBanner(hBannerAdView, AdConstants.H_MOP_UP);
        FrameLayout layout = this.cvTodayDateView;
        Intrinsics.checkNotNull(layout);
        // Two listener classes serve six controls; each gets this activity and an int code (0, 1
        // or 2) that tells the controls apart.
        layout.setOnClickListener(new AgeClickListener(this, 0));
        layout = this.cvDOBDateView;
        Intrinsics.checkNotNull(layout);
        layout.setOnClickListener(new DateClickListener(this, 0));
        ImageView imageView = this.ivTodayDate;
        Intrinsics.checkNotNull(imageView);
        imageView.setOnClickListener(new AgeClickListener(this, 1));
        imageView = this.ivDateOfBirth;
        Intrinsics.checkNotNull(imageView);
        imageView.setOnClickListener(new DateClickListener(this, 1));
        Button button = this.submitButton;
        Intrinsics.checkNotNull(button);
        button.setOnClickListener(new AgeClickListener(this, 2));
        imageView = this.homeButton;
        Intrinsics.checkNotNull(imageView);
        imageView.setOnClickListener(new DateClickListener(this, 2));
        // On a new instance resultShown is false and canCalculate is true, so the first branch
        // runs: the button reads "Re Calculate", both flags flip and the results are computed.
        if (!this.resultShown) {
            if (this.canCalculate) {
                button = this.submitButton;
                Intrinsics.checkNotNull(button);
                button.setText("Re Calculate");
                this.resultShown = true;
                this.canCalculate = false;
                // calculateAge runs before the cards switch, so a future birth date shows its
                // toast but the cards below still change to the result cards.
                this.calculateAge();
                layout = this.cvTodayDateView;
                Intrinsics.checkNotNull(layout);
                layout.setVisibility(View.GONE);
                layout = this.cvDOBDateView;
                Intrinsics.checkNotNull(layout);
                layout.setVisibility(View.GONE);
                layout = this.cvYourAgeView;
                Intrinsics.checkNotNull(layout);
                layout.setVisibility(View.VISIBLE);
                layout = this.cvNextBirthdayView;
                Intrinsics.checkNotNull(layout);
                layout.setVisibility(View.VISIBLE);
                layout = this.cvExtrasView;
                Intrinsics.checkNotNull(layout);
                layout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "Please choose date of birth", Toast.LENGTH_SHORT).show();
            }
        } else {
            // This branch reverses the first: the button reads "Calculate", the date cards return
            // and the result cards hide, although calculateAge still runs.
            button = this.submitButton;
            Intrinsics.checkNotNull(button);
            button.setText("Calculate");
            this.resultShown = false;
            this.canCalculate = false;
            this.calculateAge();
            layout = this.cvTodayDateView;
            Intrinsics.checkNotNull(layout);
            layout.setVisibility(View.VISIBLE);
            layout = this.cvDOBDateView;
            Intrinsics.checkNotNull(layout);
            layout.setVisibility(View.VISIBLE);
            layout = this.cvYourAgeView;
            Intrinsics.checkNotNull(layout);
            layout.setVisibility(View.GONE);
            layout = this.cvNextBirthdayView;
            Intrinsics.checkNotNull(layout);
            layout.setVisibility(View.GONE);
            layout = this.cvExtrasView;
            Intrinsics.checkNotNull(layout);
            layout.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the activity directly, while back goes through the dispatcher below.
        this.finish();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the OnBackPressedDispatcher, so registered callbacks are handled
        // first; with none enabled, the activity's default back behaviour runs.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
