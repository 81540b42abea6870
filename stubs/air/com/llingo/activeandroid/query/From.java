// Stand-in (stubs/) for the ORM query object: runs SELECT * on the model's table, with an
// optional WHERE clause, and fills the model's @Column fields from each row.
package air.com.llingo.activeandroid.query;

import air.com.llingo.activeandroid.ActiveAndroid;
import air.com.llingo.activeandroid.annotation.Column;
import air.com.llingo.activeandroid.annotation.Table;

import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<?> type;
    private String clause;
    private String[] args;

    From(Class<?> type) {
        this.type = type;
    }

    public From where(String clause, Object... args) {
        this.clause = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public List<Object> execute() {
        Table table = type.getAnnotation(Table.class);
        String sql = "SELECT * FROM " + table.name();
        if (clause != null) {
            sql += " WHERE " + clause;
        }
        List<Object> result = new ArrayList<Object>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(readRow(cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private Object readRow(Cursor cursor) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object row = constructor.newInstance();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                int index = cursor.getColumnIndex(column.name());
                if (index < 0) {
                    continue;
                }
                field.setAccessible(true);
                // Only int and String fields are filled here, so fields of any other type keep
                // their Java defaults, whereas the library's model loading also reads other column
                // types such as long, boolean and double.
                if (field.getType() == int.class) {
                    field.setInt(row, cursor.getInt(index));
                } else if (field.getType() == String.class) {
                    field.set(row, cursor.getString(index));
                }
            }
        }
        return row;
    }
}
