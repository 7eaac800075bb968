package com.zentetec.luckywinscratch.ScratchModule

import android.app.Dialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class ScratchActivity : AppCompatActivity(), ComponentCallbacks2 {

    private val myFormatter = DecimalFormat()

    private lateinit var win_amount: String
    private var cash_win: Double = 0.0
    private var coin_win: Long = 0
    private lateinit var temp_text: String
    private var i: Int = 0
    var needUpdate: Boolean = false
    private val delay = 0L
    private val period = 0L
    private var task: Timer? = null
    lateinit var layout: ConstraintLayout
    private var isAlreadyScratched: Boolean = false
    private var twentyPercent: Double = 0.0

    /**
     * With showResult true, one cash outcome is picked and nothing is shown when cash_win is zero;
     * with false, coin and cash results are combined, frameView is hidden and the button reads
     * "Collect".
     */
    fun frameScreen(showResult: Boolean) {

        Log.e("cashwin", cash_win.toString())

        val format = NumberFormat.getNumberInstance()
        format.minimumFractionDigits = 2

        var winamountDouble = win_amount.toDouble()

        Log.e("cashwin", "winamount${win_amount.toString()}")

        twentyPercent = (20 * winamountDouble).div(100)

        Log.e("winamount20percnt", "${twentyPercent.toString()}value=$winamountDouble")

        if (showResult) {
            if (cash_win > 0.0 && cash_win < twentyPercent) {

                Log.e("lessthan20", "cashiwnless")

                intent.getStringExtra("winamount")

                playMusic(R.raw.cash_fallingsound)

                findViewById<Button>(R.id.btn_collect).text = "Continue"

                loadImage(R.raw.regularcash_gif, R.mipmap.regularcash)

                findViewById<TextView>(R.id.coins_txt).text = "You' ve Won Cash!  \n$" + format.format(cash_win)

                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE

            } else if (cash_win > 0.0 && cash_win >= twentyPercent) {

                Log.e("lessthan20", "cshwinmore")

                loadImage(R.raw.bigwingif, R.mipmap.big_win)
                playMusic(R.raw.bigwincashsound)
                findViewById<Button>(R.id.btn_collect).text = "Continue"
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                findViewById<TextView>(R.id.coins_txt).text = "Big Win! \n$" + format.format(cash_win)
            } else if (cash_win == win_amount.toDouble()) {

                Log.e("lessthan20", "cashwinequal")

                loadImage(R.raw.jackpotgif, R.mipmap.jackpot)
                playMusic(R.raw.bigwincashsound)
                findViewById<Button>(R.id.btn_collect).text = "Continue"
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                findViewById<TextView>(R.id.coins_txt).text = "Jackpot! \n$" + format.format(cash_win)
            }
        }

        if (!showResult) {

            // The button reads "Collect" when showResult is false and "Continue" when it is true.
            findViewById<Button>(R.id.btn_collect).text = "Collect"
            findViewById<TextView>(R.id.coins_txt).text = temp_text
            findViewById<Button>(R.id.btn_collect).text = "Collect"

            if (coin_win.toInt() != 0 && cash_win == 0.0) {

                Log.e("winingscreen", "onlycoinwin")

                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE

                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE

                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.regularcoin)

            } else if (coin_win.toInt() != 0 && cash_win == win_amount.toDouble()) {

                Log.e("winingscreen", "jackpot+bonus")

                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE

                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE

                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.jackpotandbonus)

                findViewById<TextView>(R.id.coins_txt).text =
                    "Jackpot & Bonus Coins! \n" + "$" + format.format(cash_win) + "      " + myFormatter.format(
                        coin_win
                    )

            } else if (coin_win.toInt() != 0 && cash_win >= twentyPercent) {

                Log.e("winingscreen", "bigin+bonus")
                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.big_wincoins)

                findViewById<TextView>(R.id.coins_txt).text =
                    "Big Win  & Bonus Coins! \n" + "$" + format.format(cash_win) + "      " + myFormatter.format(
                        coin_win
                    )

            } else if (coin_win.toInt() == 0 && !(cash_win > 0)) {

                // Covers no coins and no positive cash, including negative cash; only the sad
                // frame is shown and frameView is left as it was.
                findViewById<FrameLayout>(R.id.frame_sad).visibility = View.VISIBLE

            } else {

                // Reached when coins are zero with positive cash, or coins are non-zero with cash
                // above zero but under twentyPercent.
                Log.e("winingscreen", "eitherthisorthat ")

                findViewById<FrameLayout>(R.id.frameView).visibility = View.GONE
                findViewById<FrameLayout>(R.id.frame_congratulation).visibility = View.VISIBLE
                playMusicforCoinWin(R.raw.coinssound)

                loadImage(R.raw.coinregular_gif, R.mipmap.cash_coinsboth)

            }
        }

    }


    fun showAdDilaog(context: Context, isScratched: Boolean, message: String) {
        // Kept in a field so the scratched state is still known after the dialog closes.
        isAlreadyScratched = isScratched
        val layoutInflater = LayoutInflater.from(context)
        val dialogView: View =
            layoutInflater.inflate(R.layout.double_coin_dialog, null)
        val btn_coin_double = dialogView.findViewById<Button>(R.id.btn_dialog_ok)
        val btn_skip = dialogView.findViewById<Button>(R.id.btn_dialog_skip)
        val et_message = dialogView.findViewById<TextView>(R.id.et_content)
        et_message.text = message

        val coin_dialog = Dialog(context)
        coin_dialog.setContentView(dialogView)
        // Before scratching, the background is dimmed almost fully; after scratching, it is not
        // dimmed at all.
        if (!isScratched) {
            coin_dialog.window?.setDimAmount(0.95f)
        } else {
            coin_dialog.window?.setDimAmount(0f)
        }
        coin_dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        et_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        btn_coin_double.setOnClickListener {
            Log.e("3rdscratch", "6th")
            onAdEnd = true
            thirdMultiple = true
            Log.e("show ad -- ", "--")
            disableBackActionVisibility()
            getAdnet(false)
            coin_dialog.dismiss()
        }

        btn_skip.setOnClickListener {
            setAdStatus(1)
            coin_dialog.dismiss()
            val intent = Intent(this, MainsScreen::class.java)
            intent.putExtra("id", cat)
            // A result is set only after a scratch; otherwise finish() returns the default
            // RESULT_CANCELED to the caller.
            if (isScratched) {
                setResult(RESULT_OK, intent)
            }
            finish()
        }
        coin_dialog.show()
        // Size is applied after show(); on a 1080x2340 screen the dialog becomes 864x514 (80% of
        // width, 22% of height).
        val displayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val dialogWindow = coin_dialog.window
        val lp = dialogWindow?.attributes
        lp?.width = (width * 0.8).toInt()
        lp?.height = (height * 0.22).toInt()
        // Back press and outside taps cannot close the dialog, so it is left only through one of
        // its two buttons.
        coin_dialog.setCancelable(false)
        coin_dialog.setCanceledOnTouchOutside(false)
        coin_dialog.window?.attributes = lp

    }

    private fun dialogfForCashWin() {

        val format = NumberFormat.getNumberInstance()
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.cashwin_dialog, null)
        var cashWintext: TextView = inflate.findViewById<TextView>(R.id.cashwindialogtext)
        // Ref.ObjectRef holds the dialog so the timer callback can reach and dismiss it.
        val dialog: Ref.ObjectRef<Dialog> = Ref.ObjectRef<Dialog>()
        val context: Any? = this
        dialog.element = Dialog(context as Context?)
        dialog.element!!.requestWindowFeature(1)
        dialog.element!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.element!!.setContentView(inflate)
        val cash = cash_win
        cashWintext.setText(" $" + format.format(cash) + " Cash")
        dialog.element!!.show()

        // Closes the cash dialog after three seconds
        val AdTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                dialog.element!!.dismiss()
            }
        }
        AdTimer.start()
    }

    private fun playMusic(audio: Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed(object : Runnable {

            override fun run() {
                // Volume is lowered 2 s after the sound starts.
                mediaPlayer.setVolume(80.0f, 80.0f)
            }
        }, 2000)
    }

    private fun playMusicforCoinWin(audio: Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed({
            // Volume is lowered 1 s after the coin sound starts.
            mediaPlayer.setVolume(50.0f, 50.0f)
        }, 1000)

    }



    private fun coinCountingsound(audio : Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed(object : Runnable {

            // After 1 s, the counting sound is stopped and released before the shared coin sound
            // starts, so the two never overlap.
            override fun run() {
                mediaPlayer.stop()
                mediaPlayer.release()
                coinWinsound(R.raw.shared_coin_sound)

            }
        }, 1000)
    }

    private fun coinWinsound(audio : Int) {
        Log.e("music" , "music")

        val mediaPlayer = MediaPlayer.create(this, audio)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100.0f, 100.0f)
        mediaPlayer.seekTo(0)
        mediaPlayer.start()
        Handler().postDelayed({
            // Volume is lowered 1.5 s after the shared coin sound starts.
            mediaPlayer.setVolume(50.0f, 50.0f)
        }, 1500)

    }

    private fun loadImage(gifResource: Int, imagesdispay: Int) {
        // The gif view is shown and the static view hidden until the timer swaps them.
        findViewById<ImageView>(R.id.imageView12).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.imageView24).visibility = View.INVISIBLE

        ///// load gif
        Glide.with(this.applicationContext).asGif().
        load(gifResource).
        listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: GifDrawable?,
                model: Any?,
                target: Target<GifDrawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }).
        into(findViewById<ImageView>(R.id.imageView12))

        task = Timer()
        // load static image
        needUpdate = false
        task?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so view changes are posted to the UI
                // thread.
                runOnUiThread {
                    // Swap the gif for the static image once
                    if (!needUpdate) {
                        needUpdate = true
                        findViewById<ImageView>(R.id.imageView12).visibility = View.INVISIBLE
                        val staticImage = findViewById<ImageView>(R.id.imageView24)
                        staticImage.setImageResource(imagesdispay)
                        staticImage.visibility = View.VISIBLE
                    }
                }
            }
        }, delay, period)
    }



    fun check(){
        Log.e("scratchestotal i" , i.toString())
        // The double-coin offer is shown only on the first call; i is set to 1 afterwards, so
        // later calls skip it.
        if(i==0){
            showDoubleCoinDilaog(this, "Do you want to double your coins by watching an ad ?", false)
        }
        i=1
    }

}
