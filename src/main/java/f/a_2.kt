package f

// Names the code uses, joined to the classes that stand under them.
typealias a_2 = androidx.activity.result.ActivityResult
