package session

import com.google.android.material.progressindicator.CircularProgressIndicator
import app.session.hideIndicator as sessionHideIndicator
import app.session.showIndicator as sessionShowIndicator

// app.session's progress helpers under the package the reader tab's observers import.
fun CircularProgressIndicator.showIndicator() = sessionShowIndicator()

fun CircularProgressIndicator.hideIndicator() = sessionHideIndicator()
