package com.elrador.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import com.elrador.exceptions.RemoteServerException;

/**
 * Reads values out of the server's answers and builds the parameters of requests.
 * Answers are JSON objects: integers come back as Long, booleans as Boolean, objects as Map
 * (HashMap) and arrays as List.
 */
public class APIHelper {
    /**
     * The request parameter that carries the session token (see Authentication.addSignature).
     */
    public static final String SIGNATURE = "token";

    public static String getValue(Map<String, ?> map, String key, String dflt) {
        // A null map, a missing key and a null value all give dflt; anything else goes through
        // toString, e.g. Long 5 gives "5".
        Object value = map == null ? null : map.get(key);
        return value == null ? dflt : value.toString();
    }

    public static long getLongValue(Map<String, ?> map, String key, long dflt) {
        return getLongValueOf(map == null ? null : map.get(key), dflt);
    }

    public static int getIntValue(Map<String, ?> map, String key, int dflt) {
        return getIntValueOf(map == null ? null : map.get(key), dflt);
    }

    public static boolean getBooleanValue(Map<String, ?> map, String key, boolean dflt) {
        Object value = map == null ? null : map.get(key);
        // Boolean as is; a number is true when not 0; other text is true for "true" in any case or
        // "1", else false. dflt only when there is no value.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        }
        if (value != null) {
            return Boolean.parseBoolean(value.toString()) || value.toString().equals("1");
        }
        return dflt;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMap(Map<String, ?> map, String key, Map<String, Object> dflt) {
        Object value = map == null ? null : map.get(key);
        // A value that isn't a map gives dflt rather than an error.
        return value instanceof Map ? (Map<String, Object>) value : dflt;
    }

    /**
     * A Number, or a String holding one, as a long; dflt for anything else.
     */
    public static long getLongValueOf(Object value, long dflt) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                // Text is trimmed; "12.5" or "abc" gives dflt, while a Double 12.9 gives 12.
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
        return dflt;
    }

    public static int getIntValueOf(Object value, int dflt) {
        // The cast keeps the low 32 bits, so a value outside int range wraps, e.g. 4294967297
        // gives 1.
        return (int) getLongValueOf(value, dflt);
    }

    /**
     * Parses an answer that is a JSON object.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getResponseMap(InputStream in) throws IOException {
        try {
            Object parsed = new JSONParser().parse(new InputStreamReader(in, "UTF-8"));
            if (!(parsed instanceof JSONObject)) {
                throw new IOException("The server's answer is not a JSON object");
            }
            return (Map<String, Object>) parsed;
        } catch (ParseException e) {
            // Parse errors come out as IOException, so callers handle one kind of failure.
            throw new IOException("The server's answer is not JSON: " + e);
        } finally {
            // The stream is closed whether parsing succeeds or not.
            in.close();
        }
    }

    /**
     * The URL with the parameters as its query; a collection value gives the key once per element.
     */
    public static URI createURI(URL url, Map<String, Object> params) throws RemoteServerException {
        try {
            URI uri = url.toURI();
            // With no parameters the URL is used as it is, its own query included.
            if (params == null || params.isEmpty()) {
                return uri;
            }
            // Built from scheme, authority and path only, so a query or fragment already in the
            // URL is replaced; e.g. "id" with [1, 2] gives "?id=1&id=2".
            return new URI(uri.getScheme() + "://" + uri.getRawAuthority() + uri.getRawPath() + "?"
                    + URLEncodedUtils.format(toPairs(params), "UTF-8"));
        } catch (URISyntaxException e) {
            throw new RemoteServerException("Bad request address " + url + ": " + e.getMessage());
        }
    }

    /**
     * The parameters as a form body, or null for no parameters.
     */
    public static HttpEntity convertParamsToEntity(Map<String, Object> params) throws UnsupportedEncodingException {
        // Only null means no body; an empty map gives an empty form body.
        if (params == null) {
            return null;
        }
        return new UrlEncodedFormEntity(toPairs(params), "UTF-8");
    }

    /**
     * Copies the signature that Authentication.addSignature put into one parameter map to another.
     */
    public static void copySignature(Map<String, Object> from, Map<String, Object> to) {
        // When from has no signature, to is left as it is.
        if (from.containsKey(SIGNATURE)) {
            to.put(SIGNATURE, from.get(SIGNATURE));
        }
    }

    private static List<NameValuePair> toPairs(Map<String, Object> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null element becomes the text "null", while a null value leaves its key out.
            if (entry.getValue() instanceof Collection) {
                for (Object element : (Collection<?>) entry.getValue()) {
                    pairs.add(new BasicNameValuePair(entry.getKey(), String.valueOf(element)));
                }
            } else if (entry.getValue() != null) {
                pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
            }
        }
        return pairs;
    }
}
