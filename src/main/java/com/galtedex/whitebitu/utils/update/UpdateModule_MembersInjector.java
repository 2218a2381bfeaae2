/*
 * Implements Dagger's MembersInjector for UpdateModule. injectMembers takes one IdentityRepository
 * from the provider and passes it to the static injectRepository, which writes the module's
 * repository field directly.
 */
package com.galtedex.whitebitu.utils.update;

import javax.inject.Provider;

import dagger.MembersInjector;

import identity.IdentityRepository;

public final class UpdateModule_MembersInjector implements MembersInjector<UpdateModule> {
  private final Provider<IdentityRepository> repositoryProvider;

  public UpdateModule_MembersInjector(Provider<IdentityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UpdateModule> create(Provider<IdentityRepository> repositoryProvider) {
    return new UpdateModule_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UpdateModule instance) {
    // The provider is asked again on every call, so each injected instance gets whatever the
    // provider returns at that moment.
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Static so a caller that already holds a repository can set the field without a provider. The
   * field must stay visible from this package for the assignment to compile.
   */
  public static void injectRepository(UpdateModule instance, IdentityRepository repository) {
    instance.repository = repository;
  }
}
