/*
 * Shows one push message in full. start() puts the Push into the intent under the key "object",
 * and setupListeners reads it back, copies its title and content into the item model and binds
 * that model to the layout.
 */
package com.solmeno.id3.ui.module.getui

import android.app.Activity
import android.content.Intent
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPushMessageBinding
import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel
import com.smarthome.app.gaviota.R
import com.solmeno.id3.ui.module.getui.Push

class PushMessageActivity : BaseBindingActivity<ActivityPushMessageBinding>() {

    companion object {
        fun start(activity: Activity, push: Push) {
            val intent = Intent(activity, PushMessageActivity::class.java)
            // The key "object" must match the one read in setupListeners.
            intent.putExtra("object", push)
            activity.startActivity(intent)
        }
    }

    /**
     * The model is built on first use, which is in setupListeners.
     */
    private val viewModelLazy = lazy { PushMsgItemXmlModel() }
    val viewModel: PushMsgItemXmlModel get() = viewModelLazy.value

    override fun getLayoutId(): Int {
        return R.layout.activity_push_message
    }

    override fun initViews() {
    }

    override fun setupListeners() {
        // The cast throws if the extra is missing or is not a Push, so this screen should be
        // opened only through start().
        val push = intent.getSerializableExtra("object") as Push
        viewModel.title.set(push.title)
        viewModel.content.set(push.content)

        binding?.setModel(viewModel)
    }

}
