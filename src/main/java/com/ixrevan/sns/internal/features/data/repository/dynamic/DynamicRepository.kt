/*
 * Loads the server data the screens share through CommonRepository and hands it out through four
 * DataKeepers, one each for texts, SDK config, applicant and countries. Each keeper gets a private
 * load function that fetches one endpoint and parses the JSON into the nested types declared here;
 * the public getters pass a force flag on and cast the kept value back. Required fields are
 * strict: a missing idDocSetType or a value of the wrong JSON kind throws and fails that load,
 * while optional fields fall back to null, false or empty lists.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.google.gson.JsonObject
import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentContainer
import com.ixrevan.sns.internal.features.data.model.common.DocumentData
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.PaymentMethodsInfo
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The server data that the screens share, each loaded once and kept by a [DataKeeper]: the texts,
 * the SDK config, the applicant and the countries with their document types.
 */
class DynamicRepository(
    private val common: CommonRepository,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /** The localized texts by key. */
    interface Strings {
        operator fun get(key: String): String?
    }

    /**
     * All three lookups read the same map, so get, getString and string always agree; a missing
     * key gives null.
     */
    class DynamicStrings(private val map: Map<String, String>) : Strings {
        override fun get(key: String): String? = map[key]

        fun getString(key: String): String? = map[key]

        fun string(key: String): String? = map[key]
    }

    /** An eKYC source (a national e-ID service) that can stand in for a document in some countries. */
    data class EkycSource(val sourceId: String?, val iconName: String?, val countries: List<String>, val steps: List<String>)

    data class EkycConfig(val sources: List<EkycSource>)

    /**
     * ekycConfig is null when the config has no ekycSources array; mrtdEnabled is false when
     * absent.
     */
    data class Config(val ekycConfig: EkycConfig?, val mrtdEnabled: Boolean, val steps: List<Step> = emptyList()) {
        /**
         * With several steps of one type the first wins; null when no step has it.
         */
        fun findStep(type: DocumentType): Step? = steps.firstOrNull { it.type == type }
    }

    /** A step's settings: for a payment methods step, the methods that the applicant may prove. */
    data class Step(val type: DocumentType, val paymentMethods: PaymentMethodsInfo?)

    /** The countries with the identity document types each accepts, and the applicant's own country. */
    data class Countries(val countryCode: String?, val types: Map<String, List<String>>)

    /**
     * The four keepers share the constructor's scope and dispatcher; each loader ignores the two
     * arguments it is called with.
     */
    private val strings = DataKeeper(scope, dispatcher, { _, _ -> loadStrings() }, "strings")
    private val config = DataKeeper(scope, dispatcher, { _, _ -> loadConfig() }, "config")
    private val applicant = DataKeeper(scope, dispatcher, { _, _ -> loadApplicant() }, "applicant")
    private val countries = DataKeeper(scope, dispatcher, { _, _ -> loadCountries() }, "countries")

    /**
     * force is handed to the keeper; the cast holds because this keeper's loader returns
     * DynamicStrings.
     */
    suspend fun getStrings(force: Boolean = false): DynamicStrings = strings.getOrThrow(force) as DynamicStrings

    suspend fun getConfig(force: Boolean = false): Config = config.getOrThrow(force) as Config

    /**
     * Unlike the other getters this one returns the keeper's DynamicResult rather than the bare
     * value; the unchecked cast rests on loadApplicant being its only loader.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getApplicant(force: Boolean = false): DynamicResult<ApplicantData> =
        applicant.getAsResult(force) as DynamicResult<ApplicantData>

    /** The applicant as the server has it now. */
    suspend fun fetchApplicantData(): DynamicResult<ApplicantData> = getApplicant(force = true)

    suspend fun getCountries(force: Boolean = false): Countries = countries.getOrThrow(force) as Countries

    fun clear() {
        listOf(strings, config, applicant, countries).forEach { it.clear() }
    }

    private suspend fun loadStrings(): DynamicStrings {
        val json = common.getJson("resources/strings")
        // An object or JSON null as a value makes asString throw, and the whole texts load fails.
        return DynamicStrings(json.entrySet().associate { (key, value) -> key to value.asString })
    }

    private suspend fun loadConfig(): Config {
        val json = common.getJson("resources/config")
        // Null, not empty, when ekycSources is missing, so Config then carries no EkycConfig at
        // all; a source's missing countries or steps become empty lists.
        val sources = json.getAsJsonArray("ekycSources")?.map { element ->
            val source = element.asJsonObject
            EkycSource(
                sourceId = source.get("sourceId")?.asString,
                iconName = source.get("iconName")?.asString,
                countries = source.getAsJsonArray("countries")?.map { it.asString }.orEmpty(),
                steps = source.getAsJsonArray("steps")?.map { it.asString }.orEmpty(),
            )
        }
        // Each step's settings; a payment methods step names its card option ("card").
        val steps = json.getAsJsonArray("steps")?.map { element ->
            val step = element.asJsonObject
            // Absent paymentMethods leaves the step's PaymentMethodsInfo null; present without
            // card gives PaymentOptions with a null card.
            val methods = step.getAsJsonObject("paymentMethods")
            // enabled defaults to false and photosAmount to ONE; a photosAmount that isn't exactly
            // a PhotosAmount constant name makes valueOf throw and fails the config load.
            val card = methods?.getAsJsonObject("card")?.let { option ->
                PaymentMethodsInfo.CardOption(
                    option.get("enabled")?.asBoolean ?: false,
                    option.get("title")?.asString,
                    option.get("photosAmount")?.asString?.let(PhotosAmount::valueOf) ?: PhotosAmount.ONE,
                )
            }
            // idDocSetType is required: without it get returns null and asString throws, failing
            // the whole load.
            Step(DocumentType(step.get("idDocSetType").asString), methods?.let { PaymentMethodsInfo(PaymentMethodsInfo.PaymentOptions(card)) })
        }.orEmpty()
        return Config(sources?.let { EkycConfig(it) }, json.get("mrtdEnabled")?.asBoolean ?: false, steps)
    }

    private suspend fun loadApplicant(): ApplicantData {
        val json = common.getJson("applicants/${common.applicantId}")
        // Missing documentSets gives an empty list, while missing documents gives a null
        // container, so callers can tell no list from an empty one.
        val sets = json.getAsJsonArray("documentSets")?.map { element ->
            val set = element.asJsonObject
            DocumentData(DocumentType(set.get("idDocSetType").asString), set.getAsJsonArray("types")?.map { it.asString }.orEmpty())
        }.orEmpty()
        val documents = json.getAsJsonArray("documents")?.map { element ->
            val doc = element.asJsonObject
            Document(DocumentType(doc.get("idDocSetType").asString), doc.get("status")?.asString)
        }
        // The record's own id wins; the session's applicantId fills in when the answer has none.
        return ApplicantData(json.get("id")?.asString ?: common.applicantId, sets, documents?.let { DocumentContainer(it) })
    }

    private suspend fun loadCountries(): Countries {
        val json: JsonObject = common.getJson("applicants/${common.applicantId}/countries")
        // Each country's value must be an array of type names; the map keeps the answer's key
        // order, which CountryInteractor's last fallback relies on.
        val types = json.getAsJsonObject("countries")?.entrySet()?.associate { (code, list) ->
            code to list.asJsonArray.map { it.asString }
        }.orEmpty()
        // countryCode is null when the answer names no country for the applicant.
        return Countries(json.get("countryCode")?.asString, types)
    }
}
