/*
 * Subclasses MutableLiveData without adding or overriding any member.
 */
package com.app.network;

import androidx.lifecycle.MutableLiveData;

public class NetworkLiveData<T> extends MutableLiveData<T> {

}
