/*
 * Turns a form item into an integer view type by testing its class against each known subtype in
 * turn. getViewType only delegates to resolveViewType. The 21 branches each return a distinct
 * value from 0 to 20. A class none of them accepts throws NoWhenBranchMatchedException.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import androidx.annotation.NonNull;

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import kotlin.NoWhenBranchMatchedException;

public abstract class FormItemViewTypes {
    public static final int getViewType(@NonNull FormItem item) {
        return resolveViewType(item);
    }

    /**
     * instanceof also accepts subclasses, so the first test that matches wins. A subtype of a
     * class tested earlier gets that earlier number, so the order of tests matters when adding a
     * type. A null item matches nothing and also throws.
     */
    public static final int resolveViewType(FormItem item) {
        if (item instanceof FormItem.TextInputItem) {
            return 4;
        } else if (item instanceof FormItem.UploadItem) {
            return 5;
        } else if (item instanceof FormItem.CheckboxItem) {
            return 6;
        } else if (item instanceof FormItem.TitleItem) {
            return 0;
        } else if (item instanceof FormItem.SubtitleItem) {
            return 1;
        } else if (item instanceof FormItem.DescriptionItem) {
            return 2;
        } else if (item instanceof FormItem.SectionItem) {
            return 7;
        } else if (item instanceof FormItem.ButtonItem) {
            return 8;
        } else if (item instanceof FormItem.SelectItem) {
            return 9;
        } else if (item instanceof FormItem.DateItem) {
            return 10;
        } else if (item instanceof FormItem.CountryItem) {
            return 11;
        } else if (item instanceof FormItem.CountryFormItem) {
            // CountryFormItem is tested after CountryItem and gets 18, not 11, only if it is not
            // itself a CountryItem.
            return 18;
        } else if (item instanceof FormItem.PhoneItem) {
            return 12;
        } else if (item instanceof FormItem.RadioItem) {
            return 13;
        } else if (item instanceof FormItem.MultiSelectItem) {
            return 14;
        } else if (item instanceof FormItem.FileFormItem) {
            return 15;
        } else if (item instanceof FormItem.NumberItem) {
            return 16;
        } else if (item instanceof FormItem.HintItem) {
            return 17;
        } else if (item instanceof FormItem.ImageItem) {
            return 20;
        } else if (item instanceof FormItem.Action) {
            return 19;
        } else if (item instanceof FormItem.SpacerItem) {
            return 3;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
