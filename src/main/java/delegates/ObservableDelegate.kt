/*
 * A property delegate whose setValue first asks beforeChange whether to accept the new value and
 * only then stores it and calls afterChange. There is no equality check, so assigning the same
 * value still runs both hooks.
 */
package delegates

import kotlin.reflect.KProperty

public abstract class ObservableDelegate<V>(value: V) : ReadWriteDelegate<Any?, V> {

    private var value = value

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value

        // A veto leaves the old value in place and skips afterChange; for example, an override
        // returning newValue >= 0 makes assigning -1 a no-op.
        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value

        afterChange(property, oldValue, value)
    }

    public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    public open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    override fun toString(): String = "ObservableProperty(value=$value)"
}
