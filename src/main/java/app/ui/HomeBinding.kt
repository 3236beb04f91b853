package app.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView

// View binding of HomeActivity's layout.
class HomeBinding(val root: ConstraintLayout, val bottomNavigation: BottomNavigationView)
