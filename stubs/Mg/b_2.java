// Stand-in for Dagger's Factory under its shrunk name Mg.b_2 (dagger.internal.Factory): a provider
// that builds the instance of a generated factory.
package Mg;

public interface b_2<T> extends c_2<T> {
}
