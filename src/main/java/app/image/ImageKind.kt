package app.image

/** The kind part of a store image key (app.keys.StoreKey, its only user); the tree names none of its values. */
enum class ImageKind
