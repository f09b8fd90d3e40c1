/*
 * Lists the push messages held by PushManager and lets the user clear them. Opening the screen
 * resets the new-message flag. Each onStart reloads, sorts and shows the list, and hides the card
 * when the list is empty. Each row gets a model that opens the detail screen on click. The Clear
 * menu item asks for confirmation before emptying both the manager's list and the adapter.
 */
package com.solmeno.id3.ui.module.getui

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityPushMessagesBinding
import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import com.solmeno.id3.ui.module.getui.Push

class PushMessagesActivity : BaseSingleRecyclerViewActivity<ActivityPushMessagesBinding>() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PushMessagesActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_push_messages
    }

    override fun initViews() {
        PushManager.getInstance().setHasNewMessage(false)
    }

    override fun setupListeners() {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        // Clear is offered only while there are messages to remove.
        if (PushManager.getInstance().getPushList().size > 0) {
            menu?.add(Menu.NONE, 2, Menu.NONE, getString(R.string.clear))?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The dialog opens for whichever item is selected, and data is removed only in its confirm
        // callback.
        CustomDialog.factory.showConfirmWithCancel(
            this,
            getString(R.string.reminder),
            getString(R.string.dialog_message_clear_push)
        ) { _, _ ->
            PushManager.getInstance().clearPushList()
            // The adapter is emptied here because onStart, which normally refills it, does not run
            // when the dialog is confirmed.
            baseAdapter.clear()
            binding?.cardView?.visibility = View.GONE
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        val data = PushManager.getInstance().getPushList()

        if (data.size == 0) {
            binding?.cardView?.visibility = View.GONE
        } else {
            binding?.cardView?.visibility = View.VISIBLE
            // sortWith sorts the returned list in place, newest first.
            data.sortWith(PushMessageComparator())
        }

        // This runs even for an empty list, so stale rows are replaced by none.
        baseAdapter.replaceAll(data)
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_push_message
    }

    override fun getRecyclerView(): RecyclerView {
        // The !! throws if the binding is not yet set.
        return binding?.recyclerView!!
    }

    override fun bindXmlModel(position: Int, data: Any?, binding: ViewDataBinding): BaseXmlModel {
        val viewModel = PushMsgItemXmlModel()

        // Data that is not a Push yields a model with its default empty fields.
        if (data is Push) {
            viewModel.title.set(data.title)
            viewModel.content.set(data.content)
            viewModel.time.set(data.time)

            viewModel.itemClick = View.OnClickListener { _ ->
                PushMessageActivity.start(this@PushMessagesActivity, data)
            }

            // The last row has no divider. With three items, position 2 hides it and positions 0
            // and 1 show it.
            if (position == baseAdapter.itemCount - 1) {
                viewModel.showDivider.set(false)
            } else {
                viewModel.showDivider.set(true)
            }
        }

        return viewModel
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

}
