package core;

/** Receiver of the eMRTD read results that DataGroupParser keeps; it calls no member of it. */
public interface ResultHandler {
}
