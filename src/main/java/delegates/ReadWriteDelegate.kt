/*
 * Adds the setValue operator so that a `var` can delegate both reads and writes to one object.
 */
package delegates

import kotlin.reflect.KProperty

public interface ReadWriteDelegate<in T, V> : ReadOnlyDelegate<T, V> {

    override operator fun getValue(thisRef: T, property: KProperty<*>): V

    public operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
