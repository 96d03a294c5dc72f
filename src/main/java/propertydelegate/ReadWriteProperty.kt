/*
 * Declares the getter and setter pair that delegates like NotNullProperty implement.
 */
package propertydelegate

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> {

    fun setValue(thisRef: T, property: KProperty<*>, value: V)

    fun getValue(thisRef: T, property: KProperty<*>): V
}
