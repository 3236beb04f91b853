package e3

typealias a_2 = androidx.navigation.ActionOnlyNavDirections
