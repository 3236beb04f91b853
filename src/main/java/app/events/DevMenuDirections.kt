package app.events

/** The argument map DevMenuNavigateAction fills before navigating. */
val ActionHiddenToNewsletters.argumentMap: java.util.HashMap<Any?, Any?>
    @Suppress("UNCHECKED_CAST") get() = arguments as java.util.HashMap<Any?, Any?>
