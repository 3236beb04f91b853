package app.image

import coil.request.Options

/** What the decoder was asked for: the request's decode options. */
class DecodeRequest(val options: Options)
