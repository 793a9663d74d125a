package com.obsatix.gymace.training;

import android.content.Context;

import com.obsatix.gymace.App;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.data.ExerciseSet;
import app.data.Workout;
import app.data.WorkoutExercise;

/** The sample workout's first exercise (Barbell Squat), and its history stored through the store. */
abstract class TrainingFixture {

    static final long HOUR = 3600000L;
    final Context context = RuntimeEnvironment.getApplication();
    final long now = System.currentTimeMillis();
    long workoutId;
    long exerciseId;

    @Before
    public void setUp() {
        workoutId = ((Workout) App.workoutStore.getWorkouts().get(0)).getId();
        exerciseId = ((WorkoutExercise) App.workoutExerciseStore.getByWorkout(workoutId).get(0)).getExerciseId();
    }

    @After
    public void tearDown() {
        App.resetTimers();
    }

    /** A set from before, stored in the workout (or none) and dated hoursAgo back; sessions regrouped. */
    ExerciseSet history(double hoursAgo, long workout, String weight, String reps) {
        App.setStore.getSets(exerciseId, 0);
        long id = App.setStore.addSet(App.exerciseStore.findExercise(exerciseId), workout, weight, reps, "", null, null, null);
        ExerciseSet set = App.setStore.findSetById(id);
        set.setDate(now - (long) (hoursAgo * HOUR));
        App.setStore.updateSet(set);
        App.setStore.regroupSessions();
        return App.setStore.findSetById(id);
    }
}
