/*
 * Builds the payment-method selector's view model from the given document and the dependency
 * container's common and dynamic repositories.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import com.ixrevan.sns.internal.core.domain.AppDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;

public final class PaymentMethodSelectorViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final Document document;

    public final AppDependencies dependencies;

    /**
     * The bundle only seeds the superclass's saved-state defaults and is not stored here.
     */
    public PaymentMethodSelectorViewModelFactory(Document document, SavedStateRegistryOwner owner, AppDependencies appDependencies, Bundle bundle) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = appDependencies;
    }

    @Override
    public ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // The SavedStateHandle, key and requested class are all unused, so every request yields a
        // new selector view model that gets no saved state.
        return new PaymentMethodSelectorViewModel(this.document, this.dependencies.commonRepository(), this.dependencies.dynamicRepository());
    }
}
