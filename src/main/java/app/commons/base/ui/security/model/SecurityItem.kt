/*
 * Pairs two string resource ids for one security entry. getItems builds the list that is shown, in
 * the order data, login, ads, as a new list on each call.
 */
package app.commons.base.ui.security.model

import app.commons.base.ui.R

/**
 * One entry of the security and privacy list: a title and a text, both string resources.
 */
class SecurityItem(val title: Int, val text: Int) {

    companion object {
        fun getItems(): List<SecurityItem> = listOf(
            SecurityItem(R.string.security_title_data, R.string.security_text_data),
            SecurityItem(R.string.security_title_login, R.string.security_text_login),
            SecurityItem(R.string.security_title_ads, R.string.security_text_ads)
        )
    }
}
