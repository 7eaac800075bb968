/*
 * Binds a list of FreeCardDataList entries to bottom_card_item rows, showing each card's image,
 * win text and lock state, and opens ScratchActivity when an unlocked card is tapped. Position 0
 * is handled specially. It has its own view type and never shows the win text. It is enlarged when
 * it is the Diamond card with id 1, and it can trigger the unlock dialog. Binding reads Session
 * flags and may post a Pushwoosh in-app event or start a tour guide, so these side effects repeat
 * whenever a row is rebound. Locked cards open an info dialog from showWithOk, and the dialog from
 * showWithOkUnlock is the only shown code that writes session.unlocked.
 */
package com.zentetec.luckywinscratch.Adapters

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.zentetec.luckywinscratch.AppTour.TourGuideHelper
import com.zentetec.luckywinscratch.PlayCardModule.Response.FreeCardDataList
import com.zentetec.luckywinscratch.R
import com.zentetec.luckywinscratch.ScratchModule.ScratchActivity
import com.zentetec.luckywinscratch.SharedPrefs.Session
import com.pushwoosh.Pushwoosh
import com.pushwoosh.exception.GetTagsException
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.inapp.PushwooshInApp
import com.pushwoosh.tags.TagsBundle
import com.squareup.picasso.Picasso

class PlayCardsRecyclerViewAdapter(context: FragmentActivity?, arrayList: ArrayList<FreeCardDataList>?, heightt : Int) : RecyclerView.Adapter<PlayCardsRecyclerViewAdapter.ViewHolder>() {
    internal val context: FragmentActivity? = context
    /**
     * Replaced in init by the caller's list itself, not a copy, so later changes the caller makes
     * to that list are what getItemCount and binding see.
     */
    internal var arrayList:ArrayList<FreeCardDataList> = ArrayList()
    val windowManager: WindowManager
    /**
     * Filled from the default display at the start of each onBindViewHolder call, and the row
     * sizing in that method reads it only after that refresh.
     */
    val displayMetrics: DisplayMetrics
    /**
     * Supplies the unlocked and tour-shown flags read while binding and is built from the
     * activity's application.
     */
    var session: Session
    val winAmounts = arrayOf("Win $0","Win $5","Win $5","Win $5","Win $10","Win $10","Win $10","Win $20","Win $20","Win $20","Win $50","Win $50","Win $50","Win $100","Win $100","Win $250","Win $250","Win $500","Win $500","Win $1,000","Win $5,000")
    private val inflater: LayoutInflater
    var width : Int
    var height : Int
    val heightt = heightt

    /**
     * Called from onBindViewHolder for the first card, and the dialog it opens is the one that can
     * set session.unlocked.
     */
    fun showUnlockDialog() {
        showWithOkUnlock(context!!,"You've Unlocked \n More Cards!")
    }

    /**
     * Both constructor arguments must be non-null, because a null context fails the WindowManager
     * cast and a null list fails the !! below, so construction throws.
     */
    init {
        windowManager = this.context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        displayMetrics = DisplayMetrics()
        session = Session(this.context.application)
        width = displayMetrics.widthPixels
        height = displayMetrics.heightPixels
        inflater = LayoutInflater.from(this.context)
        this.arrayList = arrayList!!
    }

