/*
 * Concrete subclass of Base that adds no members of its own.
 */
package base

class BaseImpl : Base()
