package device

/** The radio of the phone, as TelephonyManager.getPhoneType reports it. */
enum class PhoneType { NONE, GSM, CDMA, SIP }
