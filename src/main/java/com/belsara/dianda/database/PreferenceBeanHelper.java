/*
 * Subclasses declare plain instance fields. This helper finds them by reflection and stores each
 * one as a string in a SharedPreferences file named after the subclass's simple name. On load, the
 * string is converted back to int, long, double or boolean, and any other field type gets the
 * string itself. init must come before any load or store, because every preferences access goes
 * through the context it keeps.
 */
package com.belsara.dianda.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A bean whose instance fields are stored in SharedPreferences named after its class, one key per
 * field name.
 */
public abstract class PreferenceBeanHelper {

    private Context mContext;

    /**
     * Keeps the application context, so the bean does not hold on to an activity.
     */
    public void init(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    public abstract boolean isDataInvalid();

    public abstract void setDataInvalid();

    private SharedPreferences getPref() {
        return mContext.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Only fields declared by the concrete class itself are included. Fields inherited from an
     * intermediate superclass are left out, and so is this class's own mContext.
     */
    private List<Field> getFields() {
        List<Field> fields = new ArrayList<>();
        for (Field field : getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Fields without a stored value keep their current value.
     */
    protected void loadFromPref() throws Exception {
        SharedPreferences pref = getPref();
        for (Field field : getFields()) {
            if (pref.contains(field.getName())) {
                // Every value is stored as a string, so it is always read back with getString.
                setField(field, pref.getString(field.getName(), ""));
            }
        }
    }

    /**
     * Empties the stored values; the fields in memory stay as they are.
     */
    public void clearPref() throws Exception {
        getPref().edit().clear().commit();
    }

    /**
     * Sets the field named key to value, converted to the field's type, and stores it.
     */
    public void updatePrefer(String key, Object value) throws Exception {
        Field field = getClass().getDeclaredField(key);
        field.setAccessible(true);
        setField(field, value == null ? "" : String.valueOf(value));
        // Stores the field's value after conversion. For example, "3.7" given for an int field is
        // stored as "3".
        getPref().edit().putString(key, String.valueOf(field.get(this))).commit();
    }

    protected void updatePreferAll() throws Exception {
        SharedPreferences.Editor editor = getPref().edit();
        for (Field field : getFields()) {
            Object value = field.get(this);
            // A null field removes its key. A later loadFromPref then leaves that field at its
            // current value instead of setting it.
            if (value == null) {
                editor.remove(field.getName());
            } else {
                editor.putString(field.getName(), String.valueOf(value));
            }
        }
        editor.commit();
    }

    private void setField(Field field, String value) throws Exception {
        Class<?> type = field.getType();
        if (type == int.class) {
            // Numbers are parsed as a double and then truncated: "3.7" becomes 3 and "-2.5"
            // becomes -2, while an empty string gives 0.
            field.setInt(this, value.isEmpty() ? 0 : (int) Double.parseDouble(value));
        } else if (type == long.class) {
            field.setLong(this, value.isEmpty() ? 0 : (long) Double.parseDouble(value));
        } else if (type == double.class) {
            field.setDouble(this, value.isEmpty() ? 0 : Double.parseDouble(value));
        } else if (type == boolean.class) {
            // Only "true" in any letter case gives true; an empty or any other string gives false.
            field.setBoolean(this, Boolean.parseBoolean(value));
        } else {
            // Every other type receives the raw string, which Field.set accepts only when the
            // field can hold a String.
            field.set(this, value);
        }
    }
}
