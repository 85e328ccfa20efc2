/*
 * Construct this handler before installing it as the default uncaught-exception handler. The
 * constructor captures whatever default handler is in place at that moment and chains to it
 * afterwards. It also builds its Raven client once, from AQApplication.dsnSentry, so that value
 * must be set before construction. When an exception arrives, uncaughtException sends the report,
 * logs the trace, closes the connection and then defers to the previous handler.
 */
package com.garrinix.ui.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.getsentry.raven.Raven;
import com.getsentry.raven.RavenFactory;
import com.getsentry.raven.event.Event;
import com.getsentry.raven.event.EventBuilder;
import com.getsentry.raven.event.interfaces.ExceptionInterface;

/**
 * Reports uncaught exceptions to Sentry through Raven and logs the trace, then hands them to the
 * handler installed before it, which ends the process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final String LINE_SEPARATOR = "\n";
	private final Context myContext;
	Raven raven;
	private final Thread.UncaughtExceptionHandler previousHandler;

	public ExceptionHandler(Context context) {
		myContext = context;
		// Capturing the handler here, not at crash time, keeps this instance from chaining to
		// itself once it is installed.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		raven = RavenFactory.ravenInstance(AQApplication.dsnSentry);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		// Wrapping the throwable in a new Exception makes the original the cause of the reported
		// exception.
		raven.sendException(new Exception(exception));
		Log.e("UncaughtException", Log.getStackTraceString(exception));		
		// With no previous handler, the connection is left open and nothing more happens here.
		if (previousHandler != null) {
			// Closing waits for the queued report to be sent before the process ends.
			raven.closeConnection();
			previousHandler.uncaughtException(thread, exception);
		}
	}

	private void sendEmail(String stacktrace) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		// Builds an ACTION_SEND intent with the trace as its body text and shows a chooser with an
		// empty title.
		intent.setType("plain/text");

		intent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "developer@mail.example" });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, stacktrace);

		myContext.startActivity(Intent.createChooser(intent, ""));
	}
	
	private void sendUsingRaven(Throwable t) {
        EventBuilder eventBuilder = new EventBuilder()
            .withMessage("Exception caught")
            .withLevel(Event.Level.ERROR)
            .withLogger(ExceptionHandler.class.getName())
            .withSentryInterface(new ExceptionInterface(t));

        // Runs Raven's builder helpers so they add their context to the ERROR event before it is
        // built and sent.
        raven.runBuilderHelpers(eventBuilder);
        raven.sendEvent(eventBuilder.build());
        
        Log.i("Exception Sent", "Check on sentry for exception detail: " + Log.getStackTraceString(t));
	}
	
}
