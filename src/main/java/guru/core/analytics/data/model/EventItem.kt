package guru.core.analytics.data.model

/** An event as the app logs it, before it is stored. */
data class EventItem(
    val eventName: String,
    val itemCategory: String? = null,
    val itemName: String? = null,
    val value: Number? = null,
    val params: Map<String, Any>? = null,
)
