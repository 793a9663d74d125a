/*
 * Data access for categories. The first getCategories call reads every Categories row into a
 * cached list, then appends a synthetic category for each body part that is neither hidden nor
 * already stored. findById and findByStaticId search that cache, so they may trigger the load.
 * Saving clears the cache, and so does a confirmed delete. A delete also records a removed body
 * part in HiddenCategories so it is not added back.
 */
package app.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CategoryDao {
  private static final String[] columns = {"Id", "StaticId", "Name"};
  private SQLiteDatabase db;
  /**
   * Raw set filled only through setHiddenIds; isHiddenId fails while it is still unset.
   */
  Set hiddenIds;
  /**
   * Cached category list; null means it must be rebuilt on the next getCategories call.
   */
  List categories;

  public CategoryDao(SQLiteDatabase db) {
    this.db = db;
  }

  private static Category readCategory(Cursor cursor) {
    Category category = new Category();
    category.setId(cursor.getLong(0));
    category.setStaticId(cursor.getInt(1));
    category.setName(cursor.getString(2));
    return category;
  }

  private void clearCache() {
    categories = null;
  }

  /**
   * The column and value are placed straight into the SQL text, so a text value must already carry
   * its own quotes.
   */
  public boolean hasRow(String column, String value) {
    String sql = "SELECT 1 FROM Categories WHERE " + column + "=" + value;
    Cursor cursor = db.rawQuery(sql, null);

    boolean result = cursor.getCount() > 0;

    cursor.close();
    return result;
  }

  /**
   * Adds to the given list rather than to the field; getCategories passes its cache here. A body
   * part is left out if it is hidden or if a stored category already has its code as static id.
   */
  public void addDefaultCategories(List categories) {
    List bodyParts = new ArrayList();
    for (ExerciseData.BodyPart part : ExerciseData.BodyPart.values()) {
      bodyParts.add(part);
    }

    List hiddenCategories = App.hiddenCategoryStore.getHiddenCategories();

    for (Iterator iterator = hiddenCategories.iterator(); iterator.hasNext(); ) {
      HiddenCategory hiddenCategory = (HiddenCategory) iterator.next();
      bodyParts.remove(ExerciseData.BodyPart.fromCode((int) hiddenCategory.getCategoryId()));
    }

    for (Iterator iterator = categories.iterator(); iterator.hasNext(); ) {
      Category category = (Category) iterator.next();
      if (category.getStaticId() > 0) {
        bodyParts.remove(ExerciseData.BodyPart.fromCode(category.getStaticId()));
      }
    }

    // Nothing is left to add when every body part is hidden or already stored.
    if (bodyParts.isEmpty()) return;

    // In this mode a body part is added only if it is the primary part of a non-custom exercise.
    // Each part is added at most once.
    if (App.customOnly) {
      Iterator iterator = App.exerciseStore.getExercises(false).iterator();
      while (iterator.hasNext()) {
        Exercise exercise = (Exercise) iterator.next();
        if (!exercise.isCustom()) {

          // Every non-custom exercise's static id must have an entry in exercises.
          ExerciseDetails details = ExerciseData.exercises.get(exercise.getStaticId());
          int primaryId = details.getPrimaryId();
          if (primaryId != 0) {
            ExerciseData.BodyPart part = ExerciseData.BodyPart.fromCode(primaryId);
            if (bodyParts.contains(part)) {
              // Removing the part right after adding it stops a second exercise with the same
              // primary part from adding a duplicate; e.g. two exercises with primary id 3 yield
              // one category with id -3.
              categories.add(new Category(primaryId));
              bodyParts.remove(part);
              if (bodyParts.isEmpty()) return;
            }
          }
        }
      }
    } else {
      // Otherwise every remaining body part becomes a category, with the negated part code as its
      // id.
      Iterator iterator = bodyParts.iterator();
      while (iterator.hasNext()) {
        ExerciseData.BodyPart part = (ExerciseData.BodyPart) iterator.next();
        categories.add(new Category(part.getCode()));
      }
    }
  }

  public void confirmDeleteCategory(final long categoryId, Activity context, final Runnable postDeleteTask) {
    final Category category = findById(categoryId);

    if (category != null) {
      AlertDialog.Builder b = new AlertDialog.Builder(context);
      DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          int staticId;

          // A positive id is a stored row. Its exercises are moved to category 0 before the row is
          // deleted, in one transaction.
          if (categoryId > 0) {
            staticId = category.getStaticId();
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("CategoryId", 0);
            db.update("Exercises", values, "CategoryId=" + categoryId, null);
            db.delete("Categories", "Id=" + categoryId, null);
            db.setTransactionSuccessful();
            db.endTransaction();
          } else {
            // A non-positive id is a synthetic body-part category whose id is the negated static
            // id, e.g. -4 gives static id 4.
            staticId = (int) -categoryId;
          }

          if (staticId > 0) {
            // The body part is hidden only if no other stored row still carries that static id and
            // it is not hidden already, so no duplicate row is inserted.
            if (!hasRow("StaticId", String.valueOf(staticId)) && !App.hiddenCategoryStore.isCategoryHidden(staticId)) {
              ContentValues values = new ContentValues();
              values.put("Id", staticId);
              db.insert("HiddenCategories", null, values);
            }
          }
          // Dropping the cache makes the next load rebuild the defaults without the newly hidden
          // part. The exercise store is invalidated too, because exercise category ids may have
          // changed.
          clearCache();

          App.exerciseStore.invalidateCache();
          App.exerciseStore.needsRefresh = true;

          postDeleteTask.run();
        }
      };

      b.setTitle(R.string.DeleteCategoryTitle)
       .setMessage(R.string.AreYouSure)
       .setPositiveButton(android.R.string.ok, onClickListener)
       .setNegativeButton(android.R.string.cancel, null)
       .setCancelable(true)
       .show();
    }
  }

  public List getCategories() {
    // On an empty table, isAfterLast is true at once, so the list holds only the default
    // categories.
    if (categories == null) {
      categories = new ArrayList();
      Cursor cursor = db.query("Categories", columns, null, null, null, null, null);
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        Category category = readCategory(cursor);

        categories.add(category);
        cursor.moveToNext();
      }
      cursor.close();
      addDefaultCategories(categories);
    }

    return categories;
  }

  public Category findById(long categoryId) {
    for (Iterator iterator = getCategories().iterator(); iterator.hasNext(); ) {
      Category category = (Category) iterator.next();
      if (category.getId() == categoryId) return category;
    }

    return null;
  }

  public Category findByStaticId(long staticId) {
    for (Iterator iterator = getCategories().iterator(); iterator.hasNext(); ) {
      Category category = (Category) iterator.next();
      if (category.getStaticId() == staticId) return category;
    }

    return null;
  }

  public boolean isHiddenId(long id) {
    // Boxes the id to Long before the lookup.
    return hiddenIds.contains(id);
  }

  public long saveCategory(Category category) {
    int staticId = category.getStaticId();
    // Saving a body-part category removes it from the hidden list, so it shows again.
    if (staticId > 0) {
      db.delete("HiddenCategories", "Id=" + staticId, null);
    }

    long id = category.getId();
    // Zero or negative ids, including synthetic body-part ids such as -3, are inserted as new rows
    // and get their real row id.
    if (id <= 0L) {
      id = db.insert("Categories", null, category.toContentValues());

      category.setId(id);
    } else {
      db.update("Categories", category.toContentValues(), "Id=" + category.getId(), null);
    }
    // Clearing the cache means a stored body part's static id now suppresses its synthetic
    // duplicate.
    clearCache();

    return id;
  }

  public void setHiddenIds(Set hiddenIds) {
    this.hiddenIds = hiddenIds;
  }
}
