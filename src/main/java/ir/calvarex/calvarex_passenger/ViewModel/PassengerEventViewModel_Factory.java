/*
 * Builds PassengerEventViewModel objects for Dagger from three providers: the event repository, a
 * FusedLocationProviderClient and an Android Context. The constructor stores the providers, and
 * each get() reads all three and passes them to newInstance, which calls the view model
 * constructor. The static create() and newInstance() let code build the factory or the view model
 * without going through get().
 */
package ir.calvarex.calvarex_passenger.ViewModel;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.calvarex.calvarex_passenger.Repository.PassengerEventRepository;

public final class PassengerEventViewModel_Factory implements Factory<PassengerEventViewModel> {
  private final Provider<PassengerEventRepository> repoProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private final Provider<Context> contextProvider;

  public PassengerEventViewModel_Factory(Provider<PassengerEventRepository> repoProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<Context> contextProvider) {
    this.repoProvider = repoProvider;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PassengerEventViewModel get() {
    // The providers are read in the constructor's order: repository, location client, then
    // context. Swapping them would not compile, because the three types differ. Every call creates
    // a new view model.
    return newInstance(repoProvider.get(), fusedLocationClientProvider.get(), contextProvider.get());
  }

  public static PassengerEventViewModel_Factory create(
      Provider<PassengerEventRepository> repoProvider,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<Context> contextProvider) {
    return new PassengerEventViewModel_Factory(repoProvider, fusedLocationClientProvider, contextProvider);
  }

  public static PassengerEventViewModel newInstance(PassengerEventRepository repo,
      FusedLocationProviderClient fusedLocationClient, Context context) {
    return new PassengerEventViewModel(repo, fusedLocationClient, context);
  }
}
