package com.elrador.db;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.persist.annotations.NoColumn;
import net.sf.persist.annotations.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the classes stored in the database, and the mapper between them and their tables.
 * A column is a public getX()/setX(T) pair of one type, neither marked @NoColumn; the table is
 * named by @Table(name) (on the class or the nearest superclass that has one) or else by the
 * class's simple name; names match without regard to case. The table's primary key identifies
 * the row; an IDENTITY column is left to the database on insert and read back afterwards.
 */
public abstract class DBOps {

    private static Log log = LogFactory.getLog(DBOps.class);

    public static enum DB_OP {
        INSERT, DELETE
    }

    /** Mappings per class, made against the open database; DBServer drops them when it closes. */
    private static Map<Class<?>, Mapping> mappings = new HashMap<Class<?>, Mapping>();

    /**
     * False while the object is being built or loaded from a row, true once it is loaded or
     * saved: setters use it to tell the two apart.
     */
    protected boolean doneWithPersist = false;

    /** Whether save() inserts a row (true) or updates the stored one. */
    public abstract boolean isNewEntry();

    /** Called after the row was inserted. */
    public abstract void wasInserted();

    /** Called once the properties of a loaded row are set. */
    public void processAfterHydration() {
    }

    public static <T> T read(Class<T> c, PreparedStatement statement, String failInfo, Object... params) {
        return DBServer.getInstance().read(c, statement, failInfo, params);
    }

    public static <T> T read(Class<T> c, String sql, String failInfo, Object... params) {
        return DBServer.getInstance().read(c, sql, failInfo, params);
    }

    public static <T> List<T> readList(Class<T> c, PreparedStatement statement, String failInfo, Object... params) {
        return DBServer.getInstance().readList(c, statement, failInfo, params);
    }

    public static <T> List<T> readList(Class<T> c, String sql, String failInfo, Object... params) {
        return DBServer.getInstance().readList(c, sql, failInfo, params);
    }

    public boolean save() {
        return isNewEntry() ? insert() : update();
    }

    public boolean insert() {
        return insert(false);
    }

