/*
 * Typed, indexed tag accessors over a property object, each with a fallback value.
 */
package com.app.homepage.bo;

import com.dotwater.propertydynimic.data.PropertyObject;

public interface FondTagBo extends PropertyObject{

	/**
	 * Parameter order here is index then fallback, the reverse of the other accessors.
	 */
	int access_select_status(int index, int deft);
	
	String access_tag_id(String deft, int index);
	
	String access_tag_name(String deft, int index);
	
	String access_tag_color(String deft, int index);
}
