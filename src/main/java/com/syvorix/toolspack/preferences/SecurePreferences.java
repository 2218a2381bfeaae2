/*
 * Wraps one private SharedPreferences file so that entry names and values are stored encrypted
 * with ColorUtils, using two key strings returned by native methods. The native methods take the
 * device's SDK level, device, model and product. One object serves as both the preferences reader
 * and its editor. Typed putters turn values into strings and route them through putString. Typed
 * getters route through getString and parse the decrypted text. Writes go to one shared underlying
 * editor and reach storage only after apply or commit.
 */
package com.syvorix.toolspack.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import g.a.l.a.a.MarketActivityDao;
import g.b.a.ColorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import y2.n.CollectionsKt;
import y2.n.EmptySet;
import y2.s.c.DefaultConstructorMarker;
import y2.s.c.Intrinsics;
import y2.x.Charsets;
import y2.x.ScreenFloatValueRegEx;
import y2.x.StringsKt;

/**
 * Implements both interfaces, so edit() can hand back this same object and every write passes
 * through the encrypting putters.
 */
public final class SecurePreferences implements SharedPreferences, SharedPreferences.Editor{
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * One editor is created in the constructor and reused for every put, remove and clear, so
     * pending changes pile up until apply() or commit() flushes them.
     */
    public final SharedPreferences.Editor editor;

    /**
     * Build values are captured once per instance and passed to both native key methods on every
     * call, so every method uses the same inputs.
     */
    public final int sdkInt = Build.VERSION.SDK_INT;
    public final String device = Build.DEVICE;
    public final String model = Build.MODEL;
    public final String product = Build.PRODUCT;

    public SecurePreferences(Context context, String prefName) {
        Intrinsics.g(context, "context");
        Intrinsics.g(prefName, "name");
        this.context = context;
        prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    @Override
    public void apply() {
        editor.apply();
    }

    @Override
    public SharedPreferences.Editor clear() {
        // Returns this object, so calls chained on the result keep encrypting names and values.
        SharedPreferences.Editor res = editor.clear();
        Intrinsics.f(res, "edit.clear()");
        return this;
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public boolean contains(String s) {
        String encryptedKey = null;
        String typedKey = null;
        if(s!=null) {
            // Checks both name forms: typed putters pass an already encrypted name into putString,
            // which encrypts it again. For a null name, both lookups use null.
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
            typedKey = ColorUtils.encrypt(encryptedKey, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        return prefs.contains(encryptedKey) || prefs.contains(typedKey);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return this;
    }

    @Override
    public Map<String, ?> getAll() {
        // Returns the raw stored map, so its names and values come back in encrypted form.
        Map all = prefs.getAll();
        Intrinsics.f(all, "prefs.all");
        return all;
    }

    @Override
    public boolean getBoolean(String s, boolean b) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        // The name is encrypted here and again inside getString, which matches the twice-encrypted
        // name written by putBoolean. For example, "flag" encrypted once gives E1, and getString
        // then looks up the encryption of E1.
        String dec = getString(encryptedKey, null);
        boolean res = dec!=null?Boolean.parseBoolean(dec):b;

        return res;
    }

    @Override
    public float getFloat(String s, float v) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        String dec = getString(encryptedKey, null);
        Float res = null;
        if(dec!=null) {
            try {
                // Parses only when that check returns true. Otherwise, or on a
                // NumberFormatException, the default v is returned.
                if(ScreenFloatValueRegEx.value.a(dec)) {
                    res = Float.parseFloat(dec);
                }
            } catch (NumberFormatException ignored) {}
        }
        return res!=null?res:v;
    }

    @Override
    public int getInt(String s, int i) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        String dec = getString(encryptedKey, null);
        // Text that is missing or not a valid int falls back to i. For example, a stored "5" gives
        // 5, and "abc" gives the default.
        Integer res = dec !=null? StringsKt.toIntOrNull(dec):null;
        return res!=null?res:i;
    }

    @Override
    public long getLong(String s, long l) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        String dec = getString(encryptedKey, null);
        Long res = dec !=null? StringsKt.toLongOrNull(dec):null;
        return res!=null?res:l;
    }

