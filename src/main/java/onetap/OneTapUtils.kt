package onetap

/**
 * Helper that the Google sign-in module creates with itself; the sign-in flow itself goes through
 * Credential Manager, so it holds nothing yet.
 */
class OneTapUtils
