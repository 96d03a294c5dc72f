/*
 * Holder for a list of home items; the list starts empty, not null.
 */
package app.net.request;

import app.homepage.model.HomeItemInfo;

import java.util.ArrayList;

public class RecordList {
	public ArrayList<HomeItemInfo> items = new ArrayList<HomeItemInfo>();
}
