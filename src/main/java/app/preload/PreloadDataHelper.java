package app.preload;

/**
 * The home page's preload helper; HomePageDataMgr creates one on first use and hands out the same
 * one on every later call.
 */
public class PreloadDataHelper {
}
