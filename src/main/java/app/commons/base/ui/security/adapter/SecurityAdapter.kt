/*
 * Binds a fixed list of SecurityItem resource pairs to RecyclerView rows inflated from
 * item_security. The list taken at construction is the adapter's only data, so the item count and
 * positions follow it directly.
 */
package app.commons.base.ui.security.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.commons.base.ui.R
import app.commons.base.ui.security.model.SecurityItem

/**
 * Rows of the security and privacy list, one title and text each.
 */
class SecurityAdapter(context: Context, private val items: List<SecurityItem>) :
    RecyclerView.Adapter<SecurityAdapter.Holder>() {

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflater.inflate(R.layout.item_security, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // title and text are string resource ids, so setText(Int) looks the strings up.
        holder.title.setText(items[position].title)
        holder.text.setText(items[position].text)
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Found once per holder, so binding a recycled row only sets text.
         */
        val title: TextView = view.findViewById(R.id.tvSecurityTitle)
        val text: TextView = view.findViewById(R.id.tvSecurityText)
    }
}
