// Stand-in for Dagger's Provider under its shrunk name Mg.c_2 (dagger.internal.Provider, which is a
// javax.inject.Provider): the generated factories of the call SDK take their dependencies as these.
package Mg;

public interface c_2<T> extends javax.inject.Provider<T> {
}
