/*
 * Reads the HiddenCategories table, whose single Id column lists category ids. It answers a
 * yes-or-no lookup for one id and returns every row as a HiddenCategory.
 */
package app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class HiddenCategoryRepository {

    private static final String[] COLUMNS = {"Id"};
    private SQLiteDatabase database;

    public HiddenCategoryRepository(SQLiteDatabase database) {
        this.database = database;
    }

    private HiddenCategory readHiddenCategory(Cursor cursor) {
        HiddenCategory hiddenCategory = new HiddenCategory();
        hiddenCategory.setCategoryId(cursor.getLong(0));
        return hiddenCategory;
    }

    /**
     * True when a row with this id exists; the id is appended to the SQL text as a number.
     */
    public boolean isCategoryHidden(int categoryId) {
        Cursor cursor = database.rawQuery("SELECT 1 FROM HiddenCategories WHERE Id=" + String.valueOf(categoryId), null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public List getHiddenCategories() {
        List hiddenCategories = new ArrayList();
        Cursor cursor = database.query("HiddenCategories", COLUMNS, null, null, null, null, null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            hiddenCategories.add(readHiddenCategory(cursor));
        }
        cursor.close();
        return hiddenCategories;
    }
}
