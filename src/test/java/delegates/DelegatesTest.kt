package delegates

import kotlin.reflect.KProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DelegatesTest {
    @Test
    fun observableDelegateKeepsTheOldValueWhenVetoed() {
        val seen = mutableListOf<Int>()
        val delegate = object : ObservableDelegate<Int>(1) {
            override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int) = newValue > 0
            override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
                seen += newValue
            }
        }
        var count by delegate
        count = -5
        assertEquals(1, count)
        count = 7
        assertEquals(7, count)
        assertEquals(listOf(7), seen)
    }

    @Test
    fun notNullDelegateThrowsBeforeTheFirstSet() {
        var name: String by NotNullDelegateFactory.notNullDelegate()
        assertThrows(IllegalStateException::class.java) { name.length }
        name = "set"
        assertEquals("set", name)
    }
}
