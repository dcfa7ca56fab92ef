/*
 * Builds CreateCampaignViewModel instances from six dependencies: a SavedStateHandle, the ads,
 * companies, company-wizard and catalog repositories, and an ActiveCityStore. The factory stores
 * providers up front and resolves them only in get(), which passes the resolved values to
 * newInstance; newInstance is also usable directly by code that already holds all six
 * dependencies.
 */
package com.bravelia.app.presentation.advertiser;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.core.preferences.ActiveCityStore;
import com.bravelia.app.domain.repository.AdsRepository;
import com.bravelia.app.domain.repository.CatalogRepository;
import com.bravelia.app.domain.repository.CompaniesRepository;
import com.bravelia.app.domain.repository.CompanyWizardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateCampaignViewModel_Factory implements Factory<CreateCampaignViewModel> {
  /**
   * None of the six provider fields is read outside get(), so dependency construction stays
   * deferred until a view model is requested.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AdsRepository> adsRepositoryProvider;

  private final Provider<CompaniesRepository> companiesRepositoryProvider;

  /**
   * The field name says wizardRepository while the type is CompanyWizardRepository; the value is
   * passed to the view model under that same wizardRepository parameter name.
   */
  private final Provider<CompanyWizardRepository> wizardRepositoryProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  private final Provider<ActiveCityStore> activeCityStoreProvider;

  public CreateCampaignViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<CompanyWizardRepository> wizardRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<ActiveCityStore> activeCityStoreProvider) {
    // Assignments only; no provider is called during construction, so a factory can exist before
    // any of its dependencies can be built.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.adsRepositoryProvider = adsRepositoryProvider;
    this.companiesRepositoryProvider = companiesRepositoryProvider;
    this.wizardRepositoryProvider = wizardRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
    this.activeCityStoreProvider = activeCityStoreProvider;
  }

  @Override
  public CreateCampaignViewModel get() {
    // The six providers are resolved in constructor-parameter order and a fresh
    // CreateCampaignViewModel is built on every call; if any provider throws, no view model is
    // created and the exception propagates from this call.
    return newInstance(savedStateHandleProvider.get(), adsRepositoryProvider.get(), companiesRepositoryProvider.get(), wizardRepositoryProvider.get(), catalogRepositoryProvider.get(), activeCityStoreProvider.get());
  }

  public static CreateCampaignViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AdsRepository> adsRepositoryProvider,
      Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<CompanyWizardRepository> wizardRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider,
      Provider<ActiveCityStore> activeCityStoreProvider) {
    // create() is a static alternative to the constructor and takes the providers in the same
    // order.
    return new CreateCampaignViewModel_Factory(savedStateHandleProvider, adsRepositoryProvider, companiesRepositoryProvider, wizardRepositoryProvider, catalogRepositoryProvider, activeCityStoreProvider);
  }

  /**
   * Parameter order here must match the order get() resolves the providers in, because arguments
   * are matched by position: swapping two providers of different types would not compile, but the
   * order is still fixed by this signature.
   */
  public static CreateCampaignViewModel newInstance(SavedStateHandle savedStateHandle,
      AdsRepository adsRepository, CompaniesRepository companiesRepository,
      CompanyWizardRepository wizardRepository, CatalogRepository catalogRepository,
      ActiveCityStore activeCityStore) {
    // Forwards all six dependencies unchanged to the view model constructor.
    return new CreateCampaignViewModel(savedStateHandle, adsRepository, companiesRepository, wizardRepository, catalogRepository, activeCityStore);
  }
}
