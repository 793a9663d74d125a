/*
 * Reads and writes rows of the Sets table through one SQLiteDatabase, and keeps the sets of one
 * exercise (optionally limited to one workout) cached in memory. getSets and getPersonalBest fill
 * that cache through loadSets. There, assignRecords groups rows by session, numbers the sets,
 * computes each session's workload and its trend against the previous session, and marks personal
 * records. addSet then updates the same cache in place instead of reloading it. A second cache
 * holds all sets grouped into per-session DaySummary objects for getGroupedSets. A session is the
 * group of sets that start within four hours of its first set; findSessionStart applies this rule
 * on insert, and regroupSessions reapplies it after deletions or date changes.
 */
package app.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.exercises.HomeScreenHelper;
import app.util.AppUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import com.obsatix.gymace.pages.SessionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;

public class SetRepository {
    private SQLiteDatabase database;
    /**
     * Key of cachedSets: the list is reused only while both ids match. A workoutId of 0 means the
     * sets of all workouts for the exercise.
     */
    private long cachedExerciseId;
    private long cachedWorkoutId;
    /**
     * Sets of the cached exercise, ordered newest session first and oldest set first within each
     * session. Each set carries its set number, workload, trend and record type. Null forces a
     * reload.
     */
    private ArrayList cachedSets;
    /**
     * Newest-first DaySummary list over every set, built by getGroupedSets. Null forces a rebuild.
     */
    private ArrayList cachedGroups;

