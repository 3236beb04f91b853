package n0

// Names the code imports, joined to the classes that stand under them.
typealias T_2 = androidx.compose.ui.graphics.ShaderBrush
