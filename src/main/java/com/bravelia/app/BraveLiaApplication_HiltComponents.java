/*
 * Declares the Dagger component tree for the app. SingletonC is the root and installs the
 * application-context, network and repository modules. Its children are ServiceC and
 * ActivityRetainedC; ActivityRetainedC in turn parents ActivityC and ViewModelC, ActivityC parents
 * FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. A parent reaches each child only
 * through a small companion module. That module names the child in its `subcomponents` attribute
 * and binds the child's Builder to the matching Hilt builder interface. Hilt's managers can then
 * ask the parent for the generic builder type without knowing these concrete classes.
 */
package com.bravelia.app;

import com.bravelia.app.core.update.UpdateGateViewModel_HiltModules;
import com.bravelia.app.di.NetworkModule;
import com.bravelia.app.di.RepositoryModule;
import com.bravelia.app.presentation.advertiser.AdvertiserDashboardViewModel_HiltModules;
import com.bravelia.app.presentation.advertiser.CreateCampaignViewModel_HiltModules;
import com.bravelia.app.presentation.advertiser.PlansViewModel_HiltModules;
import com.bravelia.app.presentation.auth.AuthViewModel_HiltModules;
import com.bravelia.app.presentation.auth.ForgotPasswordViewModel_HiltModules;
import com.bravelia.app.presentation.company.CompanyProfileViewModel_HiltModules;
import com.bravelia.app.presentation.companyedit.EditCompanyViewModel_HiltModules;
import com.bravelia.app.presentation.favorites.FavoritesViewModel_HiltModules;
import com.bravelia.app.presentation.home.HomeViewModel_HiltModules;
import com.bravelia.app.presentation.legal.LegalConsentViewModel_HiltModules;
import com.bravelia.app.presentation.map.MapViewModel_HiltModules;
import com.bravelia.app.presentation.media.MediaManagerViewModel_HiltModules;
import com.bravelia.app.presentation.myads.MyAdsViewModel_HiltModules;
import com.bravelia.app.presentation.navigation.BottomBarViewModel_HiltModules;
import com.bravelia.app.presentation.notifications.NotificationsViewModel_HiltModules;
import com.bravelia.app.presentation.onboarding.OnboardingViewModel_HiltModules;
import com.bravelia.app.presentation.products.ProductsViewModel_HiltModules;
import com.bravelia.app.presentation.profile.ProfileViewModel_HiltModules;
import com.bravelia.app.presentation.promotions.PromotionsViewModel_HiltModules;
import com.bravelia.app.presentation.root.RootViewModel_HiltModules;
import com.bravelia.app.presentation.search.SearchViewModel_HiltModules;
import com.bravelia.app.presentation.wizard.CompanyWizardViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested components and modules only; the private constructor keeps it from being
 * instantiated.
 */
public final class BraveLiaApplication_HiltComponents {
  private BraveLiaApplication_HiltComponents() {
  }

