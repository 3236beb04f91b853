package app.events

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** NavController.navigate(resId, args, navOptions) under the short name the listeners call it by. */
fun NavController.n(resId: Int, args: Bundle?, navOptions: NavOptions?) = navigate(resId, args, navOptions)
