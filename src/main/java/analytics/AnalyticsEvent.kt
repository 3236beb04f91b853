/*
 * Holds one analytics event's type and four optional maps, and gives it value semantics: equals,
 * hashCode and toString all use the same five properties, so two events with matching contents
 * compare equal and hash alike.
 */
package analytics

class AnalyticsEvent(
    val eventType: String,
    val eventProperties: LinkedHashMap<*, *>?,
    val userProperties: LinkedHashMap<*, *>?,
    val groups: LinkedHashMap<*, *>?,
    val groupProperties: LinkedHashMap<*, *>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEvent) return false

        if (eventType != other.eventType) return false
        // Map equality compares entries rather than insertion order, and two null maps count as
        // equal.
        if (eventProperties != other.eventProperties) return false
        if (userProperties != other.userProperties) return false
        if (groups != other.groups) return false
        if (groupProperties != other.groupProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        // Each null map adds 0, and the 31 multiplier makes the hash depend on which property
        // holds which value.
        result = 31 * result + (eventProperties?.hashCode() ?: 0)
        result = 31 * result + (userProperties?.hashCode() ?: 0)
        result = 31 * result + (groups?.hashCode() ?: 0)
        result = 31 * result + (groupProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Event(eventType=$eventType, " +
            "eventProperties=$eventProperties, " +
            "userProperties=$userProperties, " +
            "groups=$groups, " +
            "groupProperties=$groupProperties)"
    }
}
