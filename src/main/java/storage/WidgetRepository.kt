package storage

/** The use cases and the RemoteViews factory name the widget's store under this package too. */
typealias WidgetRepository = repository.WidgetRepository