    /**
     * useInsert true: a plain INSERT, false when it fails (e.g. on a unique key). False: a row
     * with the same (not generated) key is updated instead when there is one.
     */
    public boolean insert(boolean useInsert) {
        DBServer db = DBServer.getInstance();
        try {
            Mapping m = getMapping(getClass());
            // the values are read before taking the lock: getters may wait for other locks
            boolean upsert = !useInsert && m.identity == null && m.updateSql != null;
            // Values are in SET order and then WHERE order, e.g. NAME, SIZE, then ID.
            Object[] updateValues = upsert ? m.values(this, m.updated, m.keys) : null;
            Object[] insertValues = m.values(this, m.inserted, null);
            Object id = null;
            db.lock();
            try {
                // The lock is held across the update, the insert and the id read. Another thread
                // can't insert the same key in between, and IDENTITY() can't see another thread's
                // insert on the shared connection. The lock is reentrant, so the nested calls take
                // it again.
                if (!upsert || db.executeUpdateCount(m.updateSql, updateValues) == 0) {
                    db.executeUpdateCount(m.insertSql, insertValues);
                    if (m.identity != null) {
                        id = db.identity();
                    }
                }
            } finally {
                db.unlock();
            }
            // The id is set after unlocking, because the setter may take other locks.
            if (id != null) {
                m.identity.set(this, id);
            }
            // Set before wasInserted(), so the hook sees the object as saved.
            doneWithPersist = true;
            wasInserted();
            return true;
        } catch (Exception e) {
            log.warn("Could not insert " + this + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes every column of the stored row; false when no row has this key.
     */
    public boolean update() {
        try {
            Mapping m = getMapping(getClass());
            if (m.updateSql == null) {
                throw new SQLException("table " + m.table + " has no key");
            }
            // The values are the SET columns, then the key columns.
            boolean done = DBServer.getInstance().executeUpdateCount(m.updateSql, m.values(this, m.updated, m.keys)) > 0;
            // When no row matches, doneWithPersist stays as it was.
            if (done) {
                doneWithPersist = true;
            }
            return done;
        } catch (Exception e) {
            log.error("Could not update " + this, e);
            return false;
        }
    }

    /**
     * Deletes the stored row; true also when there was none.
     */
    public boolean delete() {
        try {
            Mapping m = getMapping(getClass());
            if (m.deleteSql == null) {
                throw new SQLException("table " + m.table + " has no key");
            }
            // The row count is ignored, so deleting a row that isn't there still returns true.
            DBServer.getInstance().executeUpdateCount(m.deleteSql, m.values(this, m.keys, null));
            return true;
        } catch (Exception e) {
            log.error("Could not delete " + this, e);
            return false;
        }
    }

    /**
     * Builds objects of class c from rows (the labels and values of their columns): columns
     * without a property are skipped.
     */
    static <T> List<T> hydrate(Class<T> c, String[] labels, List<Object[]> rows) throws Exception {
        Mapping m = getMapping(c);
        // The no-argument constructor may be non-public; a class without one fails here.
        Constructor<T> constructor = c.getDeclaredConstructor();
        constructor.setAccessible(true);
        List<T> objects = new ArrayList<T>();
        for (Object[] row : rows) {
            T object = constructor.newInstance();
            for (int i = 0; i < labels.length; i++) {
                // readList upper-cases the labels, and byColumn keys are upper case, so the match
                // ignores case.
                Property p = m.byColumn.get(labels[i]);
                if (p != null) {
                    p.set(object, row[i]);
                }
            }
            // c must extend DBOps. Otherwise this throws, and readList reports the failure and
            // returns null.
            DBOps ops = (DBOps) object;
            ops.processAfterHydration();
            // Set only after the hook, so setters and the hook see false while the row is loaded.
            ops.doneWithPersist = true;
            objects.add(object);
        }
        return objects;
    }

    /**
     * Forgets the mappings (the schema may change before the database opens again). Called
     * under the database lock.
     */
    static void clearMappings() {
        mappings.clear();
    }

    /** The mapping of class c; the database lock guards the cache. */
    private static Mapping getMapping(Class<?> c) throws SQLException {
        DBServer db = DBServer.getInstance();
        db.lock();
        try {
            Mapping m = mappings.get(c);
            // Building a mapping queries the table's metadata under the same lock, which is
            // reentrant.
            if (m == null) {
                m = new Mapping(c);
                mappings.put(c, m);
            }
            return m;
        } finally {
            db.unlock();
        }
    }

    /**
     * Converts a column value to the type of a property or of a read result: numbers between
     * number types, 0/1 to boolean; null stays null.
     */
    static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(((Number) value).longValue());
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(((Number) value).intValue());
        }
        if (type == boolean.class || type == Boolean.class) {
            // Any non-zero number is true, e.g. 2 gives true. A value that is neither Boolean nor
            // Number throws ClassCastException.
            return value instanceof Boolean ? value : Boolean.valueOf(((Number) value).intValue() != 0);
        }
        if (type == String.class) {
            return value.toString();
        }
        // Other types pass through unchanged; a type mismatch then fails when the setter is
        // invoked.
        return value;
    }

    /**
     * One column: the getter and setter of a property.
     */
    private static class Property {
        final Method getter;
        final Method setter;

        Property(Method getter, Method setter) {
            this.getter = getter;
            this.setter = setter;
        }

        Object get(Object object) throws Exception {
            return getter.invoke(object);
        }

        void set(Object object, Object value) throws Exception {
            Class<?> type = setter.getParameterTypes()[0];
            // a null column leaves a primitive property as the constructor set it
            if (value != null || !type.isPrimitive()) {
                setter.invoke(object, convert(value, type));
            }
        }
    }

    /**
     * A class's table and the SQL that writes its rows.
     */
    private static class Mapping {
        String table;
        Map<String, Property> byColumn = new HashMap<String, Property>();
        List<Property> inserted = new ArrayList<Property>();
        List<Property> updated = new ArrayList<Property>();
        List<Property> keys = new ArrayList<Property>();
        Property identity;
        /** Set when a property has no column: then the class can be read but not written. */
        String missing;
        String insertSql;
        String updateSql;
        String deleteSql;

        Mapping(Class<?> c) throws SQLException {
            table = c.getSimpleName();
            // The class's own @Table wins over a superclass's.
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                Table t = k.getAnnotation(Table.class);
                if (t != null) {
                    table = t.name();
                    break;
                }
            }

            // getMethods() gives public methods, inherited ones too. getClass() drops out because
            // there is no setClass(Class).
            for (Method getter : c.getMethods()) {
                String name = getter.getName();
                // A method named just "get" has no property name.
                if (!name.startsWith("get") || name.length() == 3 || getter.getParameterTypes().length != 0
                        || Modifier.isStatic(getter.getModifiers()) || getter.getReturnType() == void.class
                        || getter.isAnnotationPresent(NoColumn.class)) {
                    continue;
                }
                Method setter;
                try {
                    // The setter must take exactly the getter's return type: getSize() returning
                    // long needs setSize(long), not setSize(Long).
                    setter = c.getMethod("set" + name.substring(3), getter.getReturnType());
                } catch (NoSuchMethodException e) {
                    continue;
                }
                if (Modifier.isStatic(setter.getModifiers()) || setter.isAnnotationPresent(NoColumn.class)) {
                    continue;
                }
                // getFileName maps to column FILENAME. Locale.ENGLISH keeps the upper-casing the
                // same in every default locale.
                String column = name.substring(3).toUpperCase(Locale.ENGLISH);
                byColumn.put(column, new Property(getter, setter));
            }

            DBServer db = DBServer.getInstance();
            List<String> columns = new ArrayList<String>();
            List<String> keyColumns = new ArrayList<String>();
            String identityColumn = db.describeTable(table, columns, keyColumns);
            // Only the last property without a column is reported. Building goes on, so the class
            // can still be read.
            for (String column : byColumn.keySet()) {
                if (!columns.contains(column)) {
                    missing = "table " + table + " has no column for property " + column + " of " + c.getName();
                }
            }

            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            StringBuilder sets = new StringBuilder();
            StringBuilder where = new StringBuilder();
            // The table's column order sets the order of the SQL and of the property lists.
            // Properties without a column are left out.
            for (String column : columns) {
                Property p = byColumn.get(column);
                if (p == null) {
                    continue;
                }
                // The IDENTITY column is left out of the insert and filled by the database. It can
                // still be a key.
                if (column.equals(identityColumn)) {
                    identity = p;
                } else {
                    inserted.add(p);
                    names.append(names.length() == 0 ? "" : ", ").append(column);
                    marks.append(marks.length() == 0 ? "?" : ", ?");
                }
                // Key columns go to WHERE, all others to SET.
                if (keyColumns.contains(column)) {
                    keys.add(p);
                    where.append(where.length() == 0 ? "" : " AND ").append(column).append("=?");
                } else {
                    updated.add(p);
                    sets.append(sets.length() == 0 ? "" : ", ").append(column).append("=?");
                }
            }
            // Example: FILE(ID identity key, NAME, SIZE) gives "INSERT INTO FILE (NAME, SIZE)
            // VALUES (?, ?)". It also gives "UPDATE FILE SET NAME=?, SIZE=? WHERE ID=?".
            insertSql = "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")";
            // Without a key there is no UPDATE or DELETE, and update() and delete() fail. With
            // only key columns there is a DELETE but no UPDATE.
            if (where.length() > 0) {
                if (sets.length() > 0) {
                    updateSql = "UPDATE " + table + " SET " + sets + " WHERE " + where;
                }
                deleteSql = "DELETE FROM " + table + " WHERE " + where;
            }
        }

        /** The values of these properties of the object, then those of more. */
        Object[] values(Object object, List<Property> properties, List<Property> more) throws Exception {
            // Checked on every write, so a class with an unmapped property can be read but never
            // written.
            if (missing != null) {
                throw new SQLException(missing);
            }
            List<Object> values = new ArrayList<Object>();
            for (Property p : properties) {
                values.add(p.get(object));
            }
            if (more != null) {
                for (Property p : more) {
                    values.add(p.get(object));
                }
            }
            return values.toArray();
        }
    }
}
