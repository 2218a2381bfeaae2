/*
 * Groups the configured eKYC sources by country for one step.
 */
package com.ixrevan.sns.internal.features.domain.ekyc

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The eKYC sources that a step offers, by country. */
class EkycInteractor {
    /** Sources enabled for [stepName] (all when a source names no steps), keyed by each of their countries; null without a config. */
    fun sourcesByCountry(config: DynamicRepository.EkycConfig?, stepName: String): Map<String, List<DynamicRepository.EkycSource>>? {
        config ?: return null
        val forStep = config.sources.filter { it.steps.isEmpty() || stepName in it.steps }
        // A source lands in the list of each of its countries, so s1 for A and B plus s2 for A
        // give A to [s1, s2] and B to [s1]; a source with no countries appears nowhere.
        return forStep.flatMap { source -> source.countries.map { it to source } }
            .groupBy({ it.first }, { it.second })
    }
}
