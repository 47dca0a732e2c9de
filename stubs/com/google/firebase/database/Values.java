// Part of the stand-in for the Firebase Realtime Database (not the real SDK): paths, and the
// conversions between Java values and the stored nodes (null, String, Long, Double, Boolean,
// unmodifiable Map). Beans are stored through their public getters and fields, and read back
// through a no-arg constructor and public setters or fields.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts between Java objects and stored nodes, cleans paths and orders values and keys, mostly
 * by Firebase's rules but looser on reading, as the comments below say.
 */
final class Values {
    private Values() {
    }

    /** "a//b/" -> "a/b"; refuses keys Firebase refuses (. # $ [ ]), .info excepted. */
    static String cleanPath(String path) {
        StringBuilder out = new StringBuilder();
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (key.matches(".*[.#$\\[\\]].*") && !(out.length() == 0 && key.equals(".info"))) {
                throw new DatabaseException("Invalid Firebase Database path: " + path);
            }
            out.append(out.length() == 0 ? "" : "/").append(key);
        }
        return out.toString();
    }

    static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    // ---- Java value -> node ----

    static Object toNode(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        } else if (value instanceof String || value instanceof Boolean) {
            return value;
        } else if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            boolean integral = value instanceof Integer || value instanceof Long || value instanceof Short
                    || value instanceof Byte || (d == Math.rint(d) && Math.abs(d) < 9e15);
            return integral ? (Object) ((Number) value).longValue() : (Object) d;
        } else if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), e.getValue());
            }
            return mapNode(map);
        } else if (value instanceof Collection) {
            Map<String, Object> map = new HashMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                map.put(String.valueOf(i++), item);
            }
            return mapNode(map);
        } else if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, ((JSONObject) value).opt(key));
            }
            return mapNode(map);
        } else if (value instanceof JSONArray) {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                map.put(String.valueOf(i), ((JSONArray) value).opt(i));
            }
            return mapNode(map);
        } else if (value.getClass().isArray()) {
            throw new DatabaseException("Arrays are not stored; use a List");
        }
        // Getters and public fields are read without looking at annotations, so Firebase's
        // @Exclude and @PropertyName have no effect here; an object with no such property becomes
        // null, where Firebase throws because it finds no properties to serialize.
        Map<String, Object> map = new HashMap<>();
        for (Method m : value.getClass().getMethods()) {
            String name = m.getName();
            boolean getter = (name.startsWith("get") && name.length() > 3 && !name.equals("getClass"))
                    || (name.startsWith("is") && name.length() > 2 && m.getReturnType() == boolean.class);
            if (getter && m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers())) {
                map.put(propertyName(name.substring(name.startsWith("is") ? 2 : 3)), invoke(m, value));
            }
        }
        for (Field f : value.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                try {
                    map.put(f.getName(), f.get(value));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException(e.toString());
                }
            }
        }
        return mapNode(map);
    }

    private static Object mapNode(Map<String, Object> values) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object node = toNode(e.getValue());
            if (node != null) {
                if (e.getKey().isEmpty() || e.getKey().contains("/")) {
                    throw new DatabaseException("Invalid key: " + e.getKey());
                }
                map.put(cleanPath(e.getKey()), node);
            }
        }
        return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }

    /** "Uid" -> "uid", "URL" -> "url", "Opt_A" -> "opt_A": the leading capitals go lower case. */
    private static String propertyName(String name) {
        int i = 0;
        while (i < name.length() && Character.isUpperCase(name.charAt(i))) {
            i++;
        }
        return name.substring(0, i).toLowerCase(Locale.US) + name.substring(i);
    }

    private static Object invoke(Method m, Object target, Object... args) {
        try {
            return m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Cannot call " + m + ": " + e.getCause());
        }
    }

    // ---- node -> Java value ----

    static Object toJava(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object key : map.keySet()) {
            int index = arrayIndex((String) key);
            max = index < 0 || max == -2 ? -2 : Math.max(max, index);
        }
        if (max >= 0 && max < 2 * map.size()) {  // keys 0..n with few holes read back as a List, as in Firebase
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<?, ?> e : map.entrySet()) {
                list.set(arrayIndex((String) e.getKey()), toJava(e.getValue()));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put((String) e.getKey(), toJava(e.getValue()));
        }
        return out;
    }

    private static int arrayIndex(String key) {
        return key.matches("0|[1-9][0-9]{0,8}") ? Integer.parseInt(key) : -1;
    }

    @SuppressWarnings("unchecked")
    static Object convert(Object node, Type type) {
        Class<?> c = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (node == null) {
            return null;
        } else if (c == Object.class) {
            return toJava(node);
        } else if (c == String.class) {
            // Any node that is not a map becomes its text here, so the number 5 reads as "5";
            // Firebase refuses to convert a number or a boolean to a String.
            if (node instanceof Map) {
                throw cannot(node, c);
            }
            return node.toString();
        } else if (c == Boolean.class || c == boolean.class) {
            // A String is accepted here, and any text other than "true" reads as false; Firebase
            // refuses to convert a String to a boolean.
            if (node instanceof Boolean || node instanceof String) {
                return Boolean.valueOf(node.toString());
            }
            throw cannot(node, c);
        } else if (Number.class.isAssignableFrom(c) || (c.isPrimitive() && c != char.class)) {
            return number(node, c);
        } else if (c.isEnum()) {
            for (Object constant : c.getEnumConstants()) {
                if (constant.toString().equals(node.toString())) {
                    return constant;
                }
            }
            throw cannot(node, c);
        } else if (!(node instanceof Map)) {
            throw cannot(node, c);
        }
        Map<?, ?> map = (Map<?, ?>) node;
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
        if (c.isAssignableFrom(HashMap.class)) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                out.put((String) e.getKey(), convert(e.getValue(), args != null ? args[1] : Object.class));
            }
            return out;
        } else if (c.isAssignableFrom(ArrayList.class)) {
            List<Object> out = new ArrayList<>();
            Object java = toJava(node);
            Map<String, Object> byKey = new TreeMap<>(Values::compareKeys);
            if (java instanceof Map) {
                byKey.putAll((Map<String, Object>) java);
            }
            for (Object item : java instanceof List ? (List<?>) java : byKey.values()) {
                out.add(convert(toNode(item), args != null ? args[0] : Object.class));
            }
            return out;
        }
        return bean(map, c);
    }

    /**
     * Numeric text is parsed here, and the Number narrowing methods cut the rest, so 2.7 read as
     * an int gives 2 and 3000000000 wraps to a negative int; Firebase refuses text, refuses a
     * fraction for an integer type and throws on a value outside the int range.
     */
    private static Object number(Object node, Class<?> c) {
        Number n;
        if (node instanceof Number) {
            n = (Number) node;
        } else {
            try {
                n = Double.valueOf(node.toString());
            } catch (NumberFormatException e) {
                throw cannot(node, c);
            }
        }
        if (c == Long.class || c == long.class) {
            return n.longValue();
        } else if (c == Integer.class || c == int.class) {
            return n.intValue();
        } else if (c == Double.class || c == double.class) {
            return n.doubleValue();
        } else if (c == Float.class || c == float.class) {
            return n.floatValue();
        } else if (c == Short.class || c == short.class) {
            return n.shortValue();
        } else if (c == Byte.class || c == byte.class) {
            return n.byteValue();
        }
        return n;
    }

    private static Object bean(Map<?, ?> map, Class<?> c) {
        Object bean;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String key = (String) e.getKey();
            Method setter = setter(c, key, false);
            setter = setter != null ? setter : setter(c, key, true);
            if (setter != null) {
                invoke(setter, bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                continue;
            }
            for (Field f : c.getFields()) {  // exact name first, then any case
                if (!Modifier.isStatic(f.getModifiers()) && (f.getName().equals(key)
                        || (f.getName().equalsIgnoreCase(key) && !hasField(c, key)))) {
                    try {
                        f.set(bean, convert(e.getValue(), f.getGenericType()));
                    } catch (IllegalAccessException ex) {
                        throw new DatabaseException(ex.toString());
                    }
                    break;
                }
            }
        }
        return bean;
    }

    private static Method setter(Class<?> c, String key, boolean anyCase) {
        for (Method m : c.getMethods()) {
            String name = m.getName();
            if (name.startsWith("set") && name.length() > 3 && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                String property = propertyName(name.substring(3));
                if (anyCase ? property.equalsIgnoreCase(key) : property.equals(key)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean hasField(Class<?> c, String name) {
        for (Field f : c.getFields()) {
            if (f.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static DatabaseException cannot(Object node, Class<?> c) {
        return new DatabaseException("Can't convert object of type " + node.getClass().getName() + " to type " + c.getName());
    }

    // ---- order ----

    /** Firebase's order of values: null, false, true, numbers, strings, then objects (which tie). */
    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        } else if (ra == 3) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (ra == 4) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        } else if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        } else if (v instanceof Number) {
            return 3;
        } else if (v instanceof String) {
            return 4;
        }
        return 5;
    }

    /** Firebase's order of keys: keys that are 32-bit integers first, by number, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        } else if (ia != null || ib != null) {
            return ia != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]*)") || key.equals("-0") || key.length() > 11) {
            return null;
        }
        long n = Long.parseLong(key);
        return n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE ? (int) n : null;
    }
}
