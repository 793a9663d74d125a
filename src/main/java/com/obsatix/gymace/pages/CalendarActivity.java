package com.obsatix.gymace.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.data.DaySummary;
import app.util.LocaleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the days that have sessions, newest first; a day opens its session in SessionActivity.
 */
public class CalendarActivity extends LocaleActivity {

    private List sessions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.color_primary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.screens_calendar);

        ListView listView = findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.textNoItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CalendarActivity.this, SessionActivity.class);
                intent.putExtra("session_date", ((DaySummary) sessions.get(position)).getDateMillis());
                startActivity(intent);
            }
        });
    }

    /**
     * Reloaded on every resume, since a session may have been deleted in SessionActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sessions = App.setStore.getGroupedSets();
        List<String> days = new ArrayList<>();
        for (Object session : sessions) {
            DaySummary day = (DaySummary) session;
            days.add(day.getDateText() + "\n" + day.getHeader());
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, days));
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
