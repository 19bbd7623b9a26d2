package com.elrador.db;

/**
 * A stored object whose row is identified by the IDENTITY column id. The database gives ids from
 * 0, so whether the object is stored yet is a flag: set for an object made in code, cleared when
 * it is inserted or loaded from a row.
 */
public abstract class IdentifiableDatabaseObject extends DBOps {

    private long id;
    private boolean newEntry = true;

    public IdentifiableDatabaseObject() {
    }

    /**
     * A new object named by its natural key (e.g. parent and name); the key's values are the
     * subclass's own columns, so here it is only a new entry.
     */
    protected IdentifiableDatabaseObject(Object... naturalKey) {
        this();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean existsInDB() {
        return !isNewEntry();
    }

    @Override
    public boolean isNewEntry() {
        return newEntry;
    }

    @Override
    public void wasInserted() {
        newEntry = false;
    }

    @Override
    public void processAfterHydration() {
        super.processAfterHydration();
        newEntry = false;
    }

    /**
     * Equal when both are stored and of the same class with the same id, so separately loaded
     * copies of a row are equal; a new entry equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        // The isNewEntry checks keep two unsaved objects, which both still hold the default id 0,
        // from comparing equal.
        return o == this || (o != null && o.getClass() == getClass() && !isNewEntry()
                && !((IdentifiableDatabaseObject) o).isNewEntry()
                && ((IdentifiableDatabaseObject) o).getId() == getId());
    }

    @Override
    public int hashCode() {
        // Hashing by id alone agrees with equals, since equal stored objects share an id; unsaved
        // objects all hash as id 0.
        return Long.valueOf(getId()).hashCode();
    }
}
