package app.device

/**
 * Holds one system service (the TelephonyManager) for the telephony collectors, which read it as
 * `delegate`. The SDK's own holder is merged into app.adapter.DelegatingAdapter, which does not
 * compile; the collectors take this one in its place.
 */
class DelegateHolder(@JvmField val delegate: Any?)
