package com.zentetec.luckywinscratch.Fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.zentetec.luckywinscratch.Activities.MainsScreen
import com.zentetec.luckywinscratch.Activities.Specialoffers
import com.zentetec.luckywinscratch.Adapters.DrawerAdapter
import com.zentetec.luckywinscratch.App
import com.zentetec.luckywinscratch.Cashout.Cashoutactivity
import com.zentetec.luckywinscratch.Cashout.CoinConversionActivity
import com.zentetec.luckywinscratch.EventBus.UpdateDetailsEvent
import com.zentetec.luckywinscratch.Models.DrawerModel
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.zentetec.luckywinscratch.ViewModel.LuckyWinScratchViewModel
import com.zentetec.luckywinscratch.Watch_Earn.WatchEarnFreg
import com.zentetec.luckywinscratch.loginModule.Loginactivity
import com.zentetec.luckywinscratch.repository.ViewModelFactory
import com.zentetec.luckywinscratch.utils.observeReply

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

/**
 * The drawer of MainsScreen: the user's picture and name, and a menu of the screens that the tabs
 * do not reach. Screens that are fragments replace the content of HomeScreen's fragment_cashout,
 * as HomeScreen's own tabs do.
 */
class DrawerFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: LuckyWinScratchViewModel
    lateinit var session: Session

    /**
     * names and images are paired by index, and the index is the row's case in onItemSelected.
     */
    private val names = arrayOf(
        "Cash out",
        "Convert coins",
        "Refer a friend",
        "Special offers",
        "Watch & earn",
        "Change picture",
        "Change name",
        "Terms & conditions",
        "Log out"
    )

    private val images = intArrayOf(
        android.R.drawable.ic_menu_send,
        android.R.drawable.ic_menu_rotate,
        android.R.drawable.ic_menu_share,
        android.R.drawable.ic_menu_agenda,
        android.R.drawable.ic_media_play,
        android.R.drawable.ic_menu_camera,
        android.R.drawable.ic_menu_edit,
        android.R.drawable.ic_menu_info_details,
        android.R.drawable.ic_menu_close_clear_cancel
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_drawer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        session = Session(requireContext().applicationContext)
        (requireContext().applicationContext as App).getComponent().injectDrawer(this)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LuckyWinScratchViewModel::class.java)

        val drawerAdapter = DrawerAdapter(activity, list())
        drawerAdapter.onItemClick = { position -> onItemSelected(position) }
        val recyclerView = view.findViewById<RecyclerView>(R.id.drawer_recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = drawerAdapter
        setHeader()
    }

    private fun list(): ArrayList<DrawerModel> {
        val drawerList = ArrayList<DrawerModel>()
        for (i in names.indices) {
            val model = DrawerModel()
            model.setNames(names[i])
            model.setImages(images[i])
            drawerList.add(model)
        }
        return drawerList
    }

    private fun onItemSelected(position: Int) {
        when (position) {
            0 -> openFragment(Cashoutactivity())
            // Started from the activity, so MainsScreen hands the RESULT_OK of a conversion to
            // HomeScreen, which reloads the balances.
            1 -> requireActivity().startActivityForResult(
                Intent(context, CoinConversionActivity::class.java), CONVERT_COINS_REQUEST
            )
            2 -> openFragment(RefferFragment())
            3 -> openFragment(Specialoffers())
            4 -> openFragment(WatchEarnFreg())
            // The crop result (request 203) comes back to MainsScreen, which previews and uploads it.
            5 -> CropImage.activity().start(requireActivity())
            6 -> showNameDialog()
            7 -> openFragment(TermsAndConditionsFragment())
            8 -> logout()
        }
        (activity as MainsScreen).closeDrawer()
    }

    /**
     * Same transaction as HomeScreen.replaceFragment: replace the tab content and keep it on the
     * back stack.
     */
    private fun openFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_cashout, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The name falls back to the e-mail while the server has none ("null" is what HomeScreen
     * stores for a missing one).
     */
    private fun setHeader() {
        val header = view ?: return
        val name = session.getUsername()
        header.findViewById<TextView>(R.id.txt_drawer_name).text =
            if (name.isNullOrEmpty() || name == "null") session.getEmail() else name
        val picture = session.getProfilePic()
        if (!picture.isNullOrEmpty() && picture != "null") {
            Glide.with(this).load(picture).placeholder(R.drawable.placeholder)
                .into(header.findViewById<CircleImageView>(R.id.profile_image))
        }
    }

    private fun showNameDialog() {
        val input = EditText(requireContext())
        input.setText(session.getUsername()?.takeIf { it != "null" })
        AlertDialog.Builder(requireContext())
            .setTitle("Change name")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val name = input.text.toString().trim()
                if (name.isEmpty()) {
                    makeToast("Please enter your name")
                } else {
                    updateName(name)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Acts on the server's answer or an error only. On success HomeScreen reloads the details,
     * which also refreshes this header.
     */
    private fun updateName(name: String) {
        observeReply(viewModel.executeSettingResponse(), viewLifecycleOwner, {
            viewModel.hitUpdateName(session.getToken().toString(), name, requireActivity())
        }) {
            if (it.success) {
                session.setUsername(name)
                setHeader()
                EventBus.getDefault().post(UpdateDetailsEvent(true, "null"))
            } else {
                makeToast("Could not change the name, please try again")
            }
        }
    }

    /**
     * Whatever the server answers, the session is cleared and the login screen starts a new task.
     */
    private fun logout() {
        observeReply(viewModel.executeLogoutResponse(), viewLifecycleOwner, {
            viewModel.hitLogout(session.getToken().toString(), requireActivity())
        }) {
            session.clear()
            val intent = Intent(context, Loginactivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /**
     * HomeScreen sends "profileUpdate" after every details reload.
     */
    private val profileReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            setHeader()
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().registerReceiver(profileReceiver, IntentFilter("profileUpdate"))
        setHeader()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(profileReceiver)
    }

    private fun makeToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val CONVERT_COINS_REQUEST = 104
    }
}
