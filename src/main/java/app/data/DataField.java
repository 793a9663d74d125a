/*
 * Describes one measurement field: a stored custom field or a built-in measurement known by its
 * static id, with a unit type that decides the suffix shown after values. Only static id, name,
 * unit type, unit label and order are written to a row. The label, description, trend, format and
 * value flag are held only in memory.
 */
package app.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import app.util.AppUtils;

public class DataField {
  private long fieldId;
  private int staticId;

  private UnitType unitType;
  private String unitLabel;
  private String name;
  private int order;
  private String label;
  private String description;
  private AppUtils.Trend trend;
  private String format;
  private boolean hasValue;

  /**
   * The field's static id is the measurement code, so the display name can fall back to the
   * measurement's label.
   */
  public DataField(ExerciseData.Measurement measurement, String name, UnitType unitType) {
    setStaticId(measurement.getCode());
    setName(name);
    setUnitType(unitType);
  }

  public DataField() {
  }

  public final ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    values.put("StaticId", staticId);
    values.put("Name", name);
    // unitType must be set before this call, because it is read to store its numeric value.
    values.put("Type", unitType.getValue());
    values.put("Unit", unitLabel);
    // Order is quoted because ORDER is an SQL keyword.
    values.put("\"Order\"", order);

    return values;
  }

  public boolean hasValue() {
    return hasValue;
  }

  public long getFieldId() {
    return fieldId;
  }

  public String getLabel() {
    return label;
  }

  public String getDisplayName() {
    // An empty name with static id 0 returns the name as it is, which may be empty or null.
    if (TextUtils.isEmpty(name)) {
      if (staticId != 0) return ExerciseData.Measurement.fromCode(staticId).getLabel();
    }
    return name;
  }

  public int getStaticId() {
    return staticId;
  }

  /**
   * Weight and length follow the metric setting: for example, weight gives the localized kilogram
   * string when metric is on and "lb." otherwise. Custom uses the stored unit label.
   */
  public String getUnitSuffix() {
    switch (unitType) {
      case Weight: {
        if (AppUtils.usesMetricUnits()) return App.getContext().getString(R.string.UnitKg);
        return "lb.";
      }
      case Length: {
        if (AppUtils.usesMetricUnits()) return App.getContext().getString(R.string.UnitCm);
        return "in.";
      }
      case Percent: {
        return "%";
      }
      case Custom: {
        return unitLabel;
      }
      case None: {
        return "";
      }
    }

    return unitLabel;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public void setHasValue(boolean hasValue) {
    this.hasValue = hasValue;
  }

  public void setFieldId(long id) {
    this.fieldId = id;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setStaticId(int id) {
    this.staticId = id;
  }

  public void setTrend(AppUtils.Trend trend) {
    this.trend = trend;
  }

  public void setUnitType(UnitType unitType) {
    this.unitType = unitType;
  }

  public void setUnitLabel(String unitLabel) {
    this.unitLabel = unitLabel;
  }

  public enum UnitType {
    None(0), Length(1), Weight(2), Percent(3), Custom(4);

    private final int value;

    UnitType(int value) {
      this.value = value;
    }

    /**
     * Linear search over the constants; an unknown value such as 7 returns null.
     */
    public static UnitType fromValue(int value) {
      for (UnitType unit : values()) {
        if (unit.value == value) return unit;
      }
      return null;
    }

    public int getValue() {
      return value;
    }
  }
}
