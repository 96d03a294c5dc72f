package com.dotwater.propertydynimic.data;

/**
 * Base of the property interfaces (VideoDataInfoProxy, FondTagBo, ...): each of their access_
 * methods reads or writes one named property of the object behind it.
 */
public interface PropertyObject {
}
