/*
 * Builds and wires the application's object graph: a singleton component made from an application
 * context module, plus child components for retained activity state, activities, fragments, views,
 * services and view models. In every scope, a SwitchingProvider uses an integer id to pick one
 * constructor or factory call. Long-lived objects are wrapped in DoubleCheck, so the first result
 * is cached and returned on every later call. The singleton owns the network stack (token store,
 * OkHttp client, Moshi, Retrofit), the API interfaces and the repositories. View-model providers
 * pull those cached objects whenever a screen asks for a view model. Each child component comes
 * from a builder that rejects null inputs and checks required ones before construction.
 */
package com.bravelia.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.bravelia.app.core.location.LocationProvider;
import com.bravelia.app.core.network.ApiErrorParser;
import com.bravelia.app.core.network.AuthInterceptor;
import com.bravelia.app.core.network.TokenAuthenticator;
import com.bravelia.app.core.preferences.ActiveCityStore;
import com.bravelia.app.core.preferences.TokenStore;
import com.bravelia.app.core.update.AppUpdateChecker;
import com.bravelia.app.core.update.UpdateGateViewModel;
import com.bravelia.app.core.update.UpdateGateViewModel_HiltModules;
import com.bravelia.app.data.remote.AdsApi;
import com.bravelia.app.data.remote.AnalyticsApi;
import com.bravelia.app.data.remote.AuthApi;
import com.bravelia.app.data.remote.CatalogApi;
import com.bravelia.app.data.remote.CategoriesApi;
import com.bravelia.app.data.remote.CompaniesApi;
import com.bravelia.app.data.remote.DiscoveryApi;
import com.bravelia.app.data.remote.FavoritesApi;
import com.bravelia.app.data.remote.GeoApi;
import com.bravelia.app.data.remote.LegalApi;
import com.bravelia.app.data.remote.NotificationsApi;
import com.bravelia.app.data.remote.OrdersApi;
import com.bravelia.app.data.remote.ReportsApi;
import com.bravelia.app.data.remote.ReviewsApi;
import com.bravelia.app.data.remote.VerificationApi;
import com.bravelia.app.data.repository.AdsRepositoryImpl;
import com.bravelia.app.data.repository.AnalyticsRepositoryImpl;
import com.bravelia.app.data.repository.AuthRepositoryImpl;
import com.bravelia.app.data.repository.CatalogRepositoryImpl;
import com.bravelia.app.data.repository.CompaniesRepositoryImpl;
import com.bravelia.app.data.repository.CompanyWizardRepositoryImpl;
import com.bravelia.app.data.repository.DiscoveryRepositoryImpl;
import com.bravelia.app.data.repository.FavoritesRepositoryImpl;
import com.bravelia.app.data.repository.GeoRepositoryImpl;
import com.bravelia.app.data.repository.LegalRepositoryImpl;
import com.bravelia.app.data.repository.NotificationsRepositoryImpl;
import com.bravelia.app.data.repository.OrdersRepositoryImpl;
import com.bravelia.app.data.repository.ReportsRepositoryImpl;
import com.bravelia.app.data.repository.ReviewsRepositoryImpl;
import com.bravelia.app.data.repository.VerificationRepositoryImpl;
import com.bravelia.app.di.NetworkModule_ProvideAdsApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideAnalyticsApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideAuthApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideCatalogApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideCategoriesApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideCompaniesApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideDiscoveryApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideFavoritesApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideGeoApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideLegalApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideMoshiFactory;
import com.bravelia.app.di.NetworkModule_ProvideNotificationsApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideOkHttpClientFactory;
import com.bravelia.app.di.NetworkModule_ProvideOrdersApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideReportsApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideRetrofitFactory;
import com.bravelia.app.di.NetworkModule_ProvideReviewsApiFactory;
import com.bravelia.app.di.NetworkModule_ProvideVerificationApiFactory;
import com.bravelia.app.domain.repository.AdsRepository;
import com.bravelia.app.domain.repository.AuthRepository;
import com.bravelia.app.domain.repository.CatalogRepository;
import com.bravelia.app.domain.repository.CompaniesRepository;
import com.bravelia.app.domain.repository.CompanyWizardRepository;
import com.bravelia.app.domain.repository.DiscoveryRepository;
import com.bravelia.app.domain.repository.FavoritesRepository;
import com.bravelia.app.domain.repository.GeoRepository;
import com.bravelia.app.domain.repository.LegalRepository;
import com.bravelia.app.domain.repository.NotificationsRepository;
import com.bravelia.app.domain.repository.OrdersRepository;
import com.bravelia.app.domain.repository.ReportsRepository;
import com.bravelia.app.domain.repository.ReviewsRepository;
import com.bravelia.app.domain.repository.VerificationRepository;
import com.bravelia.app.presentation.advertiser.AdvertiserDashboardViewModel;
import com.bravelia.app.presentation.advertiser.AdvertiserDashboardViewModel_HiltModules;
import com.bravelia.app.presentation.advertiser.CreateCampaignViewModel;
import com.bravelia.app.presentation.advertiser.CreateCampaignViewModel_HiltModules;
import com.bravelia.app.presentation.advertiser.PlansViewModel;
import com.bravelia.app.presentation.advertiser.PlansViewModel_HiltModules;
import com.bravelia.app.presentation.auth.AuthViewModel;
import com.bravelia.app.presentation.auth.AuthViewModel_HiltModules;
import com.bravelia.app.presentation.auth.ForgotPasswordViewModel;
import com.bravelia.app.presentation.auth.ForgotPasswordViewModel_HiltModules;
import com.bravelia.app.presentation.company.CompanyProfileViewModel;
import com.bravelia.app.presentation.company.CompanyProfileViewModel_HiltModules;
import com.bravelia.app.presentation.companyedit.EditCompanyViewModel;
import com.bravelia.app.presentation.companyedit.EditCompanyViewModel_HiltModules;
import com.bravelia.app.presentation.favorites.FavoritesViewModel;
import com.bravelia.app.presentation.favorites.FavoritesViewModel_HiltModules;
import com.bravelia.app.presentation.home.HomeViewModel;
import com.bravelia.app.presentation.home.HomeViewModel_HiltModules;
import com.bravelia.app.presentation.legal.LegalConsentViewModel;
import com.bravelia.app.presentation.legal.LegalConsentViewModel_HiltModules;
import com.bravelia.app.presentation.map.MapViewModel;
import com.bravelia.app.presentation.map.MapViewModel_HiltModules;
import com.bravelia.app.presentation.media.MediaManagerViewModel;
import com.bravelia.app.presentation.media.MediaManagerViewModel_HiltModules;
import com.bravelia.app.presentation.myads.MyAdsViewModel;
import com.bravelia.app.presentation.myads.MyAdsViewModel_HiltModules;
import com.bravelia.app.presentation.navigation.BottomBarViewModel;
import com.bravelia.app.presentation.navigation.BottomBarViewModel_HiltModules;
import com.bravelia.app.presentation.notifications.NotificationsViewModel;
import com.bravelia.app.presentation.notifications.NotificationsViewModel_HiltModules;
import com.bravelia.app.presentation.onboarding.OnboardingViewModel;
import com.bravelia.app.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.bravelia.app.presentation.products.ProductsViewModel;
import com.bravelia.app.presentation.products.ProductsViewModel_HiltModules;
import com.bravelia.app.presentation.profile.ProfileViewModel;
import com.bravelia.app.presentation.profile.ProfileViewModel_HiltModules;
import com.bravelia.app.presentation.promotions.PromotionsViewModel;
import com.bravelia.app.presentation.promotions.PromotionsViewModel_HiltModules;
import com.bravelia.app.presentation.root.RootViewModel;
import com.bravelia.app.presentation.root.RootViewModel_HiltModules;
import com.bravelia.app.presentation.search.SearchViewModel;
import com.bravelia.app.presentation.search.SearchViewModel_HiltModules;
import com.bravelia.app.presentation.wizard.CompanyWizardViewModel;
import com.bravelia.app.presentation.wizard.CompanyWizardViewModel_HiltModules;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds only static nested types. The constructor is private, so builder() is the only way in.
 * Every component implementation below is private and can be reached only through the builders its
 * parent returns.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerBraveLiaApplication_HiltComponents_SingletonC {
  // Never instantiated; the class only groups the builder and the component implementations.
  private DaggerBraveLiaApplication_HiltComponents_SingletonC() {
  }

  // Returns a new Builder on each call. Builders share nothing, so two builds produce two
  // independent singleton graphs, each with its own DoubleCheck caches and therefore its own
  // OkHttpClient, TokenStore and repositories.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one required module. Calling build() before applicationContextModule(...) fails
  // in checkBuilderRequirement, instead of yielding a graph whose context-based bindings
  // (TokenStore, LocationProvider, ActiveCityStore, CatalogRepositoryImpl) would later read a null
  // module.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null module here, so the error appears at the call site rather than
     * at build(). Calling this twice keeps the last module given.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Creates a new SingletonCImpl. Its constructor only assigns provider fields and builds no
     * dependency objects, because each SwitchingProvider constructs its object on the first get().
     */
    public BraveLiaApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builder for the view-inside-fragment scope, created only by FragmentCImpl. It receives the
  // whole parent chain, so the component it builds can reach singleton, retained, activity and
  // fragment bindings.
  private static final class ViewWithFragmentCBuilder implements BraveLiaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    /**
     * A null view is refused at once. A builder that was never given a view fails in build()
     * instead.
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Each call returns a new component. The builder keeps its view, so calling build() twice on
     * one builder gives two separate components for the same view.
     */
    @Override
    public BraveLiaApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builder for a view scope attached directly to an activity, returned by
  // ActivityCImpl.viewComponentBuilder(). Unlike ViewWithFragmentCBuilder it carries no fragment
  // component, so views built here see only singleton, retained and activity bindings.
  private static final class ViewCBuilder implements BraveLiaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Same contract as the fragment-view builder: if the view was never set,
     * checkBuilderRequirement throws before any component exists.
     */
    @Override
    public BraveLiaApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builder for one view model's scope, created by ActivityCImpl either inside its factory-factory
  // or on direct request. Both the SavedStateHandle and the ViewModelLifecycle are required. Each
  // build() creates a separate ViewModelCImpl that keeps the handle it was given; view models that
  // take saved state receive exactly that handle.
  private static final class ViewModelCBuilder implements BraveLiaApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * The two requirements are checked in order. A builder missing both inputs reports the
     * SavedStateHandle first.
     */
    @Override
    public BraveLiaApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builder for an activity scope, handed out by ActivityRetainedCImpl.activityComponentBuilder().
  // The activity is required. The ActivityCImpl it builds shares the retained component it came
  // from, so every activity built under one retained component sees the same cached
  // ActivityRetainedLifecycle.
  private static final class ActivityCBuilder implements BraveLiaApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BraveLiaApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builder for a fragment scope, returned by ActivityCImpl.fragmentComponentBuilder(). The
  // fragment is required. The component it builds sends view-model factory requests back to the
  // owning activity component.
  private static final class FragmentCBuilder implements BraveLiaApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BraveLiaApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for a service scope, returned by SingletonCImpl.serviceComponentBuilder(). Services
  // hang directly off the singleton, with no retained or activity parent.
  private static final class ServiceCBuilder implements BraveLiaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BraveLiaApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Builder for the retained scope that sits between the singleton and activities. It requires a
  // SavedStateHandleHolder. Each build() creates a component with its own cached
  // ActivityRetainedLifecycle, so two retained components never share one.
  private static final class ActivityRetainedCBuilder implements BraveLiaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BraveLiaApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Component for views inside fragments. It stores its four ancestors so scoped lookups can walk
  // up the chain. The self field is set by its initializer before the constructor body runs. None
  // of the bindings declared in this class read the view parameter.
  private static final class ViewWithFragmentCImpl extends BraveLiaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Component for views attached directly to an activity. It keeps the singleton, retained and
  // activity ancestors, and declares no bindings of its own in this class.
  private static final class ViewCImpl extends BraveLiaApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Activity component. It supplies the view-model key map and the internal factory that creates
  // view models for this activity and its fragments. It also creates builders for the fragment,
  // view and view-model scopes, passing itself and its ancestors down the chain.
  private static final class ActivityCImpl extends BraveLiaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The self reference is set by the field initializer, so the builders created below can
     * receive this component under the same name used for the other ancestors.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * MainActivity gets no members from this component; the injection body is empty.
     */
    @Override
    public void injectMainActivity(MainActivity arg0) {
    }

    /**
     * Each call builds a new factory-factory from a newly built key map and a new
     * ViewModelCBuilder bound to this activity's singleton and retained components. Nothing is
     * cached, so repeated calls return distinct objects with equal contents.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Maps the fully qualified name of each of the 23 injectable view models to the Boolean from
     * its KeyModule. LazyClassKeyMap matches Class keys by name, so a view model renamed or moved
     * without updating its string is no longer found. The expected size of 23 matches the number
     * of put calls. Adding a view model needs an entry here, a provider in ViewModelCImpl and a
     * case in its SwitchingProvider.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(23).put(LazyClassKeyProvider.com_bravelia_app_presentation_advertiser_AdvertiserDashboardViewModel, AdvertiserDashboardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_auth_AuthViewModel, AuthViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_navigation_BottomBarViewModel, BottomBarViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_company_CompanyProfileViewModel, CompanyProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_wizard_CompanyWizardViewModel, CompanyWizardViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_advertiser_CreateCampaignViewModel, CreateCampaignViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_companyedit_EditCompanyViewModel, EditCompanyViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_favorites_FavoritesViewModel, FavoritesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_auth_ForgotPasswordViewModel, ForgotPasswordViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_legal_LegalConsentViewModel, LegalConsentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_map_MapViewModel, MapViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_media_MediaManagerViewModel, MediaManagerViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_myads_MyAdsViewModel, MyAdsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_notifications_NotificationsViewModel, NotificationsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_onboarding_OnboardingViewModel, OnboardingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_advertiser_PlansViewModel, PlansViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_products_ProductsViewModel, ProductsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_profile_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_promotions_PromotionsViewModel, PromotionsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_root_RootViewModel, RootViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_presentation_search_SearchViewModel, SearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_bravelia_app_core_update_UpdateGateViewModel, UpdateGateViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Returns a new builder on every call, bound to this activity's singleton and retained
     * components, just like the builder the factory-factory wraps.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Passes itself as the activity ancestor, so fragment components reach this activity's key map
     * through FragmentCImpl.getHiltInternalFactoryFactory().
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call returns a new builder for a view scope with no fragment in its chain.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Holds the fully qualified view-model names used as string keys by getViewModelKeys. Each
     * string must equal the real class name for LazyClassKeyMap to resolve it, and must match the
     * string used in ViewModelCImpl's own key provider.
     */
    private static final class LazyClassKeyProvider {
      static String com_bravelia_app_presentation_advertiser_AdvertiserDashboardViewModel = "com.bravelia.app.presentation.advertiser.AdvertiserDashboardViewModel";

      static String com_bravelia_app_presentation_auth_AuthViewModel = "com.bravelia.app.presentation.auth.AuthViewModel";

      static String com_bravelia_app_presentation_navigation_BottomBarViewModel = "com.bravelia.app.presentation.navigation.BottomBarViewModel";

      static String com_bravelia_app_presentation_company_CompanyProfileViewModel = "com.bravelia.app.presentation.company.CompanyProfileViewModel";

      static String com_bravelia_app_presentation_wizard_CompanyWizardViewModel = "com.bravelia.app.presentation.wizard.CompanyWizardViewModel";

      static String com_bravelia_app_presentation_advertiser_CreateCampaignViewModel = "com.bravelia.app.presentation.advertiser.CreateCampaignViewModel";

      static String com_bravelia_app_presentation_companyedit_EditCompanyViewModel = "com.bravelia.app.presentation.companyedit.EditCompanyViewModel";

      static String com_bravelia_app_presentation_favorites_FavoritesViewModel = "com.bravelia.app.presentation.favorites.FavoritesViewModel";

      static String com_bravelia_app_presentation_auth_ForgotPasswordViewModel = "com.bravelia.app.presentation.auth.ForgotPasswordViewModel";

      static String com_bravelia_app_presentation_home_HomeViewModel = "com.bravelia.app.presentation.home.HomeViewModel";

      static String com_bravelia_app_presentation_legal_LegalConsentViewModel = "com.bravelia.app.presentation.legal.LegalConsentViewModel";

      static String com_bravelia_app_presentation_map_MapViewModel = "com.bravelia.app.presentation.map.MapViewModel";

      static String com_bravelia_app_presentation_media_MediaManagerViewModel = "com.bravelia.app.presentation.media.MediaManagerViewModel";

      static String com_bravelia_app_presentation_myads_MyAdsViewModel = "com.bravelia.app.presentation.myads.MyAdsViewModel";

      static String com_bravelia_app_presentation_notifications_NotificationsViewModel = "com.bravelia.app.presentation.notifications.NotificationsViewModel";

      static String com_bravelia_app_presentation_onboarding_OnboardingViewModel = "com.bravelia.app.presentation.onboarding.OnboardingViewModel";

      static String com_bravelia_app_presentation_advertiser_PlansViewModel = "com.bravelia.app.presentation.advertiser.PlansViewModel";

      static String com_bravelia_app_presentation_products_ProductsViewModel = "com.bravelia.app.presentation.products.ProductsViewModel";

      static String com_bravelia_app_presentation_profile_ProfileViewModel = "com.bravelia.app.presentation.profile.ProfileViewModel";

      static String com_bravelia_app_presentation_promotions_PromotionsViewModel = "com.bravelia.app.presentation.promotions.PromotionsViewModel";

      static String com_bravelia_app_presentation_root_RootViewModel = "com.bravelia.app.presentation.root.RootViewModel";

      static String com_bravelia_app_presentation_search_SearchViewModel = "com.bravelia.app.presentation.search.SearchViewModel";

      static String com_bravelia_app_core_update_UpdateGateViewModel = "com.bravelia.app.core.update.UpdateGateViewModel";

      AdvertiserDashboardViewModel com_bravelia_app_presentation_advertiser_AdvertiserDashboardViewModel2;

      AuthViewModel com_bravelia_app_presentation_auth_AuthViewModel2;

      BottomBarViewModel com_bravelia_app_presentation_navigation_BottomBarViewModel2;

      CompanyProfileViewModel com_bravelia_app_presentation_company_CompanyProfileViewModel2;

      CompanyWizardViewModel com_bravelia_app_presentation_wizard_CompanyWizardViewModel2;

      CreateCampaignViewModel com_bravelia_app_presentation_advertiser_CreateCampaignViewModel2;

      EditCompanyViewModel com_bravelia_app_presentation_companyedit_EditCompanyViewModel2;

      FavoritesViewModel com_bravelia_app_presentation_favorites_FavoritesViewModel2;

      ForgotPasswordViewModel com_bravelia_app_presentation_auth_ForgotPasswordViewModel2;

      HomeViewModel com_bravelia_app_presentation_home_HomeViewModel2;

      LegalConsentViewModel com_bravelia_app_presentation_legal_LegalConsentViewModel2;

      MapViewModel com_bravelia_app_presentation_map_MapViewModel2;

      MediaManagerViewModel com_bravelia_app_presentation_media_MediaManagerViewModel2;

      MyAdsViewModel com_bravelia_app_presentation_myads_MyAdsViewModel2;

      NotificationsViewModel com_bravelia_app_presentation_notifications_NotificationsViewModel2;

      OnboardingViewModel com_bravelia_app_presentation_onboarding_OnboardingViewModel2;

      PlansViewModel com_bravelia_app_presentation_advertiser_PlansViewModel2;

      ProductsViewModel com_bravelia_app_presentation_products_ProductsViewModel2;

      ProfileViewModel com_bravelia_app_presentation_profile_ProfileViewModel2;

      PromotionsViewModel com_bravelia_app_presentation_promotions_PromotionsViewModel2;

      RootViewModel com_bravelia_app_presentation_root_RootViewModel2;

      SearchViewModel com_bravelia_app_presentation_search_SearchViewModel2;

      UpdateGateViewModel com_bravelia_app_core_update_UpdateGateViewModel2;
    }
  }

  // Fragment component. It adds no bindings of its own in this class. It forwards view-model
  // factory requests to its activity and builds child view components that carry the fragment.
  private static final class FragmentCImpl extends BraveLiaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component. A fragment's view models therefore resolve with the
     * same key set, and with a builder bound to the same retained component, as its activity's.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes itself as fragmentCImpl, so views built inside this fragment keep the full ancestor
     * chain.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for one view-model scope. It keeps the SavedStateHandle given to its builder and
  // registers one provider per injectable view model. View models that take a handle read it from
  // this component, so each receives the handle of the scope that built it.
  private static final class ViewModelCImpl extends BraveLiaApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Read by SwitchingProvider cases 0, 3, 5, 6, 12, 16, 17, 19 and 21. The constructor assigns
     * it before initialize, so it is set by the time any provider runs.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * These 23 provider fields are plain SwitchingProviders with no DoubleCheck, so every get()
     * constructs a new view model. This component does not keep the instance; any reuse is up to
     * the caller.
     */
    private Provider<AdvertiserDashboardViewModel> advertiserDashboardViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<BottomBarViewModel> bottomBarViewModelProvider;

    private Provider<CompanyProfileViewModel> companyProfileViewModelProvider;

    private Provider<CompanyWizardViewModel> companyWizardViewModelProvider;

    private Provider<CreateCampaignViewModel> createCampaignViewModelProvider;

    private Provider<EditCompanyViewModel> editCompanyViewModelProvider;

    private Provider<FavoritesViewModel> favoritesViewModelProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<LegalConsentViewModel> legalConsentViewModelProvider;

    private Provider<MapViewModel> mapViewModelProvider;

    private Provider<MediaManagerViewModel> mediaManagerViewModelProvider;

    private Provider<MyAdsViewModel> myAdsViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<OnboardingViewModel> onboardingViewModelProvider;

    private Provider<PlansViewModel> plansViewModelProvider;

    private Provider<ProductsViewModel> productsViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<PromotionsViewModel> promotionsViewModelProvider;

    private Provider<RootViewModel> rootViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<UpdateGateViewModel> updateGateViewModelProvider;

    /**
     * Field initializers run before this body, so viewModelCImpl already points at this instance
     * when initialize passes it into every SwitchingProvider.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns ids 0 to 22 to match the cases in SwitchingProvider.get(). An id paired with the
     * wrong case would construct the wrong view model behind a correctly typed field. An id
     * outside 0 to 22 fails with AssertionError only when get() is called, not here. No view model
     * is constructed during this step.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.advertiserDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.authViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.bottomBarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.companyProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.companyWizardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.createCampaignViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.editCompanyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.favoritesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.legalConsentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.mapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mediaManagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.myAdsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.notificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.onboardingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.plansViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.productsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.promotionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.rootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.searchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.updateGateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
    }

    /**
     * Builds a new map on each call, from name strings to the providers registered in initialize.
     * The raw Provider casts widen each typed provider to a provider of ViewModel. Example: a
     * lookup for HomeViewModel resolves to homeViewModelProvider, id 9, whose get() builds a
     * HomeViewModel from eight cached singleton dependencies.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(23).put(LazyClassKeyProvider.com_bravelia_app_presentation_advertiser_AdvertiserDashboardViewModel, ((Provider) advertiserDashboardViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_auth_AuthViewModel, ((Provider) authViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_navigation_BottomBarViewModel, ((Provider) bottomBarViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_company_CompanyProfileViewModel, ((Provider) companyProfileViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_wizard_CompanyWizardViewModel, ((Provider) companyWizardViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_advertiser_CreateCampaignViewModel, ((Provider) createCampaignViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_companyedit_EditCompanyViewModel, ((Provider) editCompanyViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_favorites_FavoritesViewModel, ((Provider) favoritesViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_auth_ForgotPasswordViewModel, ((Provider) forgotPasswordViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_legal_LegalConsentViewModel, ((Provider) legalConsentViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_map_MapViewModel, ((Provider) mapViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_media_MediaManagerViewModel, ((Provider) mediaManagerViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_myads_MyAdsViewModel, ((Provider) myAdsViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_notifications_NotificationsViewModel, ((Provider) notificationsViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_onboarding_OnboardingViewModel, ((Provider) onboardingViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_advertiser_PlansViewModel, ((Provider) plansViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_products_ProductsViewModel, ((Provider) productsViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_profile_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_promotions_PromotionsViewModel, ((Provider) promotionsViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_root_RootViewModel, ((Provider) rootViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_presentation_search_SearchViewModel, ((Provider) searchViewModelProvider)).put(LazyClassKeyProvider.com_bravelia_app_core_update_UpdateGateViewModel, ((Provider) updateGateViewModelProvider)).build());
    }

    /**
     * Empty: no view model here is registered for assisted creation, so every one of them comes
     * through getHiltViewModelMap.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Lists the same 23 name strings as the activity's key provider, in a different order. Order
     * does not matter because entries are looked up by key. The two sets must still name the same
     * classes, or a key the activity reports would have no provider here.
     */
    private static final class LazyClassKeyProvider {
      static String com_bravelia_app_presentation_advertiser_PlansViewModel = "com.bravelia.app.presentation.advertiser.PlansViewModel";

      static String com_bravelia_app_presentation_map_MapViewModel = "com.bravelia.app.presentation.map.MapViewModel";

      static String com_bravelia_app_presentation_promotions_PromotionsViewModel = "com.bravelia.app.presentation.promotions.PromotionsViewModel";

      static String com_bravelia_app_presentation_legal_LegalConsentViewModel = "com.bravelia.app.presentation.legal.LegalConsentViewModel";

      static String com_bravelia_app_presentation_auth_ForgotPasswordViewModel = "com.bravelia.app.presentation.auth.ForgotPasswordViewModel";

      static String com_bravelia_app_presentation_favorites_FavoritesViewModel = "com.bravelia.app.presentation.favorites.FavoritesViewModel";

      static String com_bravelia_app_presentation_root_RootViewModel = "com.bravelia.app.presentation.root.RootViewModel";

      static String com_bravelia_app_presentation_onboarding_OnboardingViewModel = "com.bravelia.app.presentation.onboarding.OnboardingViewModel";

      static String com_bravelia_app_core_update_UpdateGateViewModel = "com.bravelia.app.core.update.UpdateGateViewModel";

      static String com_bravelia_app_presentation_home_HomeViewModel = "com.bravelia.app.presentation.home.HomeViewModel";

      static String com_bravelia_app_presentation_products_ProductsViewModel = "com.bravelia.app.presentation.products.ProductsViewModel";

      static String com_bravelia_app_presentation_auth_AuthViewModel = "com.bravelia.app.presentation.auth.AuthViewModel";

      static String com_bravelia_app_presentation_navigation_BottomBarViewModel = "com.bravelia.app.presentation.navigation.BottomBarViewModel";

      static String com_bravelia_app_presentation_media_MediaManagerViewModel = "com.bravelia.app.presentation.media.MediaManagerViewModel";

      static String com_bravelia_app_presentation_myads_MyAdsViewModel = "com.bravelia.app.presentation.myads.MyAdsViewModel";

      static String com_bravelia_app_presentation_wizard_CompanyWizardViewModel = "com.bravelia.app.presentation.wizard.CompanyWizardViewModel";

      static String com_bravelia_app_presentation_advertiser_CreateCampaignViewModel = "com.bravelia.app.presentation.advertiser.CreateCampaignViewModel";

      static String com_bravelia_app_presentation_advertiser_AdvertiserDashboardViewModel = "com.bravelia.app.presentation.advertiser.AdvertiserDashboardViewModel";

      static String com_bravelia_app_presentation_company_CompanyProfileViewModel = "com.bravelia.app.presentation.company.CompanyProfileViewModel";

      static String com_bravelia_app_presentation_companyedit_EditCompanyViewModel = "com.bravelia.app.presentation.companyedit.EditCompanyViewModel";

      static String com_bravelia_app_presentation_search_SearchViewModel = "com.bravelia.app.presentation.search.SearchViewModel";

      static String com_bravelia_app_presentation_notifications_NotificationsViewModel = "com.bravelia.app.presentation.notifications.NotificationsViewModel";

      static String com_bravelia_app_presentation_profile_ProfileViewModel = "com.bravelia.app.presentation.profile.ProfileViewModel";

      PlansViewModel com_bravelia_app_presentation_advertiser_PlansViewModel2;

      MapViewModel com_bravelia_app_presentation_map_MapViewModel2;

      PromotionsViewModel com_bravelia_app_presentation_promotions_PromotionsViewModel2;

      LegalConsentViewModel com_bravelia_app_presentation_legal_LegalConsentViewModel2;

      ForgotPasswordViewModel com_bravelia_app_presentation_auth_ForgotPasswordViewModel2;

      FavoritesViewModel com_bravelia_app_presentation_favorites_FavoritesViewModel2;

      RootViewModel com_bravelia_app_presentation_root_RootViewModel2;

      OnboardingViewModel com_bravelia_app_presentation_onboarding_OnboardingViewModel2;

      UpdateGateViewModel com_bravelia_app_core_update_UpdateGateViewModel2;

      HomeViewModel com_bravelia_app_presentation_home_HomeViewModel2;

      ProductsViewModel com_bravelia_app_presentation_products_ProductsViewModel2;

      AuthViewModel com_bravelia_app_presentation_auth_AuthViewModel2;

      BottomBarViewModel com_bravelia_app_presentation_navigation_BottomBarViewModel2;

      MediaManagerViewModel com_bravelia_app_presentation_media_MediaManagerViewModel2;

      MyAdsViewModel com_bravelia_app_presentation_myads_MyAdsViewModel2;

      CompanyWizardViewModel com_bravelia_app_presentation_wizard_CompanyWizardViewModel2;

      CreateCampaignViewModel com_bravelia_app_presentation_advertiser_CreateCampaignViewModel2;

      AdvertiserDashboardViewModel com_bravelia_app_presentation_advertiser_AdvertiserDashboardViewModel2;

      CompanyProfileViewModel com_bravelia_app_presentation_company_CompanyProfileViewModel2;

      EditCompanyViewModel com_bravelia_app_presentation_companyedit_EditCompanyViewModel2;

      SearchViewModel com_bravelia_app_presentation_search_SearchViewModel2;

      NotificationsViewModel com_bravelia_app_presentation_notifications_NotificationsViewModel2;

      ProfileViewModel com_bravelia_app_presentation_profile_ProfileViewModel2;
    }

    /**
     * Dispatches on id to build one view model. Dependencies are fetched from the singleton's
     * providers at get() time, so each singleton dependency is created on first need and reused
     * afterwards. The view model itself is new on every call.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction. Valid values are 0 to 22, matching the cases in get().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.bravelia.app.presentation.advertiser.AdvertiserDashboardViewModel 
          // Takes the scope's saved-state handle plus the cached Ads, Orders and Verification
          // repositories. If this is the first AdsRepository request, it triggers the whole
          // network chain: AdsApi, then Retrofit, then OkHttpClient with TokenStore,
          // TokenAuthenticator and a new AuthInterceptor, and Moshi.
          return (T) new AdvertiserDashboardViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindAdsRepositoryProvider.get(), singletonCImpl.bindOrdersRepositoryProvider.get(), singletonCImpl.bindVerificationRepositoryProvider.get());

          case 1: // com.bravelia.app.presentation.auth.AuthViewModel 
          // AuthViewModel, BottomBarViewModel, ForgotPasswordViewModel and ProfileViewModel each
          // take only AuthRepository. The binding is DoubleCheck-cached, so all four get the same
          // repository object.
          return (T) new AuthViewModel(singletonCImpl.bindAuthRepositoryProvider.get());

          case 2: // com.bravelia.app.presentation.navigation.BottomBarViewModel 
          return (T) new BottomBarViewModel(singletonCImpl.bindAuthRepositoryProvider.get());

          case 3: // com.bravelia.app.presentation.company.CompanyProfileViewModel 
          // Eight constructor arguments in order. Analytics comes from
          // analyticsRepositoryImplProvider, which caches the concrete class directly rather than
          // through an interface binding. Location comes from the shared LocationProvider.
          return (T) new CompanyProfileViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindDiscoveryRepositoryProvider.get(), singletonCImpl.bindFavoritesRepositoryProvider.get(), singletonCImpl.bindReviewsRepositoryProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get(), singletonCImpl.analyticsRepositoryImplProvider.get(), singletonCImpl.bindReportsRepositoryProvider.get(), singletonCImpl.locationProvider.get());

          case 4: // com.bravelia.app.presentation.wizard.CompanyWizardViewModel 
          // The wizard view model is one of six that receive the single LocationProvider; the
          // others are CompanyProfile, Home, Map, Onboarding and Search.
          return (T) new CompanyWizardViewModel(singletonCImpl.bindCompanyWizardRepositoryProvider.get(), singletonCImpl.bindGeoRepositoryProvider.get(), singletonCImpl.bindCatalogRepositoryProvider.get(), singletonCImpl.locationProvider.get());

          case 5: // com.bravelia.app.presentation.advertiser.CreateCampaignViewModel 
          // Six arguments: the scope's handle, four cached repositories and the shared
          // ActiveCityStore. Companies, CompanyWizard and Catalog each resolve to one instance per
          // singleton component.
          return (T) new CreateCampaignViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindAdsRepositoryProvider.get(), singletonCImpl.bindCompaniesRepositoryProvider.get(), singletonCImpl.bindCompanyWizardRepositoryProvider.get(), singletonCImpl.bindCatalogRepositoryProvider.get(), singletonCImpl.activeCityStoreProvider.get());

          case 6: // com.bravelia.app.presentation.companyedit.EditCompanyViewModel 
          return (T) new EditCompanyViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindCompaniesRepositoryProvider.get(), singletonCImpl.bindCompanyWizardRepositoryProvider.get(), singletonCImpl.bindGeoRepositoryProvider.get(), singletonCImpl.bindCatalogRepositoryProvider.get());

          case 7: // com.bravelia.app.presentation.favorites.FavoritesViewModel 
          return (T) new FavoritesViewModel(singletonCImpl.bindDiscoveryRepositoryProvider.get());

          case 8: // com.bravelia.app.presentation.auth.ForgotPasswordViewModel 
          return (T) new ForgotPasswordViewModel(singletonCImpl.bindAuthRepositoryProvider.get());

          case 9: // com.bravelia.app.presentation.home.HomeViewModel 
          // The ActiveCityStore passed here is the same object given to RootViewModel,
          // SearchViewModel, OnboardingViewModel and CreateCampaignViewModel, because its provider
          // is DoubleCheck-cached in the singleton.
          return (T) new HomeViewModel(singletonCImpl.activeCityStoreProvider.get(), singletonCImpl.bindDiscoveryRepositoryProvider.get(), singletonCImpl.bindCompanyWizardRepositoryProvider.get(), singletonCImpl.bindFavoritesRepositoryProvider.get(), singletonCImpl.analyticsRepositoryImplProvider.get(), singletonCImpl.bindNotificationsRepositoryProvider.get(), singletonCImpl.locationProvider.get(), singletonCImpl.bindAuthRepositoryProvider.get());

          case 10: // com.bravelia.app.presentation.legal.LegalConsentViewModel 
          return (T) new LegalConsentViewModel(singletonCImpl.bindLegalRepositoryProvider.get());

          case 11: // com.bravelia.app.presentation.map.MapViewModel 
          return (T) new MapViewModel(singletonCImpl.bindDiscoveryRepositoryProvider.get(), singletonCImpl.locationProvider.get(), singletonCImpl.analyticsRepositoryImplProvider.get());

          case 12: // com.bravelia.app.presentation.media.MediaManagerViewModel 
          // MediaManager, Products and Promotions view models all receive the one cached
          // ApiErrorParser. That parser is built from the same Moshi instance Retrofit uses.
          return (T) new MediaManagerViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindCatalogRepositoryProvider.get(), singletonCImpl.apiErrorParserProvider.get());

          case 13: // com.bravelia.app.presentation.myads.MyAdsViewModel 
          return (T) new MyAdsViewModel(singletonCImpl.bindCompaniesRepositoryProvider.get());

          case 14: // com.bravelia.app.presentation.notifications.NotificationsViewModel 
          return (T) new NotificationsViewModel(singletonCImpl.bindNotificationsRepositoryProvider.get());

          case 15: // com.bravelia.app.presentation.onboarding.OnboardingViewModel 
          return (T) new OnboardingViewModel(singletonCImpl.bindGeoRepositoryProvider.get(), singletonCImpl.locationProvider.get(), singletonCImpl.activeCityStoreProvider.get());

          case 16: // com.bravelia.app.presentation.advertiser.PlansViewModel 
          return (T) new PlansViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindAdsRepositoryProvider.get(), singletonCImpl.bindOrdersRepositoryProvider.get());

          case 17: // com.bravelia.app.presentation.products.ProductsViewModel 
          return (T) new ProductsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindCatalogRepositoryProvider.get(), singletonCImpl.apiErrorParserProvider.get());

          case 18: // com.bravelia.app.presentation.profile.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.bindAuthRepositoryProvider.get());

          case 19: // com.bravelia.app.presentation.promotions.PromotionsViewModel 
          return (T) new PromotionsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.bindCatalogRepositoryProvider.get(), singletonCImpl.apiErrorParserProvider.get());

          case 20: // com.bravelia.app.presentation.root.RootViewModel 
          // Both arguments are the singleton's cached instances, so the root view model shares its
          // city store and analytics object with every other view model that takes them.
          return (T) new RootViewModel(singletonCImpl.activeCityStoreProvider.get(), singletonCImpl.analyticsRepositoryImplProvider.get());

          case 21: // com.bravelia.app.presentation.search.SearchViewModel 
          return (T) new SearchViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.activeCityStoreProvider.get(), singletonCImpl.bindDiscoveryRepositoryProvider.get(), singletonCImpl.analyticsRepositoryImplProvider.get(), singletonCImpl.locationProvider.get());

          case 22: // com.bravelia.app.core.update.UpdateGateViewModel 
          // The only view model that depends on AppUpdateChecker. The checker is created with no
          // arguments and cached in the singleton.
          return (T) new UpdateGateViewModel(singletonCImpl.appUpdateCheckerProvider.get());

          // Unreachable with the ids assigned in initialize. A new provider given an id without a
          // case fails here on its first get(), not when it is constructed.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained scope placed between the singleton and activities. It owns one cached
  // ActivityRetainedLifecycle and hands out activity builders that all point back at it.
  private static final class ActivityRetainedCImpl extends BraveLiaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * The self reference is set by its field initializer, so it is already this instance when
     * initialize passes it to SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * The lifecycle is wrapped in DoubleCheck, so every getActivityRetainedLifecycle() call on
     * this component returns the same object.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * New builder on every call. Every activity built from it shares this retained component, and
     * so the same lifecycle object.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the library factory; later calls return the
     * cached one.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Defines only id 0. Any other id throws AssertionError on get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component. It keeps a reference to the singleton only and declares no injection
  // methods of its own in this class.
  private static final class ServiceCImpl extends BraveLiaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Application-wide component. It holds one provider field per binding, assigned in three
  // initialize steps. Most fields are DoubleCheck-wrapped, so each object is built once per
  // component. Concrete repository providers, except analytics, are left unwrapped and are read
  // only by their cached interface bindings, so each repository interface resolves to one
  // instance.
  private static final class SingletonCImpl extends BraveLiaApplication_HiltComponents.SingletonC {
    /**
     * Supplies the Context for TokenStore, LocationProvider, CatalogRepositoryImpl and
     * ActiveCityStore. ApplicationContextModule_ProvideContextFactory reads it each time one of
     * those is constructed.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Fields are declared alphabetically, which differs from the order they are assigned in.
     * Declaration order has no effect on behavior.
     */
    private Provider<ActiveCityStore> activeCityStoreProvider;

    /**
     * Like the other concrete repository providers except analytics, this is a bare
     * SwitchingProvider. A direct get() would build a new instance each time, so the shown code
     * reads it only through bindAdsRepositoryProvider.
     */
    private Provider<AdsRepositoryImpl> adsRepositoryImplProvider;

    /**
     * Unlike the other concrete repositories, this one is DoubleCheck-cached itself and injected
     * into view models as AnalyticsRepositoryImpl. There is no interface binding for it.
     */
    private Provider<AnalyticsRepositoryImpl> analyticsRepositoryImplProvider;

    private Provider<ApiErrorParser> apiErrorParserProvider;

    private Provider<AppUpdateChecker> appUpdateCheckerProvider;

    private Provider<AuthRepositoryImpl> authRepositoryImplProvider;

    /**
     * Binds AdsRepository to AdsRepositoryImpl by caching the concrete provider. Each bind field
     * below follows the same pattern, pairing one interface with one unwrapped concrete provider.
     */
    private Provider<AdsRepository> bindAdsRepositoryProvider;

    private Provider<AuthRepository> bindAuthRepositoryProvider;

    private Provider<CatalogRepository> bindCatalogRepositoryProvider;

    private Provider<CompaniesRepository> bindCompaniesRepositoryProvider;

    private Provider<CompanyWizardRepository> bindCompanyWizardRepositoryProvider;

    private Provider<DiscoveryRepository> bindDiscoveryRepositoryProvider;

    private Provider<FavoritesRepository> bindFavoritesRepositoryProvider;

    private Provider<GeoRepository> bindGeoRepositoryProvider;

    private Provider<LegalRepository> bindLegalRepositoryProvider;

    private Provider<NotificationsRepository> bindNotificationsRepositoryProvider;

    private Provider<OrdersRepository> bindOrdersRepositoryProvider;

    private Provider<ReportsRepository> bindReportsRepositoryProvider;

    private Provider<ReviewsRepository> bindReviewsRepositoryProvider;

    private Provider<VerificationRepository> bindVerificationRepositoryProvider;

    private Provider<CatalogRepositoryImpl> catalogRepositoryImplProvider;

    private Provider<CompaniesRepositoryImpl> companiesRepositoryImplProvider;

    private Provider<CompanyWizardRepositoryImpl> companyWizardRepositoryImplProvider;

    private Provider<DiscoveryRepositoryImpl> discoveryRepositoryImplProvider;

    private Provider<FavoritesRepositoryImpl> favoritesRepositoryImplProvider;

    private Provider<GeoRepositoryImpl> geoRepositoryImplProvider;

    private Provider<LegalRepositoryImpl> legalRepositoryImplProvider;

    /**
     * Although named like the type, this is a Provider of LocationProvider. Its DoubleCheck cache
     * gives every view model that takes location the same object.
     */
    private Provider<LocationProvider> locationProvider;

    private Provider<NotificationsRepositoryImpl> notificationsRepositoryImplProvider;

    private Provider<OrdersRepositoryImpl> ordersRepositoryImplProvider;

    private Provider<AdsApi> provideAdsApiProvider;

    private Provider<AnalyticsApi> provideAnalyticsApiProvider;

    private Provider<AuthApi> provideAuthApiProvider;

    private Provider<CatalogApi> provideCatalogApiProvider;

    private Provider<CategoriesApi> provideCategoriesApiProvider;

    private Provider<CompaniesApi> provideCompaniesApiProvider;

    private Provider<DiscoveryApi> provideDiscoveryApiProvider;

    private Provider<FavoritesApi> provideFavoritesApiProvider;

    private Provider<GeoApi> provideGeoApiProvider;

    private Provider<LegalApi> provideLegalApiProvider;

    /**
     * Shared by Retrofit and ApiErrorParser, so request parsing and error parsing use the same
     * Moshi instance.
     */
    private Provider<Moshi> provideMoshiProvider;

    private Provider<NotificationsApi> provideNotificationsApiProvider;

    /**
     * Also read by injectBraveLiaApplication2, so the application object and Retrofit receive the
     * same client instance.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<OrdersApi> provideOrdersApiProvider;

    private Provider<ReportsApi> provideReportsApiProvider;

    /**
     * Every API provider calls this. The cache means all API interfaces share one Retrofit, and
     * through it one OkHttpClient.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ReviewsApi> provideReviewsApiProvider;

    private Provider<VerificationApi> provideVerificationApiProvider;

    private Provider<ReportsRepositoryImpl> reportsRepositoryImplProvider;

    private Provider<ReviewsRepositoryImpl> reviewsRepositoryImplProvider;

    private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    /**
     * One TokenStore is shared by AuthInterceptor, TokenAuthenticator and AuthRepositoryImpl, so
     * all three work on the same object.
     */
    private Provider<TokenStore> tokenStoreProvider;

    private Provider<VerificationRepositoryImpl> verificationRepositoryImplProvider;

    /**
     * Runs the three initialize steps in order; each later step relies on fields the earlier ones
     * set. They only assign provider fields. No dependency is created until some get() call, so a
     * failing constructor surfaces at first use, not here.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);

    }

    /**
     * Not cached: each call builds a new AuthInterceptor on the shared TokenStore. The only caller
     * is SwitchingProvider case 0, whose result is cached, so in practice one interceptor exists
     * per component.
     */
    private AuthInterceptor authInterceptor() {
      return new AuthInterceptor(tokenStoreProvider.get());
    }

    /**
     * Order matters where a bind field wraps a concrete provider. DoubleCheck.provider receives
     * the field's current value, so each concrete provider must be assigned before its wrapper, as
     * adsRepositoryImplProvider is before bindAdsRepositoryProvider; moving the wrapper earlier
     * would wrap null. Order between unrelated fields does not matter, because SwitchingProvider
     * reads sibling fields only inside get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids do not follow line order: TokenStore is id 1, TokenAuthenticator id 2 and OkHttpClient
      // id 0. An id only has to match its case in SwitchingProvider.get().
      this.tokenStoreProvider = DoubleCheck.provider(new SwitchingProvider<TokenStore>(singletonCImpl, 1));
      this.tokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<TokenAuthenticator>(singletonCImpl, 2));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 0));
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 6));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 5));
      this.provideAdsApiProvider = DoubleCheck.provider(new SwitchingProvider<AdsApi>(singletonCImpl, 4));
      this.adsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 3);
      // The raw Provider cast lets the concrete-typed provider be cached as the interface type.
      // The cast is unchecked, so the case behind id 3 must return an AdsRepositoryImpl.
      this.bindAdsRepositoryProvider = DoubleCheck.provider((Provider) adsRepositoryImplProvider);
      this.provideOrdersApiProvider = DoubleCheck.provider(new SwitchingProvider<OrdersApi>(singletonCImpl, 8));
      this.ordersRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 7);
      this.bindOrdersRepositoryProvider = DoubleCheck.provider((Provider) ordersRepositoryImplProvider);
      this.provideVerificationApiProvider = DoubleCheck.provider(new SwitchingProvider<VerificationApi>(singletonCImpl, 10));
      this.verificationRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 9);
      this.bindVerificationRepositoryProvider = DoubleCheck.provider((Provider) verificationRepositoryImplProvider);
      this.provideAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 12));
      this.authRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 11);
      this.bindAuthRepositoryProvider = DoubleCheck.provider((Provider) authRepositoryImplProvider);
      this.provideDiscoveryApiProvider = DoubleCheck.provider(new SwitchingProvider<DiscoveryApi>(singletonCImpl, 14));
      this.discoveryRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 13);
      this.bindDiscoveryRepositoryProvider = DoubleCheck.provider((Provider) discoveryRepositoryImplProvider);
      this.provideFavoritesApiProvider = DoubleCheck.provider(new SwitchingProvider<FavoritesApi>(singletonCImpl, 16));
      this.favoritesRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      this.bindFavoritesRepositoryProvider = DoubleCheck.provider((Provider) favoritesRepositoryImplProvider);
      this.provideReviewsApiProvider = DoubleCheck.provider(new SwitchingProvider<ReviewsApi>(singletonCImpl, 18));
      // Its wrapper, bindReviewsRepositoryProvider, is assigned at the start of initialize2, which
      // is why initialize must run first.
      this.reviewsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 17);
    }

    /**
     * Continues the same assignment sequence. Its first line wraps the reviews provider assigned
     * at the end of initialize.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.bindReviewsRepositoryProvider = DoubleCheck.provider((Provider) reviewsRepositoryImplProvider);
      this.provideAnalyticsApiProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsApi>(singletonCImpl, 20));
      this.analyticsRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsRepositoryImpl>(singletonCImpl, 19));
      this.provideReportsApiProvider = DoubleCheck.provider(new SwitchingProvider<ReportsApi>(singletonCImpl, 22));
      this.reportsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 21);
      this.bindReportsRepositoryProvider = DoubleCheck.provider((Provider) reportsRepositoryImplProvider);
      this.locationProvider = DoubleCheck.provider(new SwitchingProvider<LocationProvider>(singletonCImpl, 23));
      this.provideCategoriesApiProvider = DoubleCheck.provider(new SwitchingProvider<CategoriesApi>(singletonCImpl, 25));
      this.provideCompaniesApiProvider = DoubleCheck.provider(new SwitchingProvider<CompaniesApi>(singletonCImpl, 26));
      this.provideCatalogApiProvider = DoubleCheck.provider(new SwitchingProvider<CatalogApi>(singletonCImpl, 27));
      // The wizard repository needs the Categories, Companies and Catalog APIs assigned just
      // above. The cached Catalog and Companies APIs are later reused by CatalogRepositoryImpl and
      // CompaniesRepositoryImpl.
      this.companyWizardRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 24);
      this.bindCompanyWizardRepositoryProvider = DoubleCheck.provider((Provider) companyWizardRepositoryImplProvider);
      this.provideGeoApiProvider = DoubleCheck.provider(new SwitchingProvider<GeoApi>(singletonCImpl, 29));
      this.geoRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 28);
      this.bindGeoRepositoryProvider = DoubleCheck.provider((Provider) geoRepositoryImplProvider);
      this.catalogRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 30);
      this.bindCatalogRepositoryProvider = DoubleCheck.provider((Provider) catalogRepositoryImplProvider);
      this.companiesRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 31);
      this.bindCompaniesRepositoryProvider = DoubleCheck.provider((Provider) companiesRepositoryImplProvider);
      this.activeCityStoreProvider = DoubleCheck.provider(new SwitchingProvider<ActiveCityStore>(singletonCImpl, 32));
      this.provideNotificationsApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationsApi>(singletonCImpl, 34));
      this.notificationsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 33);
      this.bindNotificationsRepositoryProvider = DoubleCheck.provider((Provider) notificationsRepositoryImplProvider);
      this.provideLegalApiProvider = DoubleCheck.provider(new SwitchingProvider<LegalApi>(singletonCImpl, 36));
      // Wrapped at the start of initialize3, the same cross-step dependency as the reviews
      // provider.
      this.legalRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 35);
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.bindLegalRepositoryProvider = DoubleCheck.provider((Provider) legalRepositoryImplProvider);
      // Neither ApiErrorParser nor AppUpdateChecker depends on a repository, so placing them last
      // has no effect on ordering.
      this.apiErrorParserProvider = DoubleCheck.provider(new SwitchingProvider<ApiErrorParser>(singletonCImpl, 37));
      this.appUpdateCheckerProvider = DoubleCheck.provider(new SwitchingProvider<AppUpdateChecker>(singletonCImpl, 38));
    }

    /**
     * Fills the application's injected fields. It forces creation of the OkHttpClient, and with it
     * TokenStore, TokenAuthenticator and an AuthInterceptor, but not Retrofit or Moshi.
     */
    @Override
    public void injectBraveLiaApplication(BraveLiaApplication braveLiaApplication) {
      injectBraveLiaApplication2(braveLiaApplication);
    }

    /**
     * Returns an empty set, so this component contributes no value for the flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * New builder on each call. Every retained component it builds shares this singleton and its
     * caches.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * New builder on each call, bound to this singleton.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Writes the cached OkHttpClient into the application through the members injector and returns
     * the same instance. Calling it again injects the same client, not a new one.
     */
    private BraveLiaApplication injectBraveLiaApplication2(BraveLiaApplication instance) {
      BraveLiaApplication_MembersInjector.injectOkHttpClient(instance, provideOkHttpClientProvider.get());
      return instance;
    }

    /**
     * Dispatches on ids 0 to 38 to build one singleton-scope object, reading dependencies from the
     * component's provider fields at call time. Chain for a first AdsRepository request: the bind
     * wrapper calls id 3, which asks for AdsApi (id 4), which needs Retrofit (id 5). Retrofit
     * needs OkHttpClient (id 0) and Moshi (id 6). Id 0 in turn needs TokenStore (id 1) and
     * TokenAuthenticator (id 2), which reuses that same TokenStore.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // okhttp3.OkHttpClient 
          // The interceptor and the authenticator both wrap the cached TokenStore. The
          // authenticator comes from its own cached provider, while the interceptor is created
          // inline for this one client.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptor(), singletonCImpl.tokenAuthenticatorProvider.get());

          case 1: // com.bravelia.app.core.preferences.TokenStore 
          // The Context is taken from the module passed to the Builder. The same context source
          // serves LocationProvider, CatalogRepositoryImpl and ActiveCityStore.
          return (T) new TokenStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.bravelia.app.core.network.TokenAuthenticator 
          return (T) new TokenAuthenticator(singletonCImpl.tokenStoreProvider.get());

          case 3: // com.bravelia.app.data.repository.AdsRepositoryImpl 
          // Reached only through bindAdsRepositoryProvider, so this constructor runs at most once
          // per component.
          return (T) new AdsRepositoryImpl(singletonCImpl.provideAdsApiProvider.get());

          case 4: // com.bravelia.app.data.remote.AdsApi 
          return (T) NetworkModule_ProvideAdsApiFactory.provideAdsApi(singletonCImpl.provideRetrofitProvider.get());

          case 5: // retrofit2.Retrofit 
          // Combines the single cached OkHttpClient and Moshi. Every API case below calls
          // provideRetrofitProvider, so all of them share this one Retrofit.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideMoshiProvider.get());

          case 6: // com.squareup.moshi.Moshi 
          return (T) NetworkModule_ProvideMoshiFactory.provideMoshi();

          case 7: // com.bravelia.app.data.repository.OrdersRepositoryImpl 
          return (T) new OrdersRepositoryImpl(singletonCImpl.provideOrdersApiProvider.get());

          case 8: // com.bravelia.app.data.remote.OrdersApi 
          return (T) NetworkModule_ProvideOrdersApiFactory.provideOrdersApi(singletonCImpl.provideRetrofitProvider.get());

          case 9: // com.bravelia.app.data.repository.VerificationRepositoryImpl 
          return (T) new VerificationRepositoryImpl(singletonCImpl.provideVerificationApiProvider.get());

          case 10: // com.bravelia.app.data.remote.VerificationApi 
          return (T) NetworkModule_ProvideVerificationApiFactory.provideVerificationApi(singletonCImpl.provideRetrofitProvider.get());

          case 11: // com.bravelia.app.data.repository.AuthRepositoryImpl 
          // Besides its API, this is the only repository given TokenStore, so it shares the token
          // object with the interceptor and the authenticator.
          return (T) new AuthRepositoryImpl(singletonCImpl.provideAuthApiProvider.get(), singletonCImpl.tokenStoreProvider.get());

          case 12: // com.bravelia.app.data.remote.AuthApi 
          return (T) NetworkModule_ProvideAuthApiFactory.provideAuthApi(singletonCImpl.provideRetrofitProvider.get());

          case 13: // com.bravelia.app.data.repository.DiscoveryRepositoryImpl 
          return (T) new DiscoveryRepositoryImpl(singletonCImpl.provideDiscoveryApiProvider.get());

          case 14: // com.bravelia.app.data.remote.DiscoveryApi 
          return (T) NetworkModule_ProvideDiscoveryApiFactory.provideDiscoveryApi(singletonCImpl.provideRetrofitProvider.get());

          case 15: // com.bravelia.app.data.repository.FavoritesRepositoryImpl 
          return (T) new FavoritesRepositoryImpl(singletonCImpl.provideFavoritesApiProvider.get());

          case 16: // com.bravelia.app.data.remote.FavoritesApi 
          return (T) NetworkModule_ProvideFavoritesApiFactory.provideFavoritesApi(singletonCImpl.provideRetrofitProvider.get());

          case 17: // com.bravelia.app.data.repository.ReviewsRepositoryImpl 
          return (T) new ReviewsRepositoryImpl(singletonCImpl.provideReviewsApiProvider.get());

          case 18: // com.bravelia.app.data.remote.ReviewsApi 
          return (T) NetworkModule_ProvideReviewsApiFactory.provideReviewsApi(singletonCImpl.provideRetrofitProvider.get());

          case 19: // com.bravelia.app.data.repository.AnalyticsRepositoryImpl 
          // Built behind its own DoubleCheck rather than a bind wrapper, so view models receive
          // this concrete class and one shared instance.
          return (T) new AnalyticsRepositoryImpl(singletonCImpl.provideAnalyticsApiProvider.get());

          case 20: // com.bravelia.app.data.remote.AnalyticsApi 
          return (T) NetworkModule_ProvideAnalyticsApiFactory.provideAnalyticsApi(singletonCImpl.provideRetrofitProvider.get());

          case 21: // com.bravelia.app.data.repository.ReportsRepositoryImpl 
          return (T) new ReportsRepositoryImpl(singletonCImpl.provideReportsApiProvider.get());

          case 22: // com.bravelia.app.data.remote.ReportsApi 
          return (T) NetworkModule_ProvideReportsApiFactory.provideReportsApi(singletonCImpl.provideRetrofitProvider.get());

          case 23: // com.bravelia.app.core.location.LocationProvider 
          return (T) new LocationProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.bravelia.app.data.repository.CompanyWizardRepositoryImpl 
          // The only repository built from three APIs. Each API is the cached instance, shared
          // with any other repository that uses the same API.
          return (T) new CompanyWizardRepositoryImpl(singletonCImpl.provideCategoriesApiProvider.get(), singletonCImpl.provideCompaniesApiProvider.get(), singletonCImpl.provideCatalogApiProvider.get());

          case 25: // com.bravelia.app.data.remote.CategoriesApi 
          return (T) NetworkModule_ProvideCategoriesApiFactory.provideCategoriesApi(singletonCImpl.provideRetrofitProvider.get());

          case 26: // com.bravelia.app.data.remote.CompaniesApi 
          return (T) NetworkModule_ProvideCompaniesApiFactory.provideCompaniesApi(singletonCImpl.provideRetrofitProvider.get());

          case 27: // com.bravelia.app.data.remote.CatalogApi 
          return (T) NetworkModule_ProvideCatalogApiFactory.provideCatalogApi(singletonCImpl.provideRetrofitProvider.get());

          case 28: // com.bravelia.app.data.repository.GeoRepositoryImpl 
          return (T) new GeoRepositoryImpl(singletonCImpl.provideGeoApiProvider.get());

          case 29: // com.bravelia.app.data.remote.GeoApi 
          return (T) NetworkModule_ProvideGeoApiFactory.provideGeoApi(singletonCImpl.provideRetrofitProvider.get());

          case 30: // com.bravelia.app.data.repository.CatalogRepositoryImpl 
          // Unlike the other repositories, it receives the module's Context in addition to
          // CatalogApi.
          return (T) new CatalogRepositoryImpl(singletonCImpl.provideCatalogApiProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // com.bravelia.app.data.repository.CompaniesRepositoryImpl 
          return (T) new CompaniesRepositoryImpl(singletonCImpl.provideCompaniesApiProvider.get());

          case 32: // com.bravelia.app.core.preferences.ActiveCityStore 
          return (T) new ActiveCityStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 33: // com.bravelia.app.data.repository.NotificationsRepositoryImpl 
          return (T) new NotificationsRepositoryImpl(singletonCImpl.provideNotificationsApiProvider.get());

          case 34: // com.bravelia.app.data.remote.NotificationsApi 
          return (T) NetworkModule_ProvideNotificationsApiFactory.provideNotificationsApi(singletonCImpl.provideRetrofitProvider.get());

          case 35: // com.bravelia.app.data.repository.LegalRepositoryImpl 
          return (T) new LegalRepositoryImpl(singletonCImpl.provideLegalApiProvider.get());

          case 36: // com.bravelia.app.data.remote.LegalApi 
          return (T) NetworkModule_ProvideLegalApiFactory.provideLegalApi(singletonCImpl.provideRetrofitProvider.get());

          case 37: // com.bravelia.app.core.network.ApiErrorParser 
          // Uses the cached Moshi, so error bodies are parsed with the same instance Retrofit uses
          // for responses.
          return (T) new ApiErrorParser(singletonCImpl.provideMoshiProvider.get());

          case 38: // com.bravelia.app.core.update.AppUpdateChecker 
          // Takes no dependencies. Its DoubleCheck wrapper still ensures only one checker exists
          // per component.
          return (T) new AppUpdateChecker();

          // Reached only if a provider is created with an id outside 0 to 38. Every id assigned in
          // the three initialize steps has a case.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
