/*
 * Builds one JSON string from a fixed version field, the events serialized by their own toJson in
 * list order, and the current device info.
 */
package app.telemetry

import analytics.DeviceInfoStore
import event.Event

internal object EventPayloadBuilder {

    fun buildPayload(events: List<Event>): String {
        val deviceInfoJson = GsonProvider.gson.toJson(DeviceInfoStore.getDeviceInfo())
        return "{\"version\":10,\"events\":[${events.joinToString(",", transform = Event::toJson)}],\"deviceInfo\":$deviceInfoJson}"
    }
}
