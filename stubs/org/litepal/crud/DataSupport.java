// Small working replacement for LitePal (not served by any registry here): records stored in SQLite, one table per record class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base of stored records. Each record class gets a table named after its lower-case simple name,
 * with an "id" INTEGER PRIMARY KEY AUTOINCREMENT column and one column per non-static,
 * non-transient field of the class and its superclasses up to this one. String is TEXT,
 * int/long/boolean (and their boxes) are INTEGER, float/double (and their boxes) are REAL; fields
 * of other types are not stored.
 */
public abstract class DataSupport {
    private static final String ID = "id";

    /** Row id of this record once saved or read; 0 when it is not stored. */
    private transient long baseObjId;

    /** Inserts this record; false when the insert fails. */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        createTable(db, getClass());
        long rowId = db.insert(quote(tableName(getClass())), null, toValues(this));
        if (rowId != -1) {
            baseObjId = rowId;
        }
        return rowId != -1;
    }

    /** Deletes this record's row; the number of rows deleted, 0 when it is not stored. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int deleted = Connector.getDatabase().delete(quote(tableName(getClass())), quote(ID) + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return deleted;
    }

    /** Inserts every record in one transaction; a failed insert throws and none is kept. */
    public static void saveAll(Collection<? extends DataSupport> records) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (DataSupport record : records) {
                createTable(db, record.getClass());
                record.baseObjId = db.insertOrThrow(quote(tableName(record.getClass())), null, toValues(record));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Every stored record of the class, in insertion order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /** The first stored record of the class, or null when there is none. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> found = query(modelClass, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T> List<T> query(Class<T> modelClass, String limit) {
        SQLiteDatabase db = Connector.getDatabase();
        createTable(db, modelClass);
        Map<String, Field> fields = storedFields(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(tableName(modelClass)), null, null, null, null, null, quote(ID) + " ASC", limit);
        try {
            while (cursor.moveToNext()) {
                T record = newInstance(modelClass);
                for (Map.Entry<String, Field> entry : fields.entrySet()) {
                    int index = cursor.getColumnIndex(entry.getKey());
                    if (index >= 0) {
                        readField(cursor, index, entry.getValue(), record);
                    }
                }
                ((DataSupport) record).baseObjId = cursor.getLong(cursor.getColumnIndex(ID));
                // A record class may declare its own id field; it gets the row id.
                Field idField = idField(modelClass);
                if (idField != null) {
                    readField(cursor, cursor.getColumnIndex(ID), idField, record);
                }
                result.add(record);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(tableName(modelClass)))
                .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> entry : storedFields(modelClass).entrySet()) {
            sql.append(", ").append(quote(entry.getKey())).append(' ')
                    .append(columnType(entry.getValue().getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Names are quoted so that a field named like an SQL keyword still works. */
    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** Stored fields by name, the class's own first; a field named id is left to the id column. */
    private static Map<String, Field> storedFields(Class<?> modelClass) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null || ID.equalsIgnoreCase(field.getName())
                        || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (ID.equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())
                        && (type == int.class || type == long.class || type == Integer.class || type == Long.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** The SQLite type of a field type, or null when such fields are not stored. */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(DataSupport record) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : storedFields(record.getClass()).entrySet()) {
                // SQLiteDatabase puts the keys into the INSERT as they are, so they are quoted too.
                String key = quote(entry.getKey());
                Object value = entry.getValue().get(record);
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(key, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Float) {
                    values.put(key, (Float) value);
                } else {
                    values.put(key, (Double) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void readField(Cursor cursor, int index, Field field, Object record) {
        Class<?> type = field.getType();
        try {
            if (cursor.isNull(index)) {
                // Primitives keep their default; other types read back as null.
                if (!type.isPrimitive()) {
                    field.set(record, null);
                }
            } else if (type == String.class) {
                field.set(record, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(record, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(record, cursor.getLong(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(record, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(record, cursor.getFloat(index));
            } else {
                field.set(record, cursor.getDouble(index));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + modelClass.getName(), e);
        }
    }
}
