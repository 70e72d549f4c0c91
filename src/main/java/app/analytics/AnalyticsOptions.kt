/*
 * Holds a single analytics priority value, which defaults to 10.
 */
package app.analytics

data class AnalyticsOptions(val priority: Int = 10)
