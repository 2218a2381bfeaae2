/*
 * Picks a map key by trying, in order, the name with a "_noSelector" suffix, the plain name and
 * then "default_noSelector", falling back to "default".
 */
package com.ixrevan.sns.internal.features.domain.documents;

import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser;

import java.util.Map;

public class DefaultKeyResolver extends DocumentTypeMapper {
    public DefaultKeyResolver(TextMarkupParser textMarkupParser) {
        super(textMarkupParser);
    }

    @Override // com.ixrevan.sns.internal.features.domain.documents.DocumentTypeMapper
    public String resolveKey(Map map, String str) {
        String suffix = "_noSelector";
        String defaultNoSelectorKey = "default_noSelector";
        String defaultKey = "default";
        // A key counts only if it maps to a non-null value. With a null map every check fails and
        // "default" is returned without being looked up. For example, str "id" with only "id"
        // mapped returns "id".
        if ((map != null ? map.get(str + suffix) : null) != null) {
            return str + suffix;
        } else if ((map != null ? map.get(str) : null) != null) {
            return str;
        } else if ((map != null ? map.get(defaultNoSelectorKey) : null) != null) {
            return defaultNoSelectorKey;
        } else {
            return defaultKey;
        }
    }
}
