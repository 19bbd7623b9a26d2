package com.elrador.db;

/**
 * The single number of a one-row aggregate (a count or a sum). An aggregate over no rows gives 0.
 */
public class CountData {

    /**
     * 0 when the aggregate is null; DBServer sets it that way.
     */
    private long count;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
