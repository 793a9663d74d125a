/*
 * Models one exercise category: either a stored row or a built-in body part known only by its
 * static id. The display name falls back to the body part's label when no name is set.
 */
package app.data;

import android.content.ContentValues;
import android.text.TextUtils;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

public class Category {
  /**
   * Shared none category; it keeps id 0 and static id 0, so it matches no body part.
   */
  private static Category noneInstance;

  private int staticId;
  private String name;
  private long id;

  public Category(int staticId) {
    setStaticId(staticId);
  }

  public Category() {
  }

  /**
   * Built on the first call and reused afterwards; its name comes from a localized string
   * resource.
   */
  public static Category getNoneCategory() {
    if (noneInstance == null) {
      noneInstance = new Category();
      noneInstance.setId(0);
      noneInstance.setName(App.getContext().getString(R.string.NoneCategory));
    }
    return noneInstance;
  }

  public final ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    values.put("Name", name);
    values.put("StaticId", staticId);
    return values;
  }

  public long getId() {
    return id;
  }

  public String getDisplayName() {
    if (TextUtils.isEmpty(name) && staticId != 0) {
      return ExerciseData.BodyPart.fromCode(staticId).getLabel();
    }
    return name;
  }

  public int getStaticId() {
    return staticId;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Example: new Category(3) gets id -3. A category whose id was already set, as when read from a
   * row, keeps that id.
   */
  public void setStaticId(int staticId) {
    this.staticId = staticId;
    // a category without an id takes the negated static id
    if (id == 0) id = -staticId;
  }
}
