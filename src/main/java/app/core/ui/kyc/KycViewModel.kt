/*
 * Holds every KYC input as live data shared by the step fragments, and validates each value as it
 * is set. Setters store an InputField whose error is a string resource. The personal-data and
 * document checks read those fields, and a mediator recomputes the allowed step whenever any
 * source changes. Camera photos arrive as file uris and pass a size check first. Two request
 * objects load the countries and upload the data, each reporting back into live data.
 */
package app.core.ui.kyc

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.android.R
import com.galtedex.api.rest.RequestGetCountries
import com.galtedex.api.rest.RequestUploadKyc
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.kyc.CountriesResponse
import com.galtedex.models.kyc.Country
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * What the user enters in the KYC steps and how far it allows going: the personal data (step 1),
 * the document's photos (step 2) and the selfie (step 3). Dates are kept as strings of epoch
 * milliseconds, photos as the file uris that the camera returns. [submitUseCase] posts it all.
 */
class KycViewModel : ViewModel() {

    /** An entered value and the string resource of the rule it breaks (0: none). */
    class InputField(@JvmField val value: String?, @JvmField val error: Int = 0) {
        /**
         * Validity looks only at the error, so a blank value with error 0 still counts as valid.
         * That is why personalDataComplete checks required fields for blankness separately.
         */
        val isValid: Boolean get() = error == 0
    }

    /**
     * Each field holds null until its setter first runs; the fragments read that null as "never
     * entered".
     */
    val firstName = MutableLiveData<InputField>()
    val lastName = MutableLiveData<InputField>()
    val middleName = MutableLiveData<InputField>()
    val gender = MutableLiveData<InputField>()
    val country = MutableLiveData<InputField>()
    val city = MutableLiveData<InputField>()
    val birthDate = MutableLiveData<InputField>()
    val streetAddress = MutableLiveData<InputField>()
    val house = MutableLiveData<InputField>()
    val apartment = MutableLiveData<InputField>()
    val zip = MutableLiveData<InputField>()
    val expirationDate = MutableLiveData<InputField>()

    /** The kind of document chosen: [PASSPORT], [ID_CARD] or [DRIVER_LICENSE]; null before a choice. */
    val documentType = MutableLiveData<String?>()
    val passportPhoto = MutableLiveData<Uri?>()
    val idCardFrontPhoto = MutableLiveData<Uri?>()
    val idCardBackPhoto = MutableLiveData<Uri?>()
    val driverLicenseFrontPhoto = MutableLiveData<Uri?>()
    val driverLicenseBackPhoto = MutableLiveData<Uri?>()
    val selfiePhoto = MutableLiveData<Uri?>()

    val buttonsVisible = MutableLiveData(true)
    val submitted = MutableLiveData(false)
    /** True when a photo was refused for its size; the screen shows it once and posts null. */
    val fileTooLarge = MutableLiveData<Boolean?>()
    /**
     * Starts as an empty list, so loadCountries sees nothing loaded and observers get a list at
     * once.
     */
    val countries = MutableLiveData<List<Country>>(emptyList())

    /**
     * These are getters, so each call builds a fresh list of the same live data objects.
     */
    private val required get() = listOf(firstName, lastName, gender, country, city, birthDate, streetAddress, house, zip)
    private val optional get() = listOf(middleName, apartment, expirationDate)

    /** The highest step the entered data allows, 0 to 3; recomputed on every change. */
    @JvmField
    val currentStepLazy: Lazy<LiveData<Int>> = lazy {
        MediatorLiveData<Int>().apply {
            val sources = required + optional + listOf(documentType, passportPhoto, idCardFrontPhoto, idCardBackPhoto,
                driverLicenseFrontPhoto, driverLicenseBackPhoto, selfiePhoto)
            // Every source change recomputes the whole step, so the step can fall as well as rise.
            // For example, clearing the first name drops it from 3 to 0.
            for (source in sources) addSource(source) { value = allowedStep() }
            // A mediator has no value until a source emits, and sources still unset never emit.
            // Without this line, observers would get nothing until the first change.
            value = allowedStep()
        }
    }

