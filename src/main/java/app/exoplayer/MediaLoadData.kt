package app.exoplayer

/** media3's MediaLoadData: what kind of media a load carried. */
class MediaLoadData
