/*
 * Models one exercise row, either custom (StaticId 0) or tied to an entry of the ExerciseData
 * catalogue, plus the plan and workout state that the repositories set. Name and category fall
 * back to catalogue data when unset, and category and date are fetched lazily from the stores and
 * then cached. toContentValues writes the persisted columns; Id is not among them, so the
 * repository supplies it.
 */
package app.data;

import android.content.ContentValues;
import android.text.TextUtils;

import app.data.WorkoutExercise.SetType;
import com.obsatix.gymace.App;

public class Exercise {
	
	private long id;
	private int position;
	/**
	 * Null until getDate first asks the set store; after that the stored value is reused.
	 */
	private Long date = null;
	private String name;
	private String note;
	private boolean inWorkout;
	private boolean hasAlternative;
	private int staticId;
	private ExerciseType type;
	private String indexLabel;
	private String positionLabel;
	private String planNote;
	private SetType planType;
	private long categoryId;
	private Category category;
	private String cardio1Name;
	private String cardio2Name;
	private String cardio3Name;
	
	public Exercise() {
		setType(ExerciseType.Regular);
	}
	
	/**
	 * Id is still 0 here, so setStaticId gives the exercise the id -staticId; for example, 12
	 * becomes -12.
	 */
	public Exercise(int staticId) {
		setStaticId(staticId);
		setType(ExerciseType.Regular);
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setDate(Long date) {
		this.date = date;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNote(String note) {
		this.note = note;
	}
	
	public void setInWorkout(boolean inWorkout) {
		this.inWorkout = inWorkout;
	}	
	
	public void setStaticId(int staticId) {
		this.staticId = staticId;
		// unsaved built-in exercises are identified by their negated static id
		if (id == 0) id = -staticId;
	}
	
	public void setType(ExerciseType type) {
		this.type = type;
	}
	
	public void setIndexLabel(String label) {
		indexLabel = label;
	}
	
	public void setPositionLabel(String label) {
		positionLabel = label;
	}
	
	public void setPlanNote(String note) {
		planNote = note;
	}
	
	public void setPlanType(SetType type) {
		planType = type;
	}
	
	public String getCardio1Name() {
		return cardio1Name;
	}
	
	public String getCardio2Name() {
		return cardio2Name;
	}
	
	public String getCardio3Name() {
		return cardio3Name;
	}
	
	/**
	 * Resolution order is the explicit categoryId, then the catalogue entry's primary category for
	 * built-in exercises, then the none category, so the result is not null. The result is cached
	 * until setCategoryId clears it.
	 */
	public Category getCategory() {
		if (category == null) {
			if (categoryId != 0) {
				category = App.categoryStore.findById(categoryId);
			} else if (staticId > 0) {
				ExerciseDetails exerciseDetails = ExerciseData.exercises.get(staticId);
				category = App.categoryStore.findByStaticId(exerciseDetails.getPrimaryId());
			}
			if (category == null) category = Category.getNoneCategory();
		}
		return category;
	}
	
	/**
	 * Uses getName, so a built-in exercise with an empty name stores the catalogue name.
	 */
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("Name", getName());
		values.put("Note", note);
		values.put("StaticId", staticId);
		values.put("CategoryId", categoryId);
		values.put("Type", type.getCode());
		values.put("Cardio1Name", cardio1Name);
		values.put("Cardio2Name", cardio2Name);
		values.put("Cardio3Name", cardio3Name);
		return values;
	}
	
	public boolean hasAlternative() {
		return hasAlternative;
	}
	
	public long getId() {
		return id;
	}
	
	public int getPosition() {
		return position;
	}
	
	public long getDate() {
		if (date == null) {
			date = App.setStore.maxColumnForExercise("Date", id);
		}
		return date;
	}
	
	public String getName() {
		// Falls back to the catalogue name only for built-in exercises; a custom exercise with no
		// name returns the name as set.
		if (TextUtils.isEmpty(name) && staticId != 0) {
			ExerciseDetails exerciseDetails = ExerciseData.exercises.get(staticId);
			return exerciseDetails.getName();
		}
		return name;
	}
	
	public String getNote() {
		return note;
	}
	
	public boolean isInWorkout() {
		return inWorkout;
	}
	
	public int getStaticId() {
		return staticId;
	}	
	
	public ExerciseType getType() {
		return type;
	}
	
	public String getIndexLabel() {
		return indexLabel;
	}
	
	public String getPositionLabel() {
		return positionLabel;
	}
	
	public String getPlanNote() {
		return planNote;
	}
	
	public SetType getPlanType() {
		return planType;
	}
	
	/**
	 * A custom exercise has no built-in catalogue entry.
	 */
	public boolean isCustom() {
		return staticId == 0;
	}
	
	public boolean hasCategory() {
		return categoryId != 0;
	}
	
	/**
	 * True when the latest SessionDate among its sets is less than 4 hours (14,400,000 ms) before
	 * now.
	 */
	public boolean wasRecentlyUsed() {
		long sessionDate = App.setStore.maxColumnForExercise("SessionDate", id);
		return System.currentTimeMillis() - sessionDate < (4*60*60*1000);
	}

	/**
	 * True only for a built-in exercise with no own category, no sets, no workout link, no note,
	 * and a name that is empty or equal to the catalogue name. Any exception from these lookups
	 * counts as not deletable.
	 */
	public boolean isDeletable() {
		try {
			if (staticId != 0 && 
					categoryId == 0 &&
					!App.setStore.hasMatch("ExerciseId", String.valueOf(id)) && 
					!App.workoutExerciseStore.isExerciseUsed(id) &&
					(TextUtils.isEmpty(name) || name.equals(ExerciseData.exercises.get(staticId).getName())) &&
					TextUtils.isEmpty(note)) {
				return true;
			}
		} catch (Exception ignored) {}
		return false;
	}
	
	public void setCardio1Name(String name) {
		cardio1Name = name;
	}
	
	public void setCardio2Name(String name) {
		cardio2Name = name;
	}
	
	public void setCardio3Name(String name) {
		cardio3Name = name;
	}
	
	/**
	 * Clearing category makes the next getCategory call resolve it again from the new id.
	 */
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
		category = null;
	}
	
	public void setHasAlternative(boolean hasAlternative) {
		this.hasAlternative = hasAlternative;
	}
	
	
	public enum ExerciseType {
		Regular(0),
		Body(1),
		Supported(2),
		Cardio(3);

		private final int code;
		private ExerciseType(int code) { this.code = code; }

		public int getCode() { return code; }

		/**
		 * Returns null for a code that matches no constant.
		 */
		public static ExerciseType fromCode(int code) {
			for (ExerciseType value : values()) {
				if (value.getCode() == code) return value;
			}
			return null;
		}
	}
}
