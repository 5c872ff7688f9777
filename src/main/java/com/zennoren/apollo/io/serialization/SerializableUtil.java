/*
 * Converts objects to and from Java serialization bytes through in-memory streams. Neither
 * direction throws: an IOException or ClassNotFoundException is printed and the method returns
 * null instead.
 */
package com.zennoren.apollo.io.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializableUtil {
    /**
     * @param bytes byte[] to object
     * @return object
     */
    @SuppressWarnings("unchecked")
    public static <T> T toObject(byte[] bytes) {
        // Null input, or a failure below, leaves this null as the result.
        T result = null;
        if (bytes != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInput ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked, so a wrong T is not caught here; it shows up as a
                // ClassCastException where the caller uses the result.
                T obj = (T)ois.readObject();
                result = obj;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public static byte[] toByteArray(Object obj) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // Throws NotSerializableException, which is an IOException, if obj or anything it
            // references is not serializable, so the method then returns null.
            oos.writeObject(obj);
            byte[] bytes = baos.toByteArray();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // oos is null if its constructor failed, so it is checked before closing; baos is
            // closed in either case.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                baos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

}
