/*
 * Supplies a Gson instance from SerializationModule. get() and the static provideGson take the
 * same path: they ask the module for Gson, pass it to l5_2.b and then return it.
 */
package zendesk.talk.android.internal;

import com.google.gson.Gson;

import inject.GooglePayProvisioningTokenInfoFactory;

import Wb.l5_2;

public final class SerializationModule_ProvideGsonFactory implements GooglePayProvisioningTokenInfoFactory {
    private final SerializationModule module;

    public SerializationModule_ProvideGsonFactory(SerializationModule serializationModule) {
        this.module = serializationModule;
    }

    public static SerializationModule_ProvideGsonFactory create(SerializationModule serializationModule) {
        return new SerializationModule_ProvideGsonFactory(serializationModule);
    }

    public static Gson provideGson(SerializationModule serializationModule) {
        Gson gson = serializationModule.provideGson();
        l5_2.b(gson);
        return gson;
    }

    @Override
    public Gson get() {
        // Nothing is stored here, so each call asks the module again.
        return provideGson(this.module);
    }
}
