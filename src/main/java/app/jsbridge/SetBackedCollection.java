/*
 * Adapts a FriendSelection set to the key/value operations of CheckInRewardDialog by treating each
 * element as both its key and its value. Writing a value or asking for a map throws
 * UnsupportedOperationException, while lookup, removal, size and clear go straight to the set.
 */
package app.jsbridge;

import java.util.Map;

public class SetBackedCollection extends CheckInRewardDialog<Object, Object> {
	public final FriendSelection set;

	public SetBackedCollection(FriendSelection set) {
		this.set = set;
	}

	@Override public Object setValueAt(int index, Object value) {throw new UnsupportedOperationException("not a map");}
	@Override public void putEntry(Object key, Object value) {set.add(key);}
	/**
	 * The second index is ignored because key and value are the same element.
	 */
	@Override public Object getAt(int first, int second) {return set.values[first];}
	@Override public int indexOfKey(Object key){return key == null ? set.indexOfNull() : set.indexOf(key, key.hashCode());}
	@Override public int indexOfValue(Object key){return key == null ? set.indexOfNull() : set.indexOf(key, key.hashCode());}
	@Override public void removeAt(int index){set.removeAt(index);}
	@Override public int size2(){return set.size;}
	@Override public void clear2(){set.clear();}
	@Override public Map<Object, Object> getMap(){throw new UnsupportedOperationException("not a map");}
}
