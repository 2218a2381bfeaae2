/*
 * Holds three settings as boxed types, so any of them may be null, unlike primitive fields.
 */
package app.device;

public final class Options {
    public final Integer retries;
    public final Boolean cache;
    public final Boolean logging;

    public Options(Integer retries, Boolean cache, Boolean logging) {
        this.retries = retries;
        this.cache = cache;
        this.logging = logging;
    }
}
