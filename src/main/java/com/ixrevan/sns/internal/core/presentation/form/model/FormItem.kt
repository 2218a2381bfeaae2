/*
 * Models a server-described form as a flat list of typed rows. Every row keeps its section and
 * field definition; display rows such as titles, spacers and images hold no value, while input
 * rows override value with the string the form stores. Choice rows add value-label options,
 * country rows a names map, and file rows the file's name, type and size, so a renderer can switch
 * on the row class alone.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

import android.graphics.drawable.Drawable
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FormSectionInfo

/** A field of a form as the server describes it. */
data class FormField(
    val id: String?,
    val label: CharSequence? = null,
    val placeholder: CharSequence? = null,
    val required: Boolean = false,
    /** A pattern that a text value must match. */
    val regex: String? = null,
)

/** One row of a form (the applicant data form, the exit survey), in the section it belongs to. */
sealed class FormItem {
    /**
     * Every row, display or input, has a section and a field, so both can be read without a type
     * check.
     */
    abstract val section: FormSectionInfo
    abstract val field: FormField

    /** The value that the row holds, for rows that hold one. */
    open val value: String? get() = null

    /**
     * Display rows differ only by class. Two rows of the same kind with equal section and field
     * are equal, while rows of different kinds never are.
     */
    data class TitleItem(override val section: FormSectionInfo, override val field: FormField) : FormItem()
    data class SubtitleItem(override val section: FormSectionInfo, override val field: FormField) : FormItem()
    data class DescriptionItem(override val section: FormSectionInfo, override val field: FormField) : FormItem()
    data class SectionItem(override val section: FormSectionInfo, override val field: FormField) : FormItem()
    data class SpacerItem(override val section: FormSectionInfo, override val field: FormField) : FormItem()
    data class HintItem(override val section: FormSectionInfo, override val field: FormField) : FormItem()
    data class ImageItem(override val section: FormSectionInfo, override val field: FormField, val url: String?) : FormItem()
    data class ButtonItem(override val section: FormSectionInfo, override val field: FormField) : FormItem()

    /** A tappable row that the form's action handler gets by [id]. */
    data class Action(
        override val section: FormSectionInfo,
        override val field: FormField,
        val id: String,
        val text: CharSequence?,
        val icon: Drawable?,
        val type: Type,
    ) : FormItem() {
        enum class Type { NORMAL, DANGEROUS }
    }

    /**
     * Free-input rows share one shape, a field plus its stored text, and differ only by class.
     */
    data class TextInputItem(override val section: FormSectionInfo, override val field: FormField, override val value: String?) : FormItem()
    data class NumberItem(override val section: FormSectionInfo, override val field: FormField, override val value: String?) : FormItem()
    data class PhoneItem(override val section: FormSectionInfo, override val field: FormField, override val value: String?) : FormItem()
    data class DateItem(override val section: FormSectionInfo, override val field: FormField, override val value: String?) : FormItem()
    data class UploadItem(override val section: FormSectionInfo, override val field: FormField, override val value: String?) : FormItem()

    /** A choice among [options] (value to label). */
    data class SelectItem(override val section: FormSectionInfo, override val field: FormField, val options: List<Pair<String, CharSequence>>, override val value: String?) : FormItem()
    /**
     * Radio and multi-select rows share SelectItem's shape; each option pairs the stored value
     * with the label shown.
     */
    data class RadioItem(override val section: FormSectionInfo, override val field: FormField, val options: List<Pair<String, CharSequence>>, override val value: String?) : FormItem()
    data class MultiSelectItem(override val section: FormSectionInfo, override val field: FormField, val options: List<Pair<String, CharSequence>>, override val value: String?) : FormItem()

    /** A yes/no row: the value is "true" or "false". */
    data class CheckboxItem(override val section: FormSectionInfo, override val field: FormField, override val value: String?) : FormItem()

    /**
     * The names map travels with the row, so rendering needs no separate lookup.
     */
    data class CountryItem(override val section: FormSectionInfo, override val field: FormField, val countryNames: Map<String, String>, override val value: String?) : FormItem()

    /** Several countries; the value is their codes, comma-separated. */
    data class CountryFormItem(override val section: FormSectionInfo, override val field: FormField, val countryNames: Map<String, String>, override val value: String?) : FormItem()

    /** An attached file: the value is its reference, with its name, type and size. */
    data class FileFormItem(
        override val section: FormSectionInfo,
        override val field: FormField,
        override val value: String?,
        val name: String?,
        val mimeType: String?,
        val size: Long,
    ) : FormItem()
}
