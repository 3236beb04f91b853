package adapter

import app.ui.MultiImageBinding

// A newsletter row's root view (the binding's frame).
val MultiImageBinding.root get() = frame
