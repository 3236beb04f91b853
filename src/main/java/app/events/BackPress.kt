package app.events

import androidx.activity.OnBackPressedDispatcher

/** OnBackPressedDispatcher.onBackPressed() under its short name. */
fun OnBackPressedDispatcher.c() = onBackPressed()
