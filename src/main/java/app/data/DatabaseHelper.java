/*
 * Opens the app's SQLite database file at schema version 2, with write-ahead logging turned off.
 * It creates every table on first use and adds the two later WorkoutsExercises columns when they
 * are missing. The open database is kept in a static field so checkpointWal can flush it; close
 * clears that field.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
  private static SQLiteDatabase activeDatabase;

  /**
   * True only if onCreate ran since this helper was built or last closed.
   */
  private boolean created = false;

  public DatabaseHelper(Context context) {
    super(context, "GymACE.db", null, 2);
  }

  private boolean hasColumn(SQLiteDatabase db, String table, String column) {
    Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
    cursor.moveToFirst();
    boolean found = false;
    do {
      String columnName = cursor.getString(1);
      if (columnName.equals(column)) {
        found = true;
      }
    } while (cursor.moveToNext());
    cursor.close();
    return found;
  }

  public static void checkpointWal() {
    if (activeDatabase != null && activeDatabase.isOpen()) {
      Cursor cursor = activeDatabase.rawQuery("PRAGMA wal_checkpoint(FULL);", null);
      cursor.getCount();
      cursor.close();
      // After the full checkpoint, switching the journal mode to DELETE leaves the data in the
      // main database file.
      cursor = activeDatabase.rawQuery("PRAGMA journal_mode=DELETE;", null);
      cursor.getCount();
      cursor.close();
    }
  }

  @Override
  public synchronized void close() {
    super.close();
    created = false;
    activeDatabase = null;
  }

  public boolean isCreated() {
    return created;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // Logging is turned off in both onCreate and onOpen, so the database runs in rollback-journal
    // mode.
    db.disableWriteAheadLogging();
    String sql = "CREATE TABLE IF NOT EXISTS Exercises(Id INTEGER PRIMARY KEY AUTOINCREMENT, StaticId INTEGER, Name TEXT NOT NULL, Note TEXT, CategoryId INTEGER, Type INTEGER, Cardio1Name TEXT, Cardio2Name TEXT, Cardio3Name TEXT);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS Categories(Id INTEGER PRIMARY KEY AUTOINCREMENT, StaticId INTEGER, Name TEXT NOT NULL);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS HiddenExercises(Id INTEGER PRIMARY KEY);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS HiddenCategories(Id INTEGER PRIMARY KEY);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS Workouts(Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT NOT NULL, Note TEXT, \"Order\" INTEGER, CreateDate INTEGER);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS WorkoutsExercises(WorkoutId INTEGER, ExerciseId INTEGER, \"Order\" INTEGER, Type INTEGER DEFAULT 0, Note TEXT);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS Sets(Id INTEGER PRIMARY KEY AUTOINCREMENT, Date INTEGER, SessionDate INTEGER, Weight TEXT, Reps TEXT, Note TEXT, ExerciseId INTEGER, WorkoutId INTEGER, Cardio1 TEXT, Cardio2 TEXT, Cardio3 TEXT);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS SessionNotes(Id INTEGER PRIMARY KEY AUTOINCREMENT, SessionDate INTEGER, Note TEXT);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS DataFields(Id INTEGER PRIMARY KEY AUTOINCREMENT, StaticId INTEGER, Name TEXT NOT NULL, Type INTEGER, Unit TEXT, \"Order\" INTEGER);";
    db.execSQL(sql);

    sql = "CREATE TABLE IF NOT EXISTS Measurements(Id INTEGER PRIMARY KEY AUTOINCREMENT, Date INTEGER, Value FLOAT, DataFieldId INTEGER, Source INTEGER);";

    db.execSQL(sql);
    created = true;
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    db.disableWriteAheadLogging();
    super.onOpen(db);
    activeDatabase = db;

    // Also repairs a database that lacks the Type column. In that case onUpgrade runs from version
    // 0 and adds both Type and Note.
    if (db.getVersion() == 0 || !hasColumn(db, "WorkoutsExercises", "Type")) {
      onUpgrade(db, 0, 2);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Both columns are added together; a table that already has either column fails here.
    if (oldVersion < 2) {
      String sql = "ALTER TABLE WorkoutsExercises ADD COLUMN Type INTEGER DEFAULT 0;";
      db.execSQL(sql);
      db.execSQL("ALTER TABLE WorkoutsExercises ADD COLUMN Note TEXT;");
    }
  }
}
