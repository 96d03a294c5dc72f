/*
 * Reflection helpers that copy values between objects by matching field names, plus a holder that
 * creates a PayParameters subtype. beanToMap reads an object's fields into a name-to-value map,
 * and ObjectToClass builds a new instance from that map. getResponseBean copies into an instance
 * the caller already has. Only fields declared directly on each class are seen, so inherited
 * fields are neither read nor written.
 */
package com.zentetec.basepaylibrary.pay.base;

import com.zentetec.basepaylibrary.pay.utils.PayLogger;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ResponseConverter <T extends PayParameters>{
    public T data = null;
    /**
     * Needs an accessible no-argument constructor in tClass. On failure the error is logged and
     * data stays null.
     */
    public ResponseConverter(Class<T> tClass) {
        try {
            data = tClass.newInstance();
        } catch (Exception e) {
            PayLogger.e(e.toString());
            e.printStackTrace();
        }

    }

    public static <T> T ObjectToClass(Class<T> futuresClass, Object object) {
        T futures = null;
        HashMap map = beanToMap(object);
        try {
            // If this throws, for example for a class without a no-argument constructor, futures
            // stays null and null is returned.
            futures = futuresClass.newInstance();
            Field[] declaredFields = futuresClass.getDeclaredFields();
            for (Field field : declaredFields) {
                if (map.containsKey(field.getName())) {
                    final boolean isAccessible = field.isAccessible();
                    field.setAccessible(true);
                    Object val2 = map.get(field.getName());
                    if (val2 != null) {
                        final Class<?> clazz2 = val2.getClass();
                        final Class<?> fieldType = field.getType();
                        // Only values whose runtime class fits the field type are copied. A
                        // primitive int field is skipped because int.class is not assignable from
                        // Integer. Null values leave the target field at its default.
                        if (fieldType.isAssignableFrom(clazz2)) {
                            field.set(futures, map.get(field.getName()));
                        }
                    }
                    field.setAccessible(isAccessible);
                }
            }
        } catch (Exception e) {
            PayLogger.e("convertBeanToMap Error {}" + e);
            e.printStackTrace();
        }
        return futures;
    }

    public static HashMap<String, Object> beanToMap(Object object) {
        HashMap<String, Object> map = new HashMap<>();
        // A null object throws NullPointerException here. Static fields are included, since
        // getDeclaredFields returns them too.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                final boolean isAccessible = field.isAccessible();
                field.setAccessible(true);
                map.put(field.getName(), field.get(object));
                field.setAccessible(isAccessible);
            } catch (Exception e) {
                // A field that cannot be read is logged and left out of the map; the other fields
                // are still copied.
                PayLogger.e("convertBeanToMap Error {}" + e);
            }
        }
        return map;
    }

    public static <T>T getResponseBean(Object googleResponse,T t){
        if (t==null)return null;
        Class<?> googleResponseClass = googleResponse.getClass();
        Field[] resultFields = t.getClass().getDeclaredFields();
        for (Field resultField : resultFields) {
            String name = resultField.getName();

            final boolean isResultFieldAccessible = resultField.isAccessible();
            resultField.setAccessible(true);

            Field[] googleResponseFields = googleResponseClass.getDeclaredFields();

            // Scans every source field for each target field, so cost grows with the product of
            // the two counts; for example, 9 target and 5 source fields give 45 comparisons.
            for (Field googleField : googleResponseFields) {
                final boolean fieldAccessible = googleField.isAccessible();
                googleField.setAccessible(true);
                if (name.equals(googleField.getName())){
                    try {
                        // There is no type check. A mismatched field type makes set throw
                        // IllegalArgumentException, which is not caught here. A null source value
                        // overwrites the target field.
                        resultField.set(t,googleField.get(googleResponse));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                googleField.setAccessible(fieldAccessible);
            }
            resultField.setAccessible(isResultFieldAccessible);
        }
        return t;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
