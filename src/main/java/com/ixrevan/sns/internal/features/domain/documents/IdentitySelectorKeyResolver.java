/*
 * Chooses a map key depending on whether the identity preview state reports no selector. In that
 * mode it uses a suffix-first lookup; otherwise it defers to the inherited resolveKey.
 */
package com.ixrevan.sns.internal.features.domain.documents;

import com.ixrevan.sns.internal.features.data.repository.extensions.TextMarkupParser;
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPreviewState;

import java.util.Map;

public class IdentitySelectorKeyResolver extends DocumentTypeMapper {
    /**
     * Must be non-null, since every resolveKey call queries it.
     */
    public final IdentityPreviewState identityPreview;

    public IdentitySelectorKeyResolver(IdentityPreviewState identityPreviewState, TextMarkupParser textMarkupParser) {
        super(textMarkupParser);
        this.identityPreview = identityPreviewState;
    }

    @Override
    public String resolveKey(Map map, String str) {
        String suffix = "_noSelector";
        boolean isNoSelector = this.identityPreview.isNoSelector();
        // The state is checked on each call, so a change in the preview state changes which keys
        // later calls return.
        if (isNoSelector) {
            String defaultNoSelectorKey = "default_noSelector";
            String defaultKey = "default";
            // The order is "str_noSelector", then str, then "default_noSelector", each only when
            // mapped to a non-null value. "default" is returned unchecked, including for a null
            // map.
            if ((map != null ? map.get(str + suffix) : null) != null) {
                return str + suffix;
            } else if ((map != null ? map.get(str) : null) != null) {
                return str;
            } else {
                if ((map != null ? map.get(defaultNoSelectorKey) : null) != null) {
                    return defaultNoSelectorKey;
                }
                return defaultKey;
            }
        } else {
            return super.resolveKey(map, str);
        }
    }
}
