/*
 * Operator contract that lets a `val` use `by` delegation; T is the owner type and V is the value
 * type.
 */
package delegates

import kotlin.reflect.KProperty

public interface ReadOnlyDelegate<in T, out V> {

    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
