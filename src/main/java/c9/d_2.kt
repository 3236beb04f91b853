package c9

// A select clause's cancellation constructor: given the select instance, the clause's parameter and
// its result, it makes the handler that runs when the selected value is dropped.
typealias d_2 = (Any, Any?, Any?) -> Any
