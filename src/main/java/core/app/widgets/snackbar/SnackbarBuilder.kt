package core.app.widgets.snackbar

/** The deposit screen's message bar: the app's snackbar builder under this version's name. */
typealias SnackbarBuilder = shared.app.view.snackbar.SnackbarBuilder