  /**
   * Component for Android services. It installs no modules of its own, so services see only what
   * SingletonC provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installing this module in SingletonC makes ServiceC a child of the root. It also lets Dagger
   * build ServiceC.Builder inside the root. Removing it from SingletonC's module list leaves
   * ServiceComponentBuilder unbound.
   */
  @dagger.Module(
      subcomponents = BraveLiaApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Abstract binding: a request for ServiceComponentBuilder is answered with ServiceC's Builder,
     * so no implementation is written here.
     */
    @Binds
    ServiceComponentBuilder bind(BraveLiaApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Activity-retained scope, a child of SingletonC. It carries one KeyModule per view model, and
   * ViewModelC carries the matching BindsModule. Both lists name the same 23 view models, so
   * adding or removing a view model means editing both. It also installs the saved-state-handle
   * and retained-lifecycle modules. Through its entry-point interfaces, Hilt's managers obtain the
   * activity builder and the retained lifecycle from it.
   */
  @Subcomponent(
      modules = {
          AdvertiserDashboardViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BottomBarViewModel_HiltModules.KeyModule.class,
          CompanyProfileViewModel_HiltModules.KeyModule.class,
          CompanyWizardViewModel_HiltModules.KeyModule.class,
          CreateCampaignViewModel_HiltModules.KeyModule.class,
          EditCompanyViewModel_HiltModules.KeyModule.class,
          FavoritesViewModel_HiltModules.KeyModule.class,
          ForgotPasswordViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LegalConsentViewModel_HiltModules.KeyModule.class,
          MapViewModel_HiltModules.KeyModule.class,
          BraveLiaApplication_HiltComponents.ActivityCBuilderModule.class,
          BraveLiaApplication_HiltComponents.ViewModelCBuilderModule.class,
          MediaManagerViewModel_HiltModules.KeyModule.class,
          MyAdsViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OnboardingViewModel_HiltModules.KeyModule.class,
          PlansViewModel_HiltModules.KeyModule.class,
          ProductsViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PromotionsViewModel_HiltModules.KeyModule.class,
          RootViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          UpdateGateViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Hilt's retained-component manager drives this builder through the
    // ActivityRetainedComponentBuilder interface.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Registers ActivityRetainedC as a child of whichever component installs this module, which here
   * is SingletonC.
   */
  @dagger.Module(
      subcomponents = BraveLiaApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets the root satisfy ActivityRetainedComponentBuilder requests, which it exposes through
     * its retained-builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        BraveLiaApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          BraveLiaApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          BraveLiaApplication_HiltComponents.ServiceCBuilderModule.class,
          NetworkModule.class,
          RepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BraveLiaApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Activity scope, a child of ActivityRetainedC. It implements one activity injector,
   * MainActivity_GeneratedInjector, so only MainActivity gets members injected from here. Its
   * modules supply the activity bindings and the default view-model factories. It also provides
   * the builders for FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          BraveLiaApplication_HiltComponents.FragmentCBuilderModule.class,
          BraveLiaApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Builder that Hilt's activity component manager calls to create ActivityC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, which makes every ActivityC share the retained scope above it.
   */
  @dagger.Module(
      subcomponents = BraveLiaApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds ActivityComponentBuilder to ActivityC's Builder so the parent hands it out through its
     * builder entry point.
     */
    @Binds
    ActivityComponentBuilder bind(BraveLiaApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC. ViewModelC is therefore a sibling of ActivityC, not its
   * child, so view models can use retained and singleton bindings but not activity-scoped ones.
   */
  @dagger.Module(
      subcomponents = BraveLiaApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Lets the retained component supply ViewModelComponentBuilder when a view model is created.
     */
    @Binds
    ViewModelComponentBuilder bind(
        BraveLiaApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * View-model component. Each BindsModule adds one view model's provider. HiltViewModelFactory
   * reads them through the ViewModelFactoriesEntryPoint interface to construct the requested view
   * model. A view model whose BindsModule is missing here cannot be built by that factory.
   */
  @Subcomponent(
      modules = {
          AdvertiserDashboardViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BottomBarViewModel_HiltModules.BindsModule.class,
          CompanyProfileViewModel_HiltModules.BindsModule.class,
          CompanyWizardViewModel_HiltModules.BindsModule.class,
          CreateCampaignViewModel_HiltModules.BindsModule.class,
          EditCompanyViewModel_HiltModules.BindsModule.class,
          FavoritesViewModel_HiltModules.BindsModule.class,
          ForgotPasswordViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LegalConsentViewModel_HiltModules.BindsModule.class,
          MapViewModel_HiltModules.BindsModule.class,
          MediaManagerViewModel_HiltModules.BindsModule.class,
          MyAdsViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OnboardingViewModel_HiltModules.BindsModule.class,
          PlansViewModel_HiltModules.BindsModule.class,
          ProductsViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PromotionsViewModel_HiltModules.BindsModule.class,
          RootViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          UpdateGateViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Hilt's view-model factory uses this builder to create a fresh ViewModelC per view model.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Fragment scope, a child of ActivityC. It implements no per-fragment injector interface. It
   * contributes the fragment view-model factories and the builder for views created inside
   * fragments.
   */
  @Subcomponent(
      modules = BraveLiaApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Builder that Hilt's fragment component manager calls to create FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so fragments inherit the activity-scoped bindings of their host.
   */
  @dagger.Module(
      subcomponents = BraveLiaApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentComponentBuilder to FragmentC's Builder for the activity's fragment builder
     * entry point.
     */
    @Binds
    FragmentComponentBuilder bind(BraveLiaApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Component for views attached directly to an activity. It adds no modules, so it only exposes
   * ActivityC's bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder that Hilt's view component manager calls to create ViewC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so activity-hosted views reach activity, retained and singleton
   * bindings.
   */
  @dagger.Module(
      subcomponents = BraveLiaApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Binds ViewComponentBuilder to ViewC's Builder for the activity's view builder entry point.
     */
    @Binds
    ViewComponentBuilder bind(BraveLiaApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Component for views inside a fragment, a child of FragmentC, so such views also see
   * fragment-scoped bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Builder that Hilt's view component manager calls for views within fragments.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC, the only place in this tree that makes ViewWithFragmentC reachable.
   */
  @dagger.Module(
      subcomponents = BraveLiaApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentComponentBuilder to ViewWithFragmentC's Builder for FragmentC's
     * builder entry point.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        BraveLiaApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }
}
