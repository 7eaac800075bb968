/*
 * Builds the object graph that gives each injected activity and fragment a ViewModelFactory.
 * initialize wires a chain of memoized providers, all created through one UtilsModule: Gson and an
 * OkHttpClient feed Retrofit, Retrofit feeds ApiCallInterface, and ApiCallInterface feeds
 * MoneyScratchRepository. Every public inject method delegates to a private helper. That helper
 * wraps the shared repository in a new ViewModelFactory and writes it into the target through the
 * target's static MembersInjector method. Builder provides the UtilsModule and falls back to a
 * default one when none was set.
 */
package com.zentetec.luckywinscratch.di.component;

import com.google.gson.Gson;
import com.zentetec.luckywinscratch.Activities.MainsScreen;
import com.zentetec.luckywinscratch.Activities.MainsScreen_MembersInjector;
import com.zentetec.luckywinscratch.Activities.Specialoffers;
import com.zentetec.luckywinscratch.Activities.Specialoffers_MembersInjector;
import com.zentetec.luckywinscratch.Cashout.CashcoinAvailablity;
import com.zentetec.luckywinscratch.Cashout.CashcoinAvailablity_MembersInjector;
import com.zentetec.luckywinscratch.Cashout.Cashoutloginactivity;
import com.zentetec.luckywinscratch.Cashout.Cashoutloginactivity_MembersInjector;
import com.zentetec.luckywinscratch.Cashout.CoinCashoutActivity;
import com.zentetec.luckywinscratch.Cashout.CoinCashoutActivity_MembersInjector;
import com.zentetec.luckywinscratch.Cashout.CoinConversionActivity;
import com.zentetec.luckywinscratch.Cashout.CoinConversionActivity_MembersInjector;
import com.zentetec.luckywinscratch.Fragments.DrawerFragment;
import com.zentetec.luckywinscratch.Fragments.DrawerFragment_MembersInjector;
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen;
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen_MembersInjector;
import com.zentetec.luckywinscratch.HomeScreenModule.OfferFunnelFreg;
import com.zentetec.luckywinscratch.HomeScreenModule.OfferFunnelFreg_MembersInjector;
import com.zentetec.luckywinscratch.IntroFunnel.WelcomeActivity;
import com.zentetec.luckywinscratch.IntroFunnel.WelcomeActivity_MembersInjector;
import com.zentetec.luckywinscratch.PlayCardModule.FreeToPlayCardsFregment;
import com.zentetec.luckywinscratch.PlayCardModule.FreeToPlayCardsFregment_MembersInjector;
import com.zentetec.luckywinscratch.PlayCardModule.VIPCardsFregment;
import com.zentetec.luckywinscratch.PlayCardModule.VIPCardsFregment_MembersInjector;
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.ScratchNotiActivity;
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.ScratchNotiActivity_MembersInjector;
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity;
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity_MembersInjector;
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPScratchActivity;
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPScratchActivity_MembersInjector;
import com.zentetec.luckywinscratch.VIPCards.Prchased.VIPPurchasedFregment;
import com.zentetec.luckywinscratch.VIPCards.Prchased.VIPPurchasedFregment_MembersInjector;
import com.zentetec.luckywinscratch.Watch_Earn.WatchEarnFreg;
import com.zentetec.luckywinscratch.Watch_Earn.WatchEarnFreg_MembersInjector;
import com.zentetec.luckywinscratch.di.module.AppModule;
import com.zentetec.luckywinscratch.loginModule.Loginactivity;
import com.zentetec.luckywinscratch.loginModule.Loginactivity_MembersInjector;
import com.zentetec.luckywinscratch.loginModule.Referredactivity;
import com.zentetec.luckywinscratch.loginModule.Referredactivity_MembersInjector;
import com.zentetec.luckywinscratch.networkModule.ApiCallInterface;
import com.zentetec.luckywinscratch.repository.MoneyScratchRepository;
import com.zentetec.luckywinscratch.repository.ViewModelFactory;
import com.zentetec.luckywinscratch.utils.UtilsModule;
import com.zentetec.luckywinscratch.utils.UtilsModule_GetApiCallInterfaceFactory;
import com.zentetec.luckywinscratch.utils.UtilsModule_GetRepositoryFactory;
import com.zentetec.luckywinscratch.utils.UtilsModule_GetRequestHeaderFactory;
import com.zentetec.luckywinscratch.utils.UtilsModule_ProvideGsonFactory;
import com.zentetec.luckywinscratch.utils.UtilsModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized, so Retrofit is handed one Gson per component.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * The one OkHttpClient produced by UtilsModule's getRequestHeader method and passed into
   * Retrofit.
   */
  private Provider<OkHttpClient> getRequestHeaderProvider;

  /**
   * Built at most once, on first get, from the Gson and OkHttpClient providers.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Created from the single Retrofit, so every user of the API interface shares that Retrofit.
   */
  private Provider<ApiCallInterface> getApiCallInterfaceProvider;

  /**
   * The only provider read outside initialize. getViewModelFactory pulls the single repository
   * from it, and that get is what triggers the whole chain the first time.
   */
  private Provider<MoneyScratchRepository> getRepositoryProvider;

  /**
   * Private, so instances come only from Builder.build, which ensures utilsModule is non-null
   * before initialize reads it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Use this when a specific UtilsModule has to be supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), which means a default UtilsModule is used.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * This factory is not memoized. Each call builds a new ViewModelFactory, so every injected
   * screen gets its own factory, yet all of them wrap the same repository because
   * getRepositoryProvider is a DoubleCheck. On the first call, getting the repository builds
   * ApiCallInterface, then Retrofit, then Gson and OkHttpClient.
   */
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getRepositoryProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Gson and the client depend only on the module, so they can be wired first.
    this.provideGsonProvider = DoubleCheck.provider(UtilsModule_ProvideGsonFactory.create(builder.utilsModule));
    this.getRequestHeaderProvider = DoubleCheck.provider(UtilsModule_GetRequestHeaderFactory.create(builder.utilsModule));
    // Providers are passed here, not values, so neither Gson nor the client is built until
    // Retrofit itself is first requested.
    this.provideRetrofitProvider = DoubleCheck.provider(UtilsModule_ProvideRetrofitFactory.create(builder.utilsModule, provideGsonProvider, getRequestHeaderProvider));
    // Depends on the memoized Retrofit, so only one Retrofit backs the API interface.
    this.getApiCallInterfaceProvider = DoubleCheck.provider(UtilsModule_GetApiCallInterfaceFactory.create(builder.utilsModule, provideRetrofitProvider));
    // Last in the chain because it needs getApiCallInterfaceProvider to be assigned already.
    this.getRepositoryProvider = DoubleCheck.provider(UtilsModule_GetRepositoryFactory.create(builder.utilsModule, getApiCallInterfaceProvider));
  }

  /**
   * Every public override below only forwards to the private helper for the same type. Here, for
   * example, injectRegister handles Loginactivity. Injecting the same object twice replaces its
   * factory with a new one.
   */
  @Override
  public void injectRegister(Loginactivity Loginactivity) {
    injectLoginactivity(Loginactivity);
  }

  @Override
  public void injectScratch(ScratchActivity ScratchActivity) {
    injectScratchActivity(ScratchActivity);
  }

  @Override
  public void injectPlayFreeCard(FreeToPlayCardsFregment FreeToPlayCardsFregment) {
    injectFreeToPlayCardsFregment(FreeToPlayCardsFregment);
  }

  @Override
  public void injectVIPCard(VIPCardsFregment VIPCardsFregment) {
    injectVIPCardsFregment(VIPCardsFregment);
  }

  @Override
  public void injectHome(HomeScreen HomeScreen) {
    injectHomeScreen(HomeScreen);
  }

  @Override
  public void injectWelcome(WelcomeActivity WelcomeActivity) {
    injectWelcomeActivity(WelcomeActivity);
  }

  @Override
  public void injectReferActivity(Referredactivity Referredactivity) {
    injectReferredactivity(Referredactivity);
  }

  @Override
  public void injectWatchEarn(WatchEarnFreg WatchEarnFreg) {
    injectWatchEarnFreg(WatchEarnFreg);
  }

  @Override
  public void injectVIPPuchasedCard(VIPPurchasedFregment VIPPurchasedFregment) {
    injectVIPPurchasedFregment(VIPPurchasedFregment);
  }

  @Override
  public void injectVIPScratch(VIPScratchActivity VIPScratchActivity) {
    injectVIPScratchActivity(VIPScratchActivity);
  }

  @Override
  public void injectScratchNoti(ScratchNotiActivity ScratchNotiActivity) {
    injectScratchNotiActivity(ScratchNotiActivity);
  }

  @Override
  public void injectDrawer(DrawerFragment DrawerFragment) {
    injectDrawerFragment(DrawerFragment);
  }

  @Override
  public void injectMain(MainsScreen MainsScreen) {
    injectMainsScreen(MainsScreen);
  }

  @Override
  public void injectCashoutLogin(Cashoutloginactivity Cashoutloginactivity) {
    injectCashoutloginactivity(Cashoutloginactivity);
  }

  @Override
  public void injectCashWithdraw(CashcoinAvailablity CashcoinAvailablity) {
    injectCashcoinAvailablity(CashcoinAvailablity);
  }

  @Override
  public void injectCoinWithdraw(CoinCashoutActivity CoinCashoutActivity) {
    injectCoinCashoutActivity(CoinCashoutActivity);
  }

  @Override
  public void injectCoinConversion(CoinConversionActivity CoinConversionActivity) {
    injectCoinConversionActivity(CoinConversionActivity);
  }

  /**
   * injectOffer targets OfferFunnelFreg, while injectOffer2 below targets Specialoffers.
   */
  @Override
  public void injectOffer(OfferFunnelFreg OfferFunnelFreg) {
    injectOfferFunnelFreg(OfferFunnelFreg);
  }

  @Override
  public void injectOffer2(Specialoffers Specialoffers) {
    injectSpecialoffers(Specialoffers);
  }

  /**
   * Every private helper follows this pattern. It calls the type's static injectViewModelFactory
   * with a freshly built factory instead of creating a MembersInjector instance, then returns the
   * same object. The public callers ignore that return value.
   */
  private Loginactivity injectLoginactivity(Loginactivity instance) {
    Loginactivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private ScratchActivity injectScratchActivity(ScratchActivity instance) {
    ScratchActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private FreeToPlayCardsFregment injectFreeToPlayCardsFregment(FreeToPlayCardsFregment instance) {
    FreeToPlayCardsFregment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private VIPCardsFregment injectVIPCardsFregment(VIPCardsFregment instance) {
    VIPCardsFregment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private HomeScreen injectHomeScreen(HomeScreen instance) {
    HomeScreen_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    WelcomeActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private Referredactivity injectReferredactivity(Referredactivity instance) {
    Referredactivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private WatchEarnFreg injectWatchEarnFreg(WatchEarnFreg instance) {
    WatchEarnFreg_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private VIPPurchasedFregment injectVIPPurchasedFregment(VIPPurchasedFregment instance) {
    VIPPurchasedFregment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private VIPScratchActivity injectVIPScratchActivity(VIPScratchActivity instance) {
    VIPScratchActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private ScratchNotiActivity injectScratchNotiActivity(ScratchNotiActivity instance) {
    ScratchNotiActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  /**
   * DrawerFragment gets its own factory here, separate from the one given to its host screen, but
   * both wrap the same repository.
   */
  private DrawerFragment injectDrawerFragment(DrawerFragment instance) {
    DrawerFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private MainsScreen injectMainsScreen(MainsScreen instance) {
    MainsScreen_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private Cashoutloginactivity injectCashoutloginactivity(Cashoutloginactivity instance) {
    Cashoutloginactivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private CashcoinAvailablity injectCashcoinAvailablity(CashcoinAvailablity instance) {
    CashcoinAvailablity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private CoinCashoutActivity injectCoinCashoutActivity(CoinCashoutActivity instance) {
    CoinCashoutActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private CoinConversionActivity injectCoinConversionActivity(CoinConversionActivity instance) {
    CoinConversionActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private OfferFunnelFreg injectOfferFunnelFreg(OfferFunnelFreg instance) {
    OfferFunnelFreg_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private Specialoffers injectSpecialoffers(Specialoffers instance) {
    Specialoffers_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  /**
   * Holds the only module whose instance the component actually uses.
   */
  public static final class Builder {
    /**
     * Stays null until utilsModule(...) is called; build replaces null with a default.
     */
    private UtilsModule utilsModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // The argument is discarded, but this still throws NullPointerException when given null.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder utilsModule(UtilsModule utilsModule) {
      // Rejects null right away, so a null module cannot reach build. A second call replaces the
      // first module.
      this.utilsModule = Preconditions.checkNotNull(utilsModule);
      return this;
    }

    public AppComponent build() {
      // If no module was supplied, one is created with the no-argument constructor, which is the
      // path create() takes.
      if (utilsModule == null) {
        this.utilsModule = new UtilsModule();
      }
      // Each build produces a separate component with its own memoized providers, so two
      // components share no Gson, Retrofit, API interface or repository.
      return new DaggerAppComponent(this);
    }
  }
}
