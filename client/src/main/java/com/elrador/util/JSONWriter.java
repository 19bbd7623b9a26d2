package com.elrador.util;

import org.json.simple.JSONValue;

/**
 * Writes maps, lists, strings, numbers and booleans as JSON text.
 */
public class JSONWriter {
    public String write(Object value) {
        // Keeps no state, so one instance can serve every caller.
        return JSONValue.toJSONString(value);
    }
}
