/*
 * A Dagger-style component that builds the trace manager from a PerformanceModule. The Builder
 * requires the module, and build passes it to the private constructor, which runs initialize.
 * initialize creates one factory provider per dependency and then wires all seven into the trace
 * manager factory. getTraceManager reads the provider wrapped in DoubleCheck, so one component
 * returns the same trace manager on every call.
 */
package app.performance;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import installations.Installations;

import javax.inject.Provider;

import perf.TraceManager;
import perf.TraceManagerFactory;

import providers.ConfigResolverFactory;
import providers.FirebaseAppFactory;
import providers.InstallationsFactory;
import providers.PerformanceModule;
import providers.RemoteConfigFactory;
import providers.RemoteConfigManagerFactory;
import providers.SessionManagerFactory;
import providers.SettingsFactory;

import settings.PerfSettings;

public final class PerfComponent implements PerformanceComponent {
    private Provider<FirebaseApp> firebaseAppProvider;

    private Provider<com.google.firebase.inject.Provider<RemoteConfigComponent>> remoteConfigProvider;

    private Provider<PerfSettings> settingsProvider;

    private Provider<com.google.firebase.inject.Provider<Installations>> installationsProvider;

    private Provider<RemoteConfigManager> remoteConfigManagerProvider;

    private Provider<ConfigResolver> configResolverProvider;

    private Provider<SessionManager> sessionManagerProvider;

    private Provider<TraceManager> traceManagerProvider;

    @Override
    public TraceManager getTraceManager() {
        // The first call creates the trace manager through its dependencies, and later calls
        // return the cached instance.
        return this.traceManagerProvider.get();
    }

    /**
     * Private, so a component exists only through Builder.build, which guarantees a non-null
     * module.
     */
    private PerfComponent(PerformanceModule module) {
        initialize(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * All seven dependency providers must be assigned before the trace manager factory is created,
     * since it receives them as arguments. Moving that line up would hand it null providers.
     */
    private void initialize(PerformanceModule module) {
        this.firebaseAppProvider = FirebaseAppFactory.create(module);
        this.remoteConfigProvider = RemoteConfigFactory.create(module);
        this.settingsProvider = SettingsFactory.create(module);
        this.installationsProvider = InstallationsFactory.create(module);
        this.remoteConfigManagerProvider = RemoteConfigManagerFactory.create(module);
        this.configResolverProvider = ConfigResolverFactory.create(module);
        this.sessionManagerProvider = SessionManagerFactory.create(module);
        // DoubleCheck caches the first result behind double-checked locking. The other providers
        // are not wrapped, so only the trace manager is memoized here.
        this.traceManagerProvider = DoubleCheck.provider(TraceManagerFactory.create(
                this.firebaseAppProvider,
                this.remoteConfigProvider,
                this.settingsProvider,
                this.installationsProvider,
                this.remoteConfigManagerProvider,
                this.configResolverProvider,
                this.sessionManagerProvider)
        );
    }

    public static final class Builder {
        private Builder() {
        }

        private PerformanceModule module;

        public PerformanceComponent build() {
            // Throws IllegalStateException when setModule was never called.
            Preconditions.checkBuilderRequirement(module, PerformanceModule.class);
            return new PerfComponent(module);
        }

        public Builder setModule(PerformanceModule module) {
            // Rejects null straight away with NullPointerException, so build never sees a null
            // module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
