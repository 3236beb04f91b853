package prompts

typealias ActionClickListener = app.events.MenuClickListener
