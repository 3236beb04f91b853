package p2

/** media3's MediaLoadData: what kind of media a load carried. */
class r_2
