package e3

typealias C_2 = androidx.navigation.NavDirections
