/*
 * Static helpers shared across the game: a one-shot timer slot, text normalization for comparisons
 * and button labels, resource string formatting, address character checks per network type, and
 * executor shutdown. State lives in static fields, so setContext must run before getString, and
 * each startTimer replaces the task that cancelTimerTask would cancel.
 */
package game.armadillo.util;

import android.content.Context;

import game.armadillo.network.NetworkConnectionFactory;

import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class Utils {
	
	public static final Random random = new Random();
	/**
	 * Holds only the most recent task built by initializeTimerTask; earlier tasks are no longer
	 * reachable from here.
	 */
	public static TimerTask timerTask;
	public static Timer timer = new Timer();
	private static Context context;

	public static void cancelTimerTask() {
		if (timerTask != null) timerTask.cancel();
	}
	
	public static void startTimer(int seconds, Runnable action) {
		initializeTimerTask(action);
		
		timer.schedule(timerTask, seconds * 1000);
	}
	
	public static void initializeTimerTask(final Runnable action) {
		timerTask = new TimerTask() {
			@Override
			public void run() {
				action.run();
			}
		};
	}
	
	public static String normalize(String str) {
		// Uppercasing and then NFD splits accented letters into a base letter plus a combining
		// mark, so the filter keeps the base letter: "José 1" becomes "JOSE1".
		str = Normalizer.normalize(str.toUpperCase(), Normalizer.Form.NFD);
		return str.replaceAll("[^A-Za-z0-9]", "");
	}
	
	public static String getString(int resourceId, Object... args) {
        String string = context.getString(resourceId);
        if (args != null)
        	string = MessageFormat.format(string, args);
        return string;
    }
	
	public static boolean isValidAddressCharacter(char c, NetworkConnectionFactory.NetworkType type) {
		if (Character.isDigit(c)) return true;
		else if (type == NetworkConnectionFactory.NetworkType.INTERNET && c == '.') return true;
		else if (type == NetworkConnectionFactory.NetworkType.BLUETOOTH && Character.isLetterOrDigit(c)) return true;
		else return false;
	}
	
	public static void closeThreads(ExecutorService threads) {
		try {
			if (!threads.awaitTermination(2, TimeUnit.SECONDS))
				threads.shutdownNow();
		} catch (InterruptedException ex) {
		   threads.shutdownNow();
		}
	}
	
	public static String convertStrToButton(String str) {
		str = Utils.normalize(str);
		// Labels longer than eight characters are cut to five plus an ellipsis, so "ARMADILLOS"
		// becomes "ARMAD...".
		if (str.length() > 8) {
			str = str.substring(0, 5);
			str += "...";
		}
		return str;
	}

	public static void setContext(Context context) {
		Utils.context = context;
	}
}
