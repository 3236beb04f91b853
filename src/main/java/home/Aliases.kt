package home

typealias BaseHomeFragment = app.navigation.HomeFragmentBase
typealias OpenReadableAction = app.navigation.OpenReadableAction
