/*
 * Stores user and game values in the app's default SharedPreferences, with one fixed key per
 * value. Each setter writes through an editor with apply(), which updates the in-memory copy at
 * once and saves to disk in the background, so a get right after a set sees the new value. Each
 * getter returns a fixed fallback when its key is absent, and the properties at the end forward to
 * those getters and setters. Every instance opens the same default file, so values written through
 * one Session are read by any other.
 */
package com.zentetec.luckywinscratch.SharedPrefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Holds no state beyond the preferences handle, and the Context is used only to look that file up.
 */
class Session(cntx: Context) {
     private val prefs:SharedPreferences
    init{
        // The default file is shared with any other code that calls getDefaultSharedPreferences,
        // so the keys used here must not collide with theirs.
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx)
    }

    public fun clear(){
        // Removes every key in the default file, not only the ones written here. Afterwards the
        // getters fall back to their defaults: scratch count 3, no-ad count 1 and user id -1.
        prefs.edit()?.clear()?.apply()
    }
    public fun setUsername(username:String) {
       prefs.edit().putString("username",username).apply()
    }

    public fun getUsername(): String? {
        return prefs.getString("username","")
    }

    public fun getProfilePic(): String? {
        return prefs.getString("profile_pic","")
    }
    public fun setProfilePic(profilePic:String) {
        prefs.edit().putString("profile_pic",profilePic).apply()
    }
    public fun setIsLoggedIn(value:Boolean) {
        prefs.edit().putBoolean("isLoggedIn", value).apply()
    }

    public fun getIsLoggedIn(): Boolean? {
        // getBoolean already yields false when the key is missing, so the result is never null
        // despite the Boolean? return type.
        if(prefs.getBoolean("isLoggedIn",false)==true){
            return true
        }else{
            return false
        }
    }

    public fun getUserId():Int?{
        // Returns -1 when no id has been stored.
        return prefs.getInt("user_id",-1)
    }

    public fun setUserId(user_id:Int){
        prefs.edit().putInt("user_id",user_id).apply()
    }

    public fun setEmail(email:String){
        prefs.edit().putString("email",email).apply()
    }
    public fun getEmail():String?{
        return prefs.getString("email","")
    }
    public fun setWatchearntodaywatch(watch_earn_today_total_watched:String){
        prefs.edit().putString("watch_earn_today_total_watched",watch_earn_today_total_watched).apply()
    }
    public fun getWatchearntodayWatch():String?{
        return prefs.getString("watch_earn_today_total_watched","")
    }
    /**
     * Each key is read with the same type it is written with. SharedPreferences throws
     * ClassCastException if coins, stored as a Long, is read with getInt, so changing a type here
     * needs the stored value cleared first.
     */
    public fun setCoins(coins:Long){
        prefs.edit().putLong("coins",coins).apply()
    }
    public fun getCoins():Long?{
        return prefs.getLong("coins",0)
    }
    public fun setCoinwins(coins:Int){
        prefs.edit().putInt("coinwin",coins).apply()
    }
    public fun getCoinwins():Int?{
        return prefs.getInt("coinwin",0)
    }
    /**
     * coin_bal is an Int key separate from the Long coins key, so writing one leaves the other
     * unchanged.
     */
    public fun setCoinBal(coin:Int){
        prefs.edit().putInt("coin_bal",coin).apply()
    }
    public fun getCoinBal():Int?{
        return prefs.getInt("coin_bal",0)
    }
    public fun setCashBal(cashBal:String){
        prefs.edit().putString("cash_bal",cashBal).apply()
    }
    public fun getCashBal():String?{
        // Unlike most string getters here, this returns null rather than an empty string when
        // unset.
        return prefs.getString("cash_bal",null)
    }
    public fun setCashoutEmail(cashoutEmail:String){
        prefs.edit().putString("cashoutEmail",cashoutEmail).apply()
    }
    /**
     * Gives null, not "", when it is unset.
     */
    public fun getCashoutEmail():String?{
        return prefs.getString("cashoutEmail",null)
    }
    public fun setCashoutConfirmEmail(confirmEmail:String){
        // The confirmation goes under the plain key confirmEmail, which getCashoutConfirmEmail
        // reads with a null default.
        prefs.edit().putString("confirmEmail",confirmEmail).apply()
    }
    public fun getCashoutConfirmEmail():String?{
        return prefs.getString("confirmEmail",null)
    }

    public fun setToken(token:String){
        prefs.edit().putString("token",token).apply()
    }
    public fun getToken():String?{
        return prefs.getString("token","")
    }
    public fun setWalletId(id:Int){
        prefs.edit().putInt("user_wallet_id",id).apply()
    }
    public fun getWalletId():Int?{
        return prefs.getInt("user_wallet_id",0)
    }
    public fun setScratchCount(count:Int){
        prefs.edit().putInt("scratch_count",count).apply()
    }
    public fun getScratchCount():Int?{
        // Falls back to 3 when nothing is stored, including after clear().
        return prefs.getInt("scratch_count",3)
    }
    public fun setReferralCode(referral_code:String){
        prefs.edit().putString("referral_code",referral_code).apply()
    }
    public fun getReferralCode():String?{
        return prefs.getString("referral_code",null)
    }
    public fun setUnlockCount(count:Int){
        prefs.edit().putInt("unlock_count",count).apply()
    }
    public fun getUnlockCount():Int?{
        return prefs.getInt("unlock_count",0)
    }
    public fun setNoAdCount(count:Int){
        prefs.edit().putInt("no_ad_count",count).apply()
    }

    public fun getNoAdCount():Int?{
        // Falls back to 1 when unset.
        return prefs.getInt("no_ad_count",1)
    }
    public fun setWnE(firstAdViewed:Boolean){
        // The flag goes to the isFirstAdViewed key, and getWnE reads the same key with a false
        // default.
        prefs.edit().putBoolean("isFirstAdViewed",firstAdViewed).apply()
    }

    public fun getWnE():Boolean?{
        return prefs.getBoolean("isFirstAdViewed",false)
    }
    public fun setNetId(id: Int){
        // The key string is literally setNetId, and getNetId reads it with a default of 0.
        prefs.edit().putInt("setNetId",id).apply()
    }


    public fun getNetId():Int?{
        return prefs.getInt("setNetId",0)
    }

    public fun setUnlocked(unlocked: Boolean){
        prefs.edit().putBoolean("unlocked",unlocked).apply()
    }

    public fun getUnlocked():Boolean?{
        return prefs.getBoolean("unlocked",false)
    }

    public fun setTourShown(shown: Boolean){
        // Kept under the tourguide key and read back by IsTourShown with a false default.
        prefs.edit().putBoolean("tourguide",shown).apply()
    }

    public fun IsTourShown():Boolean?{
        return prefs.getBoolean("tourguide",false)
    }

    public fun setTotalscrathes(totalScratches:String){
        prefs.edit().putString("totalScratches",totalScratches).apply()
    }

    public fun getTotalScratches():String?{
        return prefs.getString("totalScratches","")
    }

    /*
     * The same values in property form (session.token, session.userId = ...), as most callers
     * use them. The JVM names keep the accessors apart from the getX()/setX() functions above.
     * totalscrathes is the same value as totalScratches, under the name HomeScreen writes.
     */
    var token: String?
        @JvmName("token") get() = getToken()
        /**
         * Each property setter unwraps with !!, so assigning null throws NullPointerException and
         * writes nothing. The getters return null only for keys whose default is null, such as
         * cashBal and referralCode.
         */
        @JvmName("token") set(value) = setToken(value!!)
    var userId: Int?
        @JvmName("userId") get() = getUserId()
        @JvmName("userId") set(value) = setUserId(value!!)
    var username: String?
        @JvmName("username") get() = getUsername()
        @JvmName("username") set(value) = setUsername(value!!)
    var isLoggedIn: Boolean?
        @JvmName("isLoggedIn") get() = getIsLoggedIn()
        @JvmName("isLoggedIn") set(value) = setIsLoggedIn(value!!)
    var email: String?
        @JvmName("email") get() = getEmail()
        @JvmName("email") set(value) = setEmail(value!!)
    var profilePic: String?
        @JvmName("profilePic") get() = getProfilePic()
        @JvmName("profilePic") set(value) = setProfilePic(value!!)
    var coins: Long?
        @JvmName("coins") get() = getCoins()
        @JvmName("coins") set(value) = setCoins(value!!)
    var coinBal: Int?
        @JvmName("coinBal") get() = getCoinBal()
        @JvmName("coinBal") set(value) = setCoinBal(value!!)
    var cashBal: String?
        @JvmName("cashBal") get() = getCashBal()
        @JvmName("cashBal") set(value) = setCashBal(value!!)
    var walletId: Int?
        @JvmName("walletId") get() = getWalletId()
        @JvmName("walletId") set(value) = setWalletId(value!!)
    var referralCode: String?
        @JvmName("referralCode") get() = getReferralCode()
        @JvmName("referralCode") set(value) = setReferralCode(value!!)
    var scratchCount: Int?
        @JvmName("scratchCount") get() = getScratchCount()
        @JvmName("scratchCount") set(value) = setScratchCount(value!!)
    var unlockCount: Int?
        @JvmName("unlockCount") get() = getUnlockCount()
        @JvmName("unlockCount") set(value) = setUnlockCount(value!!)
    var noAdCount: Int?
        @JvmName("noAdCount") get() = getNoAdCount()
        @JvmName("noAdCount") set(value) = setNoAdCount(value!!)
    var unlocked: Boolean?
        @JvmName("unlocked") get() = getUnlocked()
        @JvmName("unlocked") set(value) = setUnlocked(value!!)
    var tourShown: Boolean?
        @JvmName("tourShown") get() = IsTourShown()
        @JvmName("tourShown") set(value) = setTourShown(value!!)
    var watchearntodaywatch: String?
        @JvmName("watchearntodaywatch") get() = getWatchearntodayWatch()
        @JvmName("watchearntodaywatch") set(value) = setWatchearntodaywatch(value!!)
    var totalScratches: String?
        @JvmName("totalScratches") get() = getTotalScratches()
        @JvmName("totalScratches") set(value) = setTotalscrathes(value!!)
    var totalscrathes: String?
        @JvmName("totalscrathes") get() = getTotalScratches()
        @JvmName("totalscrathes") set(value) = setTotalscrathes(value!!)
}
