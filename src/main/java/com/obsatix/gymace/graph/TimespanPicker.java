/*
 * Builds its popup once in the constructor: a vertical list with one clickable row per Timespan,
 * in enum order, labelled from LABELS by ordinal. A tap selects that span, updates the button,
 * dismisses the popup and then runs onChange, so onChange already sees the new selected(). Sizes
 * are in dp multiplied by the screen density, so at density 2 a row is 64 px tall and the popup
 * 320 px wide.
 */
package com.obsatix.gymace.graph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsatix.gymace.lite.R;

/**
 * A popup of five time spans (32 dp rows, 2 dp padding) shown over the graph; picking one sets
 * the button's text and runs onChange.
 */
public class TimespanPicker {

    public enum Timespan { All, OneMonth, ThreeMonths, SixthMonths, OneYear }

    /**
     * Indexed by Timespan.ordinal(), so its order must match the order of the enum.
     */
    private static final int[] LABELS = { R.string.All, R.string.TimespanOneMonth,
            R.string.TimespanThreeMonths, R.string.TimespanSixMonths, R.string.TimespanOneYear };

    private final Button button;
    private final Runnable onChange;
    private final PopupWindow popup;
    private Timespan selected = Timespan.All;

    public TimespanPicker(Context context, Button button, Runnable onChange) {
        this.button = button;
        this.onChange = onChange;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, (int) (2 * density), 0, (int) (2 * density));
        list.setBackgroundColor(Color.DKGRAY);
        for (final Timespan t : Timespan.values()) {
            TextView row = new TextView(context);
            row.setText(LABELS[t.ordinal()]);
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * density)));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(t);
                    hide();
                    TimespanPicker.this.onChange.run();
                }
            });
            list.addView(row);
        }
        // The popup is 160 dp wide and as tall as its rows; true makes it focusable.
        popup = new PopupWindow(list, (int) (160 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The picker starts at All, so the button shows the All label before anything is picked.
        select(Timespan.All);
    }

    private void select(Timespan t) {
        selected = t;
        button.setText(LABELS[t.ordinal()]);
    }

    public Timespan selected() {
        return selected;
    }

    /**
     * x is the offset from the parent's horizontal centre, y the top in screen pixels.
     */
    public void show(View parent, int x, int y) {
        popup.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.TOP, x, y);
    }

    public void hide() {
        // Dismisses only while the popup is showing, so calling hide twice does nothing more.
        if (popup.isShowing()) popup.dismiss();
    }

    public void reset() {
        // Unlike a tap, reset does not run onChange.
        select(Timespan.All);
    }
}