    /** Posts the fields and the photos; a successful answer sets [submitted]. */
    @JvmField
    val submitUseCase: RequestUploadKyc = object : RequestUploadKyc() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // A null or failed response leaves submitted unchanged.
            if (response != null && response.isSuccess) submitted.value = true
            return false
        }
    }

    private val countriesRequest = object : RequestGetCountries() {
        override fun handleResult(response: BaseResponse<CountriesResponse>?): Boolean {
            // On failure the list stays empty, so a later loadCountries call tries again.
            if (response != null && response.isSuccess) countries.value = response.response.countries
            return false
        }
    }

    /** Loads the countries to choose from, once. */
    fun loadCountries() {
        // Skips the request when countries are already loaded or a request is running. Repeated
        // fragment setups therefore start at most one request at a time.
        if (countries.value.isNullOrEmpty() && !countriesRequest.isInProgress()) countriesRequest.execute()
    }

    /**
     * A required field needs a non-blank value and no error. An optional field may be unset (null
     * passes), but once set it must carry no error. For example, an optional expiry date in the
     * past fails the check. The !! is reached only after the value was found non-blank.
     */
    fun personalDataComplete(): Boolean =
        required.all { !it.value?.value.isNullOrBlank() && it.value!!.isValid } && optional.all { it.value?.isValid != false }

    /**
     * Each document type needs its own photos: one for a passport, both sides for an ID card or
     * licence. Photos stored for another type do not count, and no chosen type fails.
     */
    fun documentComplete(): Boolean = when (documentType.value) {
        PASSPORT -> passportPhoto.value != null
        ID_CARD -> idCardFrontPhoto.value != null && idCardBackPhoto.value != null
        DRIVER_LICENSE -> driverLicenseFrontPhoto.value != null && driverLicenseBackPhoto.value != null
        else -> false
    }

    /**
     * The checks run in order, so each step requires all earlier ones. For example, complete
     * personal data and a passport photo but no selfie gives 2.
     */
    private fun allowedStep(): Int = when {
        !personalDataComplete() -> 0
        !documentComplete() -> 1
        selfiePhoto.value == null -> 2
        else -> 3
    }

    /** Sets a text [field]; an empty one breaks the rule when it is [isRequired]. */
    fun setText(field: MutableLiveData<InputField>, text: String?, isRequired: Boolean) {
        // The text is trimmed first, so spaces alone count as empty, and null becomes empty too.
        val value = text?.trim().orEmpty()
        field.value = InputField(value, if (isRequired && value.isEmpty()) R.string.kyc_field_required else 0)
    }

    /** Sets the birth date from "yyyy-MM-dd"; the user must be 18 or older. */
    fun setBirthDate(text: String?) {
        val millis = parseDate(text)
        // The cutoff is the current moment minus 18 years. A birth date after it is too young; a
        // date on or before it passes.
        val adult = Calendar.getInstance().apply { add(Calendar.YEAR, -MIN_AGE) }.timeInMillis
        birthDate.value = when {
            // Blank input stores an empty value with the required error. Unparsable text stores
            // null with the format error. A too-young date keeps its milliseconds but carries the
            // age error.
            text.isNullOrBlank() -> InputField("", R.string.kyc_field_required)
            millis == null -> InputField(null, R.string.kyc_date_format)
            millis > adult -> InputField(millis.toString(), R.string.kyc_too_young)
            else -> InputField(millis.toString())
        }
    }

    /** Sets the document's expiry date from "yyyy-MM-dd" (optional); it must lie ahead. */
    fun setExpirationDate(text: String?) {
        val millis = parseDate(text)
        expirationDate.value = when {
            // Blank input clears the field without an error, since the expiry date is optional.
            text.isNullOrBlank() -> InputField("")
            millis == null -> InputField(null, R.string.kyc_date_format)
            // A date at or before now counts as expired. Parsing yields midnight, so entering
            // today's date already counts as expired.
            millis <= System.currentTimeMillis() -> InputField(millis.toString(), R.string.kyc_document_expired)
            else -> InputField(millis.toString())
        }
    }

    /**
     * Takes the photo at [uri] (a file the camera saved) for [target]. A file larger than
     * [MAX_FILE_SIZE] is refused: [fileTooLarge] is set and false returned.
     */
    fun setPhoto(target: MutableLiveData<Uri?>, uri: Uri): Boolean {
        // A uri with no path counts as size 0 and is accepted. File.length also gives 0 for a
        // missing file.
        val size = uri.path?.let { File(it).length() } ?: 0L
        // 5 MB is 5,242,880 bytes; a file even one byte larger is refused, and target keeps its
        // earlier photo.
        if (size > MAX_FILE_SIZE) {
            fileTooLarge.value = true
            return false
        }
        target.value = uri
        return true
    }

    /** The photo holder that the camera's [type] fills. */
    fun photoFor(type: String): MutableLiveData<Uri?> = when (type) {
        PASSPORT -> passportPhoto
        ID_CARD_FRONT -> idCardFrontPhoto
        ID_CARD_BACK -> idCardBackPhoto
        DRIVER_LICENSE_FRONT -> driverLicenseFrontPhoto
        DRIVER_LICENSE_BACK -> driverLicenseBackPhoto
        else -> selfiePhoto
    }

    private fun parseDate(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        // A new formatter is built on every call. Strict parsing rejects a month of 13 instead of
        // rolling it into the next year. The US locale makes digits parse the same in every device
        // locale.
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US).apply { isLenient = false }
        return try {
            // The result is local midnight of that day in epoch milliseconds, because the
            // formatter uses the default time zone.
            format.parse(text.trim())?.time
        } catch (e: ParseException) {
            null
        }
    }

    companion object {
        /**
         * These are the document type values. PASSPORT also serves as the camera type for the
         * passport page.
         */
        const val PASSPORT = "passport"
        const val ID_CARD = "id_card"
        const val DRIVER_LICENSE = "driver_license"
        /**
         * Camera types for each side of a document, which photoFor maps to their holders.
         */
        const val ID_CARD_FRONT = "idCardFront"
        const val ID_CARD_BACK = "idCardBack"
        const val DRIVER_LICENSE_FRONT = "driverLicenseFront"
        const val DRIVER_LICENSE_BACK = "driverLicenseBack"
        const val SELFIE = "selfie"
        const val DATE_FORMAT = "yyyy-MM-dd"
        const val MIN_AGE = 18
        /** The largest photo the server takes: 5 MB. */
        const val MAX_FILE_SIZE = 5L * 1024 * 1024
    }
}
