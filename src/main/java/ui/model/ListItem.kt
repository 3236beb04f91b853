/*
 * A closed set of list row models. Button keeps its color argument as badge and transform as
 * onClick, and Spacer is a class, so every instance is distinct.
 */
package ui.model

sealed class ListItem {

    class Info(val payload: () -> Unit) : ListItem() {
        val version: String = "1.4.12"
        val code: Int = 109
    }

    class Text(val text: String?) : ListItem()

    class Button(val label: String?, color: Int?, transform: () -> Unit) : ListItem() {
        val badge: Int? = color
        val onClick: () -> Unit = transform
    }

    @Suppress("CanSealedSubClassBeObject")
    class Spacer : ListItem()

    data object Divider : ListItem()
}