    public SetRepository(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Row count behind the last cachedGroups build. It changes only when getGroupedSets rebuilds.
     */
    private int totalSetCount;

    /**
     * Current record holders for the cached list: the highest estimated 1RM and the most reps
     * among bodyweight-only sets. lastSet is the latest set of the newest session, and it decides
     * which record getPersonalBest reports.
     */
    private ExerciseSet best1RmSet;
    private ExerciseSet bestRepSet;
    private ExerciseSet lastSet;

    /**
     * readSet reads columns by index in this order, and qualifiedColumns keeps the same order for
     * joined queries. A column added here must therefore be read at the matching index.
     */
    private static final String[] setColumns = {
            "Id", "Date", "SessionDate",
            "Weight", "Reps", "Note",
            "ExerciseId", "WorkoutId",
            "Cardio1", "Cardio2", "Cardio3"
    };

    /**
     * Rebuilds cachedSets, lastSet and both record holders from unordered rows. Sessions go into
     * an ascending TreeMap keyed by SessionDate. Workloads are zeroed first so no stale value
     * reaches the later trend pass.
     */
    private void assignRecords(ArrayList existingSets) {
        TreeMap sessions = new TreeMap();
        for (ExerciseSet set : (ArrayList<ExerciseSet>) existingSets) {
            set.setWorkload(0f);
            if (!sessions.containsKey(set.getSessionDate())) {
                List sessionSets = new ArrayList();
                sessionSets.add(set);
                sessions.put(set.getSessionDate(), sessionSets);
            } else {
                List sessionSets = (List) sessions.get(set.getSessionDate());
                sessionSets.add(set);
            }
        }

        cachedSets = new ArrayList();
        lastSet = null;
        // Newest session first, so cachedSets begins with the current session and lastSet is the
        // latest set of the newest session. computeTotals must run before the trend pass below,
        // since it resets trend and workload percent.
        for (Long sessionDate : (NavigableSet<Long>) sessions.descendingKeySet()) {
            List sessionSets = (List) sessions.get(sessionDate);
            sortByDate(sessionSets);
            computeTotals(sessionSets);
            if (lastSet == null) lastSet = (ExerciseSet) sessionSets.get(sessionSets.size() - 1);
            cachedSets.addAll(sessionSets);
        }

        best1RmSet = null;
        bestRepSet = null;
        float previousWorkload = 0.0f;
        // Sessions are visited oldest first, so each one is compared with the one before it and
        // records are awarded in time order. Every set of a session shares one workload, so only
        // the first set is read. Example: 800 then 1000 gives 1000 * 100 / 800 - 100 = 25 and
        // Trend.Up. With no earlier session, or an earlier total of zero, the trend stays None and
        // the change stays 0.
        for (Long sessionDate : (Set<Long>) sessions.keySet()) {
            AppUtils.Trend sessionTrend = AppUtils.Trend.None;
            float sessionChange = 0.0f;
            boolean firstIteration = true;
            ExerciseSet bestSessionRepSet = null;
            ExerciseSet bestSession1RmSet = null;
            // These flags turn true only when a later set in this session beats an earlier one. A
            // session's first candidate is therefore not marked by this loop alone.
            boolean has1RmRecord = false;
            boolean hasRepRecord = false;
            for (ExerciseSet set : (List<ExerciseSet>) sessions.get(sessionDate)) {
                if (firstIteration) {
                    if (previousWorkload > 0.0f) {
                        sessionChange = set.getWorkload() * 100 / previousWorkload - 100;
                        if (set.getWorkload() > previousWorkload) sessionTrend = AppUtils.Trend.Up;
                        else if (set.getWorkload() < previousWorkload) sessionTrend = AppUtils.Trend.Down;
                        else if (set.getWorkload() == previousWorkload) sessionTrend = AppUtils.Trend.Equal;
                    }
                    previousWorkload = set.getWorkload();
                    firstIteration = false;
                }
                set.setTrend(sessionTrend);
                set.setWorkloadPercent(sessionChange);
                if (set.hasEstimated1RM()) {
                    if (bestSession1RmSet != null) {
                        int comparison = Float.compare(set.getEstimated1RM(), bestSession1RmSet.getEstimated1RM());
                        // On equal estimates the earlier set keeps the record.
                        if (comparison > 0 || (comparison == 0 && set.getDate() < bestSession1RmSet.getDate())) {
                            bestSession1RmSet = set;
                            has1RmRecord = true;
                        }
                    } else bestSession1RmSet = set;
                } else if (set.isBodyweightOnly()) {
                    if (bestSessionRepSet != null) {
                        if (Float.compare(set.getRepsValue(), bestSessionRepSet.getRepsValue()) > 0) {
                            bestSessionRepSet = set;
                            hasRepRecord = true;
                        }
                    } else bestSessionRepSet = set;
                }
            }
            // The session best takes the overall record only by beating the current holder, and
            // the replaced holder becomes Award if it had been marked. With no holder yet, the
            // session best becomes holder and keeps whatever flag the session loop set.
            if (best1RmSet != null) {
                if (bestSession1RmSet != null) {
                    int comparison = Float.compare(bestSession1RmSet.getEstimated1RM(), best1RmSet.getEstimated1RM());
                    if (comparison > 0 || (comparison == 0 && bestSession1RmSet.getDate() < best1RmSet.getDate())) {
                        if (best1RmSet.getRecordType() != ExerciseSet.RecordType.None) {
                            best1RmSet.setRecordType(ExerciseSet.RecordType.Award);
                        }
                        best1RmSet = bestSession1RmSet;
                        has1RmRecord = true;
                    } else {
                        has1RmRecord = false;
                    }
                } else has1RmRecord = false;
            } else best1RmSet = bestSession1RmSet;
            if (bestRepSet != null) {
                if (bestSessionRepSet != null) {
                    if (Float.compare(bestSessionRepSet.getRepsValue(), bestRepSet.getRepsValue()) > 0) {
                        if (bestRepSet.getRecordType() != ExerciseSet.RecordType.None) {
                            bestRepSet.setRecordType(ExerciseSet.RecordType.Award);
                        }
                        bestRepSet = bestSessionRepSet;
                        hasRepRecord = true;
                    } else {
                        hasRepRecord = false;
                    }
                } else hasRepRecord = false;
            } else bestRepSet = bestSessionRepSet;
            // Marks are written once per session, after both holders are settled, and every other
            // set of the session is reset to None. Earlier sessions keep their marks, including
            // Award.
            for (ExerciseSet set : (List<ExerciseSet>) sessions.get(sessionDate)) {
                set.setRecordType(has1RmRecord && set == best1RmSet ? ExerciseSet.RecordType.Best1RM :
                        hasRepRecord && set == bestRepSet ? ExerciseSet.RecordType.BestRep : ExerciseSet.RecordType.None);
            }
        }
    }

    /**
     * Buckets sets by SessionDate in a descending TreeMap, so the result lists the newest session
     * first. Sets in a bucket keep the order they arrived in.
     */
    private ArrayList groupBySession(ArrayList sets) {
        TreeMap sessions = new TreeMap(Collections.reverseOrder());
        for (ExerciseSet set : (ArrayList<ExerciseSet>) sets) {
            if (!sessions.containsKey(set.getSessionDate())) {
                ArrayList sessionSets = new ArrayList();
                sessionSets.add(set);
                sessions.put(set.getSessionDate(), sessionSets);
            } else {
                ArrayList sessionSets = (ArrayList) sessions.get(set.getSessionDate());
                sessionSets.add(set);
            }
        }
        ArrayList summaries = new ArrayList();
        for (Long sessionDate : (Set<Long>) sessions.keySet()) {
            summaries.add(new DaySummary((ArrayList) sessions.get(sessionDate)));
        }
        return summaries;
    }

    /**
     * Reads the exercise's rows (all workouts when workoutId is 0) and runs assignRecords on them.
     * It then stores the key ids so getSets and getPersonalBest can reuse the list.
     */
    private void loadSets(long exerciseId, long workoutId) {
        ArrayList sets = new ArrayList();
        String filter = workoutId == 0 ? "ExerciseId=" + String.valueOf(exerciseId) :
                "ExerciseId=" + String.valueOf(exerciseId) + " AND WorkoutId=" + String.valueOf(workoutId);
        Cursor cursor = database.query("Sets", setColumns, filter, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            sets.add(readSet(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        assignRecords(sets);
        cachedExerciseId = exerciseId;
        cachedWorkoutId = workoutId;
    }

    /**
     * Numbers the sets from 1 in list order and gives every one the session total of reps ×
     * weight. Weights below 1 count as 1 so bodyweight reps still add up: 10 reps at 0 plus 5 reps
     * at 100 gives 10 + 500 = 510. Trend and percent are reset here and filled in by the caller.
     */
    private void computeTotals(List sets) {
        float total = 0;
        int setNumber = 1;
        for (ExerciseSet s : (List<ExerciseSet>) sets) {
            s.setSetNumber(setNumber++);
            float weight = s.getWeightValue();
            if (weight < 1) weight = 1;
            total += s.getRepsValue() * weight;
        }
        for (ExerciseSet s : (List<ExerciseSet>) sets) {
            s.setWorkload(total);
            s.setTrend(AppUtils.Trend.None);
            s.setWorkloadPercent(0.0f);
        }
    }

    /**
     * Reads by position in setColumns order, which both plain queries and qualifiedColumns queries
     * produce.
     */
    private ExerciseSet readSet(Cursor cursor) {
        ExerciseSet set = new ExerciseSet();
        set.setId(cursor.getLong(0));
        set.setDate(cursor.getLong(1));
        set.setSessionDate(cursor.getLong(2));
        set.setWeight(cursor.getString(3));
        set.setReps(cursor.getString(4));
        set.setNote(cursor.getString(5));
        set.setExerciseId(cursor.getLong(6));
        set.setWorkoutId(cursor.getLong(7));
        set.setCardio1(cursor.getString(8));
        set.setCardio2(cursor.getString(9));
        set.setCardio3(cursor.getString(10));
        return set;
    }

    /**
     * Looks the id up in the cached list for this exercise and workout, loading that list first
     * when the key differs. Returns null when the id is not there.
     */
    private ExerciseSet findSet(long setId, long exerciseId, long workoutId) {
        for (ExerciseSet s : (ArrayList<ExerciseSet>) getSets(exerciseId, workoutId)) {
            if (s.getId() == setId) {
                return s;
            }
        }
        return null;
    }

    /**
     * Example: prefix ts gives ts.Id, ts.Date, … ts.Cardio3 in setColumns order, so readSet also
     * works on joined results.
     */
    private static String qualifiedColumns(String prefix) {
        String retValue = prefix + "." + setColumns[0];
        for (int i = 1; i < setColumns.length; i++) {
            retValue += ", " + prefix + "." + setColumns[i];
        }
        return retValue;
    }

    // Sets started less than four hours after an earlier session start join that session.
    private long findSessionStart(long date) {
        // Scans every stored SessionDate and keeps the earliest one that is before date and less
        // than 14,400,000 ms (four hours) earlier. Example: a set at 12:00, with sessions starting
        // at 9:00 and 10:00, gets 9:00. With none in range it returns date itself, which opens a
        // new session.
        long retValue = date;
        String[] cols = new String[]{"SessionDate"};
        Cursor cursor = database.query("Sets", cols, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            long start = cursor.getLong(0);
            if (start < retValue && date - start < 14400000L) retValue = start;
            cursor.moveToNext();
        }
        cursor.close();
        return retValue;
    }

    /**
     * Joins Sets to Exercises, keeps rows whose exercise type is not the cardio code, and orders
     * them oldest first. getCardioSets runs the same query with the opposite test.
     */
    public List getStrengthSets() {
        List retValue = new ArrayList();
        Cursor cursor = database.rawQuery(
                "SELECT " + qualifiedColumns("ts") + " FROM "
                        + "Sets ts, "
                        + "Exercises te WHERE te.Type!="
                        + String.valueOf(Exercise.ExerciseType.Cardio.getCode())
                        + " AND ts.ExerciseId= te.Id ORDER BY ts.Date",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            retValue.add(readSet(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return retValue;
    }

    /**
     * Unlike getSets, this bypasses the cache. It stores the row count for getWorkoutSetCount
     * before grouping the rows newest session first.
     */
    public ArrayList getSetsForWorkout(long workoutId) {
        ArrayList sets = new ArrayList();
        Cursor cursor = database.query("Sets", setColumns, "WorkoutId=" + String.valueOf(workoutId), null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            sets.add(readSet(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        workoutSetCount = sets.size();
        return groupBySession(sets);
    }

    /**
     * Set count from the last getSetsForWorkout call; 0 before any call.
     */
    private int workoutSetCount;

    public int getWorkoutSetCount() {
        return workoutSetCount;
    }

    /**
     * Sorts the sets by date and groups them by exercise in order of first appearance. Each row is
     * then swapped for its instance in the cached per-exercise list, so it carries workload, trend
     * and record values. Because the calls for one exercise come together, getSets reloads at most
     * once per exercise. An id missing from the cached list yields a null entry.
     */
    ArrayList resolveSessionSets(ArrayList sets, long workoutId) {
        LinkedHashMap exerciseGroups = new LinkedHashMap();
        sortByDate(sets);
        for (ExerciseSet set : (ArrayList<ExerciseSet>) sets) {
            if (!exerciseGroups.containsKey(set.getExercise().getId())) {
                List exerciseSets = new ArrayList();
                exerciseSets.add(set);
                exerciseGroups.put(set.getExercise().getId(), exerciseSets);
            } else {
                List exerciseSets = (List) exerciseGroups.get(set.getExercise().getId());
                exerciseSets.add(set);
            }
        }
        ArrayList retSets = new ArrayList();
        for (Long exerciseId : (Set<Long>) exerciseGroups.keySet()) {
            for (ExerciseSet set : (List<ExerciseSet>) exerciseGroups.get(exerciseId)) {
                retSets.add(findSet(set.getId(), exerciseId, workoutId));
            }
        }
        return retSets;
    }

    /**
     * Asks for confirmation, and only OK acts. It deletes every set whose session started before
     * beforeMillis, drops this repository's caches, tells the note, exercise and workout stores to
     * refresh, then runs onComplete. Cancel or dismissal runs nothing.
     */
    public void confirmPurge(final long beforeMillis, final Activity activity, final Runnable onComplete) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.PurgeDatabase)
                .setMessage(R.string.AreYouSure)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int button) {
                        database.delete("Sets", "SessionDate<" + String.valueOf(beforeMillis), null);
                        App.sessionNoteStore.clearCache();
                        cachedSets = null;
                        cachedGroups = null;
                        App.exerciseStore.invalidateCache();
                        App.exerciseStore.needsRefresh = true;
                        App.workoutStore.invalidateCache();
                        onComplete.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    /**
     * Reloads every set oldest first and rewrites SessionDate wherever the four-hour rule now
     * places a set differently, all inside one transaction.
     */
    public void regroupSessions() {
        ArrayList sets = new ArrayList();
        Cursor cursor = database.query("Sets", setColumns, null, null, null, null, "Date");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            sets.add(readSet(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        database.beginTransaction();
        // sessionStart is the start of the current session, and starting at 0 makes the first set
        // open one. The gap is measured from the session start, not from the previous set. Sets at
        // 10:00, 12:00 and 14:30 give sessions at 10:00 and 14:30, even though 14:30 is only 2.5
        // hours after 12:00.
        long sessionStart = 0;
        boolean changed = false;
        for (ExerciseSet set : (ArrayList<ExerciseSet>) sets) {
            // a gap of four hours or more starts a new session
            if (set.getDate() - sessionStart >= 14400000L) {
                sessionStart = set.getDate();
            }
            // Only sets whose session changes are touched. An open session screen follows the
            // move. The moved session's note is either appended to the target session's note after
            // a newline or re-keyed to the new start.
            if (set.getSessionDate() != sessionStart) {
                if (SessionActivity.sessionDate == set.getSessionDate()) {
                    SessionActivity.sessionDate = sessionStart;
                }
                SessionNote note = App.sessionNoteStore.findBySessionDate(set.getSessionDate());
                if (note != null) {
                    SessionNote startNote = App.sessionNoteStore.findBySessionDate(sessionStart);
                    if (startNote != null) {
                        startNote.setNote(startNote.getNote() + "\n" + note.getNote());
                        App.sessionNoteStore.save(startNote);
                        App.sessionNoteStore.deleteBySessionDate(note.getSessionDate());
                    } else {
                        note.setSessionDate(sessionStart);
                        App.sessionNoteStore.save(note);
                    }
                }
                set.setSessionDate(sessionStart);
                // updateSet writes inside the open transaction and may clear cachedSets for the
                // cached exercise.
                updateSet(set);
                changed = true;
            }
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        // Caches are cleared only when at least one set moved.
        if (changed) {
            App.sessionNoteStore.clearCache();
            cachedSets = null;
            cachedGroups = null;
        }
    }

    /**
     * The aggregate MAX query yields one row holding the column's largest value. columnName goes
     * into the SQL as written, so it must name a column of Sets.
     */
    public long maxColumn(String columnName) {
        long retValue = 0;
        Cursor cursor = database.rawQuery(
                "SELECT MAX(" + columnName + ") FROM Sets", null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            retValue = cursor.getLong(0);
        }
        cursor.close();
        return retValue;
    }

    /**
     * Sorts in place by Date ascending. Collections.sort is stable, so sets with equal dates keep
     * their relative order.
     */
    public void sortByDate(List sets) {
        Collections.sort(sets, new Comparator<ExerciseSet>() {
            @Override
            public int compare(ExerciseSet left, ExerciseSet right) {
                return left.getDate() < right.getDate() ? -1 : left.getDate() > right.getDate() ? 1 : 0;
            }
        });
    }

    /**
     * Writes the row by id. Only the per-exercise cache is cleared, and only when the set belongs
     * to the cached exercise; cachedGroups is left to the caller.
     */
    public void updateSet(ExerciseSet set) {
        long id = set.getId();
        database.update("Sets", set.toContentValues(), "Id=" + id, null);
        Exercise exercise = set.getExerciseIncludingDeleted();
        if (exercise != null && exercise.getId() == cachedExerciseId) {
            cachedSets = null;
        }
    }

    /**
     * Same as maxColumn, limited to one workout's rows.
     */
    public long maxColumnForWorkout(String columnName, long workoutId) {
        long retValue = 0;
        Cursor cursor = database.rawQuery(
                "SELECT MAX(" + columnName + ") FROM Sets"
                        + " WHERE WorkoutId=" + String.valueOf(workoutId), null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            retValue = cursor.getLong(0);
        }
        cursor.close();
        return retValue;
    }

    /**
     * value goes into the SQL as written, so a text value must arrive with its own quotes. The
     * result tells whether any Sets row matches.
     */
    public boolean hasMatch(String column, String value) {
        Cursor cursor = database.rawQuery(
                "SELECT 1 FROM Sets WHERE "
                        + column + "=" + value, null);
        boolean has = cursor.getCount() > 0;
        cursor.close();
        return has;
    }

    /**
     * Stores a new set timestamped now and updates the cached list in place instead of reloading
     * it.
     */
    public long addSet(Exercise exercise, long workoutId, String weight, String reps, String note,
                       String cardio1, String cardio2, String cardio3) {
        App.exerciseStore.needsRefresh = true;
        long exerciseId = exercise.getId();
        // While HomeScreenHelper.enabled is set, nothing is stored and the exercise id is returned
        // instead of a set id.
        if (HomeScreenHelper.enabled) {
            return exerciseId;
        }
        // A negative id marks an exercise not yet in the database, so it is inserted first. The
        // cache key follows the new id so the cached list stays valid.
        if (exerciseId < 0) {
            long newId = database.insert("Exercises", null, exercise.toContentValues());
            exercise.setId(newId);
            if (cachedExerciseId == exerciseId) {
                cachedExerciseId = newId;
            }
            exerciseId = newId;
        }
        long date = System.currentTimeMillis();
        long sessionDate = findSessionStart(date);
        ExerciseSet set = new ExerciseSet(sessionDate, date, exerciseId, workoutId, weight, reps, note, cardio1, cardio2, cardio3);
        long setId = database.insert("Sets", null, set.toContentValues());
        set.setId(setId);
        // The exercise and workout dates move forward in memory to the new set's time when that
        // time is later.
        if (set.getDate() > exercise.getDate()) {
            exercise.setDate(set.getDate());
        }
        Workout workout = set.getWorkoutIncludingDeleted();
        if (workout != null) {
            if (date > workout.getDate()) {
                workout.setDate(date);
            }
        }
        // cachedSets starts with the newest session, so the leading run with this sessionDate
        // holds that session's sets. They are removed, joined by the new set, resorted and
        // totalled again. This relies on cachedSets having been loaded by getSets.
        ArrayList sessionSets = new ArrayList();
        for (ExerciseSet s : (ArrayList<ExerciseSet>) cachedSets) {
            if (s.getSessionDate() == sessionDate) {
                sessionSets.add(s);
            } else {
                break;
            }
        }
        for (int i = 0; i < sessionSets.size(); i++) {
            cachedSets.remove(0);
        }
        sessionSets.add(set);
        sortByDate(sessionSets);
        computeTotals(sessionSets);
        AppUtils.Trend trend = AppUtils.Trend.None;
        float trendChange = 0.0f;
        // After the removal, index 0 holds the previous session. Example: a previous workload of
        // 800 and a new total of 1000 give 1000 * 100 / 800 - 100 = 25 and Trend.Up.
        if (cachedSets.size() > 0) {
            float previousSession = ((ExerciseSet) cachedSets.get(0)).getWorkload();
            if (previousSession > 0) {
                trendChange = set.getWorkload() * 100 / previousSession - 100;
                if (set.getWorkload() > previousSession) {
                    trend = AppUtils.Trend.Up;
                } else if (set.getWorkload() < previousSession) {
                    trend = AppUtils.Trend.Down;
                } else if (set.getWorkload() == previousSession) {
                    trend = AppUtils.Trend.Equal;
                }
            }
        }
        for (ExerciseSet s : (ArrayList<ExerciseSet>) sessionSets) {
            s.setTrend(trend);
            s.setWorkloadPercent(trendChange);
        }
        cachedSets.addAll(0, sessionSets);
        if (sessionSets.size() > 0) {
            lastSet = (ExerciseSet) sessionSets.get(sessionSets.size() - 1);
        }
        // Records update only on a strict greater-than. A holder beaten within the same session
        // loses its mark, while one from an earlier session becomes Award. A first-ever candidate
        // becomes holder without a mark, as in assignRecords.
        if (set.hasEstimated1RM()) {
            if (best1RmSet == null) {
                best1RmSet = set;
            } else if (set.getEstimated1RM() > best1RmSet.getEstimated1RM()) {
                if (set.getSessionDate() == best1RmSet.getSessionDate()) {
                    best1RmSet.setRecordType(ExerciseSet.RecordType.None);
                } else {
                    best1RmSet.setRecordType(ExerciseSet.RecordType.Award);
                }
                best1RmSet = set;
                best1RmSet.setRecordType(ExerciseSet.RecordType.Best1RM);
            }
        } else if (set.isBodyweightOnly()) {
            if (bestRepSet == null) {
                bestRepSet = set;
            } else if (set.getRepsValue() > bestRepSet.getRepsValue()) {
                if (set.getSessionDate() == bestRepSet.getSessionDate()) {
                    bestRepSet.setRecordType(ExerciseSet.RecordType.None);
                } else {
                    bestRepSet.setRecordType(ExerciseSet.RecordType.Award);
                }
                bestRepSet = set;
                bestRepSet.setRecordType(ExerciseSet.RecordType.BestRep);
            }
        }
        // The all-sets grouping no longer matches the table, so it is rebuilt on the next
        // getGroupedSets.
        cachedGroups = null;
        return setId;
    }

    /**
     * After OK, deletes every set of that session, clears both caches, tells the other stores to
     * refresh and runs onComplete. Cancel does nothing.
     */
    public void confirmDeleteSession(final long sessionDate, final Activity activity, final Runnable onComplete) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DeleteSession)
                .setMessage(R.string.AreYouSure)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int button) {
                        database.delete("Sets", "SessionDate=" + String.valueOf(sessionDate), null);
                        App.sessionNoteStore.clearCache();
                        cachedSets = null;
                        cachedGroups = null;
                        App.exerciseStore.invalidateCache();
                        App.exerciseStore.needsRefresh = true;
                        App.workoutStore.invalidateCache();
                        onComplete.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    public void confirmDeleteSet(final long setId, final Activity activity, final Runnable onComplete) {
        // The set is read from the cache or the database first. For an unknown id no dialog
        // appears and onComplete is not run.
        final ExerciseSet set = findSetById(setId);
        if (set != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.DeleteSetTitle)
                    .setMessage(R.string.AreYouSure)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int button) {
                            // Exercise, workout and date are captured before the row is deleted.
                            // When the deleted set was at or after their latest date, that date is
                            // cleared to null.
                            Exercise exercise = set.getExerciseIncludingDeleted();
                            Workout workout = set.getWorkoutIncludingDeleted();
                            long date = set.getDate();
                            database.delete("Sets", "Id=" + String.valueOf(setId), null);
                            if (exercise != null) {
                                if (date >= exercise.getDate()) {
                                    exercise.setDate(null);
                                }
                                if (exercise.getId() == cachedExerciseId) {
                                    cachedSets = null;
                                }
                            }
                            if (workout != null) {
                                if (date >= workout.getDate()) {
                                    workout.setDate(null);
                                }
                            }
                            // Removing a set can move later sets into another session. Sets at
                            // 10:00, 12:00 and 13:30 share the 10:00 session, but without the
                            // 10:00 set the other two regroup under 12:00.
                            regroupSessions();
                            cachedGroups = null;
                            App.exerciseStore.needsRefresh = true;
                            onComplete.run();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setCancelable(true)
                    .show();
        }
    }

    public long maxColumnForExercise(String columnName, long exerciseId) {
        long retValue = 0;
        Cursor cursor = database.rawQuery(
                "SELECT MAX(" + columnName + ") FROM Sets"
                        + " WHERE ExerciseId=" + String.valueOf(exerciseId), null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            retValue = cursor.getLong(0);
        }
        cursor.close();
        return retValue;
    }

    /**
     * Drops only the session grouping; the per-exercise list and the record holders stay cached.
     */
    public void clearCache() {
        cachedGroups = null;
    }

    public List getCardioSets() {
        List retValue = new ArrayList();
        Cursor cursor = database.rawQuery(
                "SELECT " + qualifiedColumns("ts") + " FROM "
                        + "Sets ts, "
                        + "Exercises"
                        + " te WHERE te.Type==" + String.valueOf(Exercise.ExerciseType.Cardio.getCode())
                        + " AND ts.ExerciseId= te.Id ORDER BY ts.Date",
                null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            retValue.add(readSet(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return retValue;
    }

    /**
     * Counts across all workouts; exercise must be non-null.
     */
    public int countSetsForExercise(Exercise exercise) {
        return (int) DatabaseUtils.longForQuery(database,
                "SELECT COUNT(*) FROM Sets WHERE ExerciseId=" + String.valueOf(exercise.getId()), null);
    }

    /**
     * Returns the cached list itself, so callers see and change the same objects that addSet and
     * assignRecords maintain.
     */
    public ArrayList getSets(long exerciseId, long workoutId) {
        if (cachedSets == null || exerciseId != cachedExerciseId || workoutId != cachedWorkoutId) {
            loadSets(exerciseId, workoutId);
        }
        return cachedSets;
    }

    /**
     * Every set, oldest first.
     */
    public ArrayList getSets() {
        ArrayList sets = new ArrayList();
        Cursor cursor = database.query("Sets", setColumns, null, null, null, null, "Date");
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            sets.add(readSet(cursor));
        }
        cursor.close();
        return sets;
    }

    /**
     * After a set's date changed: sessions are regrouped by the 4-hour rule and the session list
     * is rebuilt on its next read.
     */
    public void refreshSessions() {
        regroupSessions();
        cachedGroups = null;
    }

    /**
     * Newest set by Date, or null when the table is empty.
     */
    public ExerciseSet getLatestSet() {
        ExerciseSet retSet = null;
        Cursor cursor = database.rawQuery(
                "SELECT " + qualifiedColumns("Sets") + " FROM "
                        + "Sets"
                        + " ORDER BY Date DESC LIMIT 1",
                null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            retSet = readSet(cursor);
        }
        cursor.close();
        return retSet;
    }

    /**
     * The latest set decides which record is reported: the 1RM holder if it has an estimated 1RM,
     * otherwise the rep holder. Null comes back when there is no latest set, no holder, or the
     * holder's estimated 1RM is 0.
     */
    public TaggedSet getPersonalBest(long exerciseId, long workoutId) {
        if (cachedSets == null || exerciseId != cachedExerciseId || workoutId != cachedWorkoutId) {
            loadSets(exerciseId, workoutId);
        }
        TaggedSet retTaggedSet = null;
        if (lastSet != null) {
            boolean is1Rm = lastSet.hasEstimated1RM();
            ExerciseSet retSet = is1Rm ? best1RmSet : bestRepSet;
            if (retSet != null && retSet.getEstimated1RM() != 0) {
                retTaggedSet = new TaggedSet(retSet, is1Rm);
            }
        }
        return retTaggedSet;
    }

    /**
     * workoutId 0 makes each exercise's cached list cover all workouts, so these sets come back
     * with values computed over the full history.
     */
    public ArrayList getSessionSets(long sessionDate) {
        ArrayList sets = new ArrayList();
        Cursor cursor = database.query("Sets", setColumns, "SessionDate=" + String.valueOf(sessionDate), null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            sets.add(readSet(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return resolveSessionSets(sets, 0);
    }

    /**
     * Built once over all rows and reused until a write sets cachedGroups to null. totalSetCount
     * is refreshed only here.
     */
    public ArrayList getGroupedSets() {
        if (cachedGroups == null) {
            ArrayList sets = new ArrayList();
            Cursor cursor = database.query("Sets", setColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                sets.add(readSet(cursor));
                cursor.moveToNext();
            }
            cursor.close();
            totalSetCount = sets.size();
            cachedGroups = groupBySession(sets);
        }
        return cachedGroups;
    }

    /**
     * Tries the cached list first, so the returned instance shares its computed values. Otherwise
     * it reads the row, which has not been through assignRecords. Returns null when no row has the
     * id.
     */
    public ExerciseSet findSetById(long setId) {
        if (cachedSets != null) {
            for (ExerciseSet s : (ArrayList<ExerciseSet>) cachedSets) {
                if (s.getId() == setId) {
                    return s;
                }
            }
        }
        ExerciseSet retSet = null;
        Cursor cursor = database.query("Sets", setColumns, "Id=" + String.valueOf(setId), null, null, null, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            retSet = readSet(cursor);
        }
        cursor.close();
        return retSet;
    }

    public int getTotalSetCount() {
        return totalSetCount;
    }

    /**
     * True when the exercise has any set outside the given workout.
     */
    public boolean hasOtherWorkout(long exerciseId, long workoutId) {
        Cursor cursor = database.rawQuery(
                "SELECT 1 FROM Sets"
                        + " WHERE ExerciseId=" + String.valueOf(exerciseId)
                        + " AND WorkoutId!=" + String.valueOf(workoutId), null);
        boolean result = cursor.getCount() > 0;
        cursor.close();
        return result;
    }

    public boolean hasSetsInWorkout(long workoutId) {
        Cursor cursor = database.rawQuery(
                "SELECT 1 FROM Sets"
                        + " WHERE WorkoutId=" + String.valueOf(workoutId), null);
        boolean result = cursor.getCount() > 0;
        cursor.close();
        return result;
    }

    /**
     * True when the exercise has at least one set in the workout.
     */
    public boolean hasExerciseInWorkout(long exerciseId, long workoutId) {
        Cursor cursor = database.rawQuery(
                "SELECT 1 FROM Sets"
                        + " WHERE ExerciseId=" + String.valueOf(exerciseId)
                        + " AND WorkoutId=" + String.valueOf(workoutId), null);
        boolean result = cursor.getCount() > 0;
        cursor.close();
        return result;
    }
}
