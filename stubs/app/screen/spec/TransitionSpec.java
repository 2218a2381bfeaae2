// Stand-in for app.screen.spec.TransitionSpec, a shrunk screen-navigation library's description of
// one screen transition, which TransitionHandler applies to a fragment transaction. The project
// calls no member of it.
package app.screen.spec;

public interface TransitionSpec {
}
