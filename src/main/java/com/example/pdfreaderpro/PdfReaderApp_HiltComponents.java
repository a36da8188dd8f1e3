/*
 * Declares the Dagger component tree for the application: one root singleton component and seven
 * subcomponents, covering the activity-retained, activity, fragment, view, view-with-fragment,
 * view model and service lifetimes. Each parent reaches its children through a small module that
 * lists the child under subcomponents and binds the child's Builder to the matching Hilt builder
 * interface. The chain runs from the root to the retained component, then to the activity,
 * fragment and view-with-fragment components. The view model component hangs off the retained one,
 * the plain view component off the activity, and the service component off the root. Injector
 * interfaces on the root and activity components tie the application and MainActivity into this
 * tree.
 */
package com.example.pdfreaderpro;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.example.pdfreaderpro.di.DatabaseModule;
import com.example.pdfreaderpro.di.DispatcherModule;
import com.example.pdfreaderpro.di.NetworkModule;
import com.example.pdfreaderpro.di.PdfEngineModule;
import com.example.pdfreaderpro.di.RepositoryModule;
import com.example.pdfreaderpro.feature.dashboard.viewmodel.DashboardViewModel_HiltModules;
import com.example.pdfreaderpro.feature.sync.viewmodel.SyncViewModel_HiltModules;
import com.example.pdfreaderpro.feature.sync.worker.DocumentSyncWorker_HiltModule;
import com.example.pdfreaderpro.feature.viewer.viewmodel.PdfViewerViewModel_HiltModules;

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
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class PdfReaderApp_HiltComponents {
    /**
     * Private constructor; the outer class only groups the nested declarations.
     */
    private PdfReaderApp_HiltComponents() {
    }

    /**
     * Makes ActivityC a child of whichever component installs this module; the same pattern
     * repeats for the six builder modules below.
     */
    @dagger.Module(
            subcomponents = ActivityC.class
    )
    interface ActivityCBuilderModule {
        /**
         * Lets code that asks for the generic ActivityComponentBuilder receive ActivityC's
         * Builder, so callers need not know the concrete component type.
         */
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ActivityRetainedC.class
    )
    interface ActivityRetainedCBuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    @dagger.Module(
            subcomponents = FragmentC.class
    )
    interface FragmentCBuilderModule {
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ServiceC.class
    )
    interface ServiceCBuilderModule {
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ViewC.class
    )
    interface ViewCBuilderModule {
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ViewWithFragmentC.class
    )
    interface ViewWithFragmentCBuilderModule {
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ViewModelC.class
    )
    interface ViewModelCBuilderModule {
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    /**
     * The root component carries the Singleton scope, so any Singleton-scoped binding from its
     * eleven modules is created at most once per component instance. Only ActivityRetainedC and
     * ServiceC are direct children, added through their builder modules. Its entry-point
     * interfaces let the retained and service managers fetch those builders, and implementing
     * PdfReaderApp_GeneratedInjector lets it inject the application.
     */
    @Component(
            modules = {ApplicationContextModule.class, DatabaseModule.class, DispatcherModule.class, DocumentSyncWorker_HiltModule.class, HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, HiltWrapper_WorkerFactoryModule.class, NetworkModule.class, PdfEngineModule.class, ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class, RepositoryModule.class}
    )
    @Singleton
    public abstract static class SingletonC implements PdfReaderApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    /**
     * Holds the bindings for the dashboard, PDF viewer and sync view models through their
     * BindsModule parts, plus the HiltViewModelFactory module. It is a child of ActivityRetainedC,
     * so it can draw on retained and singleton bindings but not on those of its sibling ActivityC.
     */
    @Subcomponent(
            modules = {DashboardViewModel_HiltModules.BindsModule.class, HiltWrapper_HiltViewModelFactory_ViewModelModule.class, PdfViewerViewModel_HiltModules.BindsModule.class, SyncViewModel_HiltModules.BindsModule.class}
    )
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Scoped with ActivityRetainedScoped. It carries the KeyModule parts of the same three view
     * models, the saved-state and lifecycle modules, and the builder modules that make ActivityC
     * and ViewModelC its children, so both share one retained parent.
     */
    @Subcomponent(
            modules = {DashboardViewModel_HiltModules.KeyModule.class, HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class, HiltWrapper_SavedStateHandleModule.class, ActivityCBuilderModule.class, ViewModelCBuilderModule.class, PdfViewerViewModel_HiltModules.KeyModule.class, SyncViewModel_HiltModules.KeyModule.class}
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * Per-activity component; implementing MainActivity_GeneratedInjector lets it inject
     * MainActivity. It declares no scope of its own, and its builder modules make FragmentC and
     * ViewC its children.
     */
    @Subcomponent(
            modules = {HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentCBuilderModule.class, ViewCBuilderModule.class}
    )
    public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Child of ActivityC. Its only module makes ViewWithFragmentC its child, and its entry points
     * hand out the default view model factories and that child's builder.
     */
    @Subcomponent(
            modules = ViewWithFragmentCBuilderModule.class
    )
    public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    /**
     * Leaf component with no modules of its own, reached from ActivityC through
     * ViewCBuilderModule.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Leaf component with no modules, reached from FragmentC, so views built here can see fragment
     * bindings as well as activity ones.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * Leaf component with no modules, a direct child of SingletonC through ServiceCBuilderModule.
     */
    @Subcomponent
    public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }
}
