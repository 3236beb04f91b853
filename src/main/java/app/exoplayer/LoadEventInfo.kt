package app.exoplayer

/** media3's LoadEventInfo: which load an event is about. */
class LoadEventInfo
