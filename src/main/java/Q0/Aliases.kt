package Q0

// Names the code imports, joined to the classes that stand under them.
typealias j_2 = androidx.compose.ui.text.input.DeleteSurroundingTextCommand
