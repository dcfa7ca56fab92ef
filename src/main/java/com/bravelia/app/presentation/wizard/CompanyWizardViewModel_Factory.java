/*
 * Builds CompanyWizardViewModel instances for Dagger. The four providers are stored when the
 * factory is constructed. Each get() call asks every provider for a value and passes the results
 * to newInstance, which calls the view model constructor. create is a static shortcut for the
 * constructor, and newInstance can be called directly when the dependencies are already at hand.
 */
package com.bravelia.app.presentation.wizard;

import com.bravelia.app.core.location.LocationProvider;
import com.bravelia.app.domain.repository.CatalogRepository;
import com.bravelia.app.domain.repository.CompanyWizardRepository;
import com.bravelia.app.domain.repository.GeoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompanyWizardViewModel_Factory implements Factory<CompanyWizardViewModel> {
  private final Provider<CompanyWizardRepository> repositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<LocationProvider> locationProvider;

  public CompanyWizardViewModel_Factory(Provider<CompanyWizardRepository> repositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public CompanyWizardViewModel get() {
    // Providers are asked on every call rather than once at construction, so each view model gets
    // whatever the providers return at that moment. The argument order must match the
    // constructor's parameter order.
    return newInstance(repositoryProvider.get(), geoRepositoryProvider.get(), catalogRepositoryProvider.get(), locationProvider.get());
  }

  public static CompanyWizardViewModel_Factory create(
      Provider<CompanyWizardRepository> repositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<LocationProvider> locationProvider) {
    return new CompanyWizardViewModel_Factory(repositoryProvider, geoRepositoryProvider, catalogRepositoryProvider, locationProvider);
  }

  /**
   * Bypasses the providers, so the caller supplies the dependencies.
   */
  public static CompanyWizardViewModel newInstance(CompanyWizardRepository repository,
      GeoRepository geoRepository, CatalogRepository catalogRepository,
      LocationProvider locationProvider) {
    return new CompanyWizardViewModel(repository, geoRepository, catalogRepository, locationProvider);
  }
}
