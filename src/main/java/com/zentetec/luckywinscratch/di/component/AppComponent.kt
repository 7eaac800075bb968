/*
 * Declares the Dagger graph that screens pull their dependencies from. Bindings come from
 * AppModule and UtilsModule, and each inject method fills the @Inject members of the activity or
 * fragment passed in. A screen's injected fields stay unset until its method has run, so that call
 * must come before the first use of those fields. Dagger generates the implementation of this
 * interface as DaggerAppComponent.
 */
package com.zentetec.luckywinscratch.di.component

import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Activities.Specialoffers
import com.zentetec.luckywinscratch.Cashout.CashcoinAvailablity
import com.zentetec.luckywinscratch.Cashout.Cashoutloginactivity
import com.zentetec.luckywinscratch.Cashout.CoinCashoutActivity
import com.zentetec.luckywinscratch.Cashout.CoinConversionActivity
import com.zentetec.luckywinscratch.Fragments.DrawerFragment
import com.zentetec.luckywinscratch.HomeScreenModule.HomeScreen
import com.zentetec.luckywinscratch.HomeScreenModule.OfferFunnelFreg
import com.zentetec.luckywinscratch.IntroFunnel.WelcomeActivity
import com.zentetec.luckywinscratch.PlayCardModule.FreeToPlayCardsFregment
import com.zentetec.luckywinscratch.PlayCardModule.VIPCardsFregment
import com.zentetec.luckywinscratch.ScratchModule.ExtraWin.ScratchNotiActivity
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.zentetec.luckywinscratch.ScratchModule.VIP.VIPScratchActivity
import com.zentetec.luckywinscratch.VIPCards.Prchased.VIPPurchasedFregment
import com.zentetec.luckywinscratch.Watch_Earn.WatchEarnFreg
import com.zentetec.luckywinscratch.di.module.AppModule
import com.zentetec.luckywinscratch.loginModule.Loginactivity
import com.zentetec.luckywinscratch.loginModule.Referredactivity
import com.zentetec.luckywinscratch.utils.UtilsModule

import dagger.Component

import javax.inject.Singleton

@Singleton

@Component(modules = [AppModule::class, UtilsModule::class])
interface AppComponent {

    /**
     * Dagger injects by the parameter's declared type, so a subclass passed here gets only the
     * members its declared class defines.
     */
    fun injectDrawer(fragment: DrawerFragment)
    fun injectScratch(activity: ScratchActivity)
    fun injectHome(fragment: HomeScreen)
    fun injectPlayFreeCard(fragment: FreeToPlayCardsFregment)
    fun injectWatchEarn(fragment: WatchEarnFreg)
    fun injectOffer(fragment: OfferFunnelFreg)
    fun injectVIPCard(fragment: VIPCardsFregment)
    fun injectVIPPuchasedCard(fragment: VIPPurchasedFregment)
    fun injectMain(activity: MainsScreen)
    fun injectOffer2(fragment: Specialoffers)
    fun injectVIPScratch(activity: VIPScratchActivity)
    fun injectScratchNoti(activity: ScratchNotiActivity)


    /**
     * Login, referral and cashout screens; any new screen needs its own method here.
     */
    fun injectWelcome(activity: WelcomeActivity)
    fun injectRegister(activity: Loginactivity)
    fun injectReferActivity(activity: Referredactivity)
    fun injectCoinConversion(activity: CoinConversionActivity)
    fun injectCoinWithdraw(activity: CoinCashoutActivity)
    fun injectCashWithdraw(activity: CashcoinAvailablity)
    fun injectCashoutLogin(activity: Cashoutloginactivity)


}
