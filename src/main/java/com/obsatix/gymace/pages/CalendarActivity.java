package com.obsatix.gymace.pages;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.DaySummary;
import app.util.LocaleActivity;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month of training days: the weekday names from the locale's first day of the week, then the
 * days, those with a session in the accent colour and today on gray. A marked day opens its latest
 * session in SessionActivity.
 */
public class CalendarActivity extends LocaleActivity {

    /** The first day of the month shown. */
    private Calendar month;

    /** Per grid cell, the latest session date of that day, or 0. */
    private long[] sessionDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.screens_calendar);

        month = Calendar.getInstance(getResources().getConfiguration().locale);
        month.set(Calendar.DAY_OF_MONTH, 1);
        ((GridView) findViewById(R.id.gridDays)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sessionDates[position] != 0) {
                    Intent intent = new Intent(CalendarActivity.this, SessionActivity.class);
                    intent.putExtra("session_date", sessionDates[position]);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloaded on every resume, since a session may have been deleted in SessionActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showMonth();
    }

    public void onPreviousClick(View view) {
        month.add(Calendar.MONTH, -1);
        showMonth();
    }

    public void onNextClick(View view) {
        month.add(Calendar.MONTH, 1);
        showMonth();
    }

    private void showMonth() {
        Locale locale = getResources().getConfiguration().locale;
        // "LLLL" is the month's name standing alone, lower case in some languages.
        String title = new SimpleDateFormat("LLLL yyyy", locale).format(month.getTime());
        ((TextView) findViewById(R.id.textInfo)).setText(title.substring(0, 1).toUpperCase(locale) + title.substring(1));

        // Seven weekday names from the first day of the week, blanks up to the 1st, then the days.
        List<String> cells = new ArrayList<>();
        String[] weekdays = DateFormatSymbols.getInstance(locale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            cells.add(weekdays[(month.getFirstDayOfWeek() + i - 1) % 7 + 1]);
        }
        for (int i = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7; i > 0; i--) {
            cells.add("");
        }
        // day d of the month is cell dayZero + d
        int dayZero = cells.size() - 1;
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            cells.add(String.valueOf(day));
        }

        sessionDates = new long[cells.size()];
        Calendar date = Calendar.getInstance(locale);
        for (Object session : App.setStore.getGroupedSets()) {
            date.setTimeInMillis(((DaySummary) session).getDateMillis());
            if (isShown(date)) {
                int cell = dayZero + date.get(Calendar.DAY_OF_MONTH);
                sessionDates[cell] = Math.max(sessionDates[cell], date.getTimeInMillis());
            }
        }
        date = Calendar.getInstance(locale);
        final int today = isShown(date) ? dayZero + date.get(Calendar.DAY_OF_MONTH) : -1;

        ((GridView) findViewById(R.id.gridDays)).setAdapter(new ArrayAdapter<String>(this, R.layout.item_calendar_day, cells) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Views are reused, so every cell sets its colour, style and background.
                boolean marked = sessionDates[position] != 0;
                view.setTextColor(getResources().getColor(position < 7 ? R.color.gray : marked ? R.color.color_accent : R.color.white));
                view.setTypeface(null, marked ? Typeface.BOLD : Typeface.NORMAL);
                view.setBackgroundColor(position == today ? getResources().getColor(R.color.group_background) : Color.TRANSPARENT);
                return view;
            }
        });
    }

    private boolean isShown(Calendar date) {
        return date.get(Calendar.YEAR) == month.get(Calendar.YEAR) && date.get(Calendar.MONTH) == month.get(Calendar.MONTH);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
