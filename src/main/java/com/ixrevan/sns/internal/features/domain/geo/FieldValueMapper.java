/*
 * Pairs each form field definition with the string stored under its name in a map, producing one
 * FieldValue per definition in the same order. mapFields only forwards to buildFieldValues.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import com.ixrevan.sns.internal.features.data.model.common.FieldName;
import com.ixrevan.sns.internal.features.data.model.common.FieldValue;
import com.ixrevan.sns.internal.features.data.model.common.FormDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class FieldValueMapper {
    public static final List<FieldValue> mapFields(List<FormDefinition.FieldDefinition> list, Map<String, Object> map) {
        return buildFieldValues(list, map);
    }

    public static final List<FieldValue> buildFieldValues(List<FormDefinition.FieldDefinition> list, Map<String, ? extends Object> map) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (FormDefinition.FieldDefinition fieldDefinition : list) {
            FieldName name = fieldDefinition.getName();
            // A definition without a name looks up the null key.
            Object obj = map.get(name != null ? name.getValue() : null);
            // Non-string values such as numbers are treated as absent, so {"age": 30} yields a
            // null value.
            String str = obj instanceof String ? (String) obj : null;
            // The flag is true only for a non-blank string: "  " keeps the text but gets false.
            arrayList.add(new FieldValue(fieldDefinition, str, !(str == null || StringsKt.isBlank(str))));
        }
        return arrayList;
    }
}
