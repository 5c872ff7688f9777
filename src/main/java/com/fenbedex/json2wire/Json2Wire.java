/*
 * Converts org.json objects into Wire protobuf messages by reflection. json2wire loads the
 * message's nested Builder class and walks the builder's instance fields. For each field it reads
 * the JSON value under the same key, coerces it to the field's type and calls the builder method
 * of the same name. Primitive fields go through transferBaseType, boxed scalars and String through
 * transfer, ByteString through the string's bytes, and List and nested Message fields recursively
 * through json2wire. A failing field is printed and skipped, while a failure to create or build
 * the builder makes json2wire return null; jsonArray2WireList applies json2wire to each object of
 * an array.
 */
package com.fenbedex.json2wire;

import android.util.Log;

import com.squareup.wire.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json2Wire {
    public static final String TAG = Json2Wire.class.getSimpleName();

    /**
     * Maps primitive type names such as "int" to their Class objects, because
     * field.getType().getName() yields these names for primitive fields and Class.forName cannot
     * resolve them, while getMethod needs the exact primitive class.
     */
    public static final HashMap<String, Class> baseTypeClassMap =
            new HashMap<String,Class>();
    /**
     * Fallback values for primitive fields whose JSON key is absent, since passing null to a
     * setter with a primitive parameter makes Method.invoke throw.
     */
    public static final HashMap<String, Object> baseTypeDefaultValueMap =
            new HashMap<String, Object>();

    static {
        baseTypeClassMap.put(int.class.getName(), int.class);
        baseTypeClassMap.put(long.class.getName(), long.class);
        baseTypeClassMap.put(float.class.getName(), float.class);
        baseTypeClassMap.put(double.class.getName(), double.class);
        baseTypeClassMap.put(boolean.class.getName(), boolean.class);

        baseTypeDefaultValueMap.put(int.class.getName(), 0);
        baseTypeDefaultValueMap.put(long.class.getName(), 0L);
        baseTypeDefaultValueMap.put(float.class.getName(), 0F);
        baseTypeDefaultValueMap.put(double.class.getName(), 0D);
        baseTypeDefaultValueMap.put(boolean.class.getName(), false);
    }

    /**
     * Json to  wire
     * @param wireClass Message class
     * @param json json
     * @return Message
     */
    public static <M extends Message> M json2wire(Class<M> wireClass,
            JSONObject json) {
        // A null object is read as empty, so every field takes its default or stays unset instead
        // of failing on the first lookup.
        if (json == null) {
            json = new JSONObject();
        }

        try {
            String name = wireClass.getName();
            // Class.forName needs the binary name of a nested class, with '$' between outer and
            // inner names.
            name += "$Builder";
            Class<?> builderClass = Class.forName(name);
            // newInstance needs an accessible no-argument constructor; any failure here ends the
            // whole conversion with null.
            Message.Builder builder =
                    (Message.Builder) builderClass.newInstance();
            Field[] fields = builderClass.getDeclaredFields();
            for (Field field : fields) {
                try {
                    int modifiers = field.getModifiers();
                    // Static fields are constants of the builder class, not per-message values,
                    // and have no setter.
                    if (Modifier.isStatic(modifiers)) {
                        continue;
                    }
                    String fieldName = field.getName();
                    String filedType = field.getType().getName();

                    if (baseTypeClassMap.containsKey(filedType)) {
                        Class<?> filedCls = baseTypeClassMap.get(filedType);

                        // The setter must be public, named exactly like the field and take the
                        // field's exact type; otherwise the exception is caught below and only
                        // this field is skipped.
                        Method m = builderClass.getMethod(fieldName, filedCls);

                        Object value = json.opt(fieldName);
                        // For example, a JSON string "42" for a long field becomes 42L, and an
                        // Integer 7 for a double field becomes 7.0.
                        value = transferBaseType(value, filedType);

                        m.invoke(builder, value);
                    } else {
                        // Non-primitive field types are resolved from their name and dispatched by
                        // class: boxed scalars and String, ByteString, List, then Message
                        // subclasses.
                        Class filedCls = Class.forName(field.getType().getName());
                        Method m = builderClass.getMethod(fieldName, filedCls);
                        if (filedCls == Integer.class || filedCls == Long.class
                                || filedCls == Float.class || filedCls == Double.class
                                || filedCls == Boolean.class || filedCls == String.class) {
                            m.invoke(builder, transfer(json.opt(fieldName), filedCls));
                        } else if (filedCls == ByteString.class) {
                            // A missing key yields an empty string and so an empty ByteString; the
                            // bytes use the platform default charset.
                            m.invoke(builder, ByteString.of(json.optString(fieldName).getBytes()));
                        } else if (filedCls == List.class) {
                            // The declared generic type is needed because List alone does not tell
                            // which element class to build.
                            Type genericType = field.getGenericType();
                            if (genericType == null) {
                                Log.e(TAG, "list genericType is null,field name is " + fieldName);
                                continue;
                            }
                            if (genericType instanceof ParameterizedType) {
                                ParameterizedType paramTp = (ParameterizedType) genericType;
                                // The first type argument is the element class, for example
                                // Message subclass Item for List<Item>.
                                Class genericClazz = (Class)(paramTp.getActualTypeArguments()[0]);
                                if (genericClazz == null) {
                                    Log.e(TAG, "genericClazz is null,field name is " + fieldName);
                                    continue;
                                }
                                JSONArray jArray = json.optJSONArray(fieldName);
                                // When the key is absent or not an array, the setter is not called
                                // and the builder keeps its own value for this field.
                                if (jArray != null) {
                                    ArrayList list = new ArrayList();
                                    for (int index = 0; index < jArray.length(); index++) {
                                        if (genericClazz == Integer.class || genericClazz == Long.class
                                                || genericClazz == Float.class || genericClazz == Double.class
                                                || genericClazz == Boolean.class || genericClazz == String.class) {

                                            if (baseTypeClassMap.containsKey(genericClazz.getName())) {
                                                Object value = jArray.get(index);
                                                value = transferBaseType(value, genericClazz.getName());
                                                list.add(value);
                                            } else {
                                                // Each element is converted by transfer, for example
                                                // "5" in a List<Long> becomes 5L.
                                                list.add(transfer(jArray.get(index), genericClazz));
                                            }
                                        } else if (genericClazz == ByteString.class) {
                                            // Elements must be JSON strings; any other element
                                            // throws, and the catch then drops the whole list
                                            // field.
                                            list.add(ByteString.of(((String)jArray.get(index)).getBytes()));
                                        } else if (genericClazz.getSuperclass() == Message.class) {
                                            // A non-object element throws here, which abandons the
                                            // whole list field rather than one element.
                                            JSONObject jo = jArray.getJSONObject(index);
                                            list.add(json2wire(genericClazz, jo));
                                        }
                                    }
                                    m.invoke(builder, list);
                                }
                            } else {
                                Log.e(TAG, "list genericType,unknown error,field name is " + fieldName);
                            }
                        } else {
                            Class superClass = filedCls.getSuperclass();
                            if (superClass == Message.class) {
                                Log.d(TAG, "parsing field : " + fieldName);
                                Object obj = json.opt(fieldName);
                                // Non-object values, including JSONObject.NULL, become null, which
                                // the recursive call turns into an empty object, so the nested
                                // message is still built from defaults.
                                if (!(obj instanceof JSONObject)) {
                                    obj = null;
                                }
                                Message message = json2wire(filedCls, (JSONObject) obj);
                                m.invoke(builder, message);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // build can throw; the error is logged and control falls through to return null.
                return (M) builder.build();
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param wireClass Message class
     * @param array json array
     *
     * @return wire array
     */
    public static <M extends Message> ArrayList<M> jsonArray2WireList(Class<M> wireClass, JSONArray array) {
        // The array must not be null; elements that are not objects are logged and skipped, so the
        // result can be shorter than the input, while null results of json2wire are still added.
        ArrayList<M> messages = new ArrayList<M>();
        for (int index = 0; index < array.length(); index++) {
            try {
                JSONObject jsonObject = array.getJSONObject(index);
                messages.add(json2wire(wireClass, jsonObject));
            } catch (Exception e) {
                Log.e("Wire2Json", "parse message failed", e);
            }
        }
        return messages;
    }

    /**
     * Coerces a JSON value into a boxed type; a null value becomes 0, 0L, 0.0F, 0.0D, false or "".
     * Long, Float and Double accept strings or any Number, but Integer, Boolean and String need
     * that exact type, so a Long for an Integer field throws ClassCastException and the caller
     * skips the field.
     */
    private static Object transfer(Object obj, Class type) {
        if (type == Integer.class) {
            obj = obj != null ? ((Integer) obj).intValue() : 0;
        } else if (type == Long.class) {
            obj = obj != null ? (obj instanceof String ? Long.parseLong((String) obj) : ((Number) obj).longValue()) : 0L;
        } else if (type == Float.class) {
            obj = obj != null ? (obj instanceof String ? Float.parseFloat((String) obj) : ((Number) obj).floatValue()) : 0.0F;
        } else if (type == Double.class) {
            obj = obj != null ? (obj instanceof String ? Double.parseDouble((String) obj) : ((Number) obj).doubleValue()) : 0.0D;
        } else if (type == Boolean.class) {
            obj = obj != null ? ((Boolean) obj).booleanValue() : false;
        } else if (type == String.class) {
            obj = obj != null ? (String) obj : "";
        } else {
            obj = null;
        }
        return obj;
    }

    /**
     * Coerces a JSON value to the primitive named by the second argument: null gives the default,
     * strings are parsed and numbers are widened or narrowed. A String for a boolean field, and
     * any value of another type, is returned unchanged.
     */
    private static Object transferBaseType(Object value, final String fieldBaseTypeClassName) {
        if (value == null) {

            value = baseTypeDefaultValueMap.get(fieldBaseTypeClassName);
        } else if (value instanceof String) {
            if (fieldBaseTypeClassName.equals(int.class.getName())) {
                value = Integer.parseInt((String)value);
            } else if (fieldBaseTypeClassName.equals(long.class.getName())) {
                value = Long.parseLong((String)value);
            } else if (fieldBaseTypeClassName.equals(float.class.getName())) {
                value = Float.parseFloat((String)value);
            } else if (fieldBaseTypeClassName.equals(double.class.getName())) {
                value = Double.parseDouble((String)value);
            }
        } else if (value instanceof Integer) {
            if (fieldBaseTypeClassName.equals(long.class.getName())) {
                value = ((Integer)value).longValue();
            } else if (fieldBaseTypeClassName.equals(float.class.getName())) {
                value = ((Integer)value).floatValue();
            } else if (fieldBaseTypeClassName.equals(double.class.getName())) {
                value = ((Integer)value).doubleValue();
            }
        } else if (value instanceof Long) {
            if (fieldBaseTypeClassName.equals(int.class.getName())) {
                // intValue keeps the low 32 bits, for example 4294967297L becomes 1.
                value = ((Long)value).intValue();
            } else if (fieldBaseTypeClassName.equals(float.class.getName())) {
                value = ((Long)value).floatValue();
            } else if (fieldBaseTypeClassName.equals(double.class.getName())) {
                value = ((Long)value).doubleValue();
            }
        } else if (value instanceof Float) {
            if (fieldBaseTypeClassName.equals(int.class.getName())) {
                value = ((Float)value).intValue();
            } else if (fieldBaseTypeClassName.equals(long.class.getName())) {
                value = ((Float)value).longValue();
            } else if (fieldBaseTypeClassName.equals(double.class.getName())) {
                value = ((Float)value).doubleValue();
            }
        } else if (value instanceof Double) {
            if (fieldBaseTypeClassName.equals(int.class.getName())) {
                // Narrowing truncates toward zero, for example 3.9 becomes 3.
                value = ((Double)value).intValue();
            } else if (fieldBaseTypeClassName.equals(long.class.getName())) {
                value = ((Double)value).longValue();
            } else if (fieldBaseTypeClassName.equals(float.class.getName())) {
                value = ((Double)value).floatValue();
            }
        }

        return value;
    }
}
