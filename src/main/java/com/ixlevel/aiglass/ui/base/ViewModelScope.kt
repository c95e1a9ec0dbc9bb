/*
 * Lazily builds or borrows one ViewModelProvider per scope and caches it. Repeated lookups of one
 * class then return the same instance from that scope's store.
 */
package com.ixlevel.aiglass.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevel.aiglass.CMGApplication
import kotlin.reflect.KClass

class ViewModelScope {

    var fragmentProvider: ViewModelProvider? = null;
    var activityProvider: ViewModelProvider? = null;
    var applicationProvider: ViewModelProvider? = null;


    fun <T : ViewModel> getActivityScopeViewModel(activity: FragmentActivity, modelClass: KClass<T>): T {
        // Created only on the first call. Activities passed in later calls are ignored, and the
        // first activity's store keeps serving.
        if(activityProvider == null){
            activityProvider = ViewModelProvider(activity);
        }
        return activityProvider!!.get(modelClass)
    }

    fun <T : ViewModel> getApplicationScopeViewModel(application: CMGApplication, modelClass: KClass<T>): T {
        if(applicationProvider == null){
            // Taken from the application rather than built, so every screen shares one
            // application-wide store.
            applicationProvider = application.appViewModelProvider
        }
        return applicationProvider!!.get(modelClass)
    }

    fun <T : ViewModel> getFragmentScopeViewModel(fragment: Fragment, modelClass: KClass<T>): T {
        if(fragmentProvider == null){
            fragmentProvider = ViewModelProvider(fragment);
        }
        return fragmentProvider!!.get(modelClass)
    }


}
