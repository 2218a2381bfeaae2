package app.screens2;

/**
 * A value that may be absent: NoneOption when it is, ValueOption holding it when it is not.
 * OptionFactory.wrap picks the one for a nullable value.
 */
public interface Option {
}
