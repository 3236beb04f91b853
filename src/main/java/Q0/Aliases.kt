package Q0

// Names the code imports, joined to the classes that stand under them.
typealias j_2 = androidx.compose.ui.text.input.DeleteSurroundingTextCommand
typealias z_2 = androidx.compose.ui.text.input.TextFieldValue
typealias q_2 = androidx.compose.ui.text.input.ImeOptions
typealias s_2 = androidx.compose.ui.text.input.OffsetMapping
@Suppress("DEPRECATION")
typealias A_2 = androidx.compose.ui.text.input.TextInputService
