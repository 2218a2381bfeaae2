package app.init

/**
 * The component that ModuleRegistry names when its class is initialised; only the class itself is
 * read (its name), nothing of it is created.
 */
class RegisteredComponent
