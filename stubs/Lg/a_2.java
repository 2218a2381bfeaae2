// Stand-in for Dagger's MembersInjector under its shrunk name Lg.a_2: writes the injected fields
// of an instance.
package Lg;

public interface a_2<T> {
    void injectMembers(T instance);
}
