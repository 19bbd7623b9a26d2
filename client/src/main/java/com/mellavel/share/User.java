package com.mellavel.share;

import java.io.Serializable;
import java.util.Locale;

/**
 * A user a file is shared with, known by email address (the same whatever its case).
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String email;

    public User(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object other) {
        // Address case is ignored here, and hashCode must follow the same rule.
        return other instanceof User && ((User) other).email.equalsIgnoreCase(email);
    }

    @Override
    public int hashCode() {
        // A fixed locale keeps the hash independent of the default locale.
        return email.toLowerCase(Locale.ENGLISH).hashCode();
    }

    @Override
    public String toString() {
        return email;
    }
}
