/*
 * Fills two fields of a TalkCallActivity after it has been created: a view model factory and a
 * stopwatch time formatter, each taken from its own stored source. injectMembers sets both in that
 * order, while the static inject methods set one field each and can be called on their own.
 */
package zendesk.talk.android.internal.call;

import Mg.c_2;

public final class TalkCallActivity_MembersInjector implements Lg.a_2 {
  private final c_2 viewModelFactoryProvider;

  private final c_2 timeFormatterProvider;

  public TalkCallActivity_MembersInjector(c_2 viewModelFactoryProvider,
      c_2 timeFormatterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.timeFormatterProvider = timeFormatterProvider;
  }

  public static Lg.a_2 create(
      c_2 viewModelFactoryProvider,
      c_2 timeFormatterProvider) {
    return new TalkCallActivity_MembersInjector(viewModelFactoryProvider, timeFormatterProvider);
  }

  public void injectMembers(Object instance) {
    // Untyped entry point that forwards to the typed overload; an instance that is not a
    // TalkCallActivity fails the cast with a ClassCastException.
    injectMembers((TalkCallActivity) instance);
  }

  public void injectMembers(TalkCallActivity instance) {
    injectViewModelFactory(instance, (TalkCallViewModelFactory) viewModelFactoryProvider.get());
    injectTimeFormatter(instance, (StopwatchTimeFormatter) timeFormatterProvider.get());
  }

  public static void injectViewModelFactory(TalkCallActivity instance,
      TalkCallViewModelFactory viewModelFactory) {
    // Writes the activity field directly, so that field must stay visible to this package for the
    // assignment to compile.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTimeFormatter(TalkCallActivity instance, StopwatchTimeFormatter timeFormatter) {
    instance.timeFormatter = timeFormatter;
  }
}
