/*
 * Turns a list of country codes into country items, using the form item's code-to-name map, and
 * passes them to the multiple-country selection view as its selected countries.
 */
package com.ixrevan.sns.core.presentation.form.viewutils;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;

public abstract class MultipleCountryViewBinder {
    public static final void bindSelectedCountries(SNSApplicantDataMultipleCountrySelectionFieldView view, FormItem.CountryFormItem countryFormItem, List codes) {
        // A null code list is treated as empty, so the view's selection is cleared rather than
        // left unchanged.
        if (codes == null) {
            codes = EmptyList.INSTANCE;
        }
        Map<String, String> countryNames = countryFormItem.getCountryNames();
        ArrayList arrayList = new ArrayList();
        for (String code : (List<String>) codes) {
            String countryName = countryNames.get(code);
            CountryItem countryItem = null;
            // Codes missing from the name map are dropped without error; for example, codes [A, B]
            // with only A mapped give one item.
            if (countryName != null) {
                countryItem = new CountryItem(code, countryName);
            }
            if (countryItem != null) {
                arrayList.add(countryItem);
            }
        }
        view.setSelectedCountries(arrayList);
    }
}
