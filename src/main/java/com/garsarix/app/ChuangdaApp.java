/*
 * Sets up the app process at launch. It builds the dependency container, copies the saved city
 * choice, located city and certificate-reminder flag from shared preferences into in-memory
 * stores, and builds and publishes the component registry. Push and background services start only
 * when the stored privacy agreement version is at least 2. initPushAndServices can also be called
 * later; its flag makes it run at most once per process. onCreate must assign the container first,
 * since getContainer throws until then.
 */
package com.garsarix.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import ca.CityPrefs;
import ca.CitySelection;

import cd.AppBuilder;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import da.ServiceInitCoroutine;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import j9.ServerConfig;

import l9.AppContainer;
import l9.ProviderFactory;

import sa.CertReminderStore;

import tb.AppScope;
import tb.BackendService;

import te.ErrorReporter;

import tf.CoroutineLauncher;

import v8.ComponentRegistry;
import v8.RegistryHolder;

import w9.AppGlobals;
import w9.ServiceBinding;

import wf.PrefStore;

import x8.HttpConfig;

public final class ChuangdaApp extends Application {
    /**
     * Set at the start of initPushAndServices so any later call returns at once; it stays true for
     * the life of the process.
     */
    public boolean pushInitialized;

    public static final int DEFAULT_INT = 0;

    public AppContainer container;

    /**
     * Returns the container built in onCreate; before that, Intrinsics throws an
     * uninitialized-property exception, so the null return is never reached.
     */
    public final AppContainer getContainer() {
        AppContainer appContainer = this.container;
        if (appContainer != null) return appContainer;
        Intrinsics.throwUninitializedPropertyAccessException("container");
        return null;
    }

    public final void initPushAndServices() {
        if (this.pushInitialized) return;
        this.pushInitialized = true;

        ServiceBinding service = getContainer().service;
        // Under the shared lock, the service binding is replaced on every call, but the device id
        // is computed only while it is empty and kept once set.
        synchronized (AppGlobals.lock) {
            AppGlobals.service = service;
            if (AppGlobals.deviceId.length() == 0) {
                Context applicationContext = getApplicationContext();
                AppGlobals.deviceId = AppGlobals.computeDeviceId(applicationContext);
            }
        }

        if (!StringsKt.isBlank("YOUR_JPUSH_APP_KEY")) {
            // Push setup failures are reported and swallowed, so push settings and the service
            // coroutine below still start.
            try {
                JCollectionAuth.setAuth(getApplicationContext(), true);
                JPushInterface.setDebugMode(false);
                JPushInterface.init(getApplicationContext());
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }

        getContainer().pushSettings.setEnabled(true);

        BackendService backend = getContainer().backend;
        // Launches ServiceInitCoroutine with the backend on the app-wide scope's context; this
        // method returns without waiting for it.
        CoroutineLauncher.launch(AppScope.scope, null, new ServiceInitCoroutine(backend, null), 3);
    }

    @Override
    public final void onCreate() {
        String cityName;
        super.onCreate();
        // Collection authorization starts off here and is switched on only inside
        // initPushAndServices.
        JCollectionAuth.setAuth(this, false);
        // Assigned before anything else that needs it, since getContainer throws until this field
        // is set.
        this.container = new AppContainer(this);

        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("home_city", MODE_PRIVATE);
        // Later reads here and through CityPrefs use the home_city file.
        CityPrefs.prefs = prefs;
        String selectedCityName = CityPrefs.prefs.getString("selectedCityName", null);
        // A missing or blank name falls back to the fixed default name; for example a stored "  "
        // is blank, becomes null and yields the default. A missing ID becomes an empty string.
        if (selectedCityName == null) {
            cityName = "全国";
        } else {
            if (StringsKt.isBlank(selectedCityName)) selectedCityName = null;
            cityName = selectedCityName == null ? "全国" : selectedCityName;
        }
        String id = CityPrefs.prefs.getString("selectedCityID", null);
        PrefStore prefStore = CityPrefs.selectedCity;
        CitySelection citySelection = new CitySelection(id == null ? "" : id, cityName);
        prefStore.set(null, citySelection);

        String locatedCityName = CityPrefs.prefs.getString("locatedCityName", null);
        if (locatedCityName == null) {
            locatedCityName = "";
        }
        CityPrefs.located.set(null, locatedCityName);

        // Reads false when the key has never been written.
        Boolean certReminderClosed = getSharedPreferences("cd_member_prefs", MODE_PRIVATE).getBoolean("cert_reminder_closed", false);
        CertReminderStore.store.set(null, certReminderClosed);

        AppBuilder builder = new AppBuilder(this);

        builder.uncaughtHandler = ErrorReporter.wrap(new ProviderFactory(this, 0));
        builder.anrHandler = ErrorReporter.wrap(new ProviderFactory(this, 1));

        // Rebuild the config with its third flag turned off.
        ServerConfig baseConfig = builder.config;
        boolean primaryFlag = baseConfig.primaryFlag;
        boolean secondaryFlag = baseConfig.secondaryFlag;
        int level = baseConfig.level;
        HttpConfig httpConfig = baseConfig.httpConfig;
        builder.config = new ServerConfig(primaryFlag, secondaryFlag, false, level, httpConfig);

        ComponentRegistry registry = builder.build();
        // Published while holding the class lock, so code that also locks on RegistryHolder sees
        // the built registry.
        synchronized (RegistryHolder.class) {
            RegistryHolder.instance = registry;
        }

        SharedPreferences privacyPrefs = getApplicationContext().getSharedPreferences("cd_privacy", DEFAULT_INT);
        int privacyAgreedVersion = privacyPrefs.getInt("agreed.version", DEFAULT_INT);
        // A missing key reads 0, so a fresh install skips push setup here; for example, an agreed
        // version of 1 also skips it, while 2 starts it.
        if (privacyAgreedVersion >= 2) {
            initPushAndServices();
        }
    }
}
