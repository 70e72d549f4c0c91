/*
 * Keeps one j1_2 per thread. getOrCreateEventLoop creates it via m1_2.a() on first use and stores
 * it, so the thread reuses it until clearEventLoop or setEventLoop.
 */
package eventloop

import eventloop.j1_2
import eventloop.m1_2

internal object ThreadEventLoop {
    private val eventLoop: ThreadLocal<j1_2?> = pm.n0_2.a(pm.g0_2("ThreadLocalEventLoop"))

    public fun getEventLoopOrNull(): j1_2? = eventLoop.get()

    public fun getOrCreateEventLoop(): j1_2 = eventLoop.get() ?: m1_2.a().also {
        eventLoop.set(it)
    }

    public fun clearEventLoop() {
        eventLoop.set(null)
    }

    public fun setEventLoop(eventLoop: j1_2) {
        this.eventLoop.set(eventLoop)
    }
}