    /**
     * Logs the whole list as JSON every time a holder is created, and viewType is ignored, so both
     * types inflate the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.bottom_card_item,parent,false)
        Log.e("winamount","=====" + Gson().toJson(arrayList))
        Log.e("arraylist", arrayList.size.toString())
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
       return arrayList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Refreshing on each bind keeps the percentage sizes below tied to the current display
        // size.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Posts the "Bonus card" in-app event for a Diamond card with no scratches left, and since
        // this runs on every bind, scrolling or a data refresh can post it again.
        if(arrayList[position].name == "Diamond"){
            if(arrayList[position].scratches_left == 0){
                PushwooshInApp.getInstance ().postEvent("Bonus card");
            }
        }

        var id = arrayList[position].id
        // Only the first row gets a fixed size, and only when it is the Diamond card with id 1. On
        // a 1080x2000 display, image and test become 1026x330 px (95% width, 16.5% height).
        if(arrayList[position].name == "Diamond" && id == 1 && position==0){
            Log.e("PLAYHEIGHT","Diamond")
            val width = displayMetrics.widthPixels
            holder.image.layoutParams.height = (displayMetrics.heightPixels*.165).toInt()
            holder.image.layoutParams.width = (width*.95).toInt()

            holder.test.layoutParams.height = (displayMetrics.heightPixels*.165).toInt()
            holder.test.layoutParams.width = (width*.95).toInt()

            // The 40 bottom margin here and on locked_img is in raw pixels, not dp.
            val margin_test = holder.test.layoutParams as? ViewGroup.MarginLayoutParams
            margin_test?.bottomMargin = 40
            holder.test.layoutParams = margin_test


            val margin_lock = holder.locked_img.layoutParams as? ViewGroup.MarginLayoutParams
            margin_lock?.bottomMargin = 40
            holder.locked_img.layoutParams = margin_lock

        }else{
            Log.e("PLAYHEIGHT ","another");
            // Fresh MATCH_PARENT params replace whatever sizing a reused holder carried for image
            // and the VIP frame.
            holder.image.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            holder.VIP_FrameLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }

        Log.e("PLAY CARD HEIGHT ",holder.image.layoutParams.height.toString() + "--" + holder.image.layoutParams.width)


        Log.e("locked", "locked" + arrayList[position].locked)
        // A card without a locked flag is treated as locked
        if(arrayList[position].locked ?: true){
            holder.locked_img.visibility = View.VISIBLE
            holder.tv_scratch_left.visibility = View.VISIBLE
            holder.winImage.visibility = View.VISIBLE
            // Only the first row keeps the scratches-left text, and every other locked row hides
            // it again.
            if(position == 0){
                // scratches_left and session.unlocked are unwrapped with !!, so a null in either
                // throws during binding.
                if(arrayList[0].scratches_left!! == 95){
                    // The dialog opens during binding, so it can reappear on each rebind of row 0
                    // with exactly 95 left until PLAY MORE sets unlocked. Closing it with the X
                    // leaves unlocked false.
                    if(!session.unlocked!!){
                        showUnlockDialog()
                    }
                }
            }else{
                holder.tv_scratch_left.visibility = View.GONE
            }
        }else{
            if(position == 1){
                // The tour targets the second row's image, and this check runs again on every bind
                // of that row.
                if(!session.IsTourShown()!!) {
                    TourGuideHelper(context as Activity).showTourGuide(holder.image, "Click on the card to win", 2, 2)
                }
            }

            holder.winImage.visibility = View.VISIBLE
            holder.locked_img.visibility = View.GONE
            holder.tv_scratch_left.visibility = View.GONE
        }

        // This runs after the lock branches, so row 0 never shows the win text whatever its lock
        // state, while every other row always shows it.
        if(position == 0){
            holder.winImage.visibility = View.GONE
        }else{
            holder.winImage.visibility = View.VISIBLE
        }

        // win_amount is appended as it is, so a value of 100 gives "Win $100".
        holder.winImage.text = "Win $"+arrayList[position].win_amount
        if(context != null) {

            Log.e("imagepath", arrayList[position].image_path);
            // Picasso loads the card image from image_path into the row's ImageView
            // asynchronously.
            Picasso.get().load(arrayList[position].image_path).into(holder.image)

        }

    }

    /**
     * Looks up the row views once per holder. The click listener reads adapterPosition at tap
     * time, so it acts on the item currently shown rather than the one bound first.
     */
    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

         var image: ImageView
         var locked_img : ImageView
         var layout : ConstraintLayout
         var VIP_FrameLayout: FrameLayout
         var test: FrameLayout
         var winImage : TextView
         var tv_scratch_left : TextView

