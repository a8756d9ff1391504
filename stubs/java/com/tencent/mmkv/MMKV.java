// Stand-in for Tencent's MMKV (its native library cannot load on this JVM): the members DataUtil
// calls, kept in the app's SharedPreferences under the instance's id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {
    private static Context sContext;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Read from the app initialized last, as a new process would. */
    private SharedPreferences prefs() {
        return sContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        sContext = context.getApplicationContext();
        return sContext.getFilesDir().getPath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String id) {
        if (sContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(id);
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public boolean decodeBool(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int decodeInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        String data = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        parcel.recycle();
        return prefs().edit().putString(key, data).commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> cls, T def) {
        String data = prefs().getString(key, null);
        if (data == null) return def;
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) cls.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return def;
        } finally {
            parcel.recycle();
        }
    }

    public void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
