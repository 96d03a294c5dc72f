package logging;

/**
 * Settings of the log files kept on disk. The comparator that orders those files newest first
 * (FileAgeComparator) is built with it.
 */
public class LogFileConfig {
}
