/*
 * Holds one exercise id read from the HiddenExercises table.
 */
package app.data;

public class HiddenExercise {
	
	private long exerciseId;

	public long getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(long exerciseId) {
		this.exerciseId = exerciseId;
	}
}
