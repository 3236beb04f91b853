package b2

// Names the code uses, joined to the media3 classes that stand under them.
typealias I_2 = androidx.media3.common.VideoSize