        init {
            image = itemView.findViewById<View>(R.id.cardimage) as ImageView
            locked_img = itemView.findViewById<View>(R.id.locked_img) as ImageView
            layout = itemView.findViewById<View>(R.id.checki) as ConstraintLayout
            VIP_FrameLayout = itemView.findViewById<View>(R.id.initial_play_card_vip_frame_layout) as FrameLayout
            test = itemView.findViewById<View>(R.id.frametest) as FrameLayout
            tv_scratch_left =  itemView.findViewById(R.id.tv_scratch_left);

            // clipToOutline needs API 21, and it clips the row's children to the layout's outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.clipToOutline = true
            }
            winImage =  itemView.findViewById<View>(R.id.imagewin) as TextView
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Only an explicit false opens the game, so a null locked counts as locked,
                    // matching the bind logic. The id, type and name are sent as strings, and
                    // win_amount is passed without conversion.
                    if(arrayList[this@ViewHolder.adapterPosition].locked == false) {
                        val intent = Intent(context, ScratchActivity::class.java)
                        intent.putExtra("cat", arrayList[this@ViewHolder.adapterPosition].id.toString() + "")
                        intent.putExtra("card_type", arrayList[this@ViewHolder.adapterPosition].card_type_id.toString() + "")
                        intent.putExtra("card_name", arrayList[this@ViewHolder.adapterPosition].name.toString() + "")
                        intent.putExtra("winamount", arrayList[this@ViewHolder.adapterPosition].win_amount)
                        context!!.startActivity(intent)
                    } else {
                        val unlock_after = arrayList[position].unlock_after

                        // Diamond cards report scratches_left as the count still to go, while
                        // other cards use unlock_after. A non-Diamond card whose locked is null
                        // falls through both checks, so the tap does nothing.
                        if(arrayList[this@ViewHolder.adapterPosition].name == "Diamond"){
                            showWithOk(context!!,"You need to scratch ${arrayList[this@ViewHolder.adapterPosition].scratches_left} Cards to unlock this card.")

                        }else{
                            if(arrayList[this@ViewHolder.adapterPosition].locked == true ){
                                showWithOk(context!!, "You need to scratch $unlock_after Cards to unlock this card.")
                            }
                        }
                    }

                }
            })
        }
    }

    private fun sendPushwooshfor5thgameplay(){
        val tags = TagsBundle.Builder()
            .putInt("lifetime #of gameplays", 8)
            .build()
        PushwooshInApp.getInstance ().postEvent("lifetime #of gameplays", tags);
    }

    private fun getTags(){
        Pushwoosh.getInstance().getTags(object: Callback<TagsBundle, GetTagsException> {
            override fun process(result: Result<TagsBundle, GetTagsException>) {
                if (result.isSuccess) {
                    Log.e("tagss","${result.data}")
                }
                else if (result.getException() != null) {
                    Log.e("tagss","${result.exception}")
                }
            }
        })
    }

    /**
     * This shows a message with a PLAY MORE button that dismisses it. Touching outside does not
     * dismiss it. On a 1080x2000 screen the window is 864x500 (80% by 25%).
     */
    fun showWithOk(context: Context, message: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog, null)
        val title = view.findViewById<TextView>(R.id.textViewHeading)
        val btnOk = view.findViewById<Button>(R.id.btn_dialog_ok)
        val btnCancel = view.findViewById<ImageView>(R.id.img_close)
        val etContent = view.findViewById<TextView>(R.id.et_content)

        title.visibility = View.VISIBLE
        btnCancel.visibility = View.VISIBLE

        etContent.text = message
        title.text = ""

        btnOk.text = "PLAY MORE"
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f)
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        title.setTextColor(Color.parseColor("#ffb000"))

        val dialog = android.app.Dialog(context)
        dialog.setContentView(view)
        // The transparent window background lets the inflated layout's own background set the
        // dialog's look instead of the default dialog frame.
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)

        btnOk.setOnClickListener {
                dialog.dismiss()
        }

        btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The size is applied after show() to the window that is already showing, as fractions of
        // the screen size in pixels.
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val layoutParams: WindowManager.LayoutParams = dialog.getWindow().getAttributes()

        layoutParams.width = (0.8 * width).toInt()
        layoutParams.height = (0.25 * height).toInt()
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow().setAttributes(layoutParams)
    }

    /**
     * Follows the same flow as showWithOk but uses scratch_dialog, a CONGRATULATIONS heading and a
     * taller window, so on a 1080x2000 screen it is 864x700 (80% by 35%), and touching outside
     * does not dismiss it.
     */
    fun showWithOkUnlock(context: Context, message: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.scratch_dialog, null)
        val title = view.findViewById<TextView>(R.id.textViewHeading)
        val btnOk = view.findViewById<Button>(R.id.btn_dialog_ok)
        val btnCancel = view.findViewById<ImageView>(R.id.img_close)
        val etContent = view.findViewById<TextView>(R.id.et_content)

        title.visibility = View.VISIBLE
        btnCancel.visibility = View.VISIBLE

        etContent.text = message
        title.text = "CONGRATULATIONS"

        btnOk.text = "PLAY MORE"
        // setWidth takes pixels, so the button is asked to be 65 px wide whatever the density.
        btnOk.width = 65
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f)
        etContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
        title.setTextColor(Color.parseColor("#ffb000"))

        val dialog = android.app.Dialog(context)
        dialog.setContentView(view)
        dialog.window.setBackgroundDrawableResource(android.R.color.transparent)

        btnOk.setOnClickListener {
              // Only this button records the unlock. The close icon dismisses without it, so
              // onBindViewHolder can open this dialog again.
              session.unlocked = true
            dialog.dismiss()
        }

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        val layoutParams: WindowManager.LayoutParams = dialog.getWindow().getAttributes()

        layoutParams.width = (0.8 * width).toInt()
        layoutParams.height = (0.35 * height).toInt()
        dialog.setCanceledOnTouchOutside(false)
        dialog.getWindow().setAttributes(layoutParams)

    }


    /**
     * Giving row 0 its own view type keeps its holder in a separate recycle pool, so the Diamond
     * sizing applied to the first row is not carried into holders reused for other rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0)
            0
        else
            1
    }
}
