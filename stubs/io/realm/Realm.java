/*
 * Stands in for Realm (io.realm:realm-android-library), whose native library is built for Android
 * only and cannot load on the Robolectric host. A small object store: the objects of each class are
 * kept in memory, shared by every instance on the same file, and saved on each commit as JSON to
 * the configured file in the app's files dir, so they survive a restart of the app.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    static Context context;
    private static RealmConfiguration defaultConfiguration;
    /** The objects of each file by class, keyed by the file's absolute path. */
    private static final Map<String, Map<Class<?>, List<RealmObject>>> stores = new HashMap<>();
    /** Absolute paths of the files that are inside a transaction. */
    private static final Set<String> writing = new HashSet<>();

    private final File file;
    private final Map<Class<?>, List<RealmObject>> objects;

    private Realm(RealmConfiguration configuration) {
        file = configuration.file;
        objects = stores.computeIfAbsent(path(), path -> new LinkedHashMap<>());
        if (objects.isEmpty()) {
            load();
        }
    }

    public static void init(Context context) {
        Realm.context = context.getApplicationContext();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>((List<E>) (List<?>) objects(clazz));
    }

    public void beginTransaction() {
        writing.add(path());
    }

    public void commitTransaction() {
        writing.remove(path());
        save();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    /** A new object held by this Realm; its setters write it. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkInTransaction();
        E object = newObject(clazz);
        objects(clazz).add((RealmObject) object);
        return object;
    }

    /** Commits are saved as they happen, so nothing is held open. */
    public void close() {
    }

    void delete(RealmObject object) {
        checkInTransaction();
        objects(object.getClass()).remove(object);
    }

    private void checkInTransaction() {
        if (!writing.contains(path())) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private String path() {
        return file.getAbsolutePath();
    }

    private List<RealmObject> objects(Class<?> clazz) {
        return objects.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private <E> E newObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            ((RealmObject) object).realm = this;
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored fields of a model: its own fields that are neither static nor transient. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Object get(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }

    /** The file holds one JSON object: each class name maps to an array of its objects' fields. */
    private void save() {
        try {
            JSONObject all = new JSONObject();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject object : entry.getValue()) {
                    JSONObject row = new JSONObject();
                    for (Field field : fields(entry.getKey())) {
                        row.put(field.getName(), field.get(object));
                    }
                    rows.put(row);
                }
                all.put(entry.getKey().getName(), rows);
            }
            Files.write(file.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> names = all.keys(); names.hasNext(); ) {
                String name = names.next();
                Class<?> clazz = Class.forName(name);
                JSONArray rows = all.getJSONArray(name);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    RealmObject object = (RealmObject) newObject(clazz);
                    for (Field field : fields(clazz)) {
                        if (row.has(field.getName())) {
                            Object value = row.get(field.getName());
                            // the models' only numbers are longs; JSON reads small ones as ints
                            field.set(object, value instanceof Number ? ((Number) value).longValue() : value);
                        }
                    }
                    objects(clazz).add(object);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
