/*
 * Row holder with a static mapper that turns every row of a cursor with columns a, b, c and d into
 * a list of records.
 */
package expert;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbRecord {

    public int id;
    public String label;
    public String value;
    public int count;

    public static List<DbRecord> fromCursor(Cursor cursor) {
        // A null or empty cursor gives an immutable empty list, so callers must not add to the
        // result.
        if (cursor == null || cursor.getCount() == 0) {
            return Collections.emptyList();
        }
        // A missing column throws IllegalArgumentException before any row is read.
        int indexId = cursor.getColumnIndexOrThrow("a");
        int indexLabel = cursor.getColumnIndexOrThrow("b");
        int indexValue = cursor.getColumnIndexOrThrow("c");
        int indexCount = cursor.getColumnIndexOrThrow("d");
        List<DbRecord> records = new ArrayList<DbRecord>(cursor.getCount());
        // Reading starts from the cursor's current position, so it must sit before the first row
        // for all rows to be read; the cursor is not closed here.
        while (cursor.moveToNext()) {
            DbRecord record = new DbRecord();
            record.id = cursor.getInt(indexId);
            record.label = cursor.getString(indexLabel);
            record.value = cursor.getString(indexValue);
            record.count = cursor.getInt(indexCount);
            records.add(record);
        }
        return records;
    }
}
