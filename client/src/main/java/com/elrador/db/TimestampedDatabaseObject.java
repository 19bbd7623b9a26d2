package com.elrador.db;

/** 
 Provide the ability to track the time the object has been last updated in the
 database.
 */
public abstract class TimestampedDatabaseObject extends IdentifiableDatabaseObject {

  private long lastModified = 0;
  
  public long getLastModified() {
    return lastModified;
  }
  
  public void setLastModified(long lastModified) {
    this.lastModified = lastModified;
  }

  /**
   * The timestamp is stored in whole seconds, for example 1700000000123 ms becomes 1700000000, and
   * it is set before the superclass writes the row so the stored value includes it.
   */
  @Override
  public boolean insert(boolean useInsert) {
    // set date automatically.
    setLastModified(System.currentTimeMillis()/1000);
    return super.insert(useInsert);
  }
  
  /**
   * Every update refreshes the timestamp, even if nothing else changed.
   */
  @Override
  public boolean update() {
    // set date automatically.
    setLastModified(System.currentTimeMillis()/1000);
    return super.update();
  }

}
