/*
 * Reads the DataFields table into two lazily filled caches: one of all fields in display order,
 * and one of the built-in fields (non-zero StaticId) in Id order. Filling the ordered cache
 * immediately runs updateLatestValues over it, which derives each field's latest value, label and
 * trend from the measurement store. BMI is not stored; it is computed from the weight and height
 * fields. saveField drops only the ordered cache, while resetStaticFields drops both.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import chartdata.ChartPoint;
import app.data.DataField.UnitType;
import app.data.ExerciseData.Measurement;
import app.util.AppUtils;
import app.util.AppUtils.Trend;
import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.ArrayList;

public class DataFieldRepository {
	
	/**
	 * Order is quoted because it is an SQL keyword; readField reads these columns by position, so
	 * the two must stay in the same sequence.
	 */
	private static final String[] columns = {"Id", "StaticId", "Name", "Type", "Unit", "\"Order\""};
	private SQLiteDatabase database;

	/**
	 * Null means not loaded; the next loadOrderedFields call rebuilds it.
	 */
	private ArrayList orderedFields;
	private ArrayList staticFields;

	public DataFieldRepository(SQLiteDatabase database) {
		this.database = database;
	}
	
	/**
	 * Returns 0 when height is 0, which callers treat as no BMI. In metric units, 81 kg at 180 cm
	 * gives 81 / 1.8² = 25.0. Otherwise the 703 factor of the pounds-and-inches formula applies:
	 * 154 at 70 gives 154 * 703 / 4900 ≈ 22.1.
	 */
	private float calculateBmi(float height, float weight) {
		if (height != 0) {
			double bmi;
			if (AppUtils.usesMetricUnits()) {
				// height is given in centimetres
				bmi = weight / Math.pow(height/100f, 2);
			} else {
				bmi = weight * 703 / Math.pow(height, 2);
			}
			return (float) bmi;
		} else return 0f;
	}
	
	private DataField readField(Cursor cursor) {
		DataField field = new DataField();
		field.setFieldId(cursor.getLong(0));
		field.setStaticId(cursor.getInt(1));
		field.setName(cursor.getString(2));
		field.setUnitType(UnitType.fromValue(cursor.getInt(3)));
		field.setUnitLabel(cursor.getString(4));
		field.setOrder(cursor.getInt(5));
		return field;
	}
	
	private void clearOrderedCache() {
		orderedFields = null;
	}	
	
	/**
	 * Returns the Id of the first ordered field with this measurement's static id, or 0 when none
	 * has it; the search loads the ordered cache if needed.
	 */
	private long findStaticFieldId(ExerciseData.Measurement staticMeasurement) {
		int staticId = staticMeasurement.getCode();
		ArrayList orderedFields = loadOrderedFields();
		for (int i = 0; i < orderedFields.size(); ++i) {
			DataField dataField = (DataField) orderedFields.get(i);
			if (dataField.getStaticId() == staticId) return dataField.getFieldId();
		}
		return 0;
	}
	
	/**
	 * Loaded once and kept until resetStaticFields clears it; saveField does not refresh it.
	 */
	private ArrayList loadStaticFields() {
		if (staticFields == null) {
			staticFields = new ArrayList();
			Cursor cursor = database.query("DataFields", columns, "StaticId != 0", null, null, null, "Id");
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				DataField field = readField(cursor);
				staticFields.add(field);
			}
			cursor.close();
		}
		return staticFields;
	}
	
	/**
	 * Leaves bmi and previousBmi at 0 when either weight or height has no entry. Element 0 of each
	 * findLastTwo list is used as the current value, and element 1, if present, as the one before
	 * it.
	 */
	private void fillBmiValues(BmiValues values) {
		ArrayList weights = App.measurementStore.findLastTwo(findStaticFieldId(Measurement.Weight));
		if (weights.size() == 0) return;
		ArrayList heights = App.measurementStore.findLastTwo(findStaticFieldId(Measurement.Height));
		if (heights.size() == 0) return;
		
		MeasurementEntry w = (MeasurementEntry) weights.get(0);
		MeasurementEntry h = (MeasurementEntry) heights.get(0);
		values.bmi = calculateBmi(h.getValue(), w.getValue());

		// Only the value whose earlier entry is newer is rolled back. If weight has an earlier
		// entry dated 10 and height one dated 5, the previous BMI pairs the earlier weight with
		// the current height. Equal dates use both earlier values. With no earlier entry on either
		// side, previousBmi stays 0.
		MeasurementEntry prevW = weights.size() > 1 ? (MeasurementEntry) weights.get(1) : null;
		MeasurementEntry prevH = heights.size() > 1 ? (MeasurementEntry) heights.get(1) : null;
		
		// calculate the bmi before the last bmi
		if (prevH == null && prevW != null) {
			values.previousBmi = calculateBmi(h.getValue(), prevW.getValue());
		} else if (prevH != null && prevW == null) {
			values.previousBmi = calculateBmi(prevH.getValue(), w.getValue());
		} else if (prevH != null && prevW != null) {
			if (prevW.getDate() > prevH.getDate()) {
				values.previousBmi = calculateBmi(h.getValue(), prevW.getValue());
			} else if (prevW.getDate() < prevH.getDate()) {
				values.previousBmi = calculateBmi(prevH.getValue(), w.getValue());
			} else {
				values.previousBmi = calculateBmi(prevH.getValue(), prevW.getValue());
			}
		}
	}
	
	/**
	 * Fields whose Id equals their StaticId are kept with their unit label cleared; every other
	 * built-in field row is deleted. Both caches are dropped afterwards so the next reads see the
	 * table again.
	 */
	public void resetStaticFields() {
		ArrayList staticFields = loadStaticFields();
		for (int i = 0; i < staticFields.size(); ++i) {
			DataField dataField = (DataField) staticFields.get(i);
			if (dataField.getStaticId() == dataField.getFieldId()) {
				dataField.setUnitLabel("");
				database.update("DataFields", dataField.toContentValues(), "Id="+dataField.getFieldId(), null);
			} else {
				database.delete("DataFields", "Id="+dataField.getFieldId(), null);
			}
		}
		this.staticFields = null;
		orderedFields = null;
	}
	
	/**
	 * Both lists are oldest first, and each weight makes at most one point, with the last height
	 * dated on or before it. A weight before the first height, or a BMI of 0, gives no point.
	 */
	public ArrayList getBmiPoints() {
		ArrayList points = new ArrayList();
		ArrayList weights = App.measurementStore.findByDataField(findStaticFieldId(Measurement.Weight));
		if (weights.size() == 0) return points;
		ArrayList heights = App.measurementStore.findByDataField(findStaticFieldId(Measurement.Height));
		if (heights.size() == 0) return points;
		
		for (int i = 0; i < weights.size(); i++) {
			MeasurementEntry weight = (MeasurementEntry) weights.get(i);
			float w = weight.getValue();
			float h = 0;
			for (int j = 0; j < heights.size(); j++) {
				MeasurementEntry m = (MeasurementEntry) heights.get(j);
				// With heights at dates 5 and 20 and a weight at 12, the loop stops at 20 and h
				// keeps the value dated 5.
				if (m.getDate() > weight.getDate()) break;
				h = m.getValue();
			}
			float bmi = calculateBmi(h, w);
			if (bmi != 0) {
				points.add(new ChartPoint(weight.getDate(), bmi));
			}
		}
		return points;
	}
	
	public DataField findField(long fieldId) {
		ArrayList fields = loadOrderedFields();
		for (int i = 0; i < fields.size(); ++i) {
			DataField field = (DataField) fields.get(i);
			if (field.getFieldId() == fieldId) return field;
		}
		return null;
	}
	
	/**
	 * Sorted by the Order column. The cached list itself is returned, so callers see later
	 * updateLatestValues changes on the same objects.
	 */
	public ArrayList loadOrderedFields() {
		if (orderedFields == null) {
			orderedFields = new ArrayList();
			Cursor cursor = database.query("DataFields", columns, null, null, null, null, "\"Order\"");
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				DataField field = readField(cursor);
				orderedFields.add(field);
			}
			cursor.close();
			// Must run after the list is filled, because updateLatestValues walks orderedFields.
			updateLatestValues();
		}
		return orderedFields;
	}
	
	// maps a field to the first static field that shares its static id
	public long resolveFieldId(long fieldId) {
		int id = 0;
		ArrayList staticFields = loadStaticFields();
		for (int i = 0; i < staticFields.size(); ++i) {
			DataField dataField = (DataField) staticFields.get(i);
			if (dataField.getFieldId() == fieldId) {
				id = dataField.getStaticId();
				break;
			}
		}
		
		// id stays 0 when fieldId is not a built-in field, and fieldId is then returned unchanged.
		// Otherwise the first field in Id order with the same static id is returned, which may be
		// fieldId itself.
		if (id != 0) {
			for (int i = 0; i < staticFields.size(); ++i) {
				DataField dataField = (DataField) staticFields.get(i);
				if (dataField.getStaticId() == id) {
					return dataField.getFieldId();
				}
			}
		}
		
		return fieldId;
	}
	
	public boolean hasMultipleWeights() {
		// Counts every DataFields row with the weight static id, so this is true once a second
		// weight field exists.
		Cursor cursor = database.rawQuery("SELECT COUNT (*) FROM DataFields WHERE StaticId="+Measurement.Weight.getCode(), null);
		int count = 0;
		if (cursor != null && cursor.getCount() > 0) {
		    cursor.moveToFirst();
		    count = cursor.getInt(0);
		}
		cursor.close();
		return count > 1;
	}
	
	/**
	 * Expects orderedFields to be loaded, as loadOrderedFields ensures. Label, description and
	 * hasValue are set per field, but trend is set only when the loop body reaches its end, so
	 * each continue leaves that field's earlier trend in place.
	 */
	public void updateLatestValues() {
		for (int i = 0; i < orderedFields.size(); ++i) {
			DataField dataField = (DataField) orderedFields.get(i);
			Trend trend = Trend.None;
			if (dataField.getStaticId() == Measurement.BMI.getCode()) {
				BmiValues values = new BmiValues();
				fillBmiValues(values);
				if (values.bmi == 0) {
					dataField.setLabel("");
					dataField.setDescription("");
					dataField.setHasValue(false);
					continue;
				} else {
					dataField.setHasValue(true);
					dataField.setLabel(AppUtils.formatOneDecimal(values.bmi));
					String desc = App.getContext().getString(R.string.LastValue) + ": " + AppUtils.formatOneDecimal(values.bmi);
					dataField.setDescription(desc);
					dataField.setFormat(AppUtils.formatOneDecimal(values.bmi));
				}
				if (values.previousBmi == 0) {
					trend = Trend.None;
				} else if (dataField.getLabel().equals(AppUtils.formatOneDecimal(values.previousBmi))) {
					trend = Trend.Equal;
				} else if (values.bmi > values.previousBmi) {
					trend = Trend.Up;
				} else if (values.bmi < values.previousBmi) {
					trend = Trend.Down;
				} else {
					// Reached only when neither comparison holds, as with NaN values.
					continue;
				}
			} else {
				ArrayList values = App.measurementStore.findLastTwo(dataField.getFieldId());
				// Here a field has a value exactly when it has at least one entry.
				dataField.setHasValue(values != null && values.size() != 0);
				if (dataField.hasValue()) {
					MeasurementEntry measurement = (MeasurementEntry) values.get(0);
					float value = measurement.getValue();
					dataField.setLabel(AppUtils.formatOneDecimal(value));
					String desc = App.getContext().getString(R.string.LastValue) + ": " + AppUtils.formatOneDecimal(value);
					dataField.setDescription(desc);

					if (values.size() <= 1) {
						trend = Trend.None;
					} else {
						float previousValue = ((MeasurementEntry) values.get(1)).getValue();
						if (dataField.getLabel().equals(AppUtils.formatOneDecimal(previousValue))) {
							trend = Trend.Equal;
						} else if (value > previousValue) {
							trend = Trend.Up;
						} else if (value < previousValue) {
							trend = Trend.Down;
						} else {
							continue;
						}
					}
				} else {
					dataField.setLabel("");
					dataField.setDescription("");
					continue;
				}
			}
			dataField.setTrend(trend);
		}
	}
	
	/**
	 * An Id of 0 means unsaved: the row is inserted and the new Id is written back to the field.
	 * Only the ordered cache is dropped, so it rebuilds with fresh values on the next read.
	 */
	public long saveField(DataField dataField) {
		long fieldId = dataField.getFieldId();
		if (fieldId == 0) {
			fieldId = database.insert("DataFields", null, dataField.toContentValues());
			dataField.setFieldId(fieldId);
		} else {
			database.update("DataFields", dataField.toContentValues(), "Id="+dataField.getFieldId(), null);
		}	
		clearOrderedCache();
		return fieldId;
	}
	
	
	/**
	 * Current and previous BMI, filled by fillBmiValues; 0 in either means not available.
	 */
	private class BmiValues {
		float bmi;
		float previousBmi;
	}
}
