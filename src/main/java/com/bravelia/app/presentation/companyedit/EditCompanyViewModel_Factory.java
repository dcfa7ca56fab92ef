/*
 * Produces EditCompanyViewModel objects for Dagger from five dependency providers. The providers
 * are stored at construction, through the constructor or create. Every get call draws one value
 * from each provider and hands all five to newInstance, which invokes the ViewModel constructor.
 */
package com.bravelia.app.presentation.companyedit;

import androidx.lifecycle.SavedStateHandle;

import com.bravelia.app.domain.repository.CatalogRepository;
import com.bravelia.app.domain.repository.CompaniesRepository;
import com.bravelia.app.domain.repository.CompanyWizardRepository;
import com.bravelia.app.domain.repository.GeoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditCompanyViewModel_Factory implements Factory<EditCompanyViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CompaniesRepository> companiesRepositoryProvider;

  /**
   * Although the name is wizardRepositoryProvider, this field supplies a CompanyWizardRepository,
   * which newInstance passes as the third constructor argument.
   */
  private final Provider<CompanyWizardRepository> wizardRepositoryProvider;

  private final Provider<GeoRepository> geoRepositoryProvider;

  private final Provider<CatalogRepository> catalogRepositoryProvider;

  public EditCompanyViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<CompanyWizardRepository> wizardRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    // Assignment order here has no effect. What matters is the argument order in get and
    // newInstance, which must stay aligned with the EditCompanyViewModel constructor.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.companiesRepositoryProvider = companiesRepositoryProvider;
    this.wizardRepositoryProvider = wizardRepositoryProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.catalogRepositoryProvider = catalogRepositoryProvider;
  }

  @Override
  public EditCompanyViewModel get() {
    // A new EditCompanyViewModel is built on every call. If any provider throws, the exception
    // propagates before the ViewModel constructor runs.
    return newInstance(savedStateHandleProvider.get(), companiesRepositoryProvider.get(), wizardRepositoryProvider.get(), geoRepositoryProvider.get(), catalogRepositoryProvider.get());
  }

  /**
   * Each call to create allocates a new factory around the given providers.
   */
  public static EditCompanyViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CompaniesRepository> companiesRepositoryProvider,
      Provider<CompanyWizardRepository> wizardRepositoryProvider,
      Provider<GeoRepository> geoRepositoryProvider,
      Provider<CatalogRepository> catalogRepositoryProvider) {
    return new EditCompanyViewModel_Factory(savedStateHandleProvider, companiesRepositoryProvider, wizardRepositoryProvider, geoRepositoryProvider, catalogRepositoryProvider);
  }

  /**
   * Callers that already hold resolved dependencies can build the ViewModel through this method
   * without any providers.
   */
  public static EditCompanyViewModel newInstance(SavedStateHandle savedStateHandle,
      CompaniesRepository companiesRepository, CompanyWizardRepository wizardRepository,
      GeoRepository geoRepository, CatalogRepository catalogRepository) {
    return new EditCompanyViewModel(savedStateHandle, companiesRepository, wizardRepository, geoRepository, catalogRepository);
  }
}
