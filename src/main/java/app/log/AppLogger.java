/*
 * Appends tagged text lines to rotating log files in a logs folder under the crash directory from
 * CrashHandler2's AppConfig. The static log call creates one shared instance on first use,
 * prefixes the tag, and passes the line to writeLine, which builds the file Logger lazily through
 * initLogger. The constructor sets the static logDir that initLogger reads, so set-up depends on
 * an instance existing first.
 */
package app.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import app.crash.AppConfig;
import app.crash.CrashHandler2;
import app.storage2.StorageHelper;

public class AppLogger {
	public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	public FileHandler fileHandler = null;
	public static File logDir = null;
	
	public Logger logger = null;
	
	public static AppLogger instance = null;
	public static void log(String tag, String s) {
		AppConfig config = CrashHandler2.getDependence();
		
		final AppLogger l;
		synchronized (AppLogger.class) {
			if (null == instance) {
				synchronized (AppLogger.class){
					if (null == instance) {
						instance = new AppLogger(config);
					}
				}
			}
			// The instance is captured under the class lock, and the write itself happens outside
			// it.
			l = instance;
		}
		// Tag "net" and text "ok" give "[net]/ ok".
		s = String.format("[%s]/ %s", tag, s);

		l.writeLine(s);
	}

	private void writeLine(final String text) {
		if (!StorageHelper.isStorageAvailable()) {
			return;
		}
		// Any failure, including initLogger's IllegalStateException, is swallowed, so logging
		// never throws to the caller.
		try {
			initLogger();
			if (logger != null) {
				logger.info(text);
			}
		} catch (Exception e) {
		}
	}
	
	public final synchronized void initLogger() {
		// After a failed set-up logger is null again, so the next call retries.
		if (logger != null) 
			return;
		try {
			if (!logDir.exists()) {
				if (logDir.mkdirs()) {
					System.err.println("CM LOG");
				}
			}
			LogFormatter formatter = new LogFormatter();

			String sub_folder = CrashHandler2.getDependence().getLogSubDir();
			String load_name = CrashHandler2.getDependence().getLogName();
			String logger_name = "cm.log.default";
			if (null != load_name && load_name.length() != 0) {
				logger_name = load_name;
			}

			// With %g as the generation number, rotation keeps up to 3 files, 0.xlog to 2.xlog,
			// each capped at 512000 bytes, and appends to existing files.
			fileHandler = new FileHandler(logDir.getAbsolutePath()+ sub_folder+ "/%g.xlog", 500 * 1024, 3, true);
			fileHandler.setLevel(Level.ALL);
			fileHandler.setFormatter(formatter);
			// 创建Logger;
			logger = Logger.getLogger(logger_name);
			logger.addHandler(fileHandler);
		} catch (Exception e) {
			logger = null;
			fileHandler = null;
			
			throw new IllegalStateException("cm operation logger init faild!");
		}
	}

	
	public AppLogger(AppConfig config) {
		logDir = new File(config.getCrashDirectory(), "logs");
	}

	public static class LogFormatter extends SimpleFormatter {
		@Override
		public synchronized String format(LogRecord record) {
			// Each line is the record time as yyyy-MM-dd HH:mm:ss, then " : ", the message and a
			// newline.
			return String.format("%s : %s\n", 
					timeFormat.format(record.getMillis()), 
					record.getMessage());
		}
	}
}
