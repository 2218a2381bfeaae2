/*
 * Pairs a Settings2 with a TypeParameterUtils value in two public final fields fixed at
 * construction.
 */
package app.device;

public final class ConfigHolder {
    public final Settings2 settings;
    public final app.util.TypeParameterUtils typeParameters;

    public ConfigHolder(Settings2 settings,
                        app.util.TypeParameterUtils typeParameters) {
        this.settings = settings;
        this.typeParameters = typeParameters;
    }
}
