package com.ixdebex.model.readables

// Names the screens read off a readable.
val ModelReadable.covers: List<ModelCoverImage> get() = coverImages

val ModelCoverImage.url: String? get() = file

/** Read means archived: the readable screen's read button archives it. */
val ModelReadableBase.isRead: Boolean get() = isArchived

/** The flag marks a readable that is on the reader. */
val ModelReadableBase.isFlagged: Boolean get() = isDownloaded

val ModelReadableBase.isFavorite: Boolean get() = isFlagged

val ModelReadableBase.numHighlights: Int get() = bookmarks.size

val ModelReadableBase.key: String get() = uuid

val ModelReadableBase.archived: Boolean get() = isArchived

/** Chapters with a bookmark. */
fun ModelReadableBase.chapterCount(): Int = bookmarks.mapNotNull { it.chapter }.distinct().size
