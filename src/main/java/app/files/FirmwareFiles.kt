package app.files

import android.content.Context
import java.io.File

/** Where a downloaded firmware zip lies: the app's external files dir, "downloads", its name. */
fun Context.firmwareFile(fileName: String) = File(getExternalFilesDir(null).toString() + "/downloads/" + fileName)
