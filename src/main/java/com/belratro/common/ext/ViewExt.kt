/*
 * Binds the navChannelCheck layout attribute on NavigationBar to the setNavBarStyle extension.
 */
package com.belratro.common.ext

import androidx.databinding.BindingAdapter
import com.belratro.common.widget.navtitle.NavigationBar

@BindingAdapter(value = ["navChannelCheck"], requireAll = false)
fun NavigationBar.setNavBarStyle(navChannelCheck:Boolean=false){

}
