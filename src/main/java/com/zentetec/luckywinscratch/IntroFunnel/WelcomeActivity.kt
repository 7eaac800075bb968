/*
 * Builds an intro slider on AppIntro: onCreate takes a serialized list from the intent's mylist
 * extra and adds a titled slide for each of its first four items, and Skip or Done both open
 * MainsScreen. ApiCall needs the session and view model that onCreate sets up, and on a successful
 * reply it appends three fixed slides.
 */
package com.zentetec.luckywinscratch.IntroFunnel

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.example.appintrosliderkotlin.IntroFragment1
import com.example.appintrosliderkotlin.IntroFragment2
import com.example.appintrosliderkotlin.IntroFragment3
import com.example.appintrosliderkotlin.IntroFragment4
import com.github.paolorotolo.appintro.AppIntro
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.IntroFunnel.Response.IntroData
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.repository.ViewModelFactory

import javax.inject.Inject

class WelcomeActivity : AppIntro(){

    lateinit var  session: Session
    lateinit var viewModel: LuckyWinScratchViewModel

    @Inject
    lateinit var  viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and fullscreen flag are set before super.onCreate, since a window
        // feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
         session = Session(this)
        (applicationContext as App).component.injectWelcome(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)

        // The safe cast gives null if the extra is missing or is not a List; the element type is
        // not checked at runtime.
        var passedlist : List<IntroData>? = this.intent.getSerializableExtra("mylist") as? List<IntroData>

        Log.e("WELCOME --- ",passedlist?.get(0)?.image.toString())
        // With a null list each title becomes the text null through toString; a list shorter than
        // four throws on get.
        addSlide(IntroFragment1(passedlist?.get(0)?.name.toString(),"1"))
        addSlide(IntroFragment1(passedlist?.get(1)?.name.toString(),"2"))
        addSlide(IntroFragment1(passedlist?.get(2)?.name.toString(),"3"))
        addSlide(IntroFragment1(passedlist?.get(3)?.name.toString(),"4"))
    }

    fun ApiCall() {

        viewModel.hitIntroScreensApi(session.token.toString())
        viewModel.executeIntroResponse().observe(this, Observer {

            // Only a success reply adds the fixed slides.
            if(it.success){
                addFixedSlides()

            }

        })
    }

    fun addFixedSlides(){
        addSlide(IntroFragment2())
        addSlide(IntroFragment3())
        addSlide(IntroFragment4())
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        // finishAffinity closes this activity and those under it with the same affinity, so Back
        // won't return to the intro.
        startActivity(Intent(this,MainsScreen::class.java))
        finishAffinity()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        startActivity(Intent(this,MainsScreen::class.java))
        finishAffinity()

    }

    override fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {
        super.onSlideChanged(oldFragment, newFragment)
    }
}
