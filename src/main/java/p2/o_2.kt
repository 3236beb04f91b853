package p2

/** media3's LoadEventInfo: which load an event is about. */
class o_2
