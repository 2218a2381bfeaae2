/*
 * Binds a file form item to its file field view: a non-null path becomes a one-element attachment
 * list built from the item's name, MIME type and size, and the pick-file control is shown only
 * when the view ends with no files.
 */
package com.ixrevan.sns.core.presentation.form.viewutils;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public abstract class FileFieldViewBinder {
    public static final void bindFiles(SNSApplicantDataFileFieldView sNSApplicantDataFileFieldView, FormItem.FileFormItem fileFormItem, String str) {
        if (str != null) {
            sNSApplicantDataFileFieldView.setFiles(CollectionsKt.listOf(new SNSApplicantDataFileFieldView.Attachment(str, fileFormItem.getName(), fileFormItem.getMimeType(), fileFormItem.getSize())));
        }
        // This runs after the attachment step, so a null item value wins over a supplied path and
        // leaves the view empty. When the path is null but the value is set, the view keeps the
        // files it already had.
        if (fileFormItem.getValue() == null) {
            sNSApplicantDataFileFieldView.setFiles(EmptyList.INSTANCE);
        }
        sNSApplicantDataFileFieldView.setShowPickFile(sNSApplicantDataFileFieldView.getFiles().isEmpty());
    }
}
