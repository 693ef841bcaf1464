/*
 * Sets up the app process when it starts: it fixes every activity to portrait, stores the instance
 * and application context in statics, and initializes preferences, logging, Realm, Firebase Remote
 * Config and the greenDAO database, then starts the lock-screen service if the preference asks for
 * it. The greenDAO database ships as an asset and is copied to the database folder on first use,
 * after older numbered copies are deleted; initGreenDaoDB must run after copyDB, since it opens
 * nothing unless the copy exists. Other code reaches shared state through getInstance, getContext,
 * the public daoSession and db fields, and the single audio cache.
 */
package net.cymero.wordcow.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.cymero.wordcow.R;
import net.cymero.wordcow.db.DaoMaster;
import net.cymero.wordcow.db.DaoSession;
import net.cymero.wordcow.g.AppPreferences;
import net.cymero.wordcow.service.LockScreenService;

import org.greenrobot.greendao.database.Database;


public class MainApp extends MultiDexApplication {

    private static MainApp instance;
    /**
     * Null until onCreate sets it to the application context; getInstance and getContext depend on
     * it.
     */
    public static Context context;
    private static SimpleCache wordMediaCache;

    /**
     * Null until initGreenDaoDB or reInitGreenDaoDB opens the database, and stays null when the
     * asset copy is missing.
     */
    public DaoSession daoSession;
    public Database db;


    private LockScreenService lockScreenService;
    Intent serviceIntent;


    /**
     * copyDB removes this name with each number from 0 up to 39 in front; for example i = 5 gives
     * "5" followed by this name.
     */
    String OLD_DB_NAME = "v_wodcow_encrypted_q3.db";
    /**
     * Used both as the asset name and as the database file it is copied to.
     */
    String DB_NAME = "40v_wodcow_encrypted_q3.db";
    final int newDBversion = 40;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Copies the named asset to the same name in the database folder only when that file does not
     * exist yet, so an existing file is kept even if the asset differs. The asset stream is closed
     * in every case.
     */
    private void copyDataBase(String inDBName) throws IOException {
        InputStream assetDB = getAssets().open(inDBName);
        File file = getDatabasePath(inDBName);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                OutputStream myOutput = new FileOutputStream(file);
                byte[] buffer = new byte[1024];

                int length;
                // Reads until the stream reports no more bytes. Both streams are closed either
                // way, and a copy that fails part way is deleted, so a later start copies again.
                try {
                    while ((length = assetDB.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                    }

                    myOutput.flush();
                } catch (IOException e) {
                    file.delete();
                    throw e;
                } finally {
                    myOutput.close();
                }
            }
        } finally {
            assetDB.close();
        }

    }

    public void copyDB() {
        try {

            // Each numbered name is tried in its own try, so one failed delete stops neither the
            // others nor the copy below.
            for (int i = 0; i < newDBversion; i++) {
                try {
                    File oldDB = getDatabasePath( String.valueOf( i ) + OLD_DB_NAME );
                    boolean exist = oldDB.exists();
                    if (exist == true) {
                        Logger.d("old db list: " + MainApp.getContext().databaseList());
                        deleteDatabase( String.valueOf( i ) + OLD_DB_NAME );
                        Logger.d("delete old db ok :" + String.valueOf( i ) + OLD_DB_NAME);
                    }
                } catch (Exception e) {
                    Logger.d("delete old db fail :" + String.valueOf( i ) + OLD_DB_NAME);
                }

            }

            // A failed copy is only logged; onCreate continues, and initGreenDaoDB then finds no
            // file and leaves daoSession null.
            copyDataBase( DB_NAME );
            Logger.d("copy db ok!!");

        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Opens the session once; later calls keep the existing session. Without the copied file it
     * opens nothing, since the helper would create an empty database under the copy's name.
     */
    public void initGreenDaoDB() {
        try {
            if (daoSession == null && getDatabasePath(DB_NAME).exists()) {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME, null);
                db = helper.getWritableDb();
                daoSession = new DaoMaster(db).newSession();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Opens a new helper on every call and replaces db and daoSession, without the existence check
     * that initGreenDaoDB makes.
     */
    public void reInitGreenDaoDB() {
        try {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME, null);
                db = helper.getWritableDb();
                daoSession = new DaoMaster(db).newSession();
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * Returns the instance stored by onCreate; only while context is still null, before onCreate
     * runs, does it build a MainApp with new, which the system has not attached to a base context.
     */
    public static MainApp getInstance() {
        if (context == null) {
            synchronized (MainApp.class) {
                if (context == null) {
                    instance = new MainApp();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The one cache over the audio folder that every screen's players share: a folder takes only
     * one SimpleCache at a time, so the first call makes it and later calls get the same one.
     */
    public static synchronized SimpleCache getWordMediaCache(File folder, CacheEvictor evictor) {
        if (wordMediaCache == null) {
            wordMediaCache = new SimpleCache(folder, evictor);
        }
        return wordMediaCache;
    }

    /**
     * Matches the class name against ActivityManager's running-service list, asking for up to
     * Integer.MAX_VALUE entries so none is cut off.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo runningService : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(runningService.service.getClassName())) {

                Logger.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Logger.e("isMyServiceRunning?", "false");
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every activity is locked to portrait as it is created; an exception from
        // setRequestedOrientation is printed so that activity still starts.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // The statics are set first because getInstance, getContext and copyDB's logging read
        // them, and the log adapter goes in before later Logger calls so their output is printed.
        instance = this;
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());

        AppPreferences.init2( this );
        Realm.init(this);
        Logger.d("onCreate");

        FirebaseApp.initializeApp(context);

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Values may be refetched at most once a minute; the XML defaults apply until a fetch
        // succeeds, and the async fetch result is only logged.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(60L)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Logger.d("firebaseRemoteConfig Config params updated" + (boolean) (updated));
                        } else {
                            Logger.d("firebaseRemoteConfig Fetch failed");
                        }
                    }
                });


        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder
                .name("realm.collection_word.db.file")
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .schemaVersion(3L)
                .deleteRealmIfMigrationNeeded();

        Realm.setDefaultConfiguration(builder.build());

        // copyDB runs first so the file exists when initGreenDaoDB checks for it.
        copyDB();
        initGreenDaoDB();

        // The service object is made only for its class. The service starts only when the
        // preference is on and it is not already running, and on Android O and later through
        // startForegroundService, which expects the service to call startForeground soon after.
        lockScreenService = new LockScreenService();
        serviceIntent = new Intent(getContext(), lockScreenService.getClass());
        if (!AppPreferences.getInstance().isLockScreenEnabled()) {
            Logger.d("if (!GlobalMger.getInstance().isEnableLockScreen() skip lock screen");
        }else
        if (!isMyServiceRunning(lockScreenService.getClass())) {
            Logger.d("ServiceTest MainApplication startService lockScreenService");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext().startForegroundService(serviceIntent);
            } else {
                getContext().startService(serviceIntent);
            }
        } else {
            Logger.d("ServiceTest MainApplication startService lockScreenService not called");
        }




    }
}