    @Override
    public String getString(String s, String s1) {
        String dec;
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        // Names use the key from getKeyForKeys and values use the key from getKey, so the two must
        // not be swapped.
        String encRes = prefs.getString(encryptedKey, null);
        if(encRes!=null) {
            // Decryption happens only when an entry exists. A missing entry, or a null decrypt
            // result, yields s1.
            dec = ColorUtils.decrypt(encRes, new String(companion.getKey(sdkInt,device,model,product), Charsets.UTF_8),null,2);
        }else {
            dec=null;
        }

        return dec!=null?dec:s1;
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> set) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        // Unlike the scalar getters, the name here is encrypted only once, matching putStringSet,
        // which also encrypts its name once.
        String decKey = new String(companion.getKey(sdkInt,device,model,product), Charsets.UTF_8);
        Set<String> encRes = prefs.getStringSet(encryptedKey, null);
        List<String> dec = null;
        if(encRes!=null) {
            dec = new ArrayList<>();
            for (String enc : encRes) {
                String decryptRes = ColorUtils.decrypt(enc, decKey, null, 2);
                if (decryptRes != null) {
                    dec.add(decryptRes);
                }
            }
        }
        // Elements whose decryption returns null are dropped. If no set is stored, the caller's
        // default is returned unchanged.
        Set<String> res = dec!=null?CollectionsKt.toSet(dec): set;
        return res;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String s, boolean b) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        Log.e("ENCR", "putBoolean: key: "+s+", encryptedKey: "+encryptedKey);
        // Encrypts the name once before putString encrypts it again. For example, putInt("count",
        // 5) stores the encryption of "5" under the name encrypt(encrypt("count")), and
        // getInt("count", 0) reads the same place back.
        return putString(encryptedKey, String.valueOf(b));
    }

    @Override
    public SharedPreferences.Editor putFloat(String s, float v) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        return putString(encryptedKey, String.valueOf(v));
    }

    @Override
    public SharedPreferences.Editor putInt(String s, int i) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        return putString(encryptedKey, String.valueOf(i));
    }

    @Override
    public SharedPreferences.Editor putLong(String s, long l) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        return putString(encryptedKey, String.valueOf(l));
    }

    @Override
    public SharedPreferences.Editor putString(String s, String s1) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        String encrypt = null;
        if(s1!=null) {
            // A null value stays null and is passed to the editor unencrypted.
            encrypt = ColorUtils.encrypt(s1, new String(companion.getKey(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }

        // Returns this rather than the underlying editor so that chained calls keep encrypting.
        SharedPreferences.Editor res = editor.putString(encryptedKey, encrypt);
        Intrinsics.f(res, "edit.putString(encryptedKey, encrypt)");
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(String s, Set<String> set) {
        // Each element is encrypted separately with the value key. Equal ciphertexts collapse when
        // the list is turned into a set.
        String decKey = new String(companion.getKey(sdkInt, device, model, product),Charsets.UTF_8);
        Set<String> encrypt = null;
        if(set!=null) {
            // The list is only pre-sized from the set, with 10 as the fallback size. The elements
            // are added in the loop below.
            List<String> enc = new ArrayList<>(MarketActivityDao.AppUtils.collectionSizeOrDefault(set, 10));
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String elem = it.next();
                String elemRes = ColorUtils.encrypt(elem, decKey, null, 2);
                enc.add(elemRes);
            }
            encrypt = CollectionsKt.toSet(enc);
        }
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
        }
        SharedPreferences.Editor res = editor.putStringSet(encryptedKey, encrypt);
        Intrinsics.f(res, "edit.putStringSet(encryptedKey, res)");
        return this;
    }


    @Override
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    @Override
    public SharedPreferences.Editor remove(String s) {
        String encryptedKey = null;
        if(s!=null) {
            encryptedKey = ColorUtils.encrypt(s, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2);
            // Removes the twice-encrypted name first. Both removals are queued on the shared
            // editor and take effect on apply or commit.
            editor.remove(ColorUtils.encrypt(encryptedKey, new String(companion.getKeyForKeys(sdkInt, device, model, product), Charsets.UTF_8), null, 2));
        }
        // Removes the single-encrypted name and the twice-encrypted name used by the typed
        // putters.
        SharedPreferences.Editor res = editor.remove(encryptedKey);
        Intrinsics.f(res, "edit.remove(encryptedKey)");
        return this;
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * One shared companion holds the native key methods used by every instance.
     */
    public static final Companion companion = new Companion(null);


    // Key material is derived natively from the device's build properties.
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        /**
         * Returns the bytes, decoded as UTF-8, that are used as the key for encrypting entry
         * names.
         */
        public final native byte[] getKeyForKeys(int sdkInt, String device, String model, String product);

        /**
         * Returns the bytes, decoded as UTF-8, that are used as the key for encrypting and
         * decrypting stored values.
         */
        public final native byte[] getKey(int sdkInt, String device, String model, String product);
    }

    static {
        // Loads the native library when the class initialises, so the native key methods are
        // available before any instance uses them.
        System.loadLibrary("storage");
    }
}
