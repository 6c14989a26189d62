package com.belsara.dianda.utils;

import com.belsara.dianda.config.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small values kept in files under Constant.STORE_PATH + "cache/", one file per key, so they
 * survive the process being killed (e.g. the camera path while the camera app runs).
 */
public class CacheDataUtil {

    private static File getFile(String key) {
        return new File(Constant.STORE_PATH + "cache/", key);
    }

    public static boolean saveObject(String key, Serializable object) {
        File file = getFile(key);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The value saved under key, or null when there is none. Serializable, so it can go straight
     * into an Intent extra.
     */
    public static Serializable readObject(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
