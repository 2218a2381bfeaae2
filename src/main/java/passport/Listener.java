package passport;

/** A listener registered in an AccessSession's listener list (removed through removeListener). */
public interface Listener {
}
