/*
 * A property delegate that holds one non-null value and throws IllegalStateException with the
 * property name if the value is read before it has been set.
 */
package delegates

import kotlin.reflect.KProperty

internal class NotNullDelegate<T : Any> : ReadWriteDelegate<Any?, T> {

    /**
     * Stays null until the first setValue, and that null is what triggers the exception in
     * getValue.
     */
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun toString(): String = "NotNullProperty(" + (if (value != null) "value=$value" else "value not initialized yet") + ")"
}
