/*
 * Provider-style factory that builds a t_2 from five dependencies. create wraps five Providers,
 * and newInstance passes five resolved values to the t_2 constructor in the same order. get calls
 * each Provider again and hands the results to newInstance.
 */
package factory;

import javax.inject.Provider;

import factory.t_2;

public final class DependencyFactory implements u3.b_2 {
    /**
     * Two Providers share the c4.a_2 type, so their order decides which value becomes the first
     * and which the second t_2 argument.
     */
    private final Provider<c4.a_2> primaryProvider;
    private final Provider<c4.a_2> secondaryProvider;
    private final Provider<y3.e_2> storeProvider;
    private final Provider<z3.r_2> sessionProvider;
    private final Provider<z3.v_2> settingsProvider;

    public DependencyFactory(Provider<c4.a_2> primary, Provider<c4.a_2> secondary,
                             Provider<y3.e_2> store, Provider<z3.r_2> session, Provider<z3.v_2> settings) {
        this.primaryProvider = primary;
        this.secondaryProvider = secondary;
        this.storeProvider = store;
        this.sessionProvider = session;
        this.settingsProvider = settings;
    }

    public static DependencyFactory create(Provider<c4.a_2> primary, Provider<c4.a_2> secondary,
                                           Provider<y3.e_2> store, Provider<z3.r_2> session, Provider<z3.v_2> settings) {
        return new DependencyFactory(primary, secondary, store, session, settings);
    }

    public static t_2 newInstance(c4.a_2 primary, c4.a_2 secondary, y3.e_2 store, z3.r_2 session, z3.v_2 settings) {
        return new t_2(primary, secondary, store, session, settings);
    }

    /**
     * Every call queries all five Providers again, so whether results share instances depends on
     * how those Providers scope their values.
     */
    @Override
    public t_2 get() {
        return newInstance(primaryProvider.get(), secondaryProvider.get(),
                storeProvider.get(), sessionProvider.get(), settingsProvider.get());
    }
}
