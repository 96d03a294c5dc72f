/*
 * Typed read accessors for indexed broadcast entries of a property object; each call takes a
 * fallback value and an index.
 */
package com.app.homepage.bo;

import com.dotwater.propertydynimic.data.PropertyObject;

public interface FondBroadcastBo extends PropertyObject{

	String access_broadcast_id(String deft, int index);
	
	String access_broadcast_name(String deft, int index);
	
	String access_cover_url(String deft, int index);
	
	int access_select_status(int deft, int index);
}
