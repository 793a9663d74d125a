package com.obsatix.gymace.training;

import static android.os.Looper.getMainLooper;
import static com.obsatix.gymace.TestUtil.pressDialog;
import static com.obsatix.gymace.TestUtil.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.SessionActivity;
import com.obsatix.gymace.pages.SessionNoteActivity;
import com.obsatix.gymace.pages.SetActivity;
import com.obsatix.gymace.pages.SettingsActivity;
import com.obsatix.gymace.pages.SummaryActivity;
import com.obsatix.gymace.pages.TrainingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.DateFormat;
import java.util.Calendar;

import app.data.ExerciseSet;
import app.data.SessionNote;
import app.util.SoundPlayer;

/**
 * Trains the sample workout's first exercise (Barbell Squat) from the Intent WorkoutActivity sends,
 * and follows the screens it opens: set, session, note, summary, settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TrainingTest extends TrainingFixture {

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(context, cls)).setup().get();
    }

    private TrainingActivity train() {
        return open(TrainingActivity.class, new Intent().putExtra("exercise_id", exerciseId).putExtra("workout_id", workoutId));
    }

    private static void enter(Activity a, String weight, String reps) {
        ((EditText) a.findViewById(R.id.editWeight)).setText(weight);
        ((EditText) a.findViewById(R.id.editReps)).setText(reps);
        a.findViewById(R.id.buttonAdd).performClick();
    }

    private static String day(ExerciseSet set) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(set.getSessionDate());
    }

    /** Every visible text on the screen, each in brackets. */
    private static String screen(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? "[" + ((TextView) v).getText() + "]" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += screen(((ViewGroup) v).getChildAt(i));
        return s;
    }

    private static String screen(Activity a) {
        shadowOf(getMainLooper()).idle();
        return screen(a.getWindow().getDecorView());
    }

    /** Taps the list row showing the text and returns the Intent it sends. */
    private static Intent tapRow(Activity a, String text) {
        screen(a);
        RecyclerView list = a.findViewById(R.id.listSets);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A group header's row wraps the clickable view in a frame.
            if (!row.hasOnClickListeners()) row = ((ViewGroup) row).getChildAt(0);
            if (screen(row).contains(text)) row.performClick();
        }
        return shadowOf(a).getNextStartedActivity();
    }

    /** Whether the sound was played; the first sound plays once the pool has loaded it. */
    private static boolean played(int resId) {
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPlayer.class, "soundPool");
        shadowOf(pool).notifyResourceLoaded(resId, true);
        return shadowOf(pool).wasResourcePlayed(resId);
    }

    @Test
    public void logsSetsIntoSessionsWithRecordsAndPrediction() {
        history(48, workoutId, "100", "5");
        history(47.5, workoutId, "100", "6");
        TrainingActivity a = train();
        // The next set repeats set 1 of the previous session.
        assertEquals("100", text(a, R.id.editWeight));
        assertEquals("5", text(a, R.id.editReps));

        enter(a, "110", "");
        assertNotNull(((EditText) a.findViewById(R.id.editReps)).getError());
        assertEquals(2, App.setStore.getSets().size());

        enter(a, "110", "5");
        assertEquals("6", text(a, R.id.editReps));
        enter(a, "120", "3");
        assertEquals(4, App.setStore.getSets().size());
        assertTrue(App.timer1.isRunning());
        assertTrue(played(R.raw.cheering));

        String shown = screen(a);
        assertTrue(shown, shown.contains("[120 x 3 reps  1RM 127][Today]"));
        assertTrue(shown, shown.contains("[910][-17.3%]"));
        assertTrue(shown, shown.contains("[1100]"));
        assertTrue(shown, shown.contains(DateFormat.getDateInstance(DateFormat.MEDIUM).format(now - 48 * HOUR)));
        assertEquals(ExerciseSet.RecordType.Best1RM, ((ExerciseSet) App.setStore.getSets(exerciseId, 0).get(1)).getRecordType());
    }

    @Test
    public void assistedSetsMarkNoRepRecord() {
        TrainingActivity a = train();
        enter(a, "-10", "8");
        enter(a, "-10", "10");
        // -10 gives no 1RM and is not bodyweight-only, so neither set is a rep record, as on a reload
        for (Object set : App.setStore.getSets(exerciseId, 0)) assertEquals(ExerciseSet.RecordType.None, ((ExerciseSet) set).getRecordType());
    }

    @Test
    public void restTimerCountsDownThenSoundsAndVibrates() {
        TrainingActivity a = train();
        Button timer = a.findViewById(R.id.buttonTimer2);
        timer.performClick();
        assertEquals("90", timer.getText().toString());
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("60", timer.getText().toString());
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("GO!", timer.getText().toString());
        assertFalse(App.timer2.isRunning());

        assertEquals(350, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(played(R.raw.shorttimer));

        // stopped, the timer resumes where it stood; a start stopped before its first tick adds nothing
        Button timer3 = a.findViewById(R.id.buttonTimer3);
        App.timer3.start();
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        App.timer3.stop();
        App.timer3.start();
        App.timer3.stop();
        App.timer3.start();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("109", timer3.getText().toString());
    }

    @Test
    public void editAndDeleteSetRegroupsSessionAndMovesNote() {
        ExerciseSet first = history(5, workoutId, "50", "10");
        ExerciseSet second = history(2, workoutId, "60", "10");
        assertEquals(first.getSessionDate(), second.getSessionDate());
        App.sessionNoteStore.save(new SessionNote(first.getSessionDate(), "Felt strong"));

        Intent edit = tapRow(train(), "50 x 10");
        SetActivity set = open(SetActivity.class, edit);
        ((EditText) set.findViewById(R.id.editReps)).setText("12");
        shadowOf(set).clickMenuItem(R.id.action_save);
        assertEquals("12", App.setStore.findSetById(first.getId()).getReps());

        set = open(SetActivity.class, edit);
        shadowOf(set).clickMenuItem(R.id.action_delete);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(set.isFinishing());
        assertNull(App.setStore.findSetById(first.getId()));
        long moved = App.setStore.findSetById(second.getId()).getSessionDate();
        assertEquals(second.getDate(), moved);
        assertEquals("Felt strong", App.sessionNoteStore.findBySessionDate(moved).getNote());

        // a time picked in a picker that was open while the screen was recreated is saved
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class, tapRow(train(), "60 x 10").setClass(context, SetActivity.class)).setup();
        controller.get().findViewById(R.id.buttonTime).performClick();
        shadowOf(getMainLooper()).idle();
        set = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ((DialogFragment) set.getSupportFragmentManager().findFragmentByTag("timePicker")).getDialog();
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(set).clickMenuItem(R.id.action_save);
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(App.setStore.findSetById(second.getId()).getDate());
        assertEquals(6 * 60 + 30, saved.get(Calendar.HOUR_OF_DAY) * 60 + saved.get(Calendar.MINUTE));
    }

    @Test
    public void sessionShowsNoteSharesReportAndDeletes() {
        history(1, workoutId, "80", "8");
        Intent sessionIntent = tapRow(train(), day(history(0.5, workoutId, "85", "6")));
        SessionActivity session = open(SessionActivity.class, sessionIntent);
        assertTrue(screen(session).contains("[Barbell Squat]"));

        shadowOf(session).clickMenuItem(R.id.action_add_note);
        Intent noteIntent = shadowOf(session).getNextStartedActivity();
        SessionNoteActivity note = open(SessionNoteActivity.class, noteIntent);
        ((EditText) note.findViewById(R.id.editNote)).setText("  ");
        shadowOf(note).clickMenuItem(R.id.action_save);
        assertNull(App.sessionNoteStore.findBySessionDate(SessionActivity.sessionDate));
        note = open(SessionNoteActivity.class, noteIntent);
        ((EditText) note.findViewById(R.id.editNote)).setText("Deep squats");
        shadowOf(note).clickMenuItem(R.id.action_save);

        session = open(SessionActivity.class, sessionIntent);
        assertTrue(screen(session).contains("[Deep squats]"));
        shadowOf(session).clickMenuItem(R.id.action_share_session);
        String report = shadowOf(session).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("Deep squats") && report.contains("Barbell Squat\n(1)") && report.contains("85 x 6 reps"));

        shadowOf(session).clickMenuItem(R.id.action_delete_session);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(session.isFinishing());
        assertEquals(0, App.setStore.getSets().size());
    }

    @Test
    public void summaryComparesWithPreviousSession() {
        history(50, workoutId, "100", "10");
        history(49, workoutId, "100", "10");
        history(2, workoutId, "100", "10");
        history(1.5, workoutId, "100", "10");
        ExerciseSet last = history(1, workoutId, "110", "10");
        SessionActivity session = open(SessionActivity.class, tapRow(train(), day(last)));
        screen(session);
        session.findViewById(R.id.buttonFlag).performClick();
        SummaryActivity summary = open(SummaryActivity.class, shadowOf(session).getNextStartedActivity());
        assertEquals("3", text(summary, R.id.textThisSetCount));
        assertEquals("2", text(summary, R.id.textPrevSetCount));
        assertEquals("+55.0%", text(summary, R.id.textWorkloadPercent));
        assertTrue(screen(summary).contains("[1.][Barbell Squat][3]"));
    }

    @Test
    public void changedSettingsTakeEffectInTraining() {
        history(48, workoutId, "70", "8");
        history(1, workoutId, "75", "6");
        TrainingActivity a = train();
        assertEquals("70", text(a, R.id.editWeight));
        shadowOf(a).clickMenuItem(R.id.action_settings);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        SettingsActivity settings = controller.get();
        shadowOf(getMainLooper()).idle();
        ((EditText) settings.findViewById(R.id.editTimer1)).setText("45");
        ((EditText) settings.findViewById(R.id.editTimer3)).setText("abc");
        settings.findViewById(R.id.rbLastSet).performClick();
        // over to the General tab, the pager removes the Timer page
        ((ViewPager) settings.findViewById(R.id.pager)).setCurrentItem(0, false);
        assertNull(settings.findViewById(R.id.editTimer1));
        shadowOf(settings).clickMenuItem(R.id.action_ok);
        controller.pause();

        a = train();
        assertEquals("45", ((Button) a.findViewById(R.id.buttonTimer1)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.buttonTimer3).getVisibility());
        assertEquals("75", text(a, R.id.editWeight));
    }
}
