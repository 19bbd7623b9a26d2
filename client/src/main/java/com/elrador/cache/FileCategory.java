package com.elrador.cache;

/**
 * The kind of content the server gives a file ("category"). The cache policy is chosen per kind.
 * A value is its ordinal.
 */
public enum FileCategory {
    /**
     * The order is the value: Other 0, Music 1, Photo 2. New kinds go at the end only.
     */
    Other,
    Music,
    Photo;

    public int getValue() {
        return ordinal();
    }

    /**
     * The category with this value; Other for a value this client doesn't know.
     */
    public static FileCategory getFileType(int value) {
        // A negative value or one past the end, e.g. 7, gives Other.
        return value >= 0 && value < values().length ? values()[value] : Other;
    }
}
