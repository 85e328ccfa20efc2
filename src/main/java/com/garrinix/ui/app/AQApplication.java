package com.garrinix.ui.app;

import android.app.Application;

import com.getsentry.raven.dsn.Dsn;

/**
 * Base application: keeps the running instance and reports uncaught exceptions through
 * ExceptionHandler.
 */
public class AQApplication extends Application {

	private static AQApplication instance;

	/**
	 * Where crash reports go: Raven's own lookup (the sentry.dsn property or SENTRY_DSN), its
	 * no-op DSN when neither is set.
	 */
	public static String dsnSentry;

	public static AQApplication instance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		dsnSentry = Dsn.dsnLookup();
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
	}

	/**
	 * The screen InvalidAuthkeyReceiver opens; an app with a login activity returns it here.
	 */
	public Class<?> getLoginActivity() {
		return null;
	}
}
